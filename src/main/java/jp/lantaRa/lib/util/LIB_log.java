package jp.lantaRa.lib.util;

import android.util.Log;

/**
 * Every method is a no-op until setOutput(true) is called, since output is off by default; tag and
 * text go to android.util.Log unchanged.
 */
public class LIB_log {

	//*******************************************************//
	//* *********************** ログ関係スタティック変数 ************************
	//*******************************************************//
	// ログ出力フラグ
	private static boolean log_bool_draw = false;

	/** ログ出力のセット
	 *  @param flg true:出力・false:出力停止
	 */
	public static void setOutput(boolean flg)
	{
		// The flag is static, so it applies to all callers at once.
		log_bool_draw = flg;
	}

	// *****************************************************//
	//* *********************ログ系 ************************
	// *****************************************************//
	/** エラーログ
	 * @param str ログの内容 */
	public static void log_e(String tag, String str)
	{
		if(log_bool_draw)Log.e(tag,str);
	}

	/** コンソールログ(処理途中の変数の状態などの出力に使う)
	 * @param str ログの内容 */
	public static void log_i(String tag, String str)
	{
		if(log_bool_draw)Log.i(tag,str);
	}

	/** コンソールログ(処理途中の変数の状態などの出力に使う)
	 * @param str ログの内容 */
	public static void log_v(String tag, String str)
	{
		if(log_bool_draw)Log.v(tag,str);
	}

	/** コンソールログ(処理途中の変数の状態などの出力に使う)
	 * @param str ログの内容 */
	public static void log_d(String tag, String str)
	{
		if(log_bool_draw)Log.d(tag,str);
	}

	/** コンソールログ(処理途中の変数の状態などの出力に使う)
	 * @param str ログの内容 */
	public static void log_w(String tag, String str)
	{
		if(log_bool_draw)Log.w(tag,str);
	}
}
