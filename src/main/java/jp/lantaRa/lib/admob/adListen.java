/*
 * Receives the AdMob banner's callbacks and only logs them under the tag admob: an info line when
 * an ad arrives, a warning when none does.
 */
package jp.lantaRa.lib.admob;

import com.admob.android.ads.AdListener;
import com.admob.android.ads.AdView;

import jp.lantaRa.lib.util.LIB_log;

//[バナー広告リスナ]
public class adListen implements AdListener {

	/** 広告を受信した */
	public void onReceiveAd(AdView ad) {
		LIB_log.log_i("admob", "onReceiveAd");
	}

	/** 広告を受信できなかった */
	public void onFailedToReceiveAd(AdView ad) {
		LIB_log.log_w("admob", "onFailedToReceiveAd");
	}
}
