package jp.lantaRa.lib.graphics.openGL.es11.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * <PRE>
 * OpenGL ES 1.1 Util
 * 定数・変換Util関連
 * </PRE>
 */
public class LIB_glES11_Util {
    // **************************************************
    // bufferR 生成
    // **************************************************
    /**
     *
     * <PRE>
     * makeFloatBuffer
     * float配列の生成されたFloatBufferの取得
     * </PRE>
     *
     * @param arr float配列
     *
     * @return FloatBuffer
     */
    public static FloatBuffer makeFloatBuffer(float[] arr) {
      return makeFloatBuffer(arr, null);
    }

    /**
    *
    * <PRE>
    * makeFloatBuffer
    * float配列の生成されたFloatBufferの取得
    * </PRE>
    *
    * @param arr float配列
    * @param buf 参照FloatBuffer
    *
    * @return FloatBuffer
    */
   public static FloatBuffer makeFloatBuffer(float[] arr, FloatBuffer buf) {
     // Only a null buf gets a new buffer, allocated direct and in native order as GL pointers
     // need. A passed buffer is refilled from its current position, so arr must fit its remaining
     // space or put throws BufferOverflowException.
     if (buf == null) {
         // shortは2バイト，floatは4バイト，doubleは8バイト
         ByteBuffer bb = ByteBuffer.allocateDirect(arr.length * 4);
         bb.order(ByteOrder.nativeOrder());
         buf = bb.asFloatBuffer();
         buf.put(arr);
         // Rewinds so GL reads from the first element.
         buf.position(0);
     } else {
       buf.put(arr);
       buf.position(0);
     }
     return buf;
   }
}
