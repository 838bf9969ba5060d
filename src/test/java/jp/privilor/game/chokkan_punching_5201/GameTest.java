/*
 * Plays the whole game under Robolectric through appHost's taps, shakes, keys and dialog answers,
 * then checks the static state that ins and the scene classes keep. Each test starts a fresh host
 * in setUp and destroys its surface in tearDown. A create listener records every
 * ShadowMediaPlayer, so soundsSince can list the sound resources started after a mark, and the
 * scoring tests compare that list with the effect ids from se. The helpers toMenu, startGame and
 * turn chain the taps of the title, menu and play screens, so each test starts from the screen it
 * needs.
 */
package jp.privilor.game.chokkan_punching_5201;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Process;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import host.appHost;
import jp.lantaRa.lib.graphics.openGL.es11.LIB_glES11;
import jp.privilor.game.chokkan_punching_5201.scene.menu.insMenu;
import jp.privilor.game.chokkan_punching_5201.scene.result.insResult;
import jp.privilor.game.chokkan_punching_5201.scene.title.insTitle;
import jp.privilor.game.chokkan_punching_5201.scene.tuto.insTuto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;

/** The game, played through the start class as a player would. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Taps on the yes/no popup, in the 240x240 square that appHost.tap maps to screen pixels; both
	 * buttons share one row.
	 */
	private static final int YES_X = 91, NO_X = 149, POP_Y = 140;

	/**
	 * JUnit makes a new GameTest for each test method, so each test gets its own host.
	 */
	private final appHost host = new appHost();
	/**
	 * Synchronized, and soundsSince also holds its lock while iterating, because iterating a view
	 * of a synchronizedList is not atomic by itself.
	 */
	private final List<ShadowMediaPlayer> created = Collections.synchronizedList(new ArrayList<ShadowMediaPlayer>());

	@Before
	public void setUp() {
		// Registered before start, so the players created while the logo and title load are
		// recorded too.
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> created.add(shadow));
		host.start();
	}

	@After
	public void tearDown() {
		// Ends the game loop. appHost.quit does nothing when called a second time, so
		// destroyedSurfaceEndsLoopAndFreesAll can call it first.
		host.quit();
	}

	/** Resource ids of the sounds started from mark on (LIB_sound makes a spare empty player each time). */
	private List<Integer> soundsSince(int mark) {
		List<Integer> ids = new ArrayList<Integer>();
		// Without the lock, a player added during the loop could throw
		// ConcurrentModificationException.
		synchronized (created) {
			for (ShadowMediaPlayer p : created.subList(mark, created.size())) {
				if (p.getSourceResId() != 0) {
					ids.add(p.getSourceResId());
				}
			}
		}
		return ids;
	}

	/**
	 * Maps indexes of ins._SOUND_SE_NAME to resource ids in the order given, so the list can be
	 * compared element by element with soundsSince's list.
	 */
	private List<Integer> se(int... index) {
		List<Integer> ids = new ArrayList<Integer>();
		for (int i : index) {
			ids.add(ins._SOUND_SE_NAME[i]);
		}
		return ids;
	}

	/**
	 * Tap on the logo to reach the title, tap the start bar, then answer NO to the tutorial
	 * question, which lands on the menu.
	 */
	private void toMenu() {
		host.tap(120, 120);
		host.tap(120, 170);
		host.tap(NO_X, POP_Y);
	}

	private void startGame(int players) {
		toMenu();
		// Player-count bars are 28 apart from y 96: one player taps 96, two tap 124, three tap
		// 152; YES then starts the match.
		host.tap(120, 96 + 28 * (players - 1));
		host.tap(YES_X, POP_Y);
	}

	/** One player's turn: the table, the pose, the swing, the score read out, then on. */
	private int turn(float g, List<Integer> expectedSounds) {
		host.tap(120, 120);
		host.tap(120, 120);
		// Taken after the table and pose taps, so only the sounds of the swing and the read-out
		// are compared.
		int mark = created.size();
		// The peak is the accelerometer's high-pass sum right after the spike, not the g passed
		// in; it is clamped only later, in the score.
		int peak = host.shake(g);
		// 85 frames leave time for the whole score read-out before its sounds are checked.
		host.waitFrames(85);
		if (expectedSounds != null) {
			assertEquals(expectedSounds, soundsSince(mark));
		}
		host.tap(120, 120);
		return peak;
	}

	private static int score(int peak) {
		// Expected score for a peak: clamped at 100, reduced by 15, then scaled in 1/1024 steps
		// with integer division. Peak 100: 85*1024/85 = 1024, 1024*200/1024 = 200, +75 = 275. Peak
		// 30: 15*1024/85 = 180, 180*200/1024 = 35, +75 = 110. These are the two values
		// gameScoresTwoRoundsThenResult asserts.
		return (((Math.min(peak, 100) - 15) * 1024 / 85) * 200) / 1024 + 75;
	}

	/** A frame whose work takes 30 of its 50 ms sleeps only the 20 left. */
	@Test
	public void loopSleepsOnlyWhatIsLeftOfTheFrame() {
		GL10 real = ins._gl.gl10;
		List<Long> periods = Collections.synchronizedList(new ArrayList<Long>());
		// last[0] is the start time of the previous frame (0 before any), and last[1] is the swap
		// count already timed; -1 makes the first glViewport count. They are array elements
		// because the lambda cannot assign local variables.
		long[] last = { 0, -1 };
		ins._gl.gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, m, args) -> {
					// Only the first glViewport after each swap counts, so each frame is timed
					// once however often it calls glViewport.
					if (m.getName().equals("glViewport") && EGLContext.SWAPS.get() != last[1]) {
						last[1] = EGLContext.SWAPS.get();
						long now = System.nanoTime();
						if (last[0] != 0) {
							periods.add((now - last[0]) / 1000000);
						}
						last[0] = now;
						// Stands for 30 ms of frame work done on the game's thread.
						Thread.sleep(30);
					}
					return m.invoke(real, args);
				});
		host.waitFrames(6);
		// Put back before the assertion, so a failed assertion does not leave the sleeping proxy
		// in place.
		ins._gl.gl10 = real;
		// A loop that slept a full 50 ms after 30 ms of work would show about 80 ms per frame; one
		// that sleeps only the rest shows about 50. The minimum is checked so that one frame
		// delayed by the scheduler does not fail the test.
		assertTrue(periods.toString(), Collections.min(periods) < 75);
	}

	@Test
	public void logoTapGoesToTitle() {
		assertEquals(ins._SCENE_LOGO, ins._scene_i_no);
		host.tap(120, 120);
		assertEquals(ins._SCENE_TITLE, ins._scene_i_no);
	}

	@Test
	public void titleStartBarAsksForTutorialAndNoGoesToMenu() {
		host.tap(120, 120);
		// bgm01 is among the players created since launch, and slot 0 is playing once the title is
		// up.
		assertTrue(soundsSince(0).contains(R.drawable.bgm01));
		assertTrue(ins._snd.isPlaying(0));
		assertEquals(0, insTitle._cnt_sel);
		host.tap(120, 170);
		assertEquals(ins._SCENE_TITLE, ins._scene_i_no);
		assertTrue("the popup blinks", insTitle._cnt_sel > 0);
		host.tap(NO_X, POP_Y);
		assertEquals(ins._SCENE_MENU, ins._scene_i_no);
	}

	@Test
	public void tutorialPagesAndEndPopup() {
		host.tap(120, 120);
		host.tap(120, 170);
		host.tap(YES_X, POP_Y);
		assertEquals(ins._SCENE_TUTO, ins._scene_i_no);
		host.tap(20, 110);
		assertEquals("back is inert on page 1", 0, insTuto._sc_sub);
		host.tap(210, 110);
		assertEquals(1, insTuto._sc_sub);
		host.tap(20, 110);
		assertEquals(0, insTuto._sc_sub);
		// From page 1, four taps reach page 5 (index 4); the fifth opens the end popup instead of
		// going past it.
		for (int i = 0; i < 5; i++) {
			host.tap(210, 110);
		}
		assertEquals(4, insTuto._sc_sub);
		assertTrue("the end popup blinks", insTuto._cnt_sel > 0);
		host.tap(NO_X, POP_Y);
		// Once NO has closed the popup, the back arrow works again.
		host.tap(20, 110);
		assertEquals("NO closes the popup on page 5", 3, insTuto._sc_sub);
		host.tap(210, 110);
		// The first tap returns to page 5; the second opens the end popup again.
		host.tap(210, 110);
		host.tap(YES_X, POP_Y);
		assertEquals(ins._SCENE_MENU, ins._scene_i_no);
	}

	@Test
	public void menuChoosesPlayersAndStartsGame() {
		toMenu();
		host.tap(120, 124);
		assertEquals(2, insMenu._key_id);
		assertEquals("2人でｹﾞｰﾑを開始", insMenu.str_pop_tex[0]);
		host.tap(NO_X, POP_Y);
		assertEquals(ins._SCENE_MENU, ins._scene_i_no);
		assertEquals("back at the count bars", 0, insMenu._key_id);
		host.tap(120, 124);
		// Set before YES to show that starting a match clears the previous match's round scores.
		ins.p_score[1][0] = 99;
		host.tap(YES_X, POP_Y);
		assertEquals(ins._SCENE_GAME, ins._scene_i_no);
		assertEquals(2, ins.player_num);
		assertEquals("プレイヤー1", ins.p_name[0]);
		assertEquals("プレイヤー2", ins.p_name[1]);
		assertArrayEquals(new int[] { 0, 0, 0, 0 }, ins.p_score[1]);
	}

	/** One player, two rounds: scores, tier sounds and the voice slots (three, and a ten's early end). */
	@Test
	public void gameScoresTwoRoundsThenResult() {
		startGame(1);
		assertEquals(ins._SCENE_GAME, ins._scene_i_no);
		// At 200 m/s2 the peak is over 100, and the score clamps it to 275.
		int peak = turn(200, se(5, 56, 52, 30));
		assertTrue(peak >= 100);
		assertEquals(275, ins.p_score[0][0]);
		// At 33.4 m/s2 the high-pass peak is 30 and the score 110, as worked in score.
		peak = turn(33.4f, se(4, 55, 35));
		assertEquals(30, peak);
		assertEquals(110, ins.p_score[1][0]);
		host.tap(120, 120);
		assertEquals(ins._SCENE_RESULT, ins._scene_i_no);
		// With a single player, the first tap on the result goes straight to the title, skipping
		// the winner screen that resultRanksPlayersWithTies passes through.
		host.tap(120, 120);
		assertEquals("one player goes straight back", ins._SCENE_TITLE, ins._scene_i_no);
	}

	/** Three players rank by their better round; a tie shares a rank; then the winner, then the title. */
	@Test
	public void resultRanksPlayersWithTies() {
		startGame(3);
		// Turns go round by player: round one is players 1, 2 and 3, round two the same again, and
		// p_score is indexed [round][player].
		turn(29, se(4, 44));
		assertEquals("an exact hundred has one voice clip", 100, ins.p_score[0][0]);
		// Player 2's first round. score(peak) gives the expected value because a 45 m/s2 shake
		// stays under the clamp.
		int low = score(turn(45, null));
		turn(200, null);
		turn(200, null);
		turn(40, null);
		turn(40, null);
		// Neither of player 2's rounds nor player 3's second round reaches 275, so players 1 and 3
		// tie at 275 and player 2 ranks last.
		assertTrue(ins.p_score[0][1] < 275 && ins.p_score[1][1] < 275 && ins.p_score[1][2] < 275);
		assertEquals(low, ins.p_score[0][1]);
		host.tap(120, 120);
		assertEquals(ins._SCENE_RESULT, ins._scene_i_no);
		assertArrayEquals(new String[] { "プレイヤー1", "プレイヤー3", "プレイヤー2" },
				java.util.Arrays.copyOf(ins.sr.result_name, 3));
		// Tied players share rank 1, and the next rank skips to 3.
		assertArrayEquals(new int[] { 1, 1, 3 }, java.util.Arrays.copyOf(ins.sr.result_local_ranking, 3));
		// The first tap moves from the ranking to the winner sub-screen; the second leaves for the
		// title.
		host.tap(120, 120);
		assertEquals(insResult.RESULT_SUB, insResult._sc_sub);
		assertEquals(ins._SCENE_RESULT, ins._scene_i_no);
		host.tap(120, 120);
		assertEquals(ins._SCENE_TITLE, ins._scene_i_no);
		assertEquals("the match is cleared", 0, ins.player_num);
	}

	@Test
	public void backAsksToQuitNoGoesOnYesEnds() {
		host.tap(120, 120);
		host.key(android.view.KeyEvent.KEYCODE_BACK);
		assertEquals("ゲームを終了しますか？", shadowOf(host.dialog()).getMessage());
		host.answer(false);
		assertNull(host.dialog());
		// Frames still advance after NO, so the loop runs on once the focus is back.
		int frames = EGLContext.SWAPS.get();
		host.waitFrames(3);
		assertTrue(EGLContext.SWAPS.get() > frames);
		assertEquals(ins._SCENE_TITLE, ins._scene_i_no);
		host.key(android.view.KeyEvent.KEYCODE_BACK);
		host.answer(true);
		assertTrue(host.activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void menuKeyRotatesAndReloadsTextures() {
		host.tap(120, 120);
		host.key(android.view.KeyEvent.KEYCODE_MENU);
		assertEquals("画面を回転しますか？", shadowOf(host.dialog()).getMessage());
		host.answer(false);
		assertNull(host.dialog());
		// Texture name before rotating. The stub GL hands out a new name on every glGenTextures,
		// so a reload shows up as a different name.
		int name = ins.sti.mImage[0].name;
		LIB_glES11 gl = ins._gl;
		host.key(android.view.KeyEvent.KEYCODE_MENU);
		host.answer(true);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.activity.getRequestedOrientation());
		assertNotSame(gl, ins._gl);
		assertTrue("the title's textures are loaded again", ins.sti.mImage[0].name != name);
		assertEquals(ins._SCENE_TITLE, ins._scene_i_no);
	}

	@Test
	public void pauseStopsSoundsAndResumeRebuildsGl() {
		host.tap(120, 120);
		assertTrue(ins._snd.isPlaying(0));
		LIB_glES11 gl = ins._gl;
		host.pause();
		assertFalse(ins._snd.isPlaying(0));
		host.resume();
		// Resuming builds a new LIB_glES11 instead of reusing the paused one, and the title's
		// music starts again.
		assertNotSame(gl, ins._gl);
		assertEquals(ins._SCENE_TITLE, ins._scene_i_no);
		assertTrue(ins._snd.isPlaying(0));
		host.tap(120, 170);
		assertTrue("play goes on", insTitle._cnt_sel > 0);
	}

	@Test
	public void destroyedSurfaceEndsLoopAndFreesAll() {
		host.tap(120, 120);
		host.quit();
		int frames = EGLContext.SWAPS.get();
		// The surface is gone, so this wait sees no swap and ends only on the two-second stall
		// limit.
		host.waitFrames(2);
		assertEquals(frames, EGLContext.SWAPS.get());
		// Sound slots 0 to 3 are all stopped, and every scene's image array has been freed.
		for (int i = 0; i < 4; i++) {
			assertFalse(ins._snd.isPlaying(i));
		}
		assertNull(ins.sl.mImage);
		assertNull(ins.sti.mImage);
		assertNull(ins.stu.mImage);
		assertNull(ins.sm.mImage);
		assertNull(ins.sg.mImage);
		assertNull(ins.sr.mImage);
	}
}
