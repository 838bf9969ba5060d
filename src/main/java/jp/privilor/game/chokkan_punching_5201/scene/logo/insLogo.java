/*
 * Holds the logo scene's static state: a step number, a sub index that picks one page of caution
 * text, and the pages themselves. initialize zeroes the step fields, and delete also clears the
 * shared frame counter, touch point and key wait in ins.
 */
package jp.privilor.game.chokkan_punching_5201.scene.logo;

import jp.privilor.game.chokkan_punching_5201.ins;

public class insLogo {
	/* クラスタグ */
	public static final String _CLASS_TAG = "sceneLogo";
	
	public static int _scene_i_no;
	public static int _sc_sub;//サブ分岐No
	
	/**
	 * Each row is one page: element 0 is the red heading and the rest are body lines, so _sc_sub
	 * may only be 0 or 1.
	 */
	public static final String str_em_check[][] =
		{
			{
				"!CAUTION!",
				"ﾓｰｼｮﾝｺﾝﾄﾛｰﾙをお楽しみいただく場合､",
				"お客様の体調を見ながら無理をしない",
				"範囲でお楽しみください｡",
			},
			{
				"!CAUTION!",
				"このｱﾌﾟﾘは､携帯電話機を傾けたり",
				"振ったりして遊ぶｹﾞｰﾑです｡",
				"振りすぎなどが原因で､",
				"人や物などにあたって事故や破損等に",
				"つながる可能性があります｡",
				"　　　　",
				"遊ぶ際は､携帯電話機をしっかりと握り､",
				"必要以上に振り過ぎず､",
				"周囲の安全を確認して遊びましょう｡",
				"　　　　",
				"また､お客様の不注意によるﾌﾟﾚｲ中の",
				"事故や端末の故障に関して､当社では",
				"一切の責任を負いかねますので",
				"御了承下さい｡"
			}
		};
	
	public static void initialize(){
		_scene_i_no = 0;
		_sc_sub = 0;
		
	}
	
	public static void delete(){
		_scene_i_no = 0;
		_sc_sub = 0;
		
		ins._fps_cnt = 0;
		ins._touch_x_p = 0;
		ins._touch_y_p = 0;
		
		ins._fps_cnt = 0;
		
		ins._key_wait = 0;
	}
}
