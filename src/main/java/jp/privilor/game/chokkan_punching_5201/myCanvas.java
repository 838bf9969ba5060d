/*
 * Runs the game loop on its own thread and drives the scene objects held in ins. Surface creation
 * starts the thread; surface destruction clears thFlag, joins the thread and then calls ins.del.
 * Each pass handles dialogs, focus and resume, then runs initialize, key, exe, paint, delete and
 * clear in that order. After that it sleeps to keep a 50 ms frame. Key and touch events arrive on
 * the UI thread and are handed to LIB_key and LIB_touch. Back opens an exit dialog and Menu opens
 * a rotation dialog; their buttons set shared flags that the loop reads.
 */
package jp.privilor.game.chokkan_punching_5201;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import jp.lantaRa.lib.graphics.openGL.es11.LIB_glES11_2D;
import jp.lantaRa.lib.graphics.openGL.es11.util.TEXTURE.LIB_glES11Texture;
import jp.lantaRa.lib.input.LIB_key;
import jp.lantaRa.lib.input.LIB_touch;
import jp.privilor.game.chokkan_punching_5201.lib.Another;
import jp.privilor.game.chokkan_punching_5201.lib.MediaSound;
import jp.privilor.game.chokkan_punching_5201.lib.Texture2D;
import jp.privilor.game.chokkan_punching_5201.lib.TickHandler;
import jp.privilor.game.chokkan_punching_5201.lib.TickHandlerAble;

public class myCanvas extends SurfaceView implements SurfaceHolder.Callback, TickHandlerAble, Runnable {
	
	private SurfaceHolder holder;
	private Thread thread;
	/**
	 * Volatile because the surface callbacks write it and the render thread reads it.
	 */
	private static volatile boolean thFlag;
	private long timer;
	private long wait;
	/**
	 * Target frame period in ms, about 20 frames per second.
	 */
	private long sleep = 50;
	public static TickHandler th;
	/**
	 * 0 is normal. 1 is set by the rotation dialog; the loop then clears to black and moves it to
	 * 2. The next paint clears again and returns it to 0. The background is drawn only at 0.
	 */
	private static int repaint = 0;
	/**
	 * Blocks a second rotation dialog until a focused frame resets it to 0.
	 */
	private static int dialog_state = 0;
	/**
	 * Set to 1 by a dialog's No button, which makes the next paint skip scene drawing once.
	 */
	private static int dialog_no = 0;
	/********************************* admob class ***********************************/
	public static int admob_draw_flag = 0;
	public static int admob_height_old = 0;
	public static int admob_height_new = 0;
	
	public myCanvas(Context context, Activity activity) {
		super(context);
		
		// Must be set before the render thread reaches ins.init, which reads ins.context.
		ins.context = context;
		ins.activity = activity;
		
		holder =  getHolder();
		holder.addCallback(this);
		holder.setFixedSize(getWidth(), getHeight());
		holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
		
		ins.Res = context.getResources();
		
		setFocusableInTouchMode(true);
		
		thFlag = true;
		ins._resume = 0;
		ins._start = 0;
		ins._scene_i_no = ins._SCENE_LOGO;
		// Next equals current here, so the loop's initialize step does not fire for the logo scene
		// at startup.
		ins._scene_i_no_next = ins._scene_i_no;
		
		th = new TickHandler(this);
		repaint = 0;
		dialog_state = 0;
		dialog_no = 0;
	}
	
	/**
	 * Kills the whole process; the caller finishes the activity first.
	 */
	public static void exit() {
		try {
			android.os.Process.killProcess(android.os.Process.myPid());
		} catch (Exception e) {}
	}
	
