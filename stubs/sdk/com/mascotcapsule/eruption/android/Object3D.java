// Stand-in for the Mascot Capsule eruption 3D engine's loaded object (an engine, not rebuilt here).
package com.mascotcapsule.eruption.android;

public abstract class Object3D {

	/** 10 Figure, 12 TextureTable, 14 ActionTable */
	public abstract int getClassType();
}
