/*
 * Runs a five-page tutorial. Left and right arrow touches step through the pages, and each page
 * animates a few images over a caption of one to three lines. Stepping past the last page opens a
 * yes/no popup that either requests the menu scene or closes again. input, paint and exe switch on
 * insTuto._scene_i_no and only handle sub-scene 0. The page number is the shared insTuto._sc_sub,
 * while tuto_cnt, cnt_common and pop_flag belong to the instance.
 */
package jp.privilor.game.chokkan_punching_5201.scene.tuto;

import jp.lantaRa.lib.graphics.openGL.es11.util.TEXTURE.LIB_glES11Texture;
import jp.lantaRa.lib.graphics.openGL.es11.util.TEXTURE.TEXTURE;
import jp.lantaRa.lib.input.LIB_touch;
import jp.privilor.game.chokkan_punching_5201.R;
import jp.privilor.game.chokkan_punching_5201.ins;
import jp.privilor.game.chokkan_punching_5201.lib.Another;
import jp.privilor.game.chokkan_punching_5201.lib.MediaSound;

public class sceneTuto{

	/**
	 * Frame counter within the current page's image cycle; it is advanced in exe_0 and reset on
	 * every page step.
	 */
	private int tuto_cnt;
	/**
	 * Drives the arrow movement and is not reset on page steps.
	 */
	private int cnt_common;
	private int pop_flag;

	public TEXTURE[] mImage;

	/**
	 * The order fixes the indices used by insTuto._tuto_tbl and paint_0. 3 to 13 are page images,
	 * 2 and 17 are the arrow as drawn normally and while pressed, and 14 to 16 are the popup.
	 */
	public int[] _IMAGE_NAMES = {
			/* 00 */ R.drawable.back_00,
			/* 01 */ R.drawable.bar_00,
			/* 02 */ R.drawable.mark_00,
			/* 03 */ R.drawable.tuto_00,
			/* 04 */ R.drawable.tuto_01,
			/* 05 */ R.drawable.tuto_02,
			/* 06 */ R.drawable.tuto_03,
			/* 07 */ R.drawable.s_01,
			/* 08 */ R.drawable.s_02,
			/* 09 */ R.drawable.s_03,
			/* 10 */ R.drawable.tuto_04,
			/* 11 */ R.drawable.tuto_05,
			/* 12 */ R.drawable.tuto_06,
			/* 13 */ R.drawable.tuto_07,
			/* 14 */ R.drawable.table_02,
			/* 15 */ R.drawable.table_03,
			/* 16 */ R.drawable.table_04,
			/* 17 */ R.drawable.mark_01,
	};

	public sceneTuto(){
		initialize();
	}

	public void getImageAll(){
		mImage = null;
		
		int size = _IMAGE_NAMES.length;
		mImage = new TEXTURE[size];
		for(int i = 0; i < size; i++){
			mImage[i] = LIB_glES11Texture.getTEXTURE(ins._gl.gl10, _IMAGE_NAMES[i], ins.Res);
		}
	}