	public void run() {
		while(thFlag) {

			wait = System.currentTimeMillis();

			// A rotation was accepted: clear to black now and hand off to paint by moving to 2.
			if(repaint == 1) {
				repaint();
				repaint = 2;
			}
			
			// A dialog is up, so stop every channel. _dialog is cleared only once the window has
			// focus again, which is after the dialog closes.
			if(ins._dialog) {
				/* all sound stop */
				MediaSound.stop(0);
				MediaSound.stop(1);
				MediaSound.stop(2);
				MediaSound.stop(3);
				
				if(hasWindowFocus()) {
					ins._dialog = false;
				}
				continue;
			}
			
			if(hasWindowFocus() && ins.pause != 1){
				koukoku();
				// First focused frame: the view size is known now, so everything is built once.
				if(ins._start == 0) {
					ins.init(holder, getWidth(), getHeight());
					init_touch();
					ins._start = 1;
					ins._resume = 0;
					ins.imgBG = null;
				}
				else if(ins._resume == 1) {
					init_touch();
					ins.reset(holder, ins.display_d_w, ins.display_d_h, getWidth(), getHeight());
					reset();
					ins._t2d = new Texture2D(ins._gl);
					ins._resume = 0;
					ins.imgBG = null;
				}
				dialog_state = 0;
				
				// Order matters. When exe asks for a new scene, paint is skipped (next differs
				// from current) and delete frees the old scene in the same pass. On the following
				// pass initialize sets up the new scene before its input runs.
				if(!ins._dialog || ins._resume == 0) {
					initialize();							//初期化
					key();									//入力処理
					exe();									//処理
					paint();								//表示
					delete();								//後処理
					clear();								//クリア
				}
				
				// Example: a 30 ms frame sleeps 20 ms, while a 60 ms frame gives a negative timer
				// and no sleep.
				timer = sleep - (System.currentTimeMillis() - wait);
				if( timer > 0 ) {
					sleep(timer);
				}
				
				if(ins._t2d != null) {
					ins._t2d.clearStrTextN();
				}
			} else {
				/* all sound stop */
				MediaSound.stop(0);
				MediaSound.stop(1);
				MediaSound.stop(2);
				MediaSound.stop(3);
				
				sleep( 10 );
				ins._resume = 1;
			}
		}
		/* all sound stop */
		MediaSound.stop(0);
		MediaSound.stop(1);
		MediaSound.stop(2);
		MediaSound.stop(3);
		Texture2D.poseStrTextN();
	  	ins._gl.dealloc();
	}
	
	// admob call function
	public static void setAdmobView(int flag) {
		if(flag == 0) {
			if(appStart.layout.getChildAt(1) == null) {
				//show
				appStart.adView.setVisibility(View.VISIBLE);
				admob_draw_flag = 0;
			}
		} else {
			if(appStart.layout.getChildAt(1) != null) {
				appStart.adView.setVisibility(View.INVISIBLE);
				admob_draw_flag = 1;
			}
		}
	}
	
	/**
	 * Message 0 shows the view and 1 hides it; other values are ignored.
	 */
	public void handleMessage(Message msg) {
		if(msg.what == 0) {
			setAdmobView(0);	//広告表示
		} else if(msg.what == 1) {
			setAdmobView(1);
		}
	}
	
	public void koukoku() {
	}
	
	/**
	 * In landscape the logical height is stretched to cover the strip of admob_height_new pixels.
	 * Example: HEIGHT 240, strip 50 and view height 480 give 240/(1-50/480) ≈ 267.9, cast to 267.
	 */
	public void init_touch() {
		if(getWidth() > getHeight()) {
			LIB_touch.init(ins.WIDTH,
					 	   (int) ((float)ins.HEIGHT/(1.0f-(float)admob_height_new/(float)getHeight())),
					 	   getWidth(),
					 	   getHeight());
		} else {
			LIB_touch.init(ins.WIDTH,
						   ins.HEIGHT,
						   getWidth(),
						   getHeight());
		}
	}
	
	/**
	 * The long overload is used by the loop; the static int overload below serves the static
	 * dialog code. Both swallow interrupts.
	 */
	public void sleep(long time) {
		try {
			 Thread.sleep(time);
		} catch (Exception e) {
			 
		}
	}
	
	public static void sleep(int time) {
		try {
			 Thread.sleep(time);
		} catch (Exception e) {
			 
		}
	}
	
