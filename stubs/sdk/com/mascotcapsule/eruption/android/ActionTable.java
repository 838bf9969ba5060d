// Stand-in for the Mascot Capsule eruption 3D engine's animation table (an engine, not rebuilt
// here): it knows only its frame count.
package com.mascotcapsule.eruption.android;

public class ActionTable extends Object3D {

	private final int maxFrame;

	ActionTable(int maxFrame) {
		this.maxFrame = maxFrame;
	}

	public int getClassType() {
		return 14;
	}

	public int getMaxFrame() {
		return maxFrame;
	}

	public void dispose() {
	}
}
