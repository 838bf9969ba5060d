/*
 * Reads a whole raw resource into a byte array by copying its stream in 4096-byte chunks; any
 * exception, including a failing open, is logged and gives null.
 */
package jp.lantaRa.lib.buf;

import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import jp.lantaRa.lib.util.LIB_log;

public class LIB_buf {

	/**
	 * リソースを丸ごとバイト配列で取りだす
	 * @param id リソースID
	 * @return 読み込んだデータ、失敗時はnull
	 */
	public static byte[] getRaw(int id,Resources r){
		byte[] res=null;
		InputStream is=null;
		try{
			is = r.openRawResource(id);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while((n = is.read(buf)) != -1){
				out.write(buf, 0, n);
			}
			res = out.toByteArray();
		}catch (Exception e) {
			LIB_log.log_e("LIB_buf", "getRaw:"+e);
			res=null;
		}finally{
			// Runs on success and failure alike; an exception from close is swallowed so it cannot
			// replace the result already chosen.
			try{if(is!=null)is.close();}catch(Exception e){}
		}
		return res;
	}
}
