/*
 * Runs the result screen after a match: the constructor loads textures and prepares four-slot
 * result arrays, exe() aggregates scores once per visit, input() advances on a touch, and paint()
 * draws whichever sub-screen insResult._sc_sub selects. The three per-frame methods dispatch on
 * insResult._scene_i_no and act only for block 0. exe_0 fills result_score, result_name and
 * result_local_ranking for paint_0 to read; until it runs, they hold whatever init_0 or del_0
 * left. Single-player games show per-round scores and then return to the title; other games show a
 * ranking table and then a winner screen.
 */
package jp.privilor.game.chokkan_punching_5201.scene.result;

import jp.lantaRa.lib.graphics.openGL.es11.util.TEXTURE.LIB_glES11Texture;
import jp.lantaRa.lib.graphics.openGL.es11.util.TEXTURE.TEXTURE;
import jp.lantaRa.lib.input.LIB_touch;
import jp.privilor.game.chokkan_punching_5201.R;
import jp.privilor.game.chokkan_punching_5201.ins;
import jp.privilor.game.chokkan_punching_5201.lib.Another;
import jp.privilor.game.chokkan_punching_5201.lib.MediaSound;

public class sceneResult {

	//=================================================================
	// sceneResult:Memberｸﾗｽ
	//=================================================================

	//---- イメージデータ ----
	public TEXTURE mImage[];
	/**
	 * Order matters: paint_0 addresses textures by index, with 0 the background, 1 the heading
	 * bar, 2 the name frame, 3 the winning-round mark, 4 the win image, and 5 and 6 passed to the
	 * score drawer.
	 */
	public int _IMAGE_NAMES[] = {
		R.drawable.back_00,
		R.drawable.bar_00,
		R.drawable.table_01a,
		R.drawable.mark_02,
		R.drawable.win,
		R.drawable.km,
		R.drawable.suuji,
	};

	/**
	 * Per-player best score, shared rank and name in ranking order, each sized to four by init_0
	 * and reused across visits to the scene.
	 */
	public int[] result_score;
	public int[] result_local_ranking;
	public String[] result_name;
		
	//========================================
	// コンストラクタ
	//========================================
	public sceneResult() {
		initialize();
	}

	//========================================
	// ｲﾒｰｼﾞ読み込み
	//========================================
	public void getImageAll() {
		mImage = null;
		int i, cnt = _IMAGE_NAMES.length;

		mImage = new TEXTURE[cnt];
		// Each resource ID becomes one texture at the same index, so mImage has exactly one entry
		// per entry in _IMAGE_NAMES.
		for (i = 0; i < cnt; i++) {
			mImage[i] = LIB_glES11Texture.getTEXTURE(ins._gl.gl10, _IMAGE_NAMES[i], ins.Res);
		}
	}

	//========================================
	// ｲﾒｰｼﾞ消去
	//========================================
	public void delImageAll() {
		// The null check and the reset to null below let this run twice without harm, since end()
		// and delete() both call it.
		if (mImage != null) {

			for (int i = 0; i < mImage.length; i++) {
				LIB_glES11Texture.delete(ins._gl.gl10, mImage[i]);
			}
			mImage = null;
		}
	}


	//=================================================================
	// 終了処理
	//=================================================================
	public void end() {
		// Logs and frees textures only; the result arrays and static state stay as they are until
		// delete().
		Another.comment(Another._INFO, insResult._CLASS_TAG, "end()");
		delImageAll();
	}

