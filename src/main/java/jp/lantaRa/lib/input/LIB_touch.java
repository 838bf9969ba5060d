/*
 * Records touch positions converted from screen pixels into a fixed design coordinate space and
 * turns them into hit tests and drag or swipe values. setTouchEvent appends each MotionEvent's
 * position to a ten-entry history for its action and to a history of every event, scaled by the
 * origin and factor init() derived from the design and display sizes. Reading a history through
 * getPos marks it, and clear() zeroes only marked histories, so samples last until read. update(),
 * run once per frame, copies the newest down, up and move samples into a gesture state and then
 * calls clear(). A coordinate of 0 means no sample throughout.
 */
package jp.lantaRa.lib.input;

import android.view.MotionEvent;

import jp.lantaRa.lib.graphics.openGL.es11.util.TEXTURE.TEXTURE;
import jp.lantaRa.lib.util.LIB_util;

///=====================================================================
// ■ タッチ関係便利クラス
//
//=====================================================================
public class LIB_touch
{

	// タッチ判定の種別
	public final static int HITPOS =    0x0010;// 現在のタッチ位置
	/**
	 * Modes choose which history is read and are compared with ==, so they cannot be combined; any
	 * other value reads nothing and never hits.
	 */
	public final static int HITDOWN =	0x0002;
	public final static int HITUP =		0x0004;
	public final static int HITMOVE =	0x0008;

	// アンカー
	public final static int TOP =		0x0002;
	public final static int BOTTOM =	0x0004;
	public final static int HCENTER =	0x0008;
	public final static int LEFT =		0x0800;
	public final static int RIGHT =		0x1000;
	public final static int WCENTER =	0x2000;

	// 内部パラメータ
	//三次元配列の使い方:[状態][座標x,y][タッチ回数]
	private static int[][][] touch_i_pos = new int[4][2][10];

	// ステータス関係
	// touch_i_pos[0] = DOWN
	// touch_i_pos[1] = UP
	// touch_i_pos[2] = MOVE
	// touch_i_pos[3] = NOW
	private static int[] touch_i_statas = new int[4];

	// 画面の拡大.縮小率を設定

	private static float touch_i_originX=0;
	/**
	 * The origin is the negated letterbox margin in display pixels and the aspect is design units
	 * per display pixel; a raw point maps to (raw + origin) * aspect.
	 */
	private static float touch_i_originY=0;
	private static float touch_i_aspect=0;
	///////////////////////////////////////////////////////////////
	//  初期化
	///////////////////////////////////////////////////////////////
	public static void init( final int designWidth , final int designHeight ,
							 final int displayWidth , final int displayHeight ) {
		float tmpx,tmpy;
		float t_scale;
		// The smaller ratio makes the whole design fit, and the spare display pixels are split
		// evenly on both sides. E.g. design 480x800 on 1080x1920: scale 2.25, 120 spare rows,
		// originY -60, aspect max(0.444, 0.417) = 0.444, so raw y 60 maps to 0 and raw y 1860 to
		// 800.
		t_scale = (float)displayWidth / (float)designWidth;
		tmpy	= (float)displayHeight / (float)designHeight;
		if(t_scale > tmpy)t_scale = tmpy;
		tmpx = displayWidth -( designWidth * t_scale );
		touch_i_originX = -( tmpx / 2.0f );
		tmpy = displayHeight -( designHeight * t_scale );
		touch_i_originY =  -( tmpy / 2.0f ) ;
		tmpx = (float)designWidth / (float)displayWidth;
		tmpy = (float)designHeight / (float)displayHeight;
		touch_i_aspect = tmpx;
		if( touch_i_aspect < tmpy)touch_i_aspect = tmpy;
		// clear() only empties histories already read, so unread samples recorded before init keep
		// their old scaling.
		clear();
	}
	public static void init( final int designWidth , final int designHeight ,
					 final int displayWidth , final int displayHeight,
					 final int adjustX, final int adjustY) {
		init(designWidth,designHeight,displayWidth,displayHeight);
		// The adjustments are in display pixels, since the origin is scaled by the aspect together
		// with the raw point.
		touch_i_originX += adjustX;
		touch_i_originY += adjustY;
	}
	///////////////////////////////////////////////////////////////
	//  クリア
	///////////////////////////////////////////////////////////////
	public static void clear() {
		for(int j=0;j < 4;j++) {
			if( touch_i_statas[j] == 2 ) {
				touch_i_pos[j] = new int[2][10];
				touch_i_statas[j] = 0;
			}
		}
	}
	///////////////////////////////////////////////////////////////
	//  画面の拡大率で座標を設定させないように
	///////////////////////////////////////////////////////////////
	public static int getOriginX(){return Math.abs((int)(touch_i_originX * touch_i_aspect));}
	public static int getOriginY(){return Math.abs((int)(touch_i_originY * touch_i_aspect));}
	public static void setOriginX( int t_idx ){touch_i_originX = t_idx * -1f;}
	public static void setOriginY( int t_idx ){touch_i_originY = t_idx * -1f;}

