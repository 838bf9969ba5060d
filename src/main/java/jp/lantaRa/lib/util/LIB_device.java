/*
 * Gives access to the device vibrator: the constructor stores the activity and looks up its
 * vibrator service in static fields, and startVibrator then vibrates for the given number of
 * milliseconds.
 */
package jp.lantaRa.lib.util;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

public class LIB_device {

	// *****************************************************//
	//  * ***********************メンバ変数
	//  * ************************
	//  ******************************************************
	// バイブレーションのバイブを保持
	private static Vibrator mVibrator;
	// GUIを持つアクティビティ
	private static Activity act;

	// *****************************************************//
	//  * ***********************コンストラクタ
	//  * **************************
	//  ******************************************************
	/** コンストラクタ
	 * @param myact 対象GUIアクティビティ */
	public LIB_device(Activity myact) {
		act = myact;
		// Both fields are static, so a constructor call must come before startVibrator, and each
		// new instance replaces the vibrator used by every instance.
		mVibrator = (Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE);
	}

	// *****************************************************//
	//  * *********************デバイス関連メソッド
	//  * **********************
	//  ******************************************************

	/**
	 * バイブレーションの開始<br>
	 * 　前提：パーミッション<br>
	 * 	 &lt;uses-permission     android:name="android.permission.VIBRATE" <br>
	 * @param msec バイブさせたい時間(msec)
	 */
	public void startVibrator(long msec)
	{
		mVibrator.vibrate(msec);   	
	}

}
