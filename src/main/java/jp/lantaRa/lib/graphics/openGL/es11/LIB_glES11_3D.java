package jp.lantaRa.lib.graphics.openGL.es11;

/**
 * <PRE>
 * OpenGL ES 1.1 拡張クラス
 * 3D表示用
 * </PRE>
 */
public class LIB_glES11_3D {

}
