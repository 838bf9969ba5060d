/*
 * Runs the logo scene, with its texture loaded at construction through initialize, which resets
 * insLogo, loads the logo and logs. Each frame's input, paint and exe switch on
 * insLogo._scene_i_no. Whichever of them runs first while it is 0 moves it to 1. From then on,
 * input_1 waits for a tap or a frame count and then names the title as the next scene, while
 * paint_1 draws the logo. end and delete both free the texture, and delete also clears the shared
 * counters.
 */
package jp.privilor.game.chokkan_punching_5201.scene.logo;

import jp.lantaRa.lib.graphics.openGL.es11.util.TEXTURE.LIB_glES11Texture;
import jp.lantaRa.lib.graphics.openGL.es11.util.TEXTURE.TEXTURE;
import jp.lantaRa.lib.input.LIB_touch;
import jp.privilor.game.chokkan_punching_5201.R;
import jp.privilor.game.chokkan_punching_5201.ins;
import jp.privilor.game.chokkan_punching_5201.lib.Another;

public class sceneLogo {
	public int[] _IMAGE_NAMES = {
			R.drawable.moba,
	};
	public TEXTURE[] mImage;
	
	/**
	 * テクスチャ読み込み
	 * 
	 */
	public void getImageAll(){
		mImage = null;
		int l = _IMAGE_NAMES.length;
		mImage = new TEXTURE[l];
		for (int i=0;i<l;i++) {
			// mImage[i] is built from _IMAGE_NAMES[i], so the index used in paint_1 refers to the
			// same slot in both arrays.
			mImage[i]=LIB_glES11Texture.getTEXTURE(ins._gl.gl10, _IMAGE_NAMES[i], ins.Res);
		}
	}

	/**
	 * テクスチャ全解放
	 * 
	 */
	public void delImageAll(){
		// Because mImage is set to null after freeing, a later call from end() or delete() returns
		// here instead of deleting the textures a second time.
		if(mImage==null){return;}
		
		for (int i=0;i<mImage.length;i++) {
			LIB_glES11Texture.delete(ins._gl.gl10, mImage[i]);
		}
		
		mImage = null;
	}
	
	public void end(){
		Another.comment(Another._INFO, insLogo._CLASS_TAG, "end()");
		delImageAll();
	}
	

	public void input(){
		switch(insLogo._scene_i_no){
		// Step 0 only advances the step, so the first frame does nothing else here.
		case 0:
			//初期化
			insLogo._scene_i_no++;

			break;
		case 1:
			input_1();
			break;
		}
	}


	private void input_0(){
		ins._touch_x_p = LIB_touch.getPosUpX();
		ins._touch_y_p = LIB_touch.getPosUpY();
		
		ins._fps_cnt++;
		
		/* 次のシーンへ */
		if((ins._touch_x_p>0 && ins._touch_x_p<240) && (ins._touch_y_p>0 && ins._touch_y_p<240) || ins._fps_cnt>=100){
			if(insLogo._sc_sub==0){
				insLogo._sc_sub++;
			}else if(insLogo._sc_sub==1){
				insLogo._sc_sub = 0;
				insLogo._scene_i_no = 1;
			}
			ins._fps_cnt = 0;
			ins._key_wait = 0;
		}
	}
	
	private void input_1(){
		// A tap counts only when both release coordinates lie strictly between 0 and 240, so a
		// reading of 0 on either axis is treated as no tap.
		ins._touch_x_p = LIB_touch.getPosUpX();
		ins._touch_y_p = LIB_touch.getPosUpY();
		
		// The counter grows once per input call, so without a tap the title is requested on the
		// 60th call after the counters were last cleared.
		ins._fps_cnt++;
		
		/* 次のシーンへ */
		if((ins._touch_x_p>0 && ins._touch_x_p<240) && (ins._touch_y_p>0 && ins._touch_y_p<240) || ins._fps_cnt>=60){
			// Requests the title. The counters are cleared so the next scene starts its own timing.
			ins._scene_i_no_next = ins._SCENE_TITLE;
			ins._fps_cnt = 0;
			ins._key_wait = 0;
		}
	}
	

	public void paint(){
		switch(insLogo._scene_i_no){
		case 0:
			//初期化
			insLogo._scene_i_no++;
			break;
		case 1:
			paint_1();
			break;
		}
	}


	private void paint_0(){
		ins._gl2D.setColor(0);
		ins._gl2D.fillRect(ins._gl.gl10, 0, 0, ins.WIDTH, ins.HEIGHT);
		
		int n=insLogo.str_em_check[insLogo._sc_sub].length-1;
		int ypos = ins.WIDTH/2 - (13*n+13+2)/2;
		
		ins._t2d.drawString(ins._gl2D, insLogo.str_em_check[insLogo._sc_sub][0], ins.WIDTH/2, ypos, 0xff0000, 8194);
		for(int i=0;i<n;i++){
			ins._t2d.drawString(ins._gl2D, insLogo.str_em_check[insLogo._sc_sub][i+1], ins.WIDTH/2-108, ypos+(13+2)+13*i, 0xffffff, 2050);	
		}
	}

	private void paint_1(){
		ins._gl2D.setColor(0);
		ins._gl2D.fillRect(ins._gl.gl10, 0, 0, ins.WIDTH, ins.HEIGHT);
		
		// The logo is centred at 120,120, the middle of the 240 by 240 area that input_1 accepts
		// as a tap.
		ins._gl2D.drawImage(ins._gl.gl10, mImage[0], 240/2, 240/2, 8200);
	}
	

	public void exe(){
		switch(insLogo._scene_i_no){
		case 0:
			/* 初期化 */
			insLogo._scene_i_no++;
			break;
		case 1:
			exe_1();
			break;
		}
	}


	private void exe_0(){
	}
	
	private void exe_1(){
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
		// The static state is reset before the texture is loaded, so the step and page start at 0
		// for every new scene object.
		insLogo.initialize();
		
		getImageAll();
		
		init_0();
		init_1();
	}
	
	/**
	 * 開放
	 * 
	 */
	public void delete(){
		// Shared counters are cleared first, then the texture is freed.
		insLogo.delete();
		
		delImageAll();
		
		del_0();
		del_1();
	}
	
//++++++++++++++++++++++++++++++++++++++++++++++++++++++
//+++++ 明示的ネスト＆Mode処理 											+++++++
//++++++++++++++++++++++++++++++++++++++++++++++++++++++
	
	/**
	 * 初期化 0 注意画面
	 * 開放
	 * 
	 */
	private void init_0(){
		Another.comment(Another._INFO, insLogo._CLASS_TAG, "init_0()");
	}
	
	private void del_0(){
	}
	
	/**
	 * 初期化 1 ロゴ
	 * 開放
	 * 
	 */
	private void init_1(){
		Another.comment(Another._INFO, insLogo._CLASS_TAG, "init_1()");
	}
	
	private void del_1(){
	}
	
	
	/** コンストラクタ */
	public sceneLogo(){
		initialize();
	}
	
	
}
