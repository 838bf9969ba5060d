// Stand-in for the device's GL driver (GL side), not rebuilt here. It must shadow android-all's
// class of the same name from the test class path: EGL10's own constants build it outside
// Robolectric's sandbox, and the real one's GLImpl fails on its native class init. Its GL10 draws
// nothing; glGenTextures hands out distinct names.
package com.google.android.gles_jni;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

public class EGLContextImpl extends EGLContext {

	private static final AtomicInteger NAMES = new AtomicInteger();

	long mEGLContext;
	private GL10 gl;

	public EGLContextImpl(long context) {
		mEGLContext = context;
	}

	@Override
	public synchronized GL getGL() {
		if (gl == null) {
			gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
					(proxy, method, args) -> {
						if (method.getName().equals("glGenTextures")) {
							int[] names = (int[]) args[1];
							for (int i = 0; i < (Integer) args[0]; i++) {
								names[(Integer) args[2] + i] = NAMES.incrementAndGet();
							}
						}
						Class<?> r = method.getReturnType();
						return r == boolean.class ? Boolean.FALSE : r == int.class ? 0 : null;
					});
		}
		return gl;
	}
}
