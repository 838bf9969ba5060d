/*
 * Runs the menu where the player count is chosen and a start popup is answered. Static state lives
 * in insMenu, while pop_flag and cnt_common belong to the instance. input_0 reads the touch
 * release point and moves through a four-bar count list, a name list with a confirm bar when
 * insMenu._sc_sub is not 0, and a YES/NO popup opened after a wait. YES requests the game scene,
 * clears the scores and copies the names into ins; NO closes the popup. paint_0 draws the active
 * phase, and exe_0 steps the per-frame counters.
 */
package jp.privilor.game.chokkan_punching_5201.scene.menu;

import jp.lantaRa.lib.graphics.openGL.es11.util.TEXTURE.LIB_glES11Texture;
import jp.lantaRa.lib.graphics.openGL.es11.util.TEXTURE.TEXTURE;
import jp.lantaRa.lib.input.LIB_touch;
import jp.privilor.game.chokkan_punching_5201.R;
import jp.privilor.game.chokkan_punching_5201.ins;
import jp.privilor.game.chokkan_punching_5201.lib.Another;
import jp.privilor.game.chokkan_punching_5201.lib.MediaSound;

public class sceneMenu {
	public int[] _IMAGE_NAMES = {
			R.drawable.back_00,
			R.drawable.bar_00,
			R.drawable.mark_00,
			R.drawable.table_02,
			R.drawable.table_01a,
			R.drawable.table_01b,
			R.drawable.table_03,
			R.drawable.table_04,
	};
	public TEXTURE[] mImage;

	private int cnt_common;
	
	private int pop_flag;
	
	public void getImageAll(){
		mImage = null;
		int l = _IMAGE_NAMES.length;
		mImage = new TEXTURE[l];
		for (int i=0;i<l;i++) {
			mImage[i]=LIB_glES11Texture.getTEXTURE(ins._gl.gl10, _IMAGE_NAMES[i], ins.Res);
		}
	}

	public void delImageAll(){
		if(mImage==null){return;}
		
		for (int i=0;i<mImage.length;i++) {
			LIB_glES11Texture.delete(ins._gl.gl10, mImage[i]);
		}
		
		mImage = null;
	}
	
	public void end(){
		Another.comment(Another._INFO, insMenu._CLASS_TAG, "end()");
		delImageAll();
	}
	
	//************************************
	//* 入力処理
	//************************************
	
	public void input(){
		switch(insMenu._scene_i_no){
		case 0:
			input_0();
			break;
		}
	}