	/**
	 * Reloads images for the current scene only, deleting before getting again. Failures are
	 * logged, not thrown.
	 */
	public void reset() {
		/* 画像再読み込み */
		try {
			switch(ins._scene_i_no) {
				case ins._SCENE_LOGO:
					ins.sl.delImageAll();
					ins.sl.getImageAll();
					break;
				case ins._SCENE_TITLE:
					ins.sti.delImageAll();
					ins.sti.getImageAll();
					break;
				case ins._SCENE_TUTO:
					ins.stu.delImageAll();
					ins.stu.getImageAll();
					break;
				case ins._SCENE_MENU:
					ins.sm.delImageAll();
					ins.sm.getImageAll();
					break;
				case ins._SCENE_GAME:
					ins.sg.delImageAll();
					ins.sg.getImageAll();
					break;
				case ins._SCENE_RESULT:
					ins.sr.delImageAll();
					ins.sr.getImageAll();
					break;
			}
			sleep(50);
			Another.comment(Another._DEBUG, "myCanvas", "image read end");
		} catch(Exception e) {
			Another.comment(Another._ERROR, "myCanvas", "e:"+e.toString());
		}
	}
	
	/**
	 * Input is skipped on a pass where a scene change is pending.
	 */
	private void key() {
		if(ins._scene_i_no_next == ins._scene_i_no) {
			switch(ins._scene_i_no) {
				case ins._SCENE_LOGO:
					ins.sl.input();
					break;
				case ins._SCENE_TITLE:
					ins.sti.input();
					break;
				case ins._SCENE_TUTO:
					ins.stu.input();
					break;
				case ins._SCENE_MENU:
					ins.sm.input();
					break;
				case ins._SCENE_GAME:
					ins.sg.input();
					break;
				case ins._SCENE_RESULT:
					ins.sr.input();
					break;
			}
		}
	}
	
	private void paint() {
		if(ins._scene_i_no_next == ins._scene_i_no) {
			ins._gl.clear(ins._gl.gl10,0);
			ins._gl.clear2D(ins._gl.gl10);
			ins._gl.gl10.glViewport(0, 0, getWidth(), getHeight());
			
			int anc = LIB_glES11_2D.LEFT+LIB_glES11_2D.TOP;
			int bgx = 0, bgy = 0;
			
			if(getWidth() > getHeight()) {
				ins.display_state = 0;
			} else {
				ins.display_state = 1;
			}

			// The background loads lazily for the current orientation: bg_w for landscape, bg_h
			// for portrait.
			if(repaint == 0 ) {
				if(ins.imgBG == null) {
					int[] id = new int[2];
					id[0] = R.drawable.bg_w;
					id[1] = R.drawable.bg_h;
					
					ins.imgBG = LIB_glES11Texture.getTEXTURE(ins._gl.gl10, id[ins.display_state], ins.Res);
				}
				if(ins.imgBG != null) {
					ins._gl2D.drawImage(ins._gl.gl10, ins.imgBG, bgx, bgy, anc);
				}
			}
				
			ins._gl.setViewSize(ins.WIDTH, ins.HEIGHT, getWidth(), getHeight());
			// 表示 viewport
			int vx, vy, vw, vh;
			// Landscape 800x480 with a 50 px strip gives vw=vh=430, vx=185, vy=50. Portrait
			// 480x800 gives a strip of 0, vx=-160, then vy=160, vx=0, vw=vh=480, a square centered
			// vertically.
			int admob_h = admob_height_new;
			if(ins.display_state == 1) {
				admob_h = 0;
			}
			
			vw = getHeight()-admob_h;
			vh = getHeight()-admob_h;
			vx = (getWidth()-vw)/2;
			vy = admob_h;
			
			if(getWidth() > getHeight()) {
				vw = vh;
			} else {
				// 縦画面では上下中央に寄せる
				vy = -vx;
				vx = 0;
				vw = getWidth();
				vh = vw;
			}
			
			ins._gl.gl10.glViewport(vx, vy, vw, vh);
			
			/**
			 * 全体場面切り替え時()
			 * ・ダイアログでの描画、表示OFFの時
			 */
			if((ins._start != 0) && 
					(repaint == 2 || dialog_no == 1)) {
				if(repaint == 2) {
					repaint();
				}
				repaint = 0;
				dialog_no = 0;
				sleep(50);
			} else {		// 通常処理時はこちら
				switch(ins._scene_i_no) {
					case ins._SCENE_LOGO:
						ins.sl.paint();
						break;
					case ins._SCENE_TITLE:
						ins.sti.paint();
						break;
					case ins._SCENE_TUTO:
						ins.stu.paint();
						break;
					case ins._SCENE_MENU:
						ins.sm.paint();
						break;
					case ins._SCENE_GAME:
						ins.sg.paint();
						break;
					case ins._SCENE_RESULT:
						ins.sr.paint();
						break;
				}
				ins._gl.flash(ins._gl.gl10);
			}
		}
	}
	
