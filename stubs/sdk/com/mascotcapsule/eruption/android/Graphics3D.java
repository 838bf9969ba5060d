// Stand-in for the Mascot Capsule eruption 3D engine's renderer (an engine, not rebuilt here): it
// draws nothing and keeps the camera it was given.
package com.mascotcapsule.eruption.android;

public class Graphics3D {

	public Camera camera;
	public Transform cameraTransform;

	public void setCamera(Camera camera, Transform transform) {
		this.camera = camera;
		this.cameraTransform = transform;
	}
}