	//=================================================================
	// 描画ﾌｪｰｽﾞ：入力処理部
	//=================================================================
	public void input() {
		switch (insResult._scene_i_no) {
			case 0:
				input_0();
				break;
		}
	}
	private void input_0() {

		// Reads the touch-release position; both coordinates must lie strictly between 0 and 240,
		// so a reported 0 on either axis never advances the screen.
		ins._touch_x_p = LIB_touch.getPosUpX();
		ins._touch_y_p = LIB_touch.getPosUpY();
		
		switch (insResult._sc_sub) {
			case insResult.RESULT_MAIN:
				if ((ins._touch_x_p > 0 && ins._touch_x_p < 240) && (ins._touch_y_p > 0 && ins._touch_y_p < 240)) {
					MediaSound.stop(1);

					// 効果音 次へ
					MediaSound.playSE(1, 1, false);
					ins._key_wait = 0;

					// A single player ends at the title screen with the other sounds stopped; with
					// more players the first touch opens the winner sub-screen, and a touch there
					// then leads to the title.
					if (ins.player_num == 1) {
						ins._scene_i_no_next = ins._SCENE_TITLE;
						MediaSound.stop(0);
						MediaSound.stop(2);
						MediaSound.stop(3);

					} else {
						insResult._sc_sub = insResult.RESULT_SUB;	// RESULT_SUBへ飛ぶ
					}
					
				}
				break;
			case insResult.RESULT_SUB:
				if ((ins._touch_x_p > 0 && ins._touch_x_p < 240) && (ins._touch_y_p > 0 && ins._touch_y_p < 240)) {

					// 効果音 次へ
					MediaSound.stop(1);
					MediaSound.playSE(1, 1, false);
					ins._key_wait = 0;

					ins._scene_i_no_next = ins._SCENE_TITLE;
					MediaSound.stop(0);
					MediaSound.stop(2);
					MediaSound.stop(3);

				}
				break;
		}
	}

	//=================================================================
	// 描画ﾌｪｰｽﾞ：描画部
	//=================================================================
	public void paint() {
		switch (insResult._scene_i_no) {
			case 0:
				paint_0();
				break;
		}
	}

