// Stand-in for the old AdMob SDK's banner (an ad service, not rebuilt here): a plain view that
// takes its settings and answers every ad request with "no ad", as a service with no ads would.
package com.admob.android.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	private AdListener listener;

	public AdView(Activity activity) {
		super(activity);
	}

	/** Targeting and refreshes mean nothing without ads. */
	public void setKeywords(String keywords) {
	}

	public void setSearchQuery(String searchQuery) {
	}

	public void setRequestInterval(int seconds) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void requestFreshAd() {
		if (listener != null) {
			listener.onFailedToReceiveAd(this);
		}
	}
}
