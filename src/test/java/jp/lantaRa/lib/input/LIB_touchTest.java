/*
 * Checks LIB_touch, which maps screen coordinates onto a design-size canvas and keeps recent
 * samples for hit tests and stroke measures. Events go in through setTouchEvent, and update()
 * advances the stroke state that getTouchNow and the move getters read. The state is static, so
 * the @Before step reads and updates once to drain what an earlier test left.
 */
package jp.lantaRa.lib.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import jp.lantaRa.lib.graphics.openGL.es11.util.TEXTURE.TEXTURE;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LIB_touchTest {

	private static void touch(int action, float x, float y) {
		// Down time and event time 0, meta state 0.
		LIB_touch.setTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Before
	public void drain() {
		LIB_touch.getPosX();
		LIB_touch.update();
	}

	@Test
	public void mapsScreenToDesignAndHits() {
		// Each axis is scaled on its own: 720 / 480 = 1.5 and 1280 / 800 = 1.6, so (300, 640) maps
		// to (200, 400).
		LIB_touch.init(480, 800, 720, 1280);
		touch(MotionEvent.ACTION_DOWN, 300, 640);
		assertEquals(200, LIB_touch.getPosDownX());
		assertEquals(400, LIB_touch.getPosDownY());

		// A rect from 190 spanning 10 reaches 200, so its far edge counts as a hit; with width 9
		// it stops short.
		assertTrue(LIB_touch.hitRECT(200, 400, 190, 390, 10, 10));
		assertFalse(LIB_touch.hitRECT(200, 400, 190, 390, 9, 10));
		assertFalse("0 stands for no touch", LIB_touch.hitRECT(0, 5, 0, 0, 10, 10));

		TEXTURE tex = new TEXTURE();
		tex.width = 40;
		tex.height = 40;
		int centre = LIB_touch.WCENTER | LIB_touch.HCENTER;
		// A centred 40 by 40 texture at (210, 410) spans 190 to 230 and 390 to 430, holding (200,
		// 400); at x 250 it starts at 230 and misses.
		assertTrue(LIB_touch.hitTEXTURE(tex, 210, 410, centre, LIB_touch.HITDOWN));
		assertFalse(LIB_touch.hitTEXTURE(tex, 250, 410, centre, LIB_touch.HITDOWN));
		assertTrue("0 is the newest sample", LIB_touch.hitTEXTURE(tex, 210, 410, centre, LIB_touch.HITDOWN, 0));
		assertFalse("the oldest sample is empty", LIB_touch.hitTEXTURE(tex, 210, 410, centre, LIB_touch.HITDOWN, 9));
		LIB_touch.clear();
		assertFalse("read touches are cleared", LIB_touch.hitTEXTURE(tex, 210, 410, centre, LIB_touch.HITDOWN));
	}

	@Test
	public void updateTracksStroke() {
		// Same design and screen size, so coordinates pass unchanged.
		LIB_touch.init(240, 240, 240, 240);
		touch(MotionEvent.ACTION_DOWN, 100, 50);
		LIB_touch.update();
		assertTrue(LIB_touch.getTouchNow());
		LIB_touch.update();
		assertEquals("a finger held still does not move", 0, LIB_touch.getLongNowMoveH(true));
		assertEquals(100, LIB_touch.getPosMoveEndX(true));
		touch(MotionEvent.ACTION_MOVE, 130, 60);
		LIB_touch.update();
		// The move from 100 to 130 reads as 30 while the stroke goes on, and the whole-stroke
		// length stays 0 until release.
		assertEquals(30, LIB_touch.getLongNowMoveH(true));
		assertEquals(0, LIB_touch.getLongMoveH(false));
		touch(MotionEvent.ACTION_UP, 160, 80);
		LIB_touch.update();
		assertFalse(LIB_touch.getTouchNow());
		// After release the stroke runs from the down at (100, 50) to the up at (160, 80): 60
		// across, 30 down.
		assertEquals(60, LIB_touch.getLongMoveH(false));
		assertEquals(30, LIB_touch.getLongMoveV(false));
		assertEquals(100, LIB_touch.getPosMoveStartX(false));
		assertEquals(4, LIB_touch.getTouchCount(false));
	}
}
