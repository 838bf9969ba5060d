// Stand-in for the old AdMob SDK's banner listener (an ad service, not rebuilt here).
package com.admob.android.ads;

public interface AdListener {

	void onReceiveAd(AdView ad);

	void onFailedToReceiveAd(AdView ad);
}