	/**
	 * The null check and the reset to null mean a later call deletes nothing again.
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
		Another.comment(Another._INFO, insTuto._CLASS_TAG, "end()");
		delImageAll();
	}

	//[input]-------------------------------------------------------------*/
	public void input(){
		switch(insTuto._scene_i_no){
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
			// The left arrow (x 1..49, y 92..143) is ignored on page 0. The right arrow (x
			// 187..239, same y) is accepted on every page.
			if(insTuto._key_id == 0){
				//←ﾎﾞﾀﾝ
				if( (0 < ins._touch_x_p &&  ins._touch_x_p <= 49)
				&&	(92 <= ins._touch_y_p && ins._touch_y_p <= 143)){
					if(insTuto._sc_sub != 0){
						insTuto._key_id = 1;
						MediaSound.stop(1);
						MediaSound.playSE(1, 0, false);
						ins._key_wait = 0;
					}
				//→ﾎﾞﾀﾝ
				}else if((187 <= ins._touch_x_p && ins._touch_x_p < 240)
						&&(92 <= ins._touch_y_p && ins._touch_y_p <= 143)){
					insTuto._key_id = 2;
					MediaSound.stop(1);
					MediaSound.playSE(1, 0, false);
					ins._key_wait = 0;
				}
			}else{
				//ｷｰの動作
				if(++insTuto.next_cnt >= ins._KEY_POP_WAIT){
					// The step is applied only after _KEY_POP_WAIT frames, so paint_0 shows the
					// pressed arrow in the meantime. Left stops at page 0. Right from page 4 gives
					// 5, which is clamped back to 4 and opens the popup instead.
					if(insTuto._key_id == 1){
						insTuto._sc_sub--;
						if(insTuto._sc_sub < 0){
							insTuto._sc_sub = 0;
						}
					}else if(insTuto._key_id == 2){
						insTuto._sc_sub++;
						if(insTuto._sc_sub > 4){
							insTuto._sc_sub = 4;
							pop_flag = 1;
						}
					}

					// Restarting tuto_cnt keeps tuto_cnt / 20 inside the new page's row. For
					// example, leaving page 0 at 59 (index 2) for page 1, which has only one
					// image, would otherwise index past it.
					tuto_cnt = 0;
					insTuto._key_pop_id = 0;
					insTuto._key_id = 0;

					insTuto.next_cnt = 0;
				}
			}
		}else{
			if(insTuto._key_pop_id == 0){
				if( (59 <= ins._touch_x_p && ins._touch_x_p <= 118)
				&&	(112 <= ins._touch_y_p && ins._touch_y_p <= 169)){
					insTuto._key_pop_id = 1;
					MediaSound.stop(1);
					MediaSound.playSE(1, 1, false);
					ins._key_wait = 0;
				}else if((119 <= ins._touch_x_p && ins._touch_x_p <= 179)
						&&(112 <= ins._touch_y_p && ins._touch_y_p <= 169)){
					insTuto._key_pop_id = 2;
					MediaSound.stop(1);
					MediaSound.playSE(1, 2, false);
					ins._key_wait = 0;
				}
			}else{
				//ｷｰの動作
				if(++ insTuto.next_cnt >= ins._KEY_POP_WAIT){
					// YES requests the menu scene. NO closes the popup and leaves page 4 showing.
					// _key_id is already 0 from the step that opened the popup.
					if(insTuto._key_pop_id == 1){
						ins._scene_i_no_next = ins._SCENE_MENU;
					}else if(insTuto._key_pop_id == 2){
						pop_flag = 0;
					}
					insTuto._key_pop_id = 0;
					insTuto.next_cnt = 0;
				}
			}
		}
	}