	///////////////////////////////////////////////////////////////
	//  テクスチャーとの当たり判定
	///////////////////////////////////////////////////////////////
	public static boolean hitTEXTURE( final TEXTURE tex ,
									  float x, float y, final int anc, final int mode ) {
		// The anchor moves x and y through LIB_util.exe_posset, and hitRECT treats the result as
		// the texture's top-left corner.
		float[] tmp = LIB_util.exe_posset( x, y, tex.width , tex.height , anc );
		x = tmp[0];
		y = tmp[1];
		int t_x = 0;
		int t_y = 0;
		// Reads the newest sample of the chosen history, which also marks that history for the
		// next clear().
		if( HITDOWN == mode ) {
			t_x = getPosDownX();
			t_y = getPosDownY();
		}
		if( HITUP == mode ) {
			t_x = getPosUpX();
			t_y = getPosUpY();
		}
		if( HITMOVE == mode ) {
			t_x = getPosMoveX();
			t_y = getPosMoveY();
		}
		if( HITPOS == mode ) {
			t_x = getPosX();
			t_y = getPosY();
		}
		return hitRECT( t_x, t_y, x, y, tex.width , tex.height );
	}
	public static boolean hitTEXTURE( final TEXTURE tex ,
									  float x, float y, final int anc, final int mode, final int no ){
		float[] tmp = LIB_util.exe_posset( x, y, tex.width , tex.height , anc );
		x = tmp[0];
		y = tmp[1];
		return hitTEXTURE_check( tex, x, y , mode , no );
	}
	/**
	 * no counts back from the newest sample as getPos's off does, so 0 is the newest. no must be
	 * 0 to 9.
	 */
	private static boolean hitTEXTURE_check( final TEXTURE tex,
											 float x, float y, final int mode, final int no ){
		int t_x = 0;
		int t_y = 0;
		if( HITDOWN == mode ) {
			t_x = getPosDownX(no);
			t_y = getPosDownY(no);
		}
		if( HITUP == mode ) {
			t_x = getPosUpX(no);
			t_y = getPosUpY(no);
		}
		if( HITMOVE == mode ) {
			t_x = getPosMoveX(no);
			t_y = getPosMoveY(no);
		}
		if( HITPOS == mode ) {
			t_x = getPosX(no);
			t_y = getPosY(no);
		}
		return hitRECT( t_x, t_y, x, y, tex.width , tex.height );
	}

