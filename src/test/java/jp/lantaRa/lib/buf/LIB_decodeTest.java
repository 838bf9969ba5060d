/*
 * Checks that LIB_decode.decodeFiles splits a bundled raw resource into its entries and that
 * LIB_sound.getSoundUnity turns each entry into its own MediaPlayer. The bundle helper returns a
 * Resources whose openRawResource serves the given bytes for any id, so each test decides the
 * bundle contents.
 */
package jp.lantaRa.lib.buf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import jp.lantaRa.lib.sound.LIB_sound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A bundle of (4-byte big-endian length, bytes) entries, handed in through the caller's Resources. */
@RunWith(RobolectricTestRunner.class)
public class LIB_decodeTest {

	/** The stream hands out at most two bytes a read, as a stream may. */
	private static Resources bundle(byte[] data) {
		Resources r = RuntimeEnvironment.getApplication().getResources();
		// Reusing the application's assets, display metrics and configuration keeps this a working
		// Resources; only openRawResource changes, and it ignores the id.
		return new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
			@Override
			public InputStream openRawResource(int id) {
				return new ByteArrayInputStream(data) {
					@Override
					public synchronized int read(byte[] b, int off, int len) {
						// Short reads make a decoder that expects one read to fill its buffer lose
						// data, so the split results also check that reads are looped.
						return super.read(b, off, Math.min(len, 2));
					}
				};
			}
		};
	}

	/**
	 * Three entries: length 3 with bytes 1, 2, 3; length 0 with no bytes; length 1 with byte 9.
	 */
	private static final byte[] THREE = { 0, 0, 0, 3, 1, 2, 3, 0, 0, 0, 0, 0, 0, 0, 1, 9 };

	@Test
	public void splitsBundleIntoFiles() {
		byte[][] files = LIB_decode.decodeFiles(1, bundle(THREE));
		assertEquals(3, files.length);
		assertArrayEquals(new byte[] { 1, 2, 3 }, files[0]);
		assertArrayEquals(new byte[0], files[1]);
		assertArrayEquals(new byte[] { 9 }, files[2]);
		// An empty bundle yields an empty array, not null.
		assertEquals(0, LIB_decode.decodeFiles(1, bundle(new byte[0])).length);
		// Length 1 with byte 5 gives one file; the trailing 0, 0 is shorter than a four-byte
		// length, so decoding stops there.
		assertEquals("a cut length ends the files", 1, LIB_decode.decodeFiles(1, bundle(new byte[] { 0, 0, 0, 1, 5, 0, 0 })).length);
	}

	@Test
	public void soundUnityGivesOnePlayerPerFile() {
		// Every data source reports a 100 ms duration, which ShadowMediaPlayer needs before these
		// players can prepare and start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		Context con = RuntimeEnvironment.getApplication();
		MediaPlayer[] players = new LIB_sound(con).getSoundUnity(con, 1, bundle(THREE));
		assertEquals(3, players.length);
		for (MediaPlayer p : players) {
			assertNotNull(p);
			assertEquals("played from its own file, not the bundle", 0, shadowOf(p).getSourceResId());
			p.start();
			assertTrue(p.isPlaying());
		}
	}
}
