// Stand-in for the Google AdMob SDK's banner (an ad service, not rebuilt here): a plain
// banner-sized view that keeps its publisher id. It fetches and shows no ads.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	private final AdSize size;
	private final String publisherId;

	public AdView(Activity activity, AdSize size, String publisherId) {
		super(activity);
		this.size = size;
		this.publisherId = publisherId;
		setBackgroundColor(0xFF404040);
	}

	public String getPublisherId() {
		return publisherId;
	}

	/** No network: there is no ad to load. */
	public void loadAd(AdRequest request) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float dp = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (size.width * dp), widthMeasureSpec),
				resolveSize((int) (size.height * dp), heightMeasureSpec));
	}
}
