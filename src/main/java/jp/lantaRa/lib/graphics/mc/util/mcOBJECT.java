/*
 * Holds one 3D model for the MascotCapsule engine, built from several loaded files. Each setObject
 * call loads one object and files it by class type code as the Figure, an ActionTable or a
 * TextureTable. It then binds every texture and action table collected so far to the current
 * figure. Tables build up across calls, so the figure and its tables can arrive in any order. The
 * public transforms for position and scale are created in the constructor and only stored here;
 * callers combine them. dispose frees the engine objects.
 */
package jp.lantaRa.lib.graphics.mc.util;

import android.util.Log;

import com.mascotcapsule.eruption.android.ActionTable;
import com.mascotcapsule.eruption.android.Appearance;
import com.mascotcapsule.eruption.android.Figure;
import com.mascotcapsule.eruption.android.Loader;
import com.mascotcapsule.eruption.android.Object3D;
import com.mascotcapsule.eruption.android.TextureTable;
import com.mascotcapsule.eruption.android.Transform;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class mcOBJECT{
	
	/**
	 * Both vectors only grow: this class never removes entries, not even in dispose.
	 */
	public Vector<ActionTable> actTbls = new Vector<ActionTable>();
	public Vector<TextureTable> texTbls = new Vector<TextureTable>();
	
	public Transform tra=null;
	private Transform traTemp=null;
	
	public Transform traMove=null;		//モデルの座標
	public Transform traScale=null;		//モデルの拡大縮小のセット用データ
	
	/**
	 * Result of the most recent Loader.load; only its first element is examined.
	 */
	private Object3D obj[];			//loadしたobj
	
	public Figure fig=null;
	public Appearance app=null;
	
	/**
	 * Taken from whichever action table is bound last in the loop in setObject.
	 */
	public float maxFrame;	
	public float frame;
	
	
	public mcOBJECT(){
		Log.i("mcOBJECT","mcOBJECT()");

		initFIGURE();
	}
	
	
	/**
	 * 変数初期化
	 */
	private void initFIGURE(){

		tra = new Transform();
		tra.setIdentity();	//単位行列に初期化
		tra.setTranslate(0, 0, 0);
		traTemp = new Transform();
		traTemp.setIdentity();
		traMove = new Transform();
		traMove.setIdentity();
		traScale= new Transform();
		traScale.setIdentity();
	}
	
	/**
	 * Byte-array form of setObject: it wraps the data in a stream. Errors from loading are logged
	 * inside the stream form and do not reach this catch.
	 */
	public void setObject(byte[] data){
		try{
			InputStream in = new ByteArrayInputStream(data);		
			setObject(in);
			in.close();
		}catch(IOException e){
			Log.d("mcOBJECT","error:"+e);
		}
		
	}
	
	
	/**
	 * モデルの読み込み
	 */
	public void setObject(InputStream in){
		Log.d("mcOBJECT","setObject");
		

		  // A null stream skips loading but still runs the binding loops below, rebinding the
		  // tables already held.
		  if(in!=null){
			   try{
		          obj=Loader.load(null,in,1);
		          // Any other type code is ignored, and a load exception is only logged, leaving
		          // earlier state in place.
		          if(obj!=null){
		        	  //10:Figure 14:ActionTable 12:TextureTable
		        	  if(obj[0].getClassType()==10){
		        		  fig=(Figure)obj[0];
		        	  }else if(obj[0].getClassType()==14){ 
		        		  actTbls.addElement((ActionTable)obj[0]);
		        	  }else if(obj[0].getClassType()==12){
		        		  texTbls.addElement((TextureTable)obj[0]);
		        	  }	  
		          }    		  
		      }catch (Exception e) {Log.w("mcOBJECT","e file load:"+e);}
		  }//if(in)
		  
   		  // Tables are bound again on each call, so a figure that arrives after its tables still
   		  // gets all of them.
   		  for(int i=0;i<texTbls.size();i++){
    		  Log.w("mcOBJECT","texTbls:"+i);
    		  if(fig!=null)fig.bindTexture(texTbls.elementAt(i));		             
    	  }
    	  
    	  for(int i=0;i<actTbls.size();i++){          
    		  ActionTable actTable = actTbls.elementAt(i);  
    		  if(fig!=null)fig.bindAction(actTable);  
    		  // With several action tables, maxFrame ends as the last one's value.
    		  maxFrame=actTable.getMaxFrame();
    	  }
    		  
    	  if(fig!=null)fig.setCamera(null);
		
	}
	
	
	/**
	 * 移動量設定
	 */
	public void setMove(float x, float y, float z){
		// Only traMove changes; tra, traScale and the figure are not touched.
		traMove.setTranslate(x, y, z);
	}
	
	
	
	public void setScale(float x, float y, float z){
		traScale.setScale(x, y, z);
	}
	
	
	
  /**
   * Tables are disposed but stay in the vectors; the transforms are disposed and nulled.
   */
  void dispose(){
	  Log.d("","dispose()");
	  

		  if(actTbls!=null){
			  for(int i=0;i<actTbls.size();i++){
	    		  actTbls.elementAt(i).dispose();
	    	  }
		  }
		  if(texTbls!=null){
			  for(int i=0;i<texTbls.size();i++){
	    		  texTbls.elementAt(i).dispose();
	    	  }
		  }
		  
		  // The figure is freed after the tables that were bound to it.
		  if(fig!=null){
			  fig.dispose();
			  fig=null;
		  }
		  
		  // Transforms are nulled, so setMove or setScale after dispose throws
		  // NullPointerException.
		  if(tra!=null){
			  tra.dispose();
			  tra=null;
		  }
		  if(traTemp!=null){
			  traTemp.dispose();
			  traTemp=null;
		  }
		  if(traMove!=null){
			  traMove.dispose();
			  traMove=null;
		  }
		  if(traScale!=null){
			  traScale.dispose();
			  traScale=null;
		  }

  }

}
