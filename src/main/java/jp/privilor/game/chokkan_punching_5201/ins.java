/*
 * Holds the process-wide static state that the render thread and the view's UI callbacks share:
 * screen sizes, the GL and sound wrappers, one object per scene, the current and next scene
 * numbers, touch counters and player tables. init builds all of these on the first focused frame.
 * reset rebuilds only the GL objects when the game resumes or rotates. del stops the sound
 * channels, ends every scene, zeroes the input counters and frees GL. The _SCENE_* numbers pick
 * which scene object myCanvas calls each frame.
 */
package jp.privilor.game.chokkan_punching_5201;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.util.Random;

import jp.lantaRa.lib.graphics.openGL.es11.LIB_glES11;
import jp.lantaRa.lib.graphics.openGL.es11.LIB_glES11_2D;
import jp.lantaRa.lib.graphics.openGL.es11.util.TEXTURE.LIB_glES11Texture;
import jp.lantaRa.lib.graphics.openGL.es11.util.TEXTURE.TEXTURE;
import jp.lantaRa.lib.sound.LIB_sound;
import jp.privilor.game.chokkan_punching_5201.lib.Another;
import jp.privilor.game.chokkan_punching_5201.lib.Texture2D;
import jp.privilor.game.chokkan_punching_5201.scene.game.sceneGame;
import jp.privilor.game.chokkan_punching_5201.scene.logo.sceneLogo;
import jp.privilor.game.chokkan_punching_5201.scene.menu.sceneMenu;
import jp.privilor.game.chokkan_punching_5201.scene.result.sceneResult;
import jp.privilor.game.chokkan_punching_5201.scene.title.sceneTitle;
import jp.privilor.game.chokkan_punching_5201.scene.tuto.sceneTuto;

public class ins {
	/**
	 * Logical 240x240 drawing area, used for the GL view size, for touch mapping and for the black
	 * fill in myCanvas.repaint.
	 */
	public static int WIDTH = 240;
	public static int HEIGHT = 240;
	// 画面サイズ
	public static int display_i_w = 0;
	public static int display_i_h = 0;
	/**
	 * Design size handed to the LIB_glES11 constructor: 430x240 in landscape, swapped to 240x430
	 * in portrait by onSizeChanged.
	 */
	public static int display_d_w = 430;
	public static int display_d_h = 240;
	/**
	 * 0 for landscape and 1 for portrait, set by paint each frame; it indexes the background image
	 * ids.
	 */
	public static int display_state = 0;
	// 回転を有効にするか
	public static final boolean rotation_flag = true;
	// dialogを出しているかどうか
	public static boolean _dialog = false;
	// リソース
	public static Resources Res;
	public static Context context;
	public static Activity activity;
	public static LIB_glES11 _gl;
	public static LIB_glES11_2D _gl2D;
	public static LIB_sound _snd;
	public static int volume;
	public static final int _VOLUME_RATIO = 15;
	public static Texture2D _t2d;
	public static TEXTURE imgBG;
	public static boolean change_flag;
	public static int _touch_cnt;
	public static int _touch_x_p;
	public static int _touch_y_p;
	public static int _fps_cnt;
	public static int _key_wait;
	/**
	 * 1 means GL, touch mapping and scene images must be rebuilt on the next focused frame; set on
	 * focus loss and by the rotation dialog.
	 */
	public static int _resume;
	/**
	 * When _scene_i_no_next differs from _scene_i_no, the loop deletes the old scene and then
	 * initializes the new one.
	 */
	public static int _scene_i_no;
	public static int _scene_i_no_next;
	public static Another an;
	//////////////////////////////////////////////////
	public static Random rand = new Random();
	/**
	 * Stays 0 until init has run; until then Back and Menu open no dialog.
	 */
	public static int _start;
	public static int pause;
	public static int player_num;
	public static String p_name[];
	/**
	 * Two rows of four entries, one column per name slot in p_name.
	 */
	public static int p_score[][];
	
	/* scene no */
	public static final int _SCENE_LOGO			= 0;
	public static final int _SCENE_TITLE		= 1;
	public static final int _SCENE_TUTO			= 2;
	public static final int _SCENE_MENU			= 3;
	public static final int _SCENE_GAME			= 4;
	public static final int _SCENE_RESULT		= 5;
	
	/* scene class */
	public static sceneLogo sl;
	public static sceneTitle sti;
	public static sceneTuto stu;
	public static sceneMenu sm;
	public static sceneGame sg;
	public static sceneResult sr;

