/*
 * Checks LIB_key, which records Android key events as bits through setKeyState and on each
 * update() turns them into press, push, trigger, release and event states for that frame. A bit
 * mask decides which keys are taken at all. The state is static, so setUp clears the keys and the
 * whole mask before each test.
 */
package jp.lantaRa.lib.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LIB_keyTest {

	/**
	 * Returns setKeyState's result: true only for a key LIB_key maps and does not mask.
	 */
	private static boolean key(int code, int action) {
		return LIB_key.setKeyState(code, new KeyEvent(action, code));
	}

	@Before
	public void setUp() {
		LIB_key.clear();
		// -1 has every bit set, so this clears the whole mask.
		LIB_key.clearKeyBitMask(-1);
	}

	@Test
	public void edgesAcrossUpdates() {
		key(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.ACTION_DOWN);
		LIB_key.update();
		// After the first update a new key is pressed but not yet pushed; getPush reports it from
		// the next update on.
		assertTrue(LIB_key.isKeyPress(LIB_key.KEY_UP));
		assertFalse(LIB_key.isKeyPush(LIB_key.KEY_UP));
		key(KeyEvent.KEYCODE_9, KeyEvent.ACTION_DOWN);
		LIB_key.update();
		// Only the key new since the last update is the trigger, while UP is still held.
		assertEquals(LIB_key.KEY_9, LIB_key.getTrigger());
		assertEquals(LIB_key.KEY_UP, LIB_key.getPush());
		key(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.ACTION_UP);
		key(KeyEvent.KEYCODE_9, KeyEvent.ACTION_UP);
		LIB_key.update();
		assertEquals(LIB_key.KEY_UP | LIB_key.KEY_9, LIB_key.getRelease());
		assertEquals(0, LIB_key.getPush());

		// pressed and released between two updates: no press, but the event edge
		key(KeyEvent.KEYCODE_ENTER, KeyEvent.ACTION_DOWN);
		// Down and up arrive before update(), so the key is never down when state is taken.
		key(KeyEvent.KEYCODE_ENTER, KeyEvent.ACTION_UP);
		LIB_key.update();
		assertFalse(LIB_key.isKeyPress(LIB_key.KEY_ENTER));
		assertTrue(LIB_key.isKeyPressEvent(LIB_key.KEY_ENTER));
		LIB_key.update();
		// The event edge lasts one update only.
		assertFalse(LIB_key.isKeyPressEvent(LIB_key.KEY_ENTER));
	}

	@Test
	public void masksAndUnmappedKeys() {
		// KEYCODE_A has no LIB_key bit, so it is not taken.
		assertFalse(key(KeyEvent.KEYCODE_A, KeyEvent.ACTION_DOWN));
		LIB_key.setKeyBitMask(LIB_key.KEY_BACK | LIB_key.KEY_MENU);
		// Masked keys are refused while unmasked ones, such as SEARCH, still go through.
		assertFalse(key(KeyEvent.KEYCODE_BACK, KeyEvent.ACTION_DOWN));
		assertTrue(key(KeyEvent.KEYCODE_SEARCH, KeyEvent.ACTION_DOWN));
		LIB_key.update();
		assertEquals(LIB_key.KEY_SEARCH, LIB_key.getKeypadState());
		LIB_key.clearKeyBitMask(LIB_key.KEY_BACK);
		assertTrue(key(KeyEvent.KEYCODE_BACK, KeyEvent.ACTION_DOWN));
		// Clearing only BACK's bit leaves MENU masked.
		assertFalse(key(KeyEvent.KEYCODE_MENU, KeyEvent.ACTION_DOWN));
		LIB_key.update();
		assertTrue(LIB_key.isKeyPress(LIB_key.KEY_BACK));
		assertFalse(LIB_key.isKeyPress(LIB_key.KEY_MENU));
	}
}
