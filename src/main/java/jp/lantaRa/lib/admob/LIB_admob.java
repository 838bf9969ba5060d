/*
 * Keeps one shared static AdView and its listener for the whole app. init builds both from a
 * context that must be an Activity, stores the publisher ID, then sets up the view and requests
 * the first ad. The other static methods act on that same view, so they need init to have run
 * first. setID on its own only updates the stored ID, because the ID reaches AdManager only inside
 * setAdView.
 */
package jp.lantaRa.lib.admob;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;

//------------------------//
//[バナー広告ライブラリ]//

public class LIB_admob {

	private static AdView ad;
	private static adListen adlisten;
	
	//管理ID
	private static String ad_str_ID="YOUR_ADMOB_PUBLISHER_ID";
	
	
	public static void init(Context context,String pID){
		try{
		// A context that is not an Activity makes this cast throw; the catch below only logs it,
		// so ad keeps its earlier value.
		ad =new AdView((Activity)context);
		adlisten =new adListen();
		// setID must come before setAdView, which passes ad_str_ID to AdManager.
		setID(pID);
		setAdView();
		}catch(Exception e){
			Log.e("admob","::"+e);
		}
	}
	/**
	 * 初期設定
	 */
	private static void setAdView(){
		// リクエストする広告を、これで選択できます
        AdManager.setBirthday(null);// 日付,空でよし
        AdManager.setGender(null);// gender.FEMALE or gender.MALE
        AdManager.setPublisherId(ad_str_ID);// 管理画面で割り当てられた広告ID
         
        // 背景の色
        ad.setBackgroundColor(0);// 背景の色,0でtransparent
         
        // バナーに関連するキーワードを設定
        ad.setKeywords(null);
         
        ad.setAdListener(adlisten);// アドリスナ
         
        ad.setRequestInterval(60);// 広告の更新間隔
 
        ad.setSearchQuery("");
        // The view is made visible before the first ad is requested.
        setVisibe(true);
        // 広告取得
        ad.onWindowFocusChanged(false);
        ad.requestFreshAd();
	}
	
	/**
	 * adビュー取得
	 * @return
	 */
	public static AdView getAdView(){
		return ad;
	}
	
	/**
	 * AdMobIDの設定
	 */
	public static void setID(String id){
		ad_str_ID=id;
	}
	
	/**
	 * ショーセット
	 * @param flg
	 */
	public static void setVisibe(boolean flg){
		int isF=View.INVISIBLE;
			if(flg)isF=View.VISIBLE;
		ad.setVisibility(isF);
	}
	
	/**
	 * 横幅取得
	 * @return
	 */
	public static int getViewWidth(){
		return ad.getWidth();
	}
	
	/**
	 * 高さ
	 * @return
	 */
	public static int getViewHeight(){
		return ad.getHeight();
	}
	
}
