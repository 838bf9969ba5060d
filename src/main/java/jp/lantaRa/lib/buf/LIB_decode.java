/*
 * Splits one raw resource into several byte arrays. The resource holds records, each a 4-byte
 * big-endian length from readInt followed by that many bytes.
 */
package jp.lantaRa.lib.buf;

import android.content.res.Resources;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.lantaRa.lib.util.LIB_log;

public class LIB_decode {

	/**
	 * 複数のファイルを分割して取りだす
	 * @param id　インプットする一つのデータ
	 * @return
	 */
	public static byte[][] decodeFiles(int id,Resources r){

		byte[][] res=null;

		InputStream is = r.openRawResource(id);
		DataInputStream di = new DataInputStream(is);
		
		//テンポラリーに入れるデータの量
		int numFiles=0;

		try{
			
			// At most 200 records fit here; an index past that throws into the inner catch, which
			// then returns the first 200.
			byte[][] temp=new byte[200][];
			try{
				// The loop has no exit condition; the exception from readInt at end of stream is
				// what stops it.
				while(true){
					int length = di.readInt();//ファイルの大きさ取得
					temp[numFiles] = new byte[length];
					di.readFully(temp[numFiles]);//インプットストリームからバイトを読み込む
					numFiles++;
				}

			}catch (Exception e) {

				//データの終わりに到達
				di.close();

				// Copies only the filled slots, so an empty resource gives a zero-length array
				// rather than null.
				res = new byte[numFiles][];
				for (int i = 0; i < res.length; i++) {
					res[i] = temp[i];
				}

				di.close();
				is.close();
			}

		}catch (Exception e) {
			try {
				di.close();
				is.close();
			} catch (IOException e1) {
				LIB_log.log_e("Lib_decode", "decodeFiles");
			}
			// null is returned only when an exception escapes the inner catch, such as a failed
			// close.
			res=null;
		}

		return res;
	}	
	
}