	//再描画 //回転処理後に呼び出すのみっ☆
	private void repaint() {
		ins._gl.clear(ins._gl.gl10,0);
		ins._gl.clear2D(ins._gl.gl10);
		ins._gl2D.setColor(0);
		ins._gl2D.fillRect(ins._gl.gl10, 0, 0, ins.WIDTH, ins.HEIGHT);
		ins._gl.flash(ins._gl.gl10);
	}
	
	private void exe() {
		if(ins._scene_i_no_next == ins._scene_i_no) {
			switch(ins._scene_i_no) {
				case ins._SCENE_LOGO:
					ins.sl.exe();
					break;
				case ins._SCENE_TITLE:
					ins.sti.exe();
					break;
				case ins._SCENE_TUTO:
					ins.stu.exe();
					break;
				case ins._SCENE_MENU:
					ins.sm.exe();
					break;
				case ins._SCENE_GAME:
					ins.sg.exe();
					break;
				case ins._SCENE_RESULT:
					ins.sr.exe();
					break;
			}
		}
	}
	
	/**
	 * Initializes the scene being entered, then makes it current.
	 */
	private void initialize() {
		if(ins._scene_i_no_next != ins._scene_i_no) {
			Another.comment(Another._DEBUG, "initialize", "初期化開始");
			switch(ins._scene_i_no_next) {
				case ins._SCENE_LOGO:
					ins.sl.initialize();
					break;
				case ins._SCENE_TITLE:
					ins.sti.initialize();
					break;
				case ins._SCENE_TUTO:
					ins.stu.initialize();
					break;
				case ins._SCENE_MENU:
					ins.sm.initialize();
					break;
				case ins._SCENE_GAME:
					ins.sg.initialize();
					break;
				case ins._SCENE_RESULT:
					ins.sr.initialize();
					break;
			}
			ins._scene_i_no = ins._scene_i_no_next;
			Another.comment(Another._DEBUG, "initialize", "初期化終了");
		}
	}
	
	/**
	 * Uses _scene_i_no, which still names the scene being left, because exe changed only the next
	 * number.
	 */
	private void delete() {
		if(ins._scene_i_no_next != ins._scene_i_no) {
			Another.comment(Another._DEBUG, "delete", "破棄開始");
			switch(ins._scene_i_no) {
				case ins._SCENE_LOGO:
					ins.sl.delete();
					break;
				case ins._SCENE_TITLE:
					ins.sti.delete();
					break;
				case ins._SCENE_TUTO:
					ins.stu.delete();
					break;
				case ins._SCENE_MENU:
					ins.sm.delete();
					break;
				case ins._SCENE_GAME:
					ins.sg.delete();
					break;
				case ins._SCENE_RESULT:
					ins.sr.delete();
					break;
			}
			Another.comment(Another._DEBUG, "delete", "破棄終了");
		}
	}
	
