/*
 * Runs the title screen. A start bar, once tapped, opens a yes/no popup asking whether to view the
 * tutorial, and the answer requests either the tutorial scene or the menu scene. input, paint and
 * exe each switch on insTitle._scene_i_no and only handle sub-scene 0. All three read the shared
 * insTitle fields plus the private pop_flag, which picks between the start-bar phase and the popup
 * phase. Textures are loaded at construction and released by end or delete.
 */
package jp.privilor.game.chokkan_punching_5201.scene.title;

import jp.lantaRa.lib.graphics.openGL.es11.util.TEXTURE.LIB_glES11Texture;
import jp.lantaRa.lib.graphics.openGL.es11.util.TEXTURE.TEXTURE;
import jp.lantaRa.lib.input.LIB_touch;
import jp.privilor.game.chokkan_punching_5201.R;
import jp.privilor.game.chokkan_punching_5201.ins;
import jp.privilor.game.chokkan_punching_5201.lib.Another;
import jp.privilor.game.chokkan_punching_5201.lib.MediaSound;

public class sceneTitle{

	/**
	 * 0 while the start bar is active and 1 once the tutorial popup is open; init_0 and del_0
	 * reset it to 0.
	 */
	private int pop_flag;

	public TEXTURE[] mImage;

	/**
	 * The order fixes the mImage indices used in paint_0: 0 to 2 for the background layers, 3 and
	 * 4 for the bar, and 5 to 7 for the popup.
	 */
	public int[] _IMAGE_NAMES = {
			/* 00 */ R.drawable.back_00,
			/* 01 */ R.drawable.title,
			/* 02 */ R.drawable.mark,
			/* 03 */ R.drawable.table_01a,
			/* 04 */ R.drawable.table_01b,
			/* 05 */ R.drawable.table_02,
			/* 06 */ R.drawable.table_03,
			/* 07 */ R.drawable.table_04,
	};

	public sceneTitle(){
		initialize();
	}

	public void getImageAll(){
		mImage = null;
		
		int size = _IMAGE_NAMES.length;
		mImage = new TEXTURE[size];
		for(int i = 0; i < size; i++){
			mImage[i] = LIB_glES11Texture.getTEXTURE(ins._gl.gl10, _IMAGE_NAMES[i], ins.Res);
			Another.comment(Another._DEBUG, insTitle._CLASS_TAG, "mImage[" + i + "]:" + mImage[i]);
		}
	}

	/**
	 * The null check and the reset to null mean a second call, for example delete after end,
	 * deletes nothing again.
	 */
	public void delImageAll(){
		if(mImage != null){
			for(int i = 0; i < mImage.length; i++){
				LIB_glES11Texture.delete(ins._gl.gl10, mImage[i]);
			}
			mImage = null;
		}
	}

	public void end(){
		Another.comment(Another._INFO, insTitle._CLASS_TAG, "end()");
		delImageAll();
	}

	//[input]-------------------------------------------------------------*/
	public void input(){
		switch(insTitle._scene_i_no){
			case 0:
				input_0();
				break;
			default:
				break;
		}
	}

