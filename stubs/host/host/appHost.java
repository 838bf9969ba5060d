// The start class: a stand-in for the Android device and system that run the game, not rebuilt
// here. Under Robolectric it does what Android does for the app and no more: an accelerometer and
// playable sounds, the activity started and given focus, the game canvas's surface created, and
// then touches, shakes, keys, dialog buttons and pause/resume as a player gives them. main() reads
// those as commands, one a line, and prints a line of game state after each:
//   tap X Y | shake G | key back | key menu | yes | no | wait N | pause | resume
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import javax.microedition.khronos.egl.EGLContext;

import jp.lantaRa.lib.sensor.LIB_sensor;
import jp.privilor.game.chokkan_punching_5201.appStart;
import jp.privilor.game.chokkan_punching_5201.ins;
import jp.privilor.game.chokkan_punching_5201.myCanvas;
import jp.privilor.game.chokkan_punching_5201.scene.result.insResult;
import jp.privilor.game.chokkan_punching_5201.scene.tuto.insTuto;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class appHost {

	public static final String[] SCENES = { "LOGO", "TITLE", "TUTO", "MENU", "GAME", "RESULT" };

	public ActivityController<appStart> controller;
	public appStart activity;
	public myCanvas canvas;
	private Sensor accelerometer;
	private boolean running;
	private boolean surface;

	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(appHost.class).wasSuccessful() ? 0 : 1);
	}

	/** Plays the commands read from standard input. */
	@Test
	public void play() throws Exception {
		start();
		System.out.println(status());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while (running && (line = in.readLine()) != null) {
			if (line.trim().isEmpty()) {
				continue;
			}
			try {
				command(line.trim().split("\\s+"));
			} catch (RuntimeException e) {
				System.out.println("? " + line + " (" + e + ")");
				continue;
			}
			System.out.println(status());
		}
		quit();
	}

	private void command(String[] w) {
		switch (w[0]) {
			case "tap": tap(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
			case "shake": shake(Float.parseFloat(w[1])); break;
			case "key": key(w[1].equals("back") ? KeyEvent.KEYCODE_BACK : KeyEvent.KEYCODE_MENU); break;
			case "yes": answer(true); break;
			case "no": answer(false); break;
			case "wait": waitFrames(Integer.parseInt(w[1])); break;
			case "pause": pause(); break;
			case "resume": resume(); break;
			default: throw new IllegalArgumentException("unknown command");
		}
	}

	/** Launches the game and waits for its first frame. */
	public void start() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).addSensor(accelerometer);
		controller = Robolectric.buildActivity(appStart.class).setup();
		activity = controller.get();
		controller.windowFocusChanged(true);
		canvas = (myCanvas) appStart.layout.getChildAt(0);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(canvas).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback cb : holder.getCallbacks()) {
			cb.surfaceCreated(holder);
		}
		surface = true;
		running = true;
		frames(1, 30000);
	}

	/** A touch at the pixel that LIB_touch maps to (x, y) of the 240x240 square. */
	public void tap(int x, int y) {
		float w = canvas.getWidth(), h = canvas.getHeight();
		float scale = Math.min(w / ins.WIDTH, h / ins.HEIGHT);
		float px = (w - ins.WIDTH * scale) / 2 + (x + 0.5f) * scale;
		float py = (h - ins.HEIGHT * scale) / 2 + (y + 0.5f) * scale;
		long t = SystemClock.uptimeMillis();
		canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, py, 0));
		canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, px, py, 0));
		waitFrames(6);
	}

	/**
	 * An accelerometer spike of g m/s2 held for two frames, then rest: the samples a device at rest
	 * sends in half a second. Returns the high-pass sum that the spike shows, as the game reads it.
	 */
	public int shake(float g) {
		sensor(g, 0, 0);
		float[] hig = LIB_sensor.getHigAccelerometer();
		int peak = (int) (Math.abs(hig[0]) + Math.abs(hig[1]) + Math.abs(hig[2]));
		waitFrames(2);
		for (int i = 0; i < 100; i++) {
			sensor(0, 0, 0);
		}
		waitFrames(4);
		return peak;
	}

	private void sensor(float x, float y, float z) {
		SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { x, y, z }).build());
	}

	/** A key press; a dialog that it opens takes the window focus, as on a device. */
	public void key(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		idle();
		if (dialog() != null) {
			controller.windowFocusChanged(false);
		}
		waitFrames(6);
	}

	/** Presses the open dialog's yes or no button; the activity then gets the focus back. */
	public void answer(boolean yes) {
		AlertDialog d = dialog();
		if (d == null) {
			throw new IllegalStateException("no dialog");
		}
		d.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		if (ShadowProcess.wasKilled(android.os.Process.myPid())) {
			running = false;
			return;
		}
		controller.windowFocusChanged(true);
		waitFrames(6);
	}

	public void pause() {
		controller.windowFocusChanged(false);
		controller.pause();
		waitFrames(6);
	}

	public void resume() {
		controller.resume();
		controller.windowFocusChanged(true);
		waitFrames(6);
	}

	/** The surface goes away: the game loop ends. */
	public void quit() {
		if (!surface) {
			return;
		}
		surface = false;
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(canvas).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback cb : holder.getCallbacks()) {
			cb.surfaceDestroyed(holder);
		}
		idle();
		running = false;
	}

	/** Lets n frames of the game loop pass; gives up after two seconds without one. */
	public void waitFrames(int n) {
		frames(n, 2000);
	}

	private void frames(int n, long stallMillis) {
		int target = EGLContext.SWAPS.get() + n;
		int last = EGLContext.SWAPS.get();
		long stall = System.currentTimeMillis();
		while (EGLContext.SWAPS.get() < target && System.currentTimeMillis() - stall < stallMillis) {
			idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
			if (EGLContext.SWAPS.get() != last) {
				last = EGLContext.SWAPS.get();
				stall = System.currentTimeMillis();
			}
		}
		idle();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The dialog on screen, if any. */
	public AlertDialog dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/**
	 * Scene, players with their two rounds' scores, what the tutorial and result screens show (the
	 * page, the ranking, the winner), and the open dialog's message.
	 */
	public String status() {
		StringBuilder s = new StringBuilder(SCENES[ins._scene_i_no]).append(" players=").append(ins.player_num);
		for (int i = 0; i < ins.player_num && ins.p_name != null; i++) {
			s.append(' ').append(ins.p_name[i]).append(' ').append(ins.p_score[0][i]).append('/').append(ins.p_score[1][i]);
		}
		if (ins._scene_i_no == ins._SCENE_TUTO) {
			s.append(" page ").append(insTuto._sc_sub + 1).append("/5");
		} else if (ins._scene_i_no == ins._SCENE_RESULT && insResult._sc_sub == insResult.RESULT_SUB) {
			s.append(" winner: ").append(ins.sr.result_name[0]).append(' ').append(ins.sr.result_score[0]).append(insResult.str[0][2]);
		} else if (ins._scene_i_no == ins._SCENE_RESULT && ins.player_num > 1) {
			s.append(" ranking:");
			for (int p = 0; p < ins.player_num; p++) {
				s.append(p == 0 ? " " : ", ").append(ins.sr.result_local_ranking[p]).append("位 ")
						.append(ins.sr.result_name[p]).append(' ').append(ins.sr.result_score[p]).append(insResult.str[0][2]);
			}
		}
		AlertDialog d = dialog();
		if (d != null) {
			s.append(" dialog: ").append(shadowOf(d).getMessage());
		}
		if (!running) {
			s.append(" (ended)");
		}
		return s.toString();
	}
}
