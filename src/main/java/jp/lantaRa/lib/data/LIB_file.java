/*
 * Saves and loads whole byte arrays in files private to the app, through the Context. A failed
 * write is logged and rethrown to the caller, while a failed read is logged and returns null.
 */
package jp.lantaRa.lib.data;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;

import jp.lantaRa.lib.util.LIB_log;

public class LIB_file {
	
	public LIB_file() {
	}

	
	
	/**
	 * 指定したFILEを作成してバイトデータを保存する
	 * 
	 * @param fileName　保存FILE名
	 * @param data　データ
	 */
	public static void writeFile(Context con,String fileName,byte[] data)throws Exception{
	    OutputStream out = null;
	    try {
	        // ファイル保存
	        out = con.openFileOutput(fileName, Context.MODE_PRIVATE);
	        // ファイル出力
	        out.write(data,0,data.length);
	        out.close();
	        
	    } catch (Exception e) {
	        LIB_log.log_e("lib_file","writeFile:error+"+e);
	        try{if(out!=null)out.close();}catch(Exception e2){}
	        // Rethrown so the caller learns that the file was not written.
	        throw e;
	    }
	}
	
	
	/**
	 * 指定したファイルを読み込む
	 */
	public static byte[] readFile(Context con, String fileName)throws Exception {
		
		byte[] buffer=null;
	
	    InputStream in = null;
	    try {
	        in = con.openFileInput(fileName);
	        // The buffer is sized from available(), and one read call fills it.
	        byte[] b = new byte[in.available()];
	        in.read(b);
	        in.close();
	        buffer=b;
	    } catch (Exception e) {
	        LIB_log.log_e("lib_file","readFile:error+"+e);
	        buffer=null;
	        try{if(in!=null)in.close();}catch(Exception e2){}
	    }
	    
	    return buffer;
	}	

}
