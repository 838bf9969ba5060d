// Stand-in for the device's GL driver (EGL side), not rebuilt here. It must shadow android-all's
// class of the same name from the test class path: javax.* classes load from the JVM's class path,
// never from Robolectric's sandbox, so no Robolectric shadow can reach them, and the real EGL ends
// in native calls that Robolectric does not have. Every EGL call succeeds; a swap only counts the
// frame, so the host can wait for frames.
package javax.microedition.khronos.egl;

import com.google.android.gles_jni.EGLContextImpl;
import com.google.android.gles_jni.EGLDisplayImpl;
import com.google.android.gles_jni.EGLSurfaceImpl;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {

	/** eglSwapBuffers calls: the frames shown so far */
	public static final AtomicInteger SWAPS = new AtomicInteger();

	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
			new Class<?>[] { EGL10.class }, (proxy, method, args) -> {
				switch (method.getName()) {
					case "eglGetDisplay":
						return new EGLDisplayImpl(1);
					case "eglInitialize":
						if (args[1] != null) {
							((int[]) args[1])[0] = 1;
							((int[]) args[1])[1] = 0;
						}
						return true;
					case "eglChooseConfig":
						((EGLConfig[]) args[2])[0] = new EGLConfig() {};
						((int[]) args[4])[0] = 1;
						return true;
					case "eglCreateContext":
						return new EGLContextImpl(1);
					case "eglCreateWindowSurface":
						return new EGLSurfaceImpl(1);
					case "eglSwapBuffers":
						SWAPS.incrementAndGet();
						return true;
					case "eglGetError":
						return EGL10.EGL_SUCCESS;
					default:
						return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
				}
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
