/*
 * Keeps the tutorial scene's state and page data as static fields shared with sceneTuto.
 * initialize zeroes the counters. delete also clears the touch position, frame count and key wait
 * in ins.
 */
package jp.privilor.game.chokkan_punching_5201.scene.tuto;

import jp.privilor.game.chokkan_punching_5201.ins;

public class insTuto{
	public static final String _CLASS_TAG = "sceneTuto";
	public static int _scene_i_no;
	public static int _sc_sub;
	public static int _key_id;
	public static int _key_pop_id;
	public static int _bar_cnt;
	public static int _cnt_sel;
	public static int next_cnt;
	/**
	 * Row p lists the mImage indices animated on page p, and each is shown for 20 frames. For
	 * example, page 0 cycles images 3, 4 and 5 over 60 frames.
	 */
	public static int[][] _tuto_tbl = {
			{3, 4, 5},
			{6},
			{7, 8, 9},
			{10,11},
			{12,13},
	};
	
	/**
	 * Holds one row of one to three caption lines per page. The five rows match the five rows of
	 * _tuto_tbl.
	 */
	public static String[][] _tuto_str = {
			{"このｹﾞｰﾑは携帯を手で持って", "遊ぶｹﾞｰﾑです｡"},
			{"ｽﾄﾗｯﾌﾟは必ず携帯につけて､", "腕に通してください｡"},
			{"音声ｶﾞｲﾀﾞﾝｽを使用しているので､", "必ずﾏﾅｰﾓｰﾄﾞを解除してから", "ﾌﾟﾚｲしてください｡"},
			{"本作は端末を手に持って遊ぶため､", "周りにじゅうぶんなｽﾍﾟｰｽを", "確保してからﾌﾟﾚｲしてください｡"},
			{"複数で遊ぶときは､", "くれぐれも他の人にぶつからないよう", "気をつけてください｡"},
	};
	/**
	 * Indexed by a running counter modulo 6, giving offsets 0,1,2,3,2,1 so the arrows move out and
	 * back.
	 */
	public final static int[] _cnt_tbl_a = {0, 1, 2, 3, 2, 1};
	public final static String[] str_pop = {"ﾁｭｰﾄﾘｱﾙを終了し", "ｹﾞｰﾑを開始しますか？"};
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
