/*
 * Checks two pieces built on the Graphics3D classes. LIB_mcCamera passes its camera and transform
 * to a Graphics3D on the first setCamera and afterwards only when its position or rotation changed
 * since the last pass. mcOBJECT.setObject sorts byte arrays by their first byte into action
 * tables, texture tables and a figure, binding the tables to the figure.
 */
package jp.lantaRa.lib.graphics.mc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mascotcapsule.eruption.android.Camera;
import com.mascotcapsule.eruption.android.Graphics3D;
import com.mascotcapsule.eruption.android.Transform;

import jp.lantaRa.lib.graphics.mc.LIB_mcCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** On the 3D engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class mcOBJECTTest {

	/** a Graphics3D that counts the cameras it is given */
	static class Recorder extends Graphics3D {
		int calls;

		@Override
		public void setCamera(Camera camera, Transform transform) {
			calls++;
			super.setCamera(camera, transform);
		}
	}

	private static void assertTranslation(Graphics3D g, float x, float y, float z) {
		// The translation is read from m[3], m[7] and m[11], the fourth column of a row-major
		// matrix.
		assertEquals(x, g.cameraTransform.m[3], 1e-4f);
		assertEquals(y, g.cameraTransform.m[7], 1e-4f);
		assertEquals(z, g.cameraTransform.m[11], 1e-4f);
	}

	@Test
	public void cameraReachesGraphicsOnlyWhenChanged() {
		LIB_mcCamera cam = new LIB_mcCamera(240, 320);
		Recorder g = new Recorder();
		cam.setCamera(g);
		assertEquals(1, g.calls);
		// A 240 by 320 camera gives aspect 240 / 320 = 0.75, and the first pass places it at z 25.
		assertEquals(0.75f, g.camera.aspect, 0f);
		assertTranslation(g, 0, 0, 25);
		// Nothing changed, so the call count stays at 1.
		cam.setCamera(g);
		assertEquals(1, g.calls);

		cam.moveCamera(1f, 2f, 3f);
		cam.setCamera(g);
		assertEquals(2, g.calls);
		assertTranslation(g, 1, 2, 3);
		cam.moveCamera(1f, 2f, 3f);
		cam.setCamera(g);
		assertEquals("unchanged position", 2, g.calls);

		cam.rotCamera(450, 0, 0);	// degrees: a quarter turn about X
		cam.setCamera(g);
		assertEquals(3, g.calls);
		// A quarter turn about X carries (1, 2, 3) to (1, -3, 2): the new y is minus the old z and
		// the new z is the old y.
		assertTranslation(g, 1, -3, 2);
		// 0.25 of a turn is 90 degrees, the same as 450 = 360 + 90, so no new pass happens.
		cam.rotCamera(0.25f, 0f, 0f);
		cam.setCamera(g);
		assertEquals("the same angle as a fraction of a turn", 3, g.calls);
		// Disposing twice in a row must not throw.
		cam.disposeCamera();
		cam.disposeCamera();
	}

	@Test
	public void setObjectKeepsFigureAndBindsTables() {
		mcOBJECT o = new mcOBJECT();
		// Data starting with 14 adds an action table and sets maxFrame to 30 here; data starting
		// with 12 adds a texture table.
		o.setObject(new byte[] { 14, 0, 0, 0, 30 });
		o.setObject(new byte[] { 12 });
		assertEquals(1, o.actTbls.size());
		assertEquals(1, o.texTbls.size());
		assertEquals(30f, o.maxFrame, 0f);
		// The figure arrives after both tables and still ends up holding them, so tables loaded
		// earlier are bound when the figure comes.
		o.setObject(new byte[] { 10 });
		assertNotNull(o.fig);
		assertTrue(o.fig.actions.contains(o.actTbls.get(0)));
		assertTrue(o.fig.textures.contains(o.texTbls.get(0)));
		o.setObject(new byte[] { 99 });
		assertEquals("unknown data adds nothing", 1, o.actTbls.size());
		assertEquals(1, o.texTbls.size());

		o.setMove(1f, 2f, 3f);
		// traMove keeps z in m[11], the same translation layout as the camera transform.
		assertEquals(3f, o.traMove.m[11], 0f);
		o.setScale(2f, 3f, 4f);
		// Scale sits on the diagonal: x in m[0], z in m[10].
		assertEquals(2f, o.traScale.m[0], 0f);
		assertEquals(4f, o.traScale.m[10], 0f);
	}
}