	///////////////////////////////////////////////////////////////
	//  四角との当たり判定
	///////////////////////////////////////////////////////////////
	public static boolean hitRECT(final float px, final float py,
								  final float x, final float y, final float w, final float h){
		boolean t_f = false;
		// A 0 in either coordinate counts as no touch, since cleared histories hold zeros, so a
		// touch exactly on design x 0 or y 0 never hits. Edges are inside: a 10-wide rectangle at
		// x 5 accepts px 5 through 15.
		if( px != 0f && py != 0f ) {
			if( ( x <= px )
					&&( ( x + w ) >= px )
					&&( y <= py )
					&&( ( y + h ) >= py ) ){
				t_f = true;
			}
		}
		return t_f;
	}

	///////////////////////////////////////////////////////////////
	// ★タッチイベントの判定
	///////////////////////////////////////////////////////////////
	public static void setTouchEvent( MotionEvent me ) {
		// getAction() is compared whole, so multi-touch actions such as a second finger going down
		// match none of these branches; only the first pointer's position is used.
		if( me.getAction() == MotionEvent.ACTION_DOWN ) {
			touch_i_pos[0][0] = addInts( touch_i_pos[0][0] ,
					(int)( ( me.getX() * touch_i_aspect) + ( touch_i_originX * touch_i_aspect ) ) );
			touch_i_pos[0][1] = addInts( touch_i_pos[0][1] ,
					(int)( ( me.getY() * touch_i_aspect) + ( touch_i_originY * touch_i_aspect ) ) );
			touch_i_statas[0] = 1;
		}else if( me.getAction() == MotionEvent.ACTION_UP ) {
			touch_i_pos[1][0] = addInts( touch_i_pos[1][0] ,
					(int)( ( me.getX() * touch_i_aspect) + ( touch_i_originX * touch_i_aspect ) ) );
			touch_i_pos[1][1] = addInts( touch_i_pos[1][1] ,
					(int)( ( me.getY() * touch_i_aspect) + ( touch_i_originY * touch_i_aspect ) ) );
			touch_i_statas[1] = 1;
		}else if( me.getAction() == MotionEvent.ACTION_MOVE ) {
			touch_i_pos[2][0] = addInts( touch_i_pos[2][0] ,
					(int)( ( me.getX() * touch_i_aspect) + ( touch_i_originX * touch_i_aspect ) ) );
			touch_i_pos[2][1] = addInts( touch_i_pos[2][1] ,
					(int)( ( me.getY() * touch_i_aspect) + ( touch_i_originY * touch_i_aspect ) ) );
			touch_i_statas[2] = 1;
		}
		// Every event, whatever its action, is also appended to the current-position history.
		touch_i_pos[3][0] = addInts( touch_i_pos[3][0] ,
				(int)( ( me.getX() * touch_i_aspect) + ( touch_i_originX * touch_i_aspect ) ) );
		touch_i_pos[3][1] = addInts( touch_i_pos[3][1] ,
				(int)( ( me.getY() * touch_i_aspect) + ( touch_i_originY * touch_i_aspect ) ) );
		touch_i_statas[3] = 1;
	}
	///////////////////////////////////////////////////////////////
	// 配列結合
	///////////////////////////////////////////////////////////////
	private static int[] addInts( int[] a ,final int add  ) {
		int[] c = null;
		if( a == null ) {
		    c = new int[] { add };
		} else {
			// 10件を超える分は古いものから捨てる
			if(10 <= a.length){
				int[] temp = new int[9];
				System.arraycopy(a, 1, temp, 0, a.length-1);
				a = temp;
			}
			// Appending after the trim keeps the length at 10, so index 9 always holds the newest
			// sample: [p0..p9] plus q gives [p1..p9, q].
			int[] b = {add};
			c = addInts(a,b);
		}
		return c;
    }
    private static int[] addInts(int[] a, int[] b) {
    	int[] c = null;
        if (a == null) {
            // With a null first array, b itself is returned rather than a copy.
            c = b;
        } else {
	        c = new int[a.length + b.length];
    		System.arraycopy(a, 0, c, 0, a.length);
    		System.arraycopy(b, 0, c, a.length, b.length);
    	}
		return c;
    }

