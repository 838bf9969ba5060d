// Stand-in for the Mascot Capsule eruption 3D engine's camera (an engine, not rebuilt here): it
// keeps its perspective.
package com.mascotcapsule.eruption.android;

public class Camera {

	public float aspect, fov, near, far;

	public void setPerspectiveFov(float aspect, float fov, float near, float far) {
		this.aspect = aspect;
		this.fov = fov;
		this.near = near;
		this.far = far;
	}

	public void dispose() {
	}
}