	private void input_0(){
		ins._touch_x_p = LIB_touch.getPosUpX();
		ins._touch_y_p = LIB_touch.getPosUpY();
		
		// The key wait is capped at _KEY_WATE_TIME, so it cannot grow without bound while the menu
		// stays open.
		ins._key_wait++;
		if(ins._key_wait>=ins._KEY_WATE_TIME){
			ins._key_wait = ins._KEY_WATE_TIME;
		}
		
		// pop_flag 0 means the bar list takes touches, and 1 means only the popup buttons do.
		if(pop_flag==0){
			if(insMenu._sc_sub==0){
				if(insMenu._key_id==0){
					for(int i=0;i<4;i++){
						// Bar i covers x 58 to 181 and y 84+28i to 84+28i+24; for example, i=2
						// takes y 140 to 164. The id is stored as i+1, so 0 means that no count is
						// picked yet.
						if(58<=ins._touch_x_p && ins._touch_x_p<=181){
							if((84+i*28)<=ins._touch_y_p){
								if(ins._touch_y_p<=(84+i*28+24)){
									//移動
									insMenu._key_id=i+1;
									MediaSound.stop(1);
									MediaSound.playSE(1, 1, false);
									ins._key_wait = 0;
									
									ins.player_num=i+1;
									
									insMenu.str_pop_tex = setPopText();
								}
							}
						}
					}
				}else{
					// Once a count is picked, the popup opens after _KEY_POP_WAIT input calls.
					insMenu.next_cnt++;
					if(insMenu.next_cnt>=ins._KEY_POP_WAIT){
						pop_flag = 1;
						insMenu._key_pop_id=0;
						insMenu.next_cnt=0;
					}
				}
			}else{
				boolean keyflag=false;
				
				// nn shifts the list so that player_num name bars plus the confirm bar stay
				// centred: 1 player gives 24, 3 give -4 and 4 give -18.
				int nn = (-(ins.player_num-3)*28)/2 -4;
				
				for(int i=0;i<ins.player_num;i++){
					if(58<=ins._touch_x_p && ins._touch_x_p<=181){
						if((nn+84+i*28)<=ins._touch_y_p){
							if(ins._touch_y_p<=(nn+84+i*28+24)){
								//項目選択
								MediaSound.stop(1);
								MediaSound.playSE(1, 1, false);
								ins._key_wait = 0;
								
								insMenu._key_id = i;
								insMenu._bar_cnt = Another.getBarPosLen();
								keyflag = true;
							}
						}
					}
				}
				// The confirm bar sits one slot below the last name bar and uses id player_num; it
				// opens the popup directly.
				if(keyflag==false){
					if(58<=ins._touch_x_p && ins._touch_x_p<=181){
						if((nn+84+ins.player_num*28)<=ins._touch_y_p){
							if(ins._touch_y_p<=(nn+84+ins.player_num*28+24)){
								//移動
								MediaSound.stop(1);
								MediaSound.playSE(1, 1, false);
								ins._key_wait = 0;
								
								insMenu._key_id = ins.player_num;
								insMenu._bar_cnt = Another.getBarPosLen();
								pop_flag = 1;
							}
						}
					}
				}
			}
		}else{
			// YES covers x 59 to 118 and NO covers x 119 to 179, both over y 112 to 169; the
			// answer is stored as 1 or 2.
			if(insMenu._key_pop_id==0){
				if(59<=ins._touch_x_p && ins._touch_x_p<=118){
					if(112<=ins._touch_y_p && ins._touch_y_p<=169){
						insMenu._key_pop_id = 1;
						MediaSound.stop(1);
						MediaSound.playSE(1, 1, false);
						ins._key_wait = 0;
					}
				}else if(119<=ins._touch_x_p && ins._touch_x_p<=179){
					if(112<=ins._touch_y_p && ins._touch_y_p<=169){
						insMenu._key_pop_id = 2;
						MediaSound.stop(1);
						MediaSound.playSE(1, 2, false);
						ins._key_wait = 0;
					}
				}
			}else{
				// After an answer, the action waits _KEY_POP_WAIT input calls.
				insMenu.next_cnt++;
				if(insMenu.next_cnt>=ins._KEY_POP_WAIT){
					if(insMenu._key_pop_id==1){
						//ゲーム開始
						ins._scene_i_no_next = ins._SCENE_GAME;
						MediaSound.stop(0);
						MediaSound.stop(2);
						MediaSound.stop(3);
						
						// All 2 by 4 score slots are cleared before the game starts.
						for(int i=0;i<2;i++){
							for(int j=0;j<4;j++){
								ins.p_score[i][j] = 0;
							}
						}
						for(int i=0;i<4;i++){
							ins.p_name[i] = insMenu.my_name[i];
							// The loop breaks after index player_num-1, so with 2 players only
							// names 0 and 1 are copied.
							if(ins.player_num-1==i){break;}
						}
						
					}else if(insMenu._key_pop_id==2){
						//ｷｬﾝｾﾙ
						pop_flag = 0;
					}
					// All selections are reset, so after a cancel the bar list shows no chosen
					// bar.
					insMenu._key_pop_id = 0;
					insMenu._key_id = 0;
					insMenu.next_cnt=0;
				}
			}
		}
	}
	
	//************************************
	//* 表示処理
	//************************************
	
	
	
	public void paint(){
		switch(insMenu._scene_i_no){
		case 0:
			paint_0();
			break;
		}
	}
	
	
	
