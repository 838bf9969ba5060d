/*
 * Static state for the game scene, shared by the scene's code: sub-scene counters, player and
 * selection counters, and display strings. initialize resets the scene fields. delete resets the
 * same fields and also clears the ins frame counter, touch position and key wait.
 */
package jp.privilor.game.chokkan_punching_5201.scene.game;

import jp.privilor.game.chokkan_punching_5201.ins;

public class insGame
{
  public static final String _CLASS_TAG = "sceneGame";
  public static int          _sc_sub, _scene_i_no, _sc_sub_page;

  /**
   * Row 0 holds the round labels, the weight unit and a battle banner; row 1 holds two pose
   * instruction lines.
   */
  public static final String[][] str = {
      { "ラウンド1", "ラウンド2", "kg", "ＢＡＴＴＬＥ!!", },
      { "上の図のようなﾎﾟｰｽﾞを取ってください｡", "ﾎﾟｰｽﾞをとったら画面をﾀｯﾁしてください｡" },
  };

  
  public static int player_no ;
  public static int cnt_sel   ;
  public static int init_flag ;
  public static int score_calc;
  public static int game_fps_cnt;
  public static final int GAME_MAIN = 0;
  public static final int GAME_RESULT = 1;
  public static final int GAME_SCORE = 2;
  public static final int GAME_READY_1 =3;
  public static final int GAME_READY_2 =4;

  public static void initialize()
  {
    _scene_i_no = _sc_sub = _sc_sub_page = 0;
    player_no = 0;
    cnt_sel = 0;
    init_flag = 0;
    score_calc = 0;
    game_fps_cnt = 0;
    
   

  }
  public static final int input_min = 15;
  public static void delete()
  {
    _scene_i_no = _sc_sub = _sc_sub_page = 0;
    player_no = 0;
    cnt_sel = 0;
    init_flag = 0;
    score_calc = 0;
    game_fps_cnt = 0;


    ins._fps_cnt = 0;
    ins._touch_x_p = ins._touch_y_p = 0;
    ins._fps_cnt = ins._key_wait = 0;
  }



}
