// Stand-in for the Mascot Capsule eruption 3D engine's camera (an engine, not rebuilt here): it
// keeps its aspect ratio; it projects nothing.
package com.mascotcapsule.eruption.android;

public class Camera {

	public float aspect;

	public void setPerspectiveFov(float aspect, float fov, float near, float far) {
		this.aspect = aspect;
	}

	public void dispose() {
	}
}