	private void input_0(){
		ins._touch_x_p = LIB_touch.getPosUpX();
		ins._touch_y_p = LIB_touch.getPosUpY();
		if(pop_flag == 0){
			// While nothing is pressed, a touch inside x 58..181 and y 160..182 marks the start
			// bar pressed. Further touches are then ignored until the wait below ends.
			if(insTitle._key_id == 0){
				//ｹﾞｰﾑｽﾀｰﾄ
				if( (58 <= ins._touch_x_p && ins._touch_x_p <= 181)
				&&	(160 <= ins._touch_y_p && ins._touch_y_p <= 182)){
					insTitle._key_id = 1;
					MediaSound.stop(1);
					MediaSound.playSE(1, 1, false);
					ins._key_wait = 0;
				}
			}else{
				//ｷｰの動作
				if(++insTitle.next_cnt >= ins._KEY_POP_WAIT){
					// Once next_cnt reaches ins._KEY_POP_WAIT frames in the pressed state, the
					// popup opens. Both key ids and the counter return to 0, so the popup starts
					// with no choice made.
					pop_flag = 1;	//ﾁｭｰﾄﾘｱﾙを見ますか?
					insTitle._key_pop_id = 0;
					insTitle._key_id = 0;
					insTitle.next_cnt = 0;
				}
			}
		}else{
			// YES covers x 59..118 and NO covers x 119..179, both at y 112..169. A touch outside
			// both leaves _key_pop_id at 0.
			if(insTitle._key_pop_id == 0){
				if( (59 <= ins._touch_x_p && ins._touch_x_p <= 118)
				&&	(112 <= ins._touch_y_p && ins._touch_y_p <= 169)){
					insTitle._key_pop_id = 1;
					MediaSound.stop(1);
					MediaSound.playSE(1, 1, false);
					ins._key_wait = 0;
				}else if((119 <= ins._touch_x_p && ins._touch_x_p <= 179)
						&&(112 <= ins._touch_y_p && ins._touch_y_p <= 169)){
					insTitle._key_pop_id = 2;
					MediaSound.stop(1);
					MediaSound.playSE(1, 1, false);
					ins._key_wait = 0;
				}
			}else{
				// The choice takes effect only after the same wait. 1 (YES) requests the tutorial
				// scene and 2 (NO) requests the menu scene through ins._scene_i_no_next. pop_flag
				// stays 1.
				if(++insTitle.next_cnt >= ins._KEY_POP_WAIT){
					if(insTitle._key_pop_id == 1){
						ins._scene_i_no_next = ins._SCENE_TUTO;	//ﾁｭｰﾄﾘｱﾙ
					}else if(insTitle._key_pop_id == 2){
						ins._scene_i_no_next = ins._SCENE_MENU;
					}
					insTitle._key_pop_id = 0;
					insTitle._key_id = 0;
					insTitle.next_cnt = 0;
				}
			}
		}
	}

	//[paint]---------------------------------------------------------------*/
	public void paint(){
		switch(insTitle._scene_i_no){
			case 0:
				paint_0();
				break;
			default:
				break;
		}
	}

	private void paint_0(){
		ins._gl2D.setColor(0x00000000);
		ins._gl2D.fillRect(ins._gl.gl10, 0, 0, ins.WIDTH, ins.HEIGHT);
		ins._gl2D.drawImage(ins._gl.gl10, mImage[0], 0, 0, 2050);
		ins._gl2D.drawImage(ins._gl.gl10, mImage[1], 0, 0, 2050);
		ins._gl2D.drawImage(ins._gl.gl10, mImage[2], ins.WIDTH/2, ins.HEIGHT-1, 8196);
		
		int flag = 0;
		// flag becomes 1 once any scene change has been requested, and it is passed to drawBar
		// together with the pressed state and _bar_cnt.
		if(ins._scene_i_no_next != ins._SCENE_TITLE){
			flag = 1;
		}
		Another.drawBar(mImage[3], mImage[4], "ゲームスタート", ins.WIDTH/2, 160, 1, insTitle._key_id, flag, insTitle._bar_cnt);
		
		if(pop_flag == 1){
			Another.drawPopWindow(mImage[5], mImage[6], mImage[7],
				insTitle.str_pop[1], insTitle.str, insTitle._key_pop_id, 1, insTitle._cnt_sel);
		}
	}

	//[exe]----------------------------------------------------------*/
	public void exe(){
		switch(insTitle._scene_i_no){
			case 0:
				exe_0();
				break;
			default:
				break;
		}
	}

	private void exe_0(){
		MediaSound.playBGM(0, 0, true);
		if(pop_flag == 0){
			// _bar_cnt only counts down here and stops at 0.
			if(insTitle._bar_cnt > 0)insTitle._bar_cnt--;
		}else{
			// While the popup is open, _cnt_sel cycles 20, 19, ..., 1 and then restarts. For
			// example, from 1 the decrement gives 0, which is set back to 20.
			if(--insTitle._cnt_sel <= 0){
				insTitle._cnt_sel = 20;
			}
		}
	}

	
	public void resume_del(){
	}
	public void resume_ini(){
	}

	
	/**
	 * Resets the shared statics before loading textures. getImageAll reads ins._gl.gl10 and
	 * ins.Res, so both must be ready before this scene is constructed.
	 */
	public void initialize(){
		insTitle.initialize();
		getImageAll();
		init_0();
	}

	public void delete(){
		insTitle.delete();
		delImageAll();
		del_0();
	}

	private void init_0(){
		Another.comment(Another._INFO, insTitle._CLASS_TAG, "init_0()");
		pop_flag = 0;
	}
	private void del_0(){
		pop_flag = 0;
	}
}
