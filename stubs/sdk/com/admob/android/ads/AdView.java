// Stand-in for the old AdMob SDK's banner (an ad service, not rebuilt here): a plain view that
// keeps its settings and answers every ad request with "no ad", as a service with no ads would.
package com.admob.android.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	private String keywords;
	private String searchQuery;
	private int requestInterval;
	private AdListener listener;

	public AdView(Activity activity) {
		super(activity);
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public void setSearchQuery(String searchQuery) {
		this.searchQuery = searchQuery;
	}

	/** seconds between refreshes */
	public void setRequestInterval(int seconds) {
		this.requestInterval = seconds;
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