	private void paint_0(){

		ins._gl2D.setColor(0);
		ins._gl2D.fillRect(ins._gl.gl10, 0, 0, ins.WIDTH, ins.HEIGHT);
		
		ins._gl2D.drawImage(ins._gl.gl10, mImage[0], 0, 0, 2050);
		
		ins._gl2D.setColor(0x8b2310);
		ins._gl2D.setAlpha(0.5f);
		ins._gl2D.fillRect(ins._gl.gl10, 5, 57, 230, 160);
		
		// Bars are drawn with flag 0 only while the next scene is the menu.
		boolean ck_flag=((ins._scene_i_no_next==ins._SCENE_MENU)?false:true);

		
		if(insMenu._sc_sub==0){
			//人数
			Another.drawBgString(mImage[1], "■プレイ人数選択");
			for(int i=0;i<4;i++){
				// Each bar passes i+1, which matches the 1-based _key_id set in input_0.
				Another.drawBar(mImage[4], mImage[5], ""+(i+1)+"人", ins.WIDTH/2, 84+i*28, (i+1), insMenu._key_id, ((ck_flag)?1:0), insMenu._bar_cnt);
			}
			
		}else{
			//プレイヤー名変更
			Another.drawBgString(mImage[1], "■プレイヤー名変更");

			int nn = (-(ins.player_num-3)*28)/2 -4;
			
			for(int i=0;i<ins.player_num;i++){
				// Name bars use 0-based ids and the confirm bar uses player_num, which match the
				// ids set in the name branch of input_0.
				Another.drawBar(mImage[4], mImage[5], insMenu.my_name[i], ins.WIDTH/2, nn+84+i*28, i, insMenu._key_id, ((ck_flag)?1:0), insMenu._bar_cnt);
			}
			
			Another.drawBar(mImage[4], mImage[5], "決定", ins.WIDTH/2, nn+84+ins.player_num*28, ins.player_num, insMenu._key_id, ((ck_flag)?1:0), insMenu._bar_cnt);
		}
		
		if(pop_flag==1){
			// str_pop_tex is filled in input_0 when a count is picked, before pop_flag can become
			// 1.
			Another.drawPopWindow(mImage[3], mImage[6], mImage[7], insMenu.str_pop_tex, insMenu.str, insMenu._key_pop_id, 1, insMenu._cnt_sel);
		}

	}
	
	/**
	 * The player count is put in front of the first line; for 3 players the first line starts with
	 * "3".
	 */
	public String[] setPopText(){
		return new String[]{
			ins.player_num+insMenu.str_pop[0],
			insMenu.str_pop[1],
		};
	}
	
	//************************************
	//* 動作処理
	//************************************
	
	public void exe(){
		switch(insMenu._scene_i_no){
		case 0:
			exe_0();
			break;
		}
	}
	
	private void exe_0(){
		
		//曲再生
		MediaSound.playBGM(0, 0, true);
		
		if(pop_flag==0){
			cnt_common++;
			// If the counter wraps past the int maximum, it is put back to 0.
			if(cnt_common<0){cnt_common=0;}
			//バー移動用
			if(insMenu._bar_cnt>0){insMenu._bar_cnt--;}
		}else{
			//文字点滅
			insMenu._cnt_sel--;
			// While the popup is open, the blink counter cycles from 20 down to 1; starting at 0,
			// the first frame reaches -1 and is reset to 20.
			if(insMenu._cnt_sel<=0){insMenu._cnt_sel = 20;}
		}
	}
	
	public void resume_del(){

	}
	
	public void resume_ini(){
		
	}
	
	
//+++++++++++++++++++++++++++++++++++++++++++++++++++++
//++++++ 初期化等 											+++++++
//+++++++++++++++++++++++++++++++++++++++++++++++++++++
	
	/**
	 * 初期化
	 * 
	 */
	public void initialize(){
		// Static state is reset first, then the textures are loaded and the instance fields are
		// cleared.
		insMenu.initialize();
		
		getImageAll();
		
		init_0();
	}
	
	/**
	 * 開放
	 * 
	 */
	public void delete(){
		insMenu.delete();
		
		delImageAll();
		
		del_0();
	}
	
//++++++++++++++++++++++++++++++++++++++++++++++++++++++
//+++++ 明示的ネスト＆Mode処理 											+++++++
//++++++++++++++++++++++++++++++++++++++++++++++++++++++
	
	/**
	 * 初期化 0
	 * 開放
	 * 
	 */
	private void init_0(){
		Another.comment(Another._INFO, insMenu._CLASS_TAG, "init_0()");
		// These instance fields are not part of insMenu, so they are zeroed here separately.
		cnt_common = 0;
		pop_flag = 0;
	}
	
	private void del_0(){
		cnt_common = 0;
		pop_flag = 0;
	}
	
	/** コンストラクタ */
	public sceneMenu(){
		initialize();
	}
	
	
}
