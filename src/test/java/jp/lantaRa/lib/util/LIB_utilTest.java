/*
 * Checks small helpers: LIB_device vibration, LIB_log's output switch and its five levels,
 * LIB_string splitting, number parsing and number formatting, and LIB_util.exe_posset, which turns
 * an anchored point into a top-left corner.
 */
package jp.lantaRa.lib.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LIB_utilTest {

	@Test
	public void deviceVibratesForGivenTime() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		// Asks for a 300 ms vibration through the activity's Vibrator service.
		new LIB_device(act).startVibrator(300);
		Vibrator v = (Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(v).isVibrating());
		assertEquals(300, shadowOf(v).getMilliseconds());
	}

	@Test
	public void logOnlyWhileOutputIsOn() {
		// With output off nothing reaches the log.
		LIB_log.setOutput(false);
		LIB_log.log_e("lib", "off");
		assertTrue(ShadowLog.getLogsForTag("lib").isEmpty());
		LIB_log.setOutput(true);
		LIB_log.log_e("lib", "e");
		LIB_log.log_i("lib", "i");
		LIB_log.log_v("lib", "v");
		LIB_log.log_d("lib", "d");
		LIB_log.log_w("lib", "w");
		LIB_log.setOutput(false);
		int[] types = ShadowLog.getLogsForTag("lib").stream().mapToInt(l -> l.type).toArray();
		// Each log_ method writes at its matching android.util.Log level, in call order.
		assertArrayEquals(new int[] { Log.ERROR, Log.INFO, Log.VERBOSE, Log.DEBUG, Log.WARN }, types);
	}

	@Test
	public void stringSplits() {
		// Empty fields between separators are kept.
		assertArrayEquals(new String[] { "a", "b", "", "c" }, LIB_string.stringSplit("a,b,,c", ","));
		// A \r before the \n separator is dropped from the field.
		assertArrayEquals(new String[] { "ab", "cd" }, LIB_string.stringSplit("ab\r\ncd", "\n"));
		assertArrayEquals(new String[] { "ab", "", "cd" }, LIB_string.stringSplit("ab\n\ncd", "\n"));
		// An empty string still counts as one field.
		assertEquals(1, LIB_string.stringCnt("", ","));
		// Each further separator adds a level: ";" splits rows, ":" splits each row.
		assertArrayEquals(new String[][] { { "1", "2" }, { "3" } }, LIB_string.stringSplit("1:2;3", ";", ":"));
		// "a|b,c" splits into "a" and "b,c", then "b,c" into "b" and "c", and "c" into itself.
		assertEquals("c", LIB_string.stringSplit("a|b,c", "|", ",", "-")[1][1][0]);
		assertNull(LIB_string.stringSplit(null, "|", ",", "-"));
		// A 0x prefix is read as hex: 0xFF10 = 65296; the sign of -3 is kept.
		assertArrayEquals(new int[] { 1, 65296, -3 }, LIB_string.stringSplitInt("1,0x00FF10,-3", ","));
		// One field that is no number makes the whole result null.
		assertNull(LIB_string.stringSplitInt("1,x", ","));
		// Hex and decimal mix within a row: 0x0000FF is 255.
		assertArrayEquals(new int[] { 255, 2 }, LIB_string.stringSplitInt("0x0000FF,2;3", ";", ",")[0]);
		assertEquals(2.5f, LIB_string.stringSplitFloat("1;2.5", ";", ",")[1][0], 0f);
		assertNull(LIB_string.stringSplitFloat("1;z", ";", ","));
	}

	@Test
	public void numberFormats() {
		// Hex pads to the given digit count but never cuts; without a count it pads to eight
		// digits.
		assertEquals("0x1A", LIB_string.Hex(0x1A, 1));
		assertEquals("0x000000FF", LIB_string.Hex(255));
		assertEquals("007", LIB_string.Dec_Z(7, 3));
		// Dec pads with spaces, and zero still prints a single digit.
		assertEquals("  0", LIB_string.Dec(0, 3));
		assertEquals("  -42", LIB_string.Dec_M(-42, 5));
		// Dec_C adds a comma every three digits, and an unused comma place stays a space, so both
		// results take seven characters for width 6.
		assertEquals("  1,234", LIB_string.Dec_C(1234, 6));
		assertEquals("     12", LIB_string.Dec_C(12, 6));
		// Dec_P writes the sign first, then the value space-padded to the width.
		assertEquals("+  42", LIB_string.Dec_P(42, 4));
		assertEquals("-   7", LIB_string.Dec_P(-7, 4));
		// Dec_L gives full-width digits padded with the ideographic space U+3000.
		assertEquals("\u3000１２", LIB_string.Dec_L(12, 3));
		assertEquals("３０５", LIB_string.Dec_L(305));
	}

	@Test
	public void anchorGivesTopLeft() {
		// RIGHT|BOTTOM subtracts the whole size: 100 - 40 = 60 and 50 - 20 = 30; centring
		// subtracts half: 80 and 40.
		assertArrayEquals(new float[] { 60, 30 }, LIB_util.exe_posset(100, 50, 40, 20, LIB_util.RIGHT | LIB_util.BOTTOM), 0f);
		assertArrayEquals(new float[] { 80, 40 }, LIB_util.exe_posset(100, 50, 40, 20, LIB_util.WCENTER | LIB_util.HCENTER), 0f);
		// LEFT and RIGHT together leave x unshifted, the same as LEFT alone, and a flag of 0 means
		// top-left.
		assertArrayEquals(new float[] { 100, 50 }, LIB_util.exe_posset(100, 50, 40, 20, LIB_util.LEFT | LIB_util.RIGHT | LIB_util.TOP), 0f);
		assertArrayEquals(new float[] { 100, 50 }, LIB_util.exe_posset(100, 50, 40, 20, 0), 0f);
	}
}
