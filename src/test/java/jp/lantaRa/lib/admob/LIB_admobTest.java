/*
 * Checks that LIB_admob.init sets the AdManager publisher id and builds a banner whose listener
 * logs a missing ad under the tag admob. It also checks that setVisibe switches the banner between
 * visible and invisible, that the view size getters follow the layout, and that a second init with
 * a non-activity context keeps the first banner and publisher id.
 */
package jp.lantaRa.lib.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;

import jp.lantaRa.lib.util.LIB_log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LIB_admobTest {

	@Test
	public void initSetsUpBannerWithIdAndListener() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		// Log output has to be on, or the listener's onFailedToReceiveAd line never reaches
		// ShadowLog.
		LIB_log.setOutput(true);
		LIB_admob.init(act, "pub-123");
		AdView ad = LIB_admob.getAdView();
		assertEquals("pub-123", AdManager.getPublisherId());
		assertTrue("adListen heard that no ad came", ShadowLog.getLogsForTag("admob").stream()
				.anyMatch(l -> l.msg.equals("onFailedToReceiveAd")));
		assertEquals(View.VISIBLE, ad.getVisibility());
		LIB_admob.setVisibe(false);
		// Hiding gives INVISIBLE rather than GONE, so the banner keeps its place in the layout.
		assertEquals(View.INVISIBLE, ad.getVisibility());

		act.setContentView(ad, new ViewGroup.LayoutParams(100, 50));
		// Idling the main looper runs the pending layout pass, so the view reports the 100 by 50
		// it was given.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(100, LIB_admob.getViewWidth());
		assertEquals(50, LIB_admob.getViewHeight());

		// a context that is no activity: only logged, the banner stays
		LIB_admob.init(RuntimeEnvironment.getApplication(), "other");
		assertSame(ad, LIB_admob.getAdView());
		assertEquals("pub-123", AdManager.getPublisherId());
		LIB_log.setOutput(false);
	}
}