	///////////////////////////////////////////////////////////////
	// ★タッチ判定ダウンの取得
	///////////////////////////////////////////////////////////////
	public static int getPosDownX(){ return getPosDownX(0); }
	/**
	 * getPos indexes 9 - off, so off 0 is the newest sample and 9 the oldest; any off outside 0 to
	 * 9 throws ArrayIndexOutOfBoundsException.
	 */
	public static int getPosDownX(final int off){ return getPos( HITDOWN , 0 , 9-off ); }
	public static int getPosDownY(){ return getPosDownY(0); }
	public static int getPosDownY( final int off ){ return getPos( HITDOWN , 1 , 9-off );}

	///////////////////////////////////////////////////////////////
	// ★タッチ判定アップの取得
	///////////////////////////////////////////////////////////////
	public static int getPosUpX(){ return getPosUpX(0); }
	public static int getPosUpX( final int off ){ return getPos( HITUP , 0 , 9-off );}
	public static int getPosUpY(){ return getPosUpY(0); }
	public static int getPosUpY( final int off ){ return getPos( HITUP , 1 , 9-off );}

	///////////////////////////////////////////////////////////////
	// ★タッチ判定ムーブの取得
	///////////////////////////////////////////////////////////////
	public static int getPosMoveX(){ return getPosMoveX(0); }
	public static int getPosMoveX( final int off ){ return getPos( HITMOVE , 0 , 9-off ); }
	public static int getPosMoveY(){ return getPosMoveY(0); }
	public static int getPosMoveY( final int off ){ return getPos( HITMOVE , 1 , 9-off ); }

	///////////////////////////////////////////////////////////////
	// ★現在のタッチ位置の取得
	///////////////////////////////////////////////////////////////
	public static int getPosX(){ return getPosX(0); }
	public static int getPosX( final int off ){ return getPos( HITPOS , 0 , 9-off ); }
	public static int getPosY(){ return getPosY(0); }
	public static int getPosY( final int off ){ return getPos( HITPOS , 1 , 9 - off ); }

	///////////////////////////////////////////////////////////////
	// ★タッチ系の座標の取得
	///////////////////////////////////////////////////////////////
	private static int getPos( final int ptype , final int ch ,final int off ) {
		// Every read sets status 2 even when it returns 0, which is what lets the next clear()
		// zero the history; a history nobody reads keeps its samples.
		int ret = 0;
		if( HITDOWN == ptype ) {
			touch_i_statas[0] = 2;
			ret = touch_i_pos[0][ch][off];
		}
		if( HITUP == ptype ) {
			touch_i_statas[1] = 2;
			ret = touch_i_pos[1][ch][off];
		}
		if( HITMOVE == ptype ) {
			touch_i_statas[2] = 2;
			ret = touch_i_pos[2][ch][off];
		}
		if( HITPOS == ptype ) {
			touch_i_statas[3] = 2;
			ret = touch_i_pos[3][ch][off];
		}
		return ret;
	}

	///////////////////////////////////////////////////////////////
	// ★フリック系のパラメータ
	///////////////////////////////////////////////////////////////
	private static int touchDownX;
	private static int touchDownY;
	private static int touchUpX;
	private static int touchUpY;
	private static int touchMovePreX;
	private static int touchMovePreY;
	private static int touchMoveX;
	private static int touchMoveY;
	private static int touchMoveStartX;
	private static int touchMoveStartY;
	private static int touchMoveEndX;
	private static int touchMoveEndY;
	private static int touchMoveCount;
	private static boolean touchNowFlg = false;