	/**
	 * A new thread is started for every surface creation.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		thFlag = true;
		thread = new Thread(this);
		thread.start();
	}

	/**
	 * join waits for run's tail to stop sound and free GL before ins.del tears down the rest.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		thFlag = false;
		try {
			thread.join();
		} catch(InterruptedException e) {
			
		}
		thread = null;
		ins.del();

	}

	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		
	}
	
	public void clear() {
		LIB_touch.clear();
	}
	
	/**
	 * Every key reaches LIB_key first. Volume keys return false so the system handles them. Back
	 * opens the exit dialog, and Menu the rotation dialog, only after init has run.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		
		// The state is recorded before any branch, so scenes see every key, volume keys included.
		LIB_key.setKeyState(keyCode, event);

		if(keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			result = false;
		} else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			result = false;
		} else if(keyCode == KeyEvent.KEYCODE_BACK) {
			result = true;
			if(ins._start != 0) {
				/* exit dialog */
				endDialog(ins.activity,
						  getResources().getText(R.string.dialog_title).toString(),
						  getResources().getText(R.string.dialog_yes).toString(),
						  getResources().getText(R.string.dialog_no).toString());
			}
		} else if(keyCode == KeyEvent.KEYCODE_MENU) {
			result = true;
			if(ins.rotation_flag && ins._start != 0) {
				/* rotation dialog */
				RotationScreenDialog(ins.activity,
						  getResources().getText(R.string.RotationScreenDialog_title).toString(),
						  getResources().getText(R.string.dialog_yes).toString(),
						  getResources().getText(R.string.dialog_no).toString());
			}
		} 
		
		return result;
	}
	
	/**
	 * Same consume rules as onKeyDown, but opens no dialogs.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = true;
		
		LIB_key.setKeyState(keyCode, event);
		
		if(keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			result = false;
		} else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			result = false;
		} else if(keyCode == KeyEvent.KEYCODE_BACK) {
			result = true;
		} else if(keyCode == KeyEvent.KEYCODE_MENU) {
			result = true;
		} 
		
		return result;
	}
	
	/**
	 * Every touch is queued for the loop and consumed.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		LIB_touch.setTouchEvent(event);

		return true;
	}
	
	public boolean onTrackballEvent(MotionEvent e) {
		return true;
	}
	
	/**
	 * Example: an 800x480 view sets the design size to 430x240; 480x800 sets it to 240x430.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		/* 大きさが変わる時に呼ばれる可能性あり
		   オーバーライド時には size は変更してはいけない！！ */
		ins.display_i_h = getHeight();	//端末の高さ
		ins.display_i_w = getWidth();	//端末の幅
		
		if(w > h){
			ins.display_d_h = 240;
			ins.display_d_w = 430;
		} else {
			ins.display_d_h = 430;
			ins.display_d_w = 240;
		}
	}
	
	/**
	 * _dialog is set first so the loop halts at once. Yes makes the logo scene current, finishes
	 * the activity and kills the process. No only sets dialog_no; the loop clears _dialog when
	 * focus returns.
	 */
	public static void endDialog(final Activity act, final String title, String yes, String no) {
		ins._dialog = true;
		AlertDialog.Builder dialog = new AlertDialog.Builder(act);
		dialog.setMessage(title)
			  .setPositiveButton(yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					ins._scene_i_no = ins._SCENE_LOGO;
					ins._dialog = false;
					try {
						act.finish();
						exit();
					}catch(Exception e){
						Another.comment(Another._ERROR, "endDialog", "e:"+e.toString());
					}
				}
			})
			.setNegativeButton(no, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog_no = 1;
				}
			});
		dialog.create();
		dialog.show();
	}
	
	/**
	 * Guarded by dialog_state so only one rotation dialog opens per focused frame. Yes requests
	 * the opposite orientation, sets _resume so GL is rebuilt, sets repaint to 1 for a black
	 * transition, and then sleeps 500 ms on the thread that delivers the click.
	 */
	public static void RotationScreenDialog(final Activity act, final String msg, String yes, String no) {
		if(dialog_state == 0) {
			dialog_state = 1;
			ins._dialog = true;
			AlertDialog.Builder dialog = new AlertDialog.Builder(act);
			dialog.setMessage(msg)
			  .setPositiveButton(yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					/* 縦 -> 横  or  横 -> 縦 */
					Configuration config = act.getResources().getConfiguration();
					if(config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
						// landscape -> portrait
						act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					} else if(config.orientation == Configuration.ORIENTATION_PORTRAIT) {
						// portrait -> landscape
						act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					}
					ins._resume = 1;
					ins.change_flag = true;
					repaint = 1;					//再描画じゃあああああ
					sleep(500);
				}
			})
			.setNegativeButton(no, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog_no = 1;
				}
			});
			dialog.create();
			dialog.show();
		}
	}
}
