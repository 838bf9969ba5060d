// Stand-in for the Mascot Capsule eruption 3D engine's texture table (an engine, not rebuilt here).
package com.mascotcapsule.eruption.android;

public class TextureTable extends Object3D {

	public int getClassType() {
		return 12;
	}

	public void dispose() {
	}
}
