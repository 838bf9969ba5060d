package jp.privilor.game.chokkan_punching_5201;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.ads.AdView;

import host.appHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class appStartTest {

	private appHost host;

	@After
	public void tearDown() {
		if (host != null) {
			host.quit();
		}
	}

	/** The layout holds the canvas and, above it in z-order, the banner with the manifest's id. */
	@Test
	public void launchLaysOutCanvasAndBanner() {
		Robolectric.buildActivity(appStart.class).setup();
		assertEquals(2, appStart.layout.getChildCount());
		assertTrue(appStart.layout.getChildAt(0) instanceof myCanvas);
		AdView banner = (AdView) appStart.layout.getChildAt(1);
		assertEquals("YOUR_ADMOB_PUBLISHER_ID", banner.getPublisherId());
		assertSame("myCanvas.setAdmobView reads it there", banner, appStart.adView);
	}

	/** The loop runs ins.init, shows the logo, and reaches the title by itself. */
	@Test
	public void loopShowsLogoThenTitle() {
		host = new appHost();
		host.start();
		assertEquals(1, ins._start);
		assertEquals(ins._SCENE_LOGO, ins._scene_i_no);
		assertTrue(ins.sl.mImage != null);
		host.waitFrames(70);
		assertEquals(ins._SCENE_TITLE, ins._scene_i_no);
	}
}
