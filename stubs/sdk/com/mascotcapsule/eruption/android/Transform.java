// Stand-in for the Mascot Capsule eruption 3D engine's transform (an engine, not rebuilt here):
// a 4x4 matrix, row-major, acting on column vectors.
package com.mascotcapsule.eruption.android;

public class Transform {

	public final float[] m = new float[16];

	public Transform() {
		setIdentity();
	}

	public void setIdentity() {
		for (int i = 0; i < 16; i++) {
			m[i] = (i % 5 == 0) ? 1f : 0f;
		}
	}

	/** Becomes a pure translation. */
	public void setTranslate(float x, float y, float z) {
		setIdentity();
		m[3] = x;
		m[7] = y;
		m[11] = z;
	}

	/** Becomes a pure scaling. */
	public void setScale(float x, float y, float z) {
		setIdentity();
		m[0] = x;
		m[5] = y;
		m[10] = z;
	}

	/**
	 * Becomes a rotation about X, then Y, then Z (order 0, the only one implemented). Angles are
	 * fractions of a turn: 0.25 is 90 degrees.
	 */
	public void setRotateEuler(int order, Vector3D angles) {
		double a = angles.x * 2 * Math.PI, b = angles.y * 2 * Math.PI, c = angles.z * 2 * Math.PI;
		float ca = (float) Math.cos(a), sa = (float) Math.sin(a);
		float cb = (float) Math.cos(b), sb = (float) Math.sin(b);
		float cc = (float) Math.cos(c), sc = (float) Math.sin(c);
		setIdentity();
		// Rz * Ry * Rx
		m[0] = cc * cb;  m[1] = cc * sb * sa - sc * ca;  m[2] = cc * sb * ca + sc * sa;
		m[4] = sc * cb;  m[5] = sc * sb * sa + cc * ca;  m[6] = sc * sb * ca - cc * sa;
		m[8] = -sb;      m[9] = cb * sa;                 m[10] = cb * ca;
	}

	/** this = a * b; either may be this. */
	public void multiply(Transform a, Transform b) {
		float[] r = new float[16];
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				float s = 0;
				for (int k = 0; k < 4; k++) {
					s += a.m[i * 4 + k] * b.m[k * 4 + j];
				}
				r[i * 4 + j] = s;
			}
		}
		System.arraycopy(r, 0, m, 0, 16);
	}

	public void dispose() {
	}
}