	//[paint]---------------------------------------------------------------*/
	public void paint(){
		switch(insTuto._scene_i_no){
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
		Another.drawBgString(mImage[1], "■チュートリアル");
		//ﾍﾟｰｼﾞ表示
		ins._t2d.drawString(ins._gl2D, "Page:" + (insTuto._sc_sub + 1) + "/5",
						16,
						ins.WIDTH - 24,
						23,
						0xffffff, 4098);

		// ﾁｭｰﾄﾘｱﾙ説明ﾃｷｽﾄ
		ins._gl2D.setColor(0xffd762);
		ins._gl2D.fillRect(ins._gl.gl10, 0, ins.WIDTH - 55, 240, 1);
		ins._gl2D.setColor(0x00000000);
		ins._gl2D.fillRect(ins._gl.gl10, 0, ins.WIDTH - 55 + 1, ins.WIDTH, 54);
		// Lines sit 16 px apart and are shifted down 8 px per missing line. For example, a 2-line
		// caption starts at ins.WIDTH - 55 + 6 + 8, which centres it in the three-line space.
		for(int i = 0; i < insTuto._tuto_str[insTuto._sc_sub].length; i++){
			ins._t2d.drawString(ins._gl2D, insTuto._tuto_str[insTuto._sc_sub][i], 18,
							ins.WIDTH - 55 + 6 + 
							((3 - insTuto._tuto_str[insTuto._sc_sub].length) * 8) +
							(i * 16),
							0xffffff,
							2050);
		}

		//ﾁｭｰﾄﾘｱﾙ絵
		ins._gl2D.drawImage(ins._gl.gl10, mImage[insTuto._tuto_tbl[insTuto._sc_sub][tuto_cnt / 20]], ins.WIDTH / 2, 48, 8194);

		// The left arrow is hidden on page 0, matching the input check. Each arrow uses mImage[17]
		// while its key is pressed. The left arrow shifts left from x 20 by _cnt_tbl_a, and the
		// right arrow shifts right from x 209.
		if(insTuto._sc_sub != 0){
			ins._gl2D.setRot(180);
			if(insTuto._key_id == 1){
				ins._gl2D.drawImage(ins._gl.gl10, mImage[17],
								(20) - insTuto._cnt_tbl_a[cnt_common % insTuto._cnt_tbl_a.length], 107,
								2050);
			}else{
				ins._gl2D.drawImage(ins._gl.gl10, mImage[2],
								(20) - insTuto._cnt_tbl_a[cnt_common % insTuto._cnt_tbl_a.length], 107,
								2050);
			}
		}
		if(insTuto._key_id == 2){
			ins._gl2D.drawImage(ins._gl.gl10, mImage[17],
							(209) + insTuto._cnt_tbl_a[cnt_common % insTuto._cnt_tbl_a.length], 107,
							2050);
		}else{
			ins._gl2D.drawImage(ins._gl.gl10, mImage[2],
							(209) + insTuto._cnt_tbl_a[cnt_common % insTuto._cnt_tbl_a.length], 107,
							2050);
		}
		
		if(pop_flag == 1){
			Another.drawPopWindow(mImage[14], mImage[15], mImage[16],
				insTuto.str_pop, insTuto.str, insTuto._key_pop_id, 1, insTuto._cnt_sel);
		}
	}

	//[exe]----------------------------------------------------------*/
	public void exe(){
		switch(insTuto._scene_i_no){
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
			// tuto_cnt runs from 0 to rows*20 - 1 and then wraps, so tuto_cnt / 20 stays within
			// the page row. For example, page 2 with 3 images wraps after 59 and shows each image
			// for 20 frames.
			if(++tuto_cnt > (insTuto._tuto_tbl[insTuto._sc_sub].length * 20) - 1){
				tuto_cnt = 0;
			}
			cnt_common++;
			// Catches the wrap to a negative value after Integer.MAX_VALUE, which would otherwise
			// give a negative modulo index in paint_0.
			if(cnt_common < 0){
				cnt_common = 0;
			}
		}else{
			// The page animation and arrows pause while the popup is open, and _cnt_sel cycles
			// from 20 down to 1 for it.
			if(--insTuto._cnt_sel <= 0){
				insTuto._cnt_sel = 20;
			}
		}
	}

	
	public void resume_del(){
	}
	public void resume_ini(){
	}

	
	/**
	 * Resets the shared state, loads textures through ins._gl.gl10 and ins.Res, and then clears
	 * the private counters.
	 */
	public void initialize(){
		insTuto.initialize();
		getImageAll();
		init_0();
	}

	public void delete(){
		insTuto.delete();
		delImageAll();
		del_0();
	}

	private void init_0(){
		Another.comment(Another._INFO, insTuto._CLASS_TAG, "init_0()");
		tuto_cnt = 0;
		cnt_common = 0;
		pop_flag = 0;
	}
	private void del_0(){
		tuto_cnt = 0;
		cnt_common = 0;
		pop_flag = 0;
	}
}
