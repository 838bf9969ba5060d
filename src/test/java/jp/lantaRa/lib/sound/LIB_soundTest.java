/*
 * Checks LIB_sound's numbered slots: each slot has its own loop flag and volume, passed on to the
 * MediaPlayer started in it, and start, stop, pause and isPlaying act on one slot without touching
 * the others. ShadowMediaPlayer needs media info for every source, here a 1000 ms duration, before
 * a player can prepare.
 */
package jp.lantaRa.lib.sound;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.MediaPlayer;

import jp.privilor.game.chokkan_punching_5201.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class LIB_soundTest {

	@Test
	public void slotsStartStopLoopAndVolume() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Context con = RuntimeEnvironment.getApplication();
		LIB_sound snd = new LIB_sound(con);
		snd.setVolume(1, 1);
		// Loop and volume are set on the slot before any player is in it.
		snd.setLoop(1, true);
		MediaPlayer bgm = snd.getSound(con, R.drawable.bgm01);
		snd.start(1, bgm);
		snd.start(2, snd.getSound(con, R.drawable.se01));
		assertTrue(snd.isPlaying(1));
		assertTrue("the slot's loop carries over", bgm.isLooping());
		snd.stop(1);
		assertFalse(snd.isPlaying(1));
		// Stopping the slot also clears the player's looping.
		assertFalse(bgm.isLooping());
		assertTrue("slots are apart", snd.isPlaying(2));
		snd.pause(2);
		assertFalse(snd.isPlaying(2));
		snd.start(1, bgm);
		assertTrue("a stopped player plays again", snd.isPlaying(1));
		// Slot 7 never held a player; the call must finish without an exception.
		snd.setVolume(7, 1);
	}
}
