/*
 * Runs a turn-based shake contest. Each player shakes the phone, and the peak of the summed
 * accelerometer reading becomes that player's score for the current round. input(), exe() and
 * paint() dispatch on insGame._scene_i_no and then on insGame._sc_sub, which cycles GAME_SCORE,
 * GAME_READY_1, GAME_READY_2, GAME_MAIN, GAME_RESULT and back to GAME_SCORE. exe_0 advances
 * per-frame state (shake tracking, delayed sounds, score voice clips), and input_0 reacts to
 * touches using the same fields. Once round reaches 2, a touch on the score table sets the next
 * scene to ins._SCENE_RESULT.
 */
package jp.privilor.game.chokkan_punching_5201.scene.game;

import jp.lantaRa.lib.graphics.openGL.es11.util.TEXTURE.LIB_glES11Texture;
import jp.lantaRa.lib.graphics.openGL.es11.util.TEXTURE.TEXTURE;
import jp.lantaRa.lib.input.LIB_touch;
import jp.lantaRa.lib.sensor.LIB_sensor;
import jp.privilor.game.chokkan_punching_5201.R;
import jp.privilor.game.chokkan_punching_5201.ins;
import jp.privilor.game.chokkan_punching_5201.lib.Another;
import jp.privilor.game.chokkan_punching_5201.lib.MediaSound;