	/* sound */
	public static MediaPlayer[] se;
	/**
	 * Four slots, reset to -1 by both init and del.
	 */
	public static int sId[];
	// BGM
	public static final int _SOUND_BGM_NAME[] = {
		// BGM
		R.drawable.bgm01,		//0
		R.drawable.bgm02,		//1
		R.drawable.bgm03,		//2
	};
	/**
	 * Position in this table is the index into ins.se: 0-5 are effects and 6-56 are voices, 57
	 * entries in all.
	 */
	public static final int _SOUND_SE_NAME[] = {
		// SE
		R.drawable.se01,		//0
		R.drawable.se02,		//1
		R.drawable.se03_b,		//2
		R.drawable.se04,		//3
		R.drawable.se05,		//4
		R.drawable.se06,		//5
		
		// player voice
		R.drawable.vo01,		//6
		R.drawable.vo02,		//7
		R.drawable.vo03,		//8
		R.drawable.vo04,		//9
		R.drawable.vo05,		//10
		R.drawable.vo06,		//11
		R.drawable.vo07,		//12
		R.drawable.vo08,		//13
		R.drawable.vo09,		//14
		R.drawable.vo10,		//15
		R.drawable.vo11,		//16
		R.drawable.vo12,		//17
		R.drawable.vo13,		//18
		R.drawable.vo14,		//19
		R.drawable.vo15,		//20
		R.drawable.vo16,		//21
		R.drawable.vo17,		//22
		R.drawable.vo18,		//23
		R.drawable.vo19,		//24
		R.drawable.vo20,		//25
		R.drawable.vo21,		//26
		R.drawable.vo22,		//27
		R.drawable.vo23,		//28
		R.drawable.vo24,		//29
		R.drawable.vo25,		//30
		R.drawable.vo26,		//31
		R.drawable.vo27,		//32
		R.drawable.vo28,		//33
		R.drawable.vo29,		//34
		R.drawable.vo30,		//35
		R.drawable.vo31,		//36
		R.drawable.vo32,		//37
		R.drawable.vo33,		//38
		R.drawable.vo34,		//39
		R.drawable.vo35,		//40
		R.drawable.vo36,		//41
		R.drawable.vo37,		//42
		R.drawable.vo38,		//43
		R.drawable.vo39,		//44
		R.drawable.vo40,		//45
		R.drawable.vo41,		//46
		R.drawable.vo42,		//47
		R.drawable.vo43,		//48
		R.drawable.vo44,		//49
		R.drawable.vo45,		//50
		R.drawable.vo46,		//51
		R.drawable.vo47,		//52
		R.drawable.vo48,		//53
		R.drawable.vo49,		//54
		R.drawable.vo50,		//55
		R.drawable.vo51,		//56
	};
	
	/**
	 * Needs context already set by the myCanvas constructor. Any previous GL object is ended
	 * first, so calling this again does not leak the old context.
	 */
	public static void init(SurfaceHolder sh, int w, int h) {
		if(_gl != null){
			_gl.endGLES();
		}
		// The design size comes from display_d_w/h and the real surface size from w and h.
		_gl = new LIB_glES11(sh, display_d_w, display_d_h, w, h);
		_gl2D = new LIB_glES11_2D();
		LIB_glES11Texture.init();
		
		_snd = new LIB_sound(context);
		volume = 1;
		// Sets the starting volume of 1 on sound channels 0 to 3.
		for(int i = 0; i < 4; i++) {
			_snd.setVolume(i, volume);
		}
		
		/* sound setting */
		se = new MediaPlayer[_SOUND_SE_NAME.length];
		// SE
		for(int i = 0; i < se.length; i++) {
			se[i] = _snd.getSound(context, _SOUND_SE_NAME[i]);
		}
		sId = new int[4];
		sId[0] = -1;
		sId[1] = -1;
		sId[2] = -1;
		sId[3] = -1;
		
		sl = new sceneLogo();
		sti = new sceneTitle();
		stu = new sceneTuto();
		sm = new sceneMenu();
		sg = new sceneGame();
		sr = new sceneResult();

		_t2d = new Texture2D(_gl);
		an = new Another();
		
		player_num = 0;
		// Four placeholder names paired with p_score columns.
		p_name = new String[4];
		p_score = new int[2][4];
		p_name[0] = "-----------";
		p_name[1] = "-----------";
		p_name[2] = "-----------";
		p_name[3] = "-----------";
	}
	
	/**
	 * Rebuilds only the GL wrappers; sound, scenes and player data survive. myCanvas passes the
	 * design size as w,h and the view size as dw,dh, so the constructor gets the same argument
	 * order as in init.
	 */
	public static void reset(SurfaceHolder sh, int w, int h, int dw, int dh) {
		if(_gl != null){
			_gl.endGLES();
		}
		_gl = new LIB_glES11(sh, w, h, dw, dh);
		_gl2D = new LIB_glES11_2D();
		LIB_glES11Texture.init();
	}
	
	/**
	 * Runs after the render thread has been joined. Each channel stop has its own try, so one
	 * failure does not skip the others.
	 */
	public static void del() {
		if (_snd != null) {
			try{_snd.stop(0);}catch (Exception e) {}
			try{_snd.stop(1);}catch (Exception e) {}
			try{_snd.stop(2);}catch (Exception e) {}
			try{_snd.stop(3);}catch (Exception e) {}
		}
		if (sId != null) {
			sId[0] = -1;
			sId[1] = -1;
			sId[2] = -1;
			sId[3] = -1;
		}
		// init() may not have run yet if the surface goes away before focus
		if(sl != null) {
			sl.end();
		}
		if(sti != null) {
			sti.end();
		}
		if(stu != null) {
			stu.end();
		}
		if(sm != null) {
			sm.end();
		}
		if(sg != null) {
			sg.end();
		}
		if(sr != null) {
			sr.end();
		}
		_touch_x_p = 0;
		_touch_y_p = 0;
		_touch_cnt = 0;
		_fps_cnt = 0;
		_key_wait = 0;
		if (_gl != null) {		// _glES11系関数最後
			_gl.dealloc();
		}
	}
	
	/******************************************* system setting value *****************************************/
	public static int _KEY_WATE_TIME = 5;
	public static int _KEY_POP_WAIT = 2;
}
