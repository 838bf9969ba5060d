/*
 * Holds one texture's GL name, its original width and height and the padded square side used to
 * scale texture coordinates. It also keeps the string, colour and font settings it was rendered
 * with, which the text cache compares. drawBitmap replaces part of its pixels in place.
 */
package jp.lantaRa.lib.graphics.openGL.es11.util.TEXTURE;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * <PRE>
 * TEXTURE 構造体
 *
 * OpenGL ES 1.1 拡張
 * テクスチャ構造体
 *
 * </PRE>
 */
public class TEXTURE {
    // **************************************************
    // 変数
    // **************************************************
    /** テクスチャハンドル */
    public int      name   = -1;

    /** 幅 */
    public float    width  = 0;

    /** 高さ */
    public float    height = 0;

    /** サイズ */
    public float    size   = 0;

    /**
     * Empty until the texture holds rendered text.
     */
    public String   f_str     = "";
    public int      f_color   = 0;
    public int      f_size    = 0;
    public int      f_face    = 0;
    public int      f_style   = 0;

    public void drawBitmap(GL10 gl,int xoffset, int yoffset, Bitmap bitmap){
        // Without a GL name there is nothing to update; the bitmap must fit inside the
        // size-by-size area at the given offset.
        if(this == null || this.name == -1) return; // テクスチャ未生成の場合は何もしない

        gl.glBindTexture(GL10.GL_TEXTURE_2D, this.name);
        GLUtils.texSubImage2D(GL10.GL_TEXTURE_2D, 0, xoffset, yoffset, bitmap);
    }
}
