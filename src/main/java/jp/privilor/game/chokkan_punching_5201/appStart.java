/*
 * Main activity: builds a full-screen window without a title bar, holding a black layout with the
 * game canvas and a banner ad along the bottom, and starts the sensors. The lifecycle callbacks
 * keep the shared ins flags and the sensors in step: onResume clears pause, sets _resume, restarts
 * the sensors and sets full screen brightness, while onPause stops the sensors and sets pause.
 */
package jp.privilor.game.chokkan_punching_5201;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Locale;

import jp.lantaRa.lib.sensor.LIB_sensor;

public class appStart extends Activity{

	private myCanvas mc; // 描画グラフ
	/**
	 * adView and layout are public and static, shared with other classes, and each onCreate
	 * replaces them.
	 */
	public static AdView adView;	//広告表示
	public static RelativeLayout layout; //全体レイアウト

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // フルスクリーン
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // タイトルバー消去
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // センサーの起動
        LIB_sensor.init((SensorManager)getSystemService(SENSOR_SERVICE));
        LIB_sensor.start();
        // 全体レイアウト指定
        layout = new RelativeLayout(this);
        layout.setBackgroundColor(Color.rgb(0, 0, 0));
        // setContentView runs after requestWindowFeature, which Android requires to be called
        // before content is set.
        setContentView(layout);

        ins.context = this;
        
        mc = new myCanvas(this,this);

        layout.addView(mc); //canvasを指定

        //AndroidManifest.xmlからパブリッシャーIDを取得
        String Pub_ID = "";
	    try {ApplicationInfo applicationinfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
    		// If the lookup throws, the exception is swallowed and the ID stays empty, so the ad
    		// view is still created.
    		Pub_ID = applicationinfo.metaData.getString("ADMOB_PUBLISHER_ID");
	    }catch(Exception e){/*見つからなければ空のまま*/}
	    //設定したパブリッシャーIDで広告受けつけ
	   	adView = new AdView(this, AdSize.BANNER, Pub_ID);
        // The ad view is added after the canvas, so it is drawn above it, spanning the full width
        // and pinned to the bottom.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		//アドビューの追加
		layout.addView(adView, lp);	        
        adView.loadAd(new AdRequest());

        if(Locale.JAPAN.equals(Locale.getDefault())){
    	}else{
    	}
    }

    // アプリの復帰
    @Override
    public void onResume(){
        super.onResume();
        ins._resume=1;
        ins.pause=0;
        // センサーの起動
        LIB_sensor.start();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Brightness is forced to the maximum each time the activity resumes.
        lp.screenBrightness = 1.0f; // 0.0f(最小)～1.0f(最大), -1.0f(自動)
        getWindow().setAttributes(lp);
    }
    // アプリの一時停止(復帰ポイント)
    @Override
    public void onPause(){
        super.onPause();
        LIB_sensor.stop();
        ins.pause=1;
    }
    // アプリ再開の開始
    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStart(){
        super.onStart();
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
    }
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
