/*
 * Drives a 3D camera as a position plus Euler rotation. moveCamera and rotCamera only record the
 * new values and raise a dirty flag. setCamera rebuilds the camera transform from those values and
 * passes it to Graphics3D, but only when the flag is set. The constructor leaves the flag set, so
 * the first setCamera always applies the camera. disposeCamera frees every engine object and nulls
 * its field, so the instance is not usable afterwards.
 */
package jp.lantaRa.lib.graphics.mc;

import android.util.Log;

import com.mascotcapsule.eruption.android.Camera;
import com.mascotcapsule.eruption.android.Graphics3D;
import com.mascotcapsule.eruption.android.Transform;
import com.mascotcapsule.eruption.android.Vector3D;

public class LIB_mcCamera{
	
	private Camera camera=null;

	private Transform camTrans=null;
	private Transform camRotTrans=null;
	private Vector3D camRotVec;
	
	/**
	 * Set by the constructor and by any change in position or angle; cleared only in setCamera
	 * after the transform is applied.
	 */
	private boolean isCamChanged;
	
    private float xDist;
    private float yDist;
    private float zDist;

    private float xRot;
    private float yRot;
    private float zRot;

	
	/**
	 * dw and dh give the screen aspect ratio used for the perspective; dh must be nonzero.
	 */
	public LIB_mcCamera(int dw,int dh){
		Log.i("LIB_mcCamera","LIB_mcCamera()");
		
		initCamera(dw,dh);
	}
	
	
	/**
	 * カメラの初期化
	 */
	private void initCamera(int dw, int dh){
		
		camera=new Camera();
		  
	    isCamChanged=true;
	
	    xRot=0;
	    yRot=0;
	    zRot=0;
	
	    xDist=0;
	    yDist=0;
	    // The camera starts 25 units along z with no rotation.
	    zDist=25;
		  
	    isCamChanged = true;
	
	    camRotVec = new Vector3D(xRot,yRot,zRot);  //回転角度ベクトル
	
	    camRotTrans = new Transform();
	    camRotTrans.setRotateEuler(0,camRotVec);       //オイラー角度を軸回転角度SetValue
	
	    camTrans = new Transform();                           //カメラとして方向を設定したいから Matrix
	    camTrans.setTranslate(xDist, yDist, zDist);        //移動行列に変換
	                                                  //回転行列と乗算
	    camTrans.multiply(camRotTrans,camTrans);
	
	    //フル画面の視野角縦横比
	    camera.setPerspectiveFov((float)dw/dh, 0.1388889f, 1.0f, 2000.0f);   //視野角設定　第１引数に画面縦横比率を当てはめると視野角が変化しない

	}
	
	
    /** 
     * カメラのセット
     */
    public void setCamera(Graphics3D gg) {
        // Without a change since the last call, gg keeps the transform it was given before.
        if (isCamChanged) {  //カメラの動きがあった場合
            
        	camTrans.setTranslate(xDist, yDist, zDist);

            camRotVec.set(xRot,yRot,zRot);  //回転角度ベクトル

            camRotTrans.setRotateEuler(0,camRotVec);  //オイラー角度を軸回転角度SetValue

            //カメラの移動と回転
            camTrans.multiply(camRotTrans,camTrans);  //カメラの位置情報を乗算
            gg.setCamera(camera, camTrans);   //カメラの位置情報で設定
            isCamChanged = false;
        }
    }

    /**
     * カメラの移動
     */
    public void moveCamera(float x,float y,float z) {
        // Values equal to the stored ones leave the flag as it is; a flag that is already set
        // stays set.
        if (x!=xDist ||  y!=yDist || z!=zDist)  isCamChanged=true;  
        xDist=(x); yDist=(y); zDist=(z);
    }

    /**
     * カメラの向き
     */
    public void rotCamera(float rx,float ry,float rz) {
        if (rx!=xRot || ry!=yRot || rz!=zRot)  isCamChanged = true; 
        xRot=(rx); yRot=(ry); zRot=(rz);
    }

    /**
     * カメラ情報を角度系から変換
     */
    public void rotCamera(int x,int y,int z) {
        // Whole-degree form of rotCamera; each angle is turned into a fraction of a full turn.
        rotCamera(rot2Float(x),rot2Float(y),rot2Float(z));     //角度から変換
    }
    

    /**
     * 度数法から回転角への変換
     */
    private float rot2Float(int n) {
        // 90 gives 0.25 and 450 also gives 0.25; Java's % keeps the sign, so -90 gives -0.25.
        return (n%360)/360f;
    }


	public void disposeCamera(){
		  
		Log.i("LIB_mcCamera","disposeCamera()");
		
	    if(camera!=null){
	    	camera.dispose();
	    	camera=null;	
	    }
	    
	    if(camTrans!=null){
	    	camTrans.dispose();
	    	camTrans=null;	
	    }

	    if(camRotVec!=null){
	    	camRotVec.dispose();
	    	camRotVec=null;	
	    }

	    if(camRotTrans!=null){
		    camRotTrans.dispose();
		    camRotTrans=null;
	    }

	}

}