	public static void update()
	{
		//まずはデフォルトの物を取得しておく
		touchDownX = getPos( HITDOWN , 0 , 9 );
		touchDownY = getPos( HITDOWN , 1 , 9 );
		touchUpX = getPos( HITUP , 0 , 9 );
		touchUpY = getPos( HITUP , 1 , 9 );

		// Saving the last move point first is what gives getLongNowMoveH and getLongNowMoveV the
		// movement of one frame.
		touchMovePreX = touchMoveX;
		touchMovePreY = touchMoveY;

		// A frame with no MOVE event finds this slot emptied by the previous clear(), so the
		// position stays where it was.
		if( getPos( HITMOVE , 0 , 9 ) != 0 || getPos( HITMOVE , 1 , 9 ) != 0 ) {
			touchMoveX = getPos( HITMOVE , 0 , 9 );
			touchMoveY = getPos( HITMOVE , 1 , 9 );
		}

		//スタートは指定する
		if( touchDownX != 0 || touchDownY != 0 )
		{
			// A down restarts the gesture: start, previous and current point all become the down
			// point, so the per-frame movement is 0 in that frame.
			touchNowFlg = true;
			touchMoveCount = 0;
			touchMoveX = touchDownX;
			touchMovePreX = touchDownX;
			touchMoveStartX = touchDownX;
			touchMoveY = touchDownY;
			touchMovePreY = touchDownY;
			touchMoveStartY = touchDownY;
		}
		//タッチ中は終点を更新する
		if( touchNowFlg )
		{
			// The count includes the down frame: a tap whose up arrives one frame later reports 1,
			// then 2.
			touchMoveCount++;
			touchMoveEndX = touchMoveX;
			touchMoveEndY = touchMoveY;
			//アップがあった時だけフラグを落とす * アップの座標をムーブに入れとく
			if( touchUpX != 0 || touchUpY != 0 )
			{
				// A down and an up in the same frame start and end the gesture at once, leaving
				// count 1 with start at the down point and end at the up point.
				touchNowFlg = false;
				touchMoveX = touchUpX;
				touchMoveY = touchUpY;
				touchMoveEndX = touchUpX;
				touchMoveEndY = touchUpY;
			}
		}

		//リセットする
		clear();
	}
	// 現在取得上のパラメータ取得
	public static int getPosNowDownX(){ return touchDownX; }
	public static int getPosNowDownY(){ return touchDownY; }
	public static int getPosNowUpX(){ return touchUpX; }
	public static int getPosNowUpY(){ return touchUpY; }
	public static int getPosNowMoveX(){ return touchMoveX; }
	public static int getPosNowMoveY(){ return touchMoveY; }

	public static boolean getTouchNow(){ return touchNowFlg; }

	// タッチ終了時で取得可能
	public static int getPosMoveStartX( final boolean flag ){return ( flag == touchNowFlg ) ? touchMoveStartX:0; }
	public static int getPosMoveStartY( final boolean flag ){return ( flag == touchNowFlg ) ? touchMoveStartY:0; }
	public static int getPosMoveEndX( final boolean flag ){ return ( flag == touchNowFlg ) ? touchMoveEndX:0; }
	public static int getPosMoveEndY( final boolean flag ){ return ( flag == touchNowFlg ) ? touchMoveEndY:0; }

	/**
	 * E.g. down at x 100 and up at x 250: from the up frame on, getLongMoveH(false) is 150 and
	 * getLongMoveH(true) is 0.
	 */
	public static int getLongMoveH( final boolean flag ){ return ( flag == touchNowFlg ) ? touchMoveEndX - touchMoveStartX:0; }
	public static int getLongMoveV( final boolean flag ){ return ( flag == touchNowFlg ) ? touchMoveEndY - touchMoveStartY:0; }

	// タッチ中でも取得可能
	public static int getLongNowMoveH( final boolean flag ){  return ( flag == touchNowFlg ) ? touchMoveX - touchMovePreX:0; }
	public static int getLongNowMoveV( final boolean flag ){  return ( flag == touchNowFlg ) ? touchMoveY - touchMovePreY:0; }
	public static int getTouchCount( final boolean flag ){  return ( flag == touchNowFlg ) ? touchMoveCount:0; }
}
