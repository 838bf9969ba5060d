/*
 * Checks that LIB_mic.getVolume gives the largest sample the microphone reads, 1200 of {3, -500,
 * 1200, 7}, and -12345 before start and after end, and that start works again after end.
 */
package jp.lantaRa.lib.input;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

/** Robolectric's microphone hears a few samples. */
@RunWith(RobolectricTestRunner.class)
public class LIB_micTest {

	@Test
	public void volumeIsPeakOfWhatMicHears() {
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				short[] heard = { 3, -500, 1200, 7 };
				System.arraycopy(heard, 0, data, offset, Math.min(size, heard.length));
				// Reports a full read whatever size is asked, so the recorder always sees the
				// buffer filled.
				return size;
			}
		});
		assertEquals("not started", -12345, LIB_mic.getVolume());
		LIB_mic.start();
		assertEquals(1200, LIB_mic.getVolume());
		LIB_mic.end();
		assertEquals(-12345, LIB_mic.getVolume());
		LIB_mic.start();
		assertEquals("the microphone works again after end", 1200, LIB_mic.getVolume());
		LIB_mic.end();
	}
}