	private void paint_0() {
		// Clears the whole screen to black before the background and a half-transparent panel at
		// (5,68), 230 by 134, are layered on top.
		ins._gl2D.setColor(0x000000);
		ins._gl2D.fillRect(ins._gl.gl10, 0, 0, ins.WIDTH, ins.HEIGHT);

		// 背景枠
		ins._gl2D.drawImage(ins._gl.gl10, mImage[0], 0, 0, 0x802 );

		ins._gl2D.setColor(0x8B2310);
		ins._gl2D.setAlpha(0.5f);
		ins._gl2D.fillRect(ins._gl.gl10, 5, 68, 230, 134);

		switch (insResult._sc_sub) { 
			case insResult.RESULT_MAIN:

				Another.drawBgString(mImage[1], "■リザルト");

				if (ins.player_num == 1) {
					// 名前枠線
					ins._gl2D.drawImage(ins._gl.gl10, mImage[2], 20, 80, 0x802);

					ins._t2d.drawString(ins._gl2D, ins.p_name[0], 71, 85, 0xFFFFFF, 0x2002);

					// 罫線群
					ins._gl2D.setColor(0xFFFFFF);
					// Three rules at y 110, 131 and 152 frame the two round rows, which the
					// vertical line at x 120 splits.
					for (int k=0 ; k < 3 ; k++) {
						ins._gl2D.fillRect(ins._gl.gl10, 5, k*21+110, 229, 1);
					}
					// 縦線
					ins._gl2D.fillRect(ins._gl.gl10, 120, 110, 1, 42);	


					// 得点表示スコアの表示 
					for (int k = 0; k < 2; k++) {
						ins._t2d.drawString(ins._gl2D, insResult.str[0][k], 62, k * 21 + 112 + 3, 0xC9C9C9, 0x2002);
						int font_color = 0xFFFFFF;
						// For k of 0 and 1, ABS(k-1) picks the other round, so only a strictly
						// higher round is drawn red with the mark; equal rounds leave both white.
						if (ins.p_score[k][0] > ins.p_score[Another.ABS(k-1)][0]) {
							font_color = 0xFF0000;
							ins._gl2D.drawImage(ins._gl.gl10, mImage[3], 15, k*21+114+3, 0x802);
						}
						ins._t2d.drawString(ins._gl2D, ins.p_score[k][0] + insResult.str[0][2], 177, k * 21 + 112 + 3, font_color, 0x2002);
					}

				} else {
					// プレイヤー毎の順位、スコア、名前の表示

					// 罫線群
					ins._gl2D.setColor(0xFFFFFF);
					// ﾌﾟﾚｲﾔｰ名横線 冒頭
					ins._gl2D.fillRect(ins._gl.gl10, 5, 93, 229, 1);
					// 縦線
					ins._gl2D.fillRect(ins._gl.gl10, 83, 68, 1, 133);
					ins._gl2D.fillRect(ins._gl.gl10, 163, 68, 1 , 133);	

					// 横線群
					for (int k=0 ; k < 5 ; k++) {
						ins._gl2D.fillRect(ins._gl.gl10, 5, k*23+95, 229, 1);
					}

					// 項目名
					ins._t2d.drawString(ins._gl2D, "順位", 44, 75, 0xC9C9C9, 0x2002);
					

					ins._t2d.drawString(ins._gl2D, "プレイヤー", 124, 75, 0xC9C9C9, 0x2002);
					ins._t2d.drawString(ins._gl2D, "最高記録", 200, 75, 0xC9C9C9, 0x2002);
				
					int rank_width;
					// ﾌﾟﾚｲﾔｰ 4名分まで
					for ( int p = 0 ; p < 4 ; p++) {
						int px, py;
						int color = 0xFFFFFF;
						px = 44;
						// Row p's text sits at y 78 + 23p + 23, so 101 for the first row and 170
						// for the fourth.
						py = 78 + p * 23;
						// Recomputed on every pass because the score column below narrows it to
						// the 7-pixel width; with the two-character suffix this gives 5*8 = 40,
						// centring ranks at x 64.
						rank_width = (insResult.str[0][2].length() + 3) * 8 ;
						py += 23;
						int scr_color = 0xC9C9C9;
						// Every player sharing rank 1 is drawn red in all three columns; otherwise
						// ranks stay grey and names and scores stay white.
						if (result_local_ranking[p] == 1) {
							scr_color = color = 0xFF0000;
						}

						//未対戦者に関しては"------位","-----------","---"点で表示

						if ( p < ins.player_num ) {
							// 対戦者

							ins._t2d.drawString(ins._gl2D, result_local_ranking[p] + "位", rank_width / 2 + px, py, scr_color, 0x1002);

							ins._t2d.drawString(ins._gl2D, result_name[p], 124, py, color, 0x2002);

							rank_width = (insResult.str[0][2].length() + 3) * 7;
							// (2+3)*7 = 35, so scores are centred at 200 + 17 = 217, the same x
							// that the placeholder score uses.
							px = 200 + rank_width / 2;
							ins._t2d.drawString(ins._gl2D, result_score[p] + insResult.str[0][2], px, py, color, 0x1002);

						} else {

							ins._t2d.drawString(ins._gl2D, "------位", rank_width / 2 + px, py, 0x888888, 0x1002);

							ins._t2d.drawString(ins._gl2D, "-----------", 124, py, 0x888888, 0x2002);

							ins._t2d.drawString(ins._gl2D, "---" + insResult.str[0][2], (insResult.str[0][2].length() + 3) * 7 / 2 + 200, py, 0x888888, 0x1002);
						}
					}
				}
				break;

			// The winner screen shows entry 0 after sorting, so when leaders tie, only one of them
			// appears here.
			case insResult.RESULT_SUB:
				// 名前枠線
				ins._gl2D.drawImage(ins._gl.gl10, mImage[2], 20, 90, 0x802);

				ins._t2d.drawString(ins._gl2D, result_name[0], 71, 95, 0xFFFFFF, 0x2002);

				ins._gl2D.drawImage(ins._gl.gl10, mImage[4], 120, 11, 0x2002);

				// 得点表示
				Another.DrawScore(mImage[5], mImage[6], result_score[0] );
				break;
		}

		// フッタ
		ins._gl2D.setColor(0x8B2310);
		ins._gl2D.setAlpha(0.5f);
		ins._gl2D.fillRect(ins._gl.gl10, 0, 208, 240, 18);
		ins._t2d.drawString(ins._gl2D, "画面をﾀｯﾁすると次へ進みます", ins.WIDTH / 2, 210, 0xFFFFFF, 0x2002);
	}
		
	//=================================================================
	// 実行処理
	//=================================================================
	public void exe() {
		switch (insResult._scene_i_no) {
			case 0:
				exe_0();
				break;
		}
	}

