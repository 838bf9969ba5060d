// Stand-in for the Mascot Capsule eruption 3D engine's vector (an engine, not rebuilt here).
package com.mascotcapsule.eruption.android;

public class Vector3D {

	public float x, y, z;

	public Vector3D(float x, float y, float z) {
		set(x, y, z);
	}

	public void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void dispose() {
	}
}