//シーンゲーム
public class sceneGame
     {
	 //コンストラクタ
	 public sceneGame()
	 {
		 // initialize() loads textures through ins._gl, so the GL context must exist before this
		 // object is built.
		 initialize();
	 }
	 
	//その他必要な変数
	private int round;
	/**
	 * score_calc_flag is 1 while a shake is in progress, meaning the reading is above
	 * insGame.input_min; score_calc_min keeps the first reading of that shake and score_calc_max
	 * its peak.
	 */
	private int score_calc_flag,score_calc_min,score_calc_max;
	/**
	 * Random picks that select which ready voice (patA) and which go voice (patB) input_0 plays.
	 */
	private int voice_patA,voice_patB;
	/**
	 * sndstate 1 marks a follow-up sound pending on the score table; sndframe counts frames toward
	 * it.
	 */
	private int sndflag,sndstate,sndframe;
    /**
     * Set to 1 only after PlayScoreVoice has passed all three digit slots; GAME_RESULT accepts no
     * advance before that.
     */
    private int end;
    private float[] accelerometer;
    /**
     * Frames spent in GAME_RESULT since the last score voice clip; exe_0 clears it in every other
     * sub-state.
     */
    private int waitFrames;
    /**
     * Sound ids for the hundreds, tens and ones clips of the spoken score; -1 means the slot is
     * skipped.
     */
    private int[] voice_score; 
    /**
     * Next voice_score slot to play, 0 to 3; 3 means done.
     */
    private int voice_score_sub;
    
    //画像関連
    public TEXTURE[] mImage;
    //画像定義
    public int _IMAGE_NAMES[] = {
          R.drawable.back_00,
    	  R.drawable.bar_00,
    	  R.drawable.mark_02,
    	  R.drawable.tuto_01,
    	  R.drawable.kaisi,
    	  R.drawable.table_01a,
    	  R.drawable.suuji,
    	  R.drawable.km,
    };
   /**
    * mImage follows _IMAGE_NAMES order and paint_0 addresses textures by index, so reordering the
    * array changes what is drawn.
    */
   public void getImageAll()
    {
    	mImage = null;
    	int l = _IMAGE_NAMES.length;
    	mImage = new TEXTURE[l];
    	for(int i=0;i<l;i++){mImage[i] = LIB_glES11Texture.getTEXTURE(ins._gl.gl10, _IMAGE_NAMES[i],ins.Res);}
    }
    public void delImageAll()
    {
	  // end() and delete() both call this; after the first call mImage is null, so later calls
	  // free nothing.
	  if(mImage != null)
	  {
		  for(int i=0;i<mImage.length;i++){LIB_glES11Texture.delete(ins._gl.gl10, mImage[i]);}
	  }
	  mImage = null;
    }

   //終了
   public void end()
   {
		Another.comment(Another._INFO,insGame._CLASS_TAG,"end()");
		delImageAll();
   }
   //入力
   public void input()
   {
		 switch(insGame._scene_i_no)
		 {
		 case 0: input_0();
		 break;
		 }
   }
   //以下個別の入力
    private void input_0()
    {
    	//タッチイベント管理
    	ins._touch_x_p = LIB_touch.getPosUpX();
    	ins._touch_y_p = LIB_touch.getPosUpY();
    	//ボタンクールタイムループ処理
    	ins._key_wait++;
    	// Capped so the counter cannot grow without bound while nothing resets it.
    	if(ins._key_wait >= 200){ins._key_wait = 200;}//上限
    	
		 //サブシーン
		 if(insGame._sc_sub != insGame.GAME_RESULT){end = 0;}//スコアボイス終了フラグ初期化
		 
		 switch(insGame._sc_sub)
		 {
		 case insGame.GAME_RESULT:
			 //スコア画面
			    if(end==1 && (((0<ins._touch_x_p && ins._touch_x_p<240) && (0<ins._touch_y_p && ins._touch_y_p<240)) || ins._fps_cnt >= 60))
			    {
			    	 ins._key_wait = 0;
			    	 //次のプレイヤーへ
			    	 insGame.player_no += 1;
			    	 // After the last player the turn wraps to player 0 and round advances. Round
			    	 // 2 means both rounds are done, and GAME_SCORE then ends the scene.
			    	 if(insGame.player_no >= ins.player_num)
			    	 {
			    		 //次のラウンドへ
			    		 round += 1;
			    		 insGame.player_no = 0;
			    	 }
			    	 
			    	 // Sound state is reset so a pending follow-up from an earlier table display
			    	 // cannot fire.
			    	 sndstate=0;
			    	 sndflag=0;
			    	 sndframe=0;
			    	 //効果音再生
			    	 MediaSound.stop(1);
			    	 if(round < 2){
			    		 // With one player, sound 10 plays at once; otherwise the player's sound
			    		 // (player_no+6, e.g. player 1 gives 7) plays, and exe_0 plays 10 after 25
			    		 // frames.
			    		 if(ins.player_num == 1){MediaSound.playSE(1,10,false);}else{sndstate=1;MediaSound.playSE(1,insGame.player_no+6,false);}
					 	}
			    	 //初期化
				 	 insGame._sc_sub = insGame.GAME_SCORE;
			    }
			 break;
		  case insGame.GAME_SCORE:
			   if((0<ins._touch_x_p && ins._touch_x_p<240) && (0<ins._touch_y_p && ins._touch_y_p<240)){
				   ins._key_wait = 0;
				   waitFrames = 0;
				   sndframe = 0;
				   // Below round 2 the next turn starts; otherwise the match ends.
				   if(round < 2)
				   {
					insGame._sc_sub = insGame.GAME_READY_1;
					// Clears shake tracking so a shake in progress cannot carry into the next
					// turn.
					score_calc_flag=0;
					score_calc_min=0;
					score_calc_max=0;
					// patA selects the ready clip: 0 gives 11, 1 gives 17, 2 gives 19, any other
					// value gives 21.
					voice_patA = ins.an.getRand(0,3);
					voice_patB = ins.an.getRand(0,2);
			    	MediaSound.stop(1);
			    	if(voice_patA == 0){
			    		MediaSound.playSE(1,11,false);
					 	}else if(voice_patA == 1){
					 		MediaSound.playSE(1,17,false);
						}else if(voice_patA == 2){
							MediaSound.playSE(1,19,false);
						}else{
							MediaSound.playSE(1,21,false);
						}
			    	 }else{
			    		 //「終了の合図」
				    	 MediaSound.stop(1);
				    	 MediaSound.playSE(1,1,false);
						 ins._scene_i_no_next=ins._SCENE_RESULT;//おわり
					    // The closing cue keeps playing on channel 1 while BGM and the other
					    // channels are silenced.
					    MediaSound.stop(0);
					    MediaSound.stop(2);
					    MediaSound.stop(3);
					    }
			    	 }
			 break;
			 case insGame.GAME_READY_1:
				 // GAME_READY_1 lasts a single input call; it draws as GAME_READY_2 does.
				 insGame._sc_sub=insGame.GAME_READY_2;
			 break;
			 case insGame.GAME_READY_2:
				 // && binds tighter than ||, so either a touch in the area or game_fps_cnt
				 // reaching 60 moves to GAME_MAIN.
				 if((0<ins._touch_x_p && ins._touch_x_p<240) && (0<ins._touch_y_p && ins._touch_y_p<240)  || insGame.game_fps_cnt >= 60){
					     ins._key_wait = 0;
					     insGame.game_fps_cnt = 0;
					     insGame._sc_sub = insGame.GAME_MAIN;//次のプレイイングへ
				    	 MediaSound.stop(1);
				    	 if(voice_patB == 0){
							 MediaSound.playSE(1,13,false);
							 }else if(voice_patB == 1){
								 MediaSound.playSE(1,23,false);
								 }else{
									 MediaSound.playSE(1,24,false);
									 }
				     }
			 break;
		 }
   }
   //描画
   public void paint()
   {
		 switch(insGame._scene_i_no)
		 {
		 case 0: paint_0();
		 break;
		 }
   }
   //加速度センサ取得
     private float[] getAccelerometer(){
    	    return LIB_sensor.getHigAccelerometer();
      }
   //以下個別の描画
   private void paint_0()
   {
		  //主画面	   
			 ins._gl2D.setColor(0);
			 // Clears the whole screen to black before the background texture is drawn.
			 ins._gl2D.fillRect(ins._gl.gl10,0,0,ins.WIDTH,ins.HEIGHT);
			 //背景画像
			 ins._gl2D.drawImage(ins._gl.gl10, mImage[0], 0,0, 2050);
			   switch(insGame._sc_sub)
			   {
			   case insGame.GAME_MAIN:
			   case insGame.GAME_RESULT:
			       //タイトルバー
				 ins._gl2D.setColor(0x8B2310);//濃い赤
				 ins._gl2D.setAlpha(0.5f);
				 ins._gl2D.fillRect(ins._gl.gl10,5,68,230,134);
				 // round indexes str[0], so it must be 0 or 1 in these sub-states; input_0 leaves
				 // the scene at round 2.
				 Another.drawBgString(mImage[1],"■"+insGame.str[0][round]+":"+ins.p_name[insGame.player_no]);
				 break;
			   case insGame.GAME_SCORE:
				 //タイトルバー
				 ins._gl2D.setColor(0x8B2310);//濃い赤
				 ins._gl2D.setAlpha(0.5f);
				 ins._gl2D.fillRect(ins._gl.gl10,5,68,230,134);
				 // Before anyone has played (round 0, player 0), the table takes the str[0][3]
				 // heading; afterwards it reads as results so far.
				 if (round == 0 && insGame.player_no == 0){
					 Another.drawBgString(mImage[1],"■"+insGame.str[0][3]);
				 }else{
					 Another.drawBgString(mImage[1],"■ここまでの結果");
				 }
				 DrawGameScore(5,68);
				//画面タッチ
				 ins._gl2D.setColor(0x8B2310);//濃い赤
				 ins._gl2D.setAlpha(0.5f);
				 ins._gl2D.fillRect(ins._gl.gl10,0,208,240,18);
				 ins._t2d.drawString(ins._gl2D,"画面をﾀｯﾁすると次へ進みます",ins.WIDTH/2,210,0xFFFFFF,8194);
				 break;
			   case insGame.GAME_READY_1:
			   case insGame.GAME_READY_2:
				 //タイトルバー
				 Another.drawBgString(mImage[1],"■"+insGame.str[0][round]+":"+ins.p_name[insGame.player_no]);
				//下地
				 ins._gl2D.setColor(0xFFD762);//黄色
				 ins._gl2D.fillRect(ins._gl.gl10,0,185,240,1);
				 ins._gl2D.setColor(0);
				 ins._gl2D.fillRect(ins._gl.gl10,0,186,240,54);
				 //説明文
				 for(int i=0;i<insGame.str[1].length;i++){
					 // Centres up to three lines in the lower panel: with 2 lines, y starts at
					 // 191+8=199 and then 215.
					 ins._t2d.drawString(ins._gl2D,insGame.str[1][i],6,191+(8*(3-insGame.str[1].length)) + 16*i,0xFFFFFF,2050);
					 }
				 ins._gl2D.drawImage(ins._gl.gl10,mImage[3],120,48,8194);
				 break;
			   }
			   switch(insGame._sc_sub)
			   {
			   case insGame.GAME_MAIN:
			   case insGame.GAME_RESULT:
				 ins._gl2D.drawImage(ins._gl.gl10,mImage[5],20,80,2050);
				 ins._t2d.drawString(ins._gl2D,ins.p_name[insGame.player_no],20+51,85,0xFFFFFF,8194);
				 //画像
				 if(insGame._sc_sub == insGame.GAME_MAIN){
					 ins._gl2D.drawImage(ins._gl.gl10,mImage[4],120,115,8194);
					 //画面タッチ
					 ins._gl2D.setColor(0x8B2310);//濃い赤
					 ins._gl2D.setAlpha(0.5f);
					 ins._gl2D.fillRect(ins._gl.gl10,0,208,240,18);
					 ins._t2d.drawString(ins._gl2D,"携帯を振ってください",ins.WIDTH/2,210,0xFFFFFF,8194);
				 }else if(insGame._sc_sub == insGame.GAME_RESULT){
					 Another.DrawScore(mImage[7],mImage[6],ins.p_score[round][insGame.player_no]);
					 //画面タッチ
					 ins._gl2D.setColor(0x8B2310);//濃い赤
					 ins._gl2D.setAlpha(0.5f);
					 ins._gl2D.fillRect(ins._gl.gl10,0,208,240,18);
					 ins._t2d.drawString(ins._gl2D,"画面をﾀｯﾁすると次へ進みます",ins.WIDTH/2,210,0xFFFFFF,8194);
				    }
				 break;
				 case insGame.GAME_SCORE:
					//focus
					 if(round < 2){
					  // cnt_sel runs 20 down to 1, so the blend value rises 0 to 10 and falls
					  // back, pulsing the frame colour.
					  ins._gl2D.setColor(Another.GetColor(0xFF0000,0xFFFFFF,(10<insGame.cnt_sel)? 20-insGame.cnt_sel : insGame.cnt_sel,10));
					  // Frames the cell of the upcoming turn; e.g. round 1, player 2 gives x 169,
					  // y 142.
					  Another.drawRect(67*round+101+1,23*insGame.player_no+95+1,65,21);//ラウンドの枠線
					 }
				 break;
			   }
   }
   private void DrawGameScore(int x,int y)
   {
	   //線
	   ins._gl2D.setColor(0xFFFFFF);
	   // The width expression reduces to 229, and the column heights below to 133.
	   ins._gl2D.fillRect(ins._gl.gl10,x,y+25,(x+230-1)-x,1);
	   ins._gl2D.fillRect(ins._gl.gl10,x+96,y+0,1,((y+134-1)-y));
	   ins._gl2D.fillRect(ins._gl.gl10,x+163,y+0,1,((y+134-1)-y));
	   // Five row separators 23 px apart, starting just under the header line.
	   for(int i=0;i<5;i++){
		   ins._gl2D.fillRect(ins._gl.gl10,x,y+27+(23*i),(x+230-1)-x,1);
		   }
	   //項目
	   ins._t2d.drawString(ins._gl2D,"プレイヤー",x+48,y+7,0xC9C9C9,8194);
	   ins._t2d.drawString(ins._gl2D,insGame.str[0][0],x+96+1+32,y+7,0xC9C9C9,8194);
	   ins._t2d.drawString(ins._gl2D,insGame.str[0][1],x+96+1+65+1+32,y+7,0xC9C9C9,8194);
	   //最高スコアに印
	   if(ins.player_num > 1){
	   int big_val = 0;
	    // Finds the highest score over all 4 players and both rounds; the mark is shown only in
	    // multiplayer and only when that value is positive.
	    for(int ii=0;ii<4;ii++){ for(int jj=0;jj<2;jj++){ if(ins.p_score[jj][ii] > big_val){ big_val = ins.p_score[jj][ii]; } } }
	    if(big_val > 0){
	     for(int ii=0;ii<4;ii++){
	      for(int jj=0;jj<2;jj++){
	        // Every row holding that value gets the mark, so ties are all marked, once per
	        // matching round.
	        if(ins.p_score[jj][ii] >= big_val){ ins._gl2D.drawImage(ins._gl.gl10,mImage[2],x+5,y+25+1+7+(ii*23)+2,2050); }
	      }
	     }
	    }
	   }
	   //表
	   for(int i=0;i<4;i++){
		   //名前
		   int nn = 0xFFFFFF;
		   // Rows beyond ins.player_num are greyed.
		   if(i >= ins.player_num){ nn = 0x888888; }
		   ins._t2d.drawString(ins._gl2D,ins.p_name[i],x+48+7,y+25+1+7+(i*23),nn,8194);
		   //スコア
		   for(int j=0;j<2;j++){
			   nn = 0xFFFFFF;
			   if(i >= ins.player_num){ nn = 0x888888; }
				   // Negative scores print as dashes instead of a number.
				   if(ins.p_score[j][i] >= 0){
					   // The x offset shifts by suffix length; a 1-character str[0][2] adds
					   // (1+3)*7/2=14, and each round column sits 66 px further right.
					   ins._t2d.drawString(ins._gl2D,ins.p_score[j][i]+insGame.str[0][2],x+96+1+32+(insGame.str[0][2].length()+3)*7/2+(66*j),y+25+1+7+(i*23),nn,4098);
				   }else{
					   ins._t2d.drawString(ins._gl2D,"---"+insGame.str[0][2],x+96+1+32+(insGame.str[0][2].length()+3)*7/2+(66*j),y+25+1+7+(i*23),nn,4098);
				   }
			   }
		   }
	   }

   //実行
   public void exe()
   {
		 switch(insGame._scene_i_no)
		 {
		 case 0: exe_0();
		 break;
		 }
   }
   //以下個別の実行
   private void exe_0()
   {
	  //BGM
	  MediaSound.playBGM(0,1,true);
	  
		 if(insGame._sc_sub != insGame.GAME_RESULT){waitFrames = 0;}
		 //カーソル
		 insGame.cnt_sel--;
		 if(insGame.cnt_sel <= 0){
			 insGame.cnt_sel = 20;
			 }
		 
		 //初期化
		 if(insGame.init_flag == 0){insGame._sc_sub = insGame.GAME_SCORE;
			 MediaSound.stop(1);
			 if(ins.player_num == 1){MediaSound.playSE(1,10,false);}else{sndstate=1;MediaSound.playSE(1,6,false);}
			 insGame.init_flag = 1;
			 }
		 if(insGame._sc_sub == insGame.GAME_SCORE)
		 {
		  if(sndstate == 1)
		  {
		   sndframe++;
		   if(sndframe >= 25)
		   {
			 MediaSound.stop(1);
	    	 MediaSound.playSE(1,10,false);
	    	 sndstate=0;
	    	 sndflag=0;
	    	 sndframe=0;
			 }
		  }
		 }
		 
		 else if(insGame._sc_sub == insGame.GAME_MAIN)
		 {
			 //加速度センサ情報取得
			 accelerometer = getAccelerometer();
			 //合計値
			 float sum = 0;//総合加速度
			 insGame.score_calc = 0;
			 // The absolute axis values are summed and truncated; e.g. readings -3.5, 2.2 and 9.8
			 // give 15.
			 sum += Another.ABS(accelerometer[0]);
		     sum += Another.ABS(accelerometer[1]);
		     sum += Another.ABS(accelerometer[2]);
		     insGame.score_calc=(int)sum;
		     
		        // A reading above input_min starts or extends a shake; the first reading at or
		        // below it ends the shake and scores it.
		        if(insGame.score_calc > insGame.input_min){
			      //セット
			      if(score_calc_flag == 0){
			    	    score_calc_flag = 1;
			    	    score_calc_min = insGame.score_calc;
			    	    score_calc_max = insGame.score_calc;
			    	   }
			      //更新
			      if(score_calc_max < insGame.score_calc){
			    	    score_calc_max = insGame.score_calc;
			    	   }
			     }
		        else{//スコア算出
		             if(score_calc_flag == 1){
		            	if(score_calc_max > 100){ score_calc_max = 100; }
		            	 // The peak is capped at 100 before scoring; a difference of 85 gives
		            	 // PERCENT(85,85,200)=200 and a score of 275, and a difference of 0 gives
		            	 // 75.
		            	 ins.p_score[round][insGame.player_no] = (PERCENT(score_calc_max-insGame.input_min,85,200)+75);
		            	 score_calc_flag = 0;
		            	 waitFrames = 0;
		            	 //スコア画面へ遷移
		            	 insGame._sc_sub = insGame.GAME_RESULT;
		            	 //ここで効果音再設定-------------------------
				    	 MediaSound.stop(1);
				    	 // Result sound by band: below 100 plays 3, 100 to 149 plays 4, and higher
				    	 // plays 5.
				    	 if(ins.p_score[round][insGame.player_no] < 100){
				    		 MediaSound.playSE(1,3,false);
						 }else if(ins.p_score[round][insGame.player_no] < 150){
							 MediaSound.playSE(1,4,false);
						 }else{
							 MediaSound.playSE(1,5,false);
						 }
				    	 //スコアボイスセット--------------------------
				    	 SetScoreVoice(ins.p_score[round][insGame.player_no]);
		            	}
		            }
		 }
		 
		 else if(insGame._sc_sub == insGame.GAME_RESULT){
			 waitFrames++;
			 // Each 20 frames one more digit clip plays, until PlayScoreVoice sets end.
			 if(waitFrames >= 20){
				 PlayScoreVoice();//スコアボイス再生
				 waitFrames = 0;
				 }
			 }
   }
   
   //スコアボイスセット
   void SetScoreVoice(int nn)
   {
    // 前初期化
    int n = nn;
    // Splits the score into clip ids; e.g. 275 gives 56 (hundreds), 52 (tens) and 30 (ones). Round
    // hundreds or tens return early with a single clip: 200 gives 45, 80 gives 42.
    voice_score[2] = voice_score[1] = voice_score[0] = -1;
    voice_score_sub = 0;
    //3桁-------------------------
    n %= 1000;
	   if(100 <= n){
		   if(n%100 == 0){   voice_score[0] = 45-1 + (n/100-1);
		   return;
		   }
		   voice_score[0] = 56-1 + (n/100-1);
		  }
   //2桁-------------------------
	   n %= 100;
	   if(10 <= n){
		   if(n%10 == 0){   voice_score[1] = 36-1 + (n/10-1);
		   return;
		   }
		   voice_score[1] = 47-1 + (n/10-1);
		  }
   //1桁-------------------------
	   n %= 10;
	   if(1 <= n){
		   voice_score[2] = 26-1 + (n);
		  }
   }
   //スコアボイス再生
   void PlayScoreVoice()
   {
    // Empty slots are skipped by recursion within one call; e.g. 205 has no tens clip, so its ones
    // clip follows the hundreds clip directly.
    if(3 <= voice_score_sub){
    	end = 1;//スコアボイス終了
    }
    else if(voice_score[voice_score_sub] >= 0){
       // Blocks the calling thread 100 ms before each clip.
       try{Thread.sleep(100);}catch(Exception e){}
       MediaSound.stop(3);
       MediaSound.playSE(3,voice_score[voice_score_sub],false);
       voice_score_sub++;
    	}
    else{
      voice_score_sub++;
      PlayScoreVoice();
    }
   }
   public int PERCENT(int n,int d,int w)
   {
  	  // Computes n*w/d in 1024ths with truncation at each step; PERCENT(40,85,200) gives
  	  // 40960/85=481, then 96200/1024=93, where the exact value is about 94.1. A d of 0 throws
  	  // ArithmeticException.
  	  return((n * 1024 / d)*w)/1024;//固定小数点演算
     }
   
   //再開時
     public void resume_ini()
     {
     }
   //一時停止時
     public void resume_del()
     {
   }
   //構築
     public void initialize()
     {
    	 // Shared insGame state is set up before textures load and before this scene's fields are
    	 // reset.
    	 insGame.initialize();
    	 //画像読み込み
    	 getImageAll();
    	 init_0();
     }
   //破棄
     public void delete()
     {
      insGame.delete();
      delImageAll();
      del_0();
   }
     private void init_0()
     {
    	 Another.comment(Another._INFO,insGame._CLASS_TAG,"init_0()");
    	 round=0;
    	 score_calc_flag=0;
    	 score_calc_min=0;
    	 score_calc_max=0;
    	 voice_patA=0;
    	 voice_patB=0;
    	 sndstate=0;sndflag=0;sndframe=0;
    	 accelerometer=null;
    	 waitFrames = 0;
    	 // The voice array is allocated once and reused on later initializations.
    	 if(voice_score == null){voice_score = new int[3];}
    	 for(int i=0;i<voice_score.length;i++){ voice_score[i] = -1; }
    	 voice_score_sub = 0;
     }
     private void del_0()
     {
    	 round=0;
    	 score_calc_flag=0;score_calc_min=0;score_calc_max=0;
    	 voice_patA=0;voice_patB=0;
    	 sndstate=0;sndflag=0;sndframe=0;
    	 accelerometer=null;
    	 waitFrames = 0;
    	 // Expects voice_score to have been allocated by init_0.
    	 for(int i=0;i<voice_score.length;i++){ voice_score[i] = -1; }
    	 voice_score_sub = 0;
     }
}
