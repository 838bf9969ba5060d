/*
 * Keeps the title scene's state in static fields, so that sceneTitle's input, paint and exe steps
 * share one copy. initialize zeroes the counters and selection ids. delete also clears the touch
 * position, frame count and key wait held in ins.
 */
package jp.privilor.game.chokkan_punching_5201.scene.title;

import jp.privilor.game.chokkan_punching_5201.ins;

public class insTitle{
	public static final String _CLASS_TAG = "sceneTitle";
	public static int _scene_i_no;
	public static int _sc_sub;
	public static int _key_id;
	public static int _key_pop_id;
	public static int _bar_cnt;
	public static int _cnt_sel;
	public static int next_cnt;
	/**
	 * Only row 1, the question asking whether to view the tutorial, is drawn by sceneTitle. str
	 * holds the YES and NO labels for that popup.
	 */
	public final static String[][] str_pop = {
		{"どちらのｻｲﾄに","接続しますか?"},
		{"ﾁｭｰﾄﾘｱﾙを見ますか?"}
	};
	public final static String[] str = {"ＹＥＳ", "ＮＯ"};

	public static void initialize(){
		_scene_i_no = 0;
		_sc_sub = 0;
		_key_id = 0;
		_key_pop_id = 0;
		_bar_cnt = 0;
		_cnt_sel = 0;
		next_cnt = 0;
	}
	public static void delete(){
		_scene_i_no = 0;
		_sc_sub = 0;
		_key_id = 0;
		_key_pop_id = 0;
		_bar_cnt = 0;
		_cnt_sel = 0;
		next_cnt = 0;
		ins._fps_cnt = 0;
		ins._touch_x_p = 0;
		ins._touch_y_p = 0;
		ins._fps_cnt = 0;
		ins._key_wait = 0;
	}

}