	/**
	 * 0 until exe_0 has aggregated results for the current visit; init_0 and del_0 reset it so the
	 * next visit re-sorts.
	 */
	public int initflag;

	private void exe_0() {
	
		// This call runs on every frame, outside the one-time block below.
		MediaSound.playBGM(0, 2, true);
		//----ここから毎フレーム動作----

		// 初回のみ集計
		if (initflag == 0) {

			initflag = 1;

			// Receives player indices in descending score order from SortBig; with zero players
			// every loop below is skipped, and player_num must not exceed four, the length of the
			// result arrays.
			int result_score_ans[] = new int[ins.player_num];

			for (int j = 0; j < ins.player_num; j++) {
				// Each player's best is the larger of the two round scores, so rounds of 70 and 85
				// give 85.
				result_score[j] = (ins.p_score[0][j] > ins.p_score[1][j]) ? ins.p_score[0][j] : ins.p_score[1][j];
				result_name[j] = "";
				// Provisional ranks 1..n, adjusted for ties once the sort is done.
				result_local_ranking[j] = j+1;	// ﾌﾟﾚｲﾔｰ数量だけ
			}

			// スコア大きい順にソート
			ins.an.SortBig(result_score, result_score_ans, ins.player_num);
			
			// ソート結果反映
			for (int j = 0; j < ins.player_num; j++) {
				// Scores and names are re-read from ins through the sorted index, so
				// result_score[j] and result_name[j] both belong to player result_score_ans[j].
				result_score[j] = (ins.p_score[0][result_score_ans[j]] > ins.p_score[1][result_score_ans[j]]) ? ins.p_score[0][result_score_ans[j]] : ins.p_score[1][result_score_ans[j]];
				result_name[j] = ins.p_name[result_score_ans[j]];	
			}

			// 順位
			for (int j = 1; j < ins.player_num; j++) {
				// A tied neighbour inherits the earlier rank, so sorted scores 90, 90, 70 get
				// ranks 1, 1, 3: the third keeps its provisional 3.
				if (result_score[j] == result_score[j-1])	{
					result_local_ranking[j] = result_local_ranking[j-1];
				}
			}
		}
	}


	//========================================================================
	//                          *** resume部分 ***
	//========================================================================
	
	//=================================================================
	// サスペンド処理
	//=================================================================
	public void resume_del() {
	}

	//=================================================================
	// リジューム処理
	//=================================================================
	public void resume_ini() {
	}

	//========================================================================
	//                          *** 以下内部処理 ***
	//========================================================================

	//=================================================================
	// 初期化処理
	//=================================================================
	public void initialize() {
		// Static state is reset, textures are loaded and init_0 prepares the arrays; the
		// constructor calls this, so a new instance is ready to draw.
		insResult.initialize();

		getImageAll();

		init_0();
	}
	
	//=================================================================
	// 削除処理
	//=================================================================
	public void delete() {
		// Clears the static and shared ins state, frees textures, then blanks the result arrays;
		// del_0 relies on the arrays that init_0 allocated.
		insResult.delete();

		delImageAll();

		del_0();
	}
//========================================================================

	//========================================================================
	//                          *** 0000 ***
	//========================================================================
	
	private void init_0() {
		Another.comment(Another._INFO, insResult._CLASS_TAG, "init_0()");

		// Each array is created only once, with four slots, and is kept across delete() and
		// initialize() cycles.
		if (result_score == null) result_score = new int[4];
		if (result_local_ranking == null ) result_local_ranking = new int[4];
		if (result_name == null) result_name = new String[4];

		initflag = 0;
	}

	/**
	 * Keeps the arrays but blanks them, and clears initflag so the next exe_0 aggregates afresh.
	 */
	private void del_0() {

		//リザルト 配列破棄
		for (int k = 0; k < result_score.length; k++) {
			result_score[k] = 0;
		}
		
		for (int k = 0; k < result_local_ranking.length; k++) {
			result_local_ranking[k] = 0;
		}

		for (int k = 0; k < result_name.length; k++) {
			result_name[k] = "";
		}

		initflag = 0;
	}

} // END:sceneResultｸﾗｽ
