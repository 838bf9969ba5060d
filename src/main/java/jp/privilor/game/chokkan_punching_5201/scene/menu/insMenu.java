/*
 * Holds the menu scene's static state: the step and sub mode, the selected bar and popup button,
 * the counters for bar movement and blinking, the default player names, and the popup text.
 * initialize and delete both zero these values and reset the names; delete also clears the shared
 * counters in ins.
 */
package jp.privilor.game.chokkan_punching_5201.scene.menu;

import jp.privilor.game.chokkan_punching_5201.ins;

public class insMenu {
	/* クラスタグ */
	public static final String _CLASS_TAG = "sceneMenu";
	
	public static int _scene_i_no;
	public static int _sc_sub;//サブ分岐No
	public static int _key_id;//選択項目ID
	public static int _key_pop_id;
	
	public static int _bar_cnt;//バー位置用フレームカウント
	public static int _cnt_sel;//文字点滅用フレームカウント
	
	public static final int[] _cnt_tbl_a = {
		0, 1, 2, 3, 2, 1,
	};
	
	public static int next_cnt;
	
	public static String my_name[];
	
	public final static String str_pop[] = {
		"人でｹﾞｰﾑを開始","しますか?",
	};
	
	public static String str_pop_tex[];
	
	public final static String str[] = {
		"ＹＥＳ","ＮＯ",
	};
	
	public static void initialize(){
		_scene_i_no = 0;
		_sc_sub = 0;
		_key_id = 0;
		_key_pop_id = 0;
		
		_bar_cnt = 0;
		_cnt_sel = 0;
		
		next_cnt = 0;
		
		// The name array is created only once, and the names are then rewritten on every
		// initialize, so edited names are lost.
		if(my_name==null){
			my_name = new String[4];
		}
		for(int i=0;i<4;i++){
			my_name[i] = "プレイヤー"+(i+1);
		}
	}
	
	public static void delete(){
		_scene_i_no = 0;
		_sc_sub = 0;
		_key_id = 0;
		_key_pop_id = 0;
		
		_bar_cnt = 0;
		_cnt_sel = 0;
		
		next_cnt = 0;
		// delete relies on my_name already existing, so initialize must have run before it.
		for(int i=0;i<4;i++){
			my_name[i] = "プレイヤー"+(i+1);
		}
		
		ins._fps_cnt = 0;
		ins._touch_x_p = 0;
		ins._touch_y_p = 0;
		
		ins._fps_cnt = 0;
		
		ins._key_wait = 0;
	}
}
