/*
 * Holds the result scene's shared static state (sub-screen constants, a message table and
 * counters). initialize() zeroes the counters, and delete() zeroes them while also resetting the
 * game-wide touch, wait, score, player-count and name fields in ins.
 */
package jp.privilor.game.chokkan_punching_5201.scene.result;

import jp.privilor.game.chokkan_punching_5201.ins;

public class insResult {
	public static final String _CLASS_TAG = "sceneResult";

	//---- シーン定義 ----
	public final static int RESULT_MAIN = 0;
	public final static int RESULT_SUB  = 1;

	//---- メッセージ定数 ----
	public static String[][] str = {
	   {	
		"ラウンド1",
		"ラウンド2",
		"kg",
		"ＢＡＴＴＬＥ!!",
	   },
	};

	//---- 各変数 ----
	public static int _scene_i_no;//描画ブロック管理
	public static int _sc_sub;
	public static int _key_id;
	public static int _key_pop_id;
	public static int _bar_cnt;
	public static int _cnt_sel;

	//=================================================================
	// 初期化処理
	//=================================================================
	public static void initialize() {
		_scene_i_no =0;
		_sc_sub = 0;
		_key_id = 0;
		_key_pop_id = 0;
		_bar_cnt = 0;
		_cnt_sel = 0;
	}
	//=================================================================
	// 削除処理
	//=================================================================
	public static void delete() {
		_scene_i_no  = 0;
		_sc_sub = 0;
		_key_id = 0;
		_key_pop_id = 0;
		_bar_cnt = 0;
		_cnt_sel = 0;

		ins._fps_cnt   = 0;

		ins._touch_x_p = 0;
		ins._touch_y_p = 0;

		ins._fps_cnt = 0;

		ins._key_wait = 0;

		// Zeroes every round's score for every player, so nothing from the finished game carries
		// into the next one.
		for (int i=0 ; i < ins.p_score.length ; i++ )
			for (int j=0 ; j < ins.p_score[i].length ; j++) ins.p_score[i][j] = 0;

		ins.player_num = 0;	// ﾌﾟﾚｲﾔｰ人数確認用
		// Four slots are allocated only when no array exists yet; an existing array is reused and
		// its first four entries are overwritten with the placeholder name.
		if (ins.p_name == null) ins.p_name = new String[4];
		ins.p_name[0] = "-----------";
				ins.p_name[1] = "-----------";
		ins.p_name[2] = "-----------";
		ins.p_name[3] = "-----------";
	}

}
