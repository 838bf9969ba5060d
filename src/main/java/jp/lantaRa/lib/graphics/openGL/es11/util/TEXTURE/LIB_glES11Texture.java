/*
 * Turns bitmaps from a resource, encoded bytes, a caller's Bitmap or a rendered string into OpenGL
 * ES 1.1 textures and deletes them again. Every path ends in makeTEXTURE, which pads the image
 * onto a square power-of-two bitmap, uploads it and records the original and padded sizes in a
 * TEXTURE. The text path shares one static Paint and the current font settings, so init must run
 * before setFont, setColor or the String overload of getTEXTURE. A text texture whose string and
 * settings match the current ones is returned unchanged.
 */
package jp.lantaRa.lib.graphics.openGL.es11.util.TEXTURE;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

import jp.lantaRa.lib.buf.LIB_buf;
import jp.lantaRa.lib.util.LIB_log;

/**
 * <PRE>
 * OpenGL ES 1.1 テクスチャ生成・管理
 * </PRE>
 */
public class LIB_glES11Texture {
    /**
     * The current text colour, stored so a text texture can be compared with the settings it was
     * drawn with.
     */
    private static int f_color = 0;

    // **************************************************
    // Font
    // **************************************************
    private static Paint pa;

    /**
     * Face and style are only recorded and compared in the text cache; nothing here applies them
     * to the paint.
     */
    private static int f_size;
    private static int f_face = 0;
    private static int f_style = 0;

    public static void init() {
        LIB_log.log_i("LIB_glTEXTURE", "init()");

        // Creates the paint that setFont and setColor write to; until this runs, pa is null.
        pa = new Paint();          // 文字描画用ペイント
        pa.setAntiAlias(true);
        setFont(24, 0, 0);
    }

    // **************************************************
    // 取得
    // **************************************************
    /**
     * <PRE>
     * 取得 TEXTURE
     * リソースの画像からテクスチャを生成
     * </PRE>
     *
     * @param gl GL10
     * @param id リソースId
     * @param r  Resources
     *
     * @return TEXTURE
     */
    public static TEXTURE getTEXTURE(GL10 gl, int id, Resources r) {
        // getImage returns null when reading or decoding fails.
        Bitmap img = getImage(id, r);
        TEXTURE tex = makeTEXTURE(gl, img);
        // The pixels now live in the GL texture, so the decoded bitmap is no longer needed.
        img.recycle();
        return tex;
    }

    /**
     * <PRE>
     * 取得 TEXTURE
     * 画像データからテクスチャを生成
     * </PRE>
     *
     * @param gl   GL10
     * @param data 画像データ
     *
     * @return TEXTURE
     */
    public static TEXTURE getTEXTURE(GL10 gl, byte[] data) {
        // BitmapFactory returns null when the bytes cannot be decoded.
        Bitmap img = BitmapFactory.decodeByteArray(data, 0, data.length);
        TEXTURE tex = makeTEXTURE(gl, img);

        img.recycle();

        return tex;
    }

    /**
     * <PRE>
     * 取得 TEXTURE
     * Bitmapからテクスチャを生成
     * </PRE>
     *
     * @param gl     GL10
     * @param bitmap Bitmap
     * @param tex    再利用するテクスチャ
     *
     * @return TEXTURE
     */
    public static TEXTURE getTEXTURE(GL10 gl, Bitmap bitmap, TEXTURE tex) {
        // Reuses the GL name of tex when it has one; the caller keeps the bitmap and must recycle
        // it.
        return makeTEXTURE(gl, bitmap, tex);
    }

    // **************************************************
    // 作成
    // **************************************************
    /**
     * <PRE>
     * 作成 TEXTURE
     * </PRE>
     *
     * @param gl     GL10
     * @param bitmap Bitmap
     *
     * @return TEXTURE
     */
    private static TEXTURE makeTEXTURE(GL10 gl, Bitmap bitmap) {
        return makeTEXTURE(gl, bitmap, null);
    }

    private static TEXTURE makeTEXTURE(GL10 gl, Bitmap bitmap, TEXTURE texture) {
        // The texture is passed so resizeBitmap can return the source unchanged for a reused
        // texture that is already the right size.
        Bitmap resize = resizeBitmap(bitmap, texture);
        int[] textureName = new int[1];


        // A name of -1 means no GL texture has been generated yet.
        if ((texture == null) || (texture.name==-1) ) {
            texture = new TEXTURE();
            gl.glGenTextures(1, textureName, 0);      // テクスチャ名を生成
        }else{
            textureName[0] = texture.name;
        }

        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureName[0]);         // テクスチャを選択
        // Magnification uses nearest and minification uses linear filtering; clamping stops
        // sampling near the edges from wrapping to the opposite side.
        gl.glTexParameterf(GL10.GL_TEXTURE_2D,  // フィルタ・ラップ設定
            GL10.GL_TEXTURE_MAG_FILTER,
            GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D,
            GL10.GL_TEXTURE_MIN_FILTER,
            GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D,
            GL10.GL_TEXTURE_WRAP_S,
            GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D,
            GL10.GL_TEXTURE_WRAP_T,
            GL10.GL_CLAMP_TO_EDGE);

        // MODULATE multiplies each texel by the current glColor, which is how glAlphaTEXTURE's
        // alpha fades a drawn image.
        gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
            GL10.GL_MODULATE);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, resize, 0);// 画像を転送

        texture.name = textureName[0];
        // Width and height come from the original image, size from the padded square; for a 100x60
        // image padded to 128, drawImage uses u = 100/128 = 0.78125.
        texture.width  = bitmap.getWidth();   // 元画像の幅
        texture.height = bitmap.getHeight();  // 元画像の高さ
        texture.size   = resize.getHeight();  // テクスチャの一辺（2のべき乗）

        LIB_log.log_i("LIB_glTexture", "name:"+texture.name);
        LIB_log.log_i("LIB_glTexture", "width:"+texture.width);
        LIB_log.log_i("LIB_glTexture", "height:"+texture.height);
        LIB_log.log_i("LIB_glTexture", "size:"+texture.size);

        resize.recycle();
        return texture;
    }

    // **************************************************
    // 削除
    // **************************************************
    /**
     * <PRE>
     * 削除 TEXTURE
     * </PRE>
     *
     * @param gl GL10
     * @param texture texture
     */
    public static void delete(GL10 gl, TEXTURE texture){
        // Only the GL name is freed; the TEXTURE object's fields are left unchanged.
        int[] textures = new int[1];
        textures[0]= texture.name;
        gl.glDeleteTextures(1, textures, 0);
    }

    /**
     * <PRE>
     * 削除 TEXTURE[]
     * </PRE>
     *
     * @param gl GL10
     * @param textures textures
     */
    public static void delete(GL10 gl, TEXTURE[] textures){
        for(int i=0; i<textures.length; i++){
            int[] name = new int[1];
            name[0]= textures[i].name;
            gl.glDeleteTextures(1, name, 0);
            // The slot is cleared after its name is freed, so the array no longer refers to it.
            textures[i] = null;
        }
    }

    // **************************************************
    // Font
    // **************************************************
    /**
     * <PRE>
     * setFont
     * 文字列テクスチャ用フォント設定
     * </PRE>
     *
     * @param size  文字サイズ
     * @param face  フォント
     * @param style スタイル
     */
    public static void setFont(int size, int face, int style) {
        pa.setTextSize(size);
        f_size  = size;
        f_face  = face;
        f_style = style;
    }

    /**
     * <PRE>
     * setColor
     * 文字色設定
     * </PRE>
     *
     * @param color
     */
    public static void setColor(int color) {
        try {
            // If init has not run, pa is null; the exception is caught and f_color stays
            // unchanged.
            pa.setColor(color);
            f_color = color;
        } catch (Exception e) {}
    }

    /**
     * <PRE>
     * getTEXTURE
     * 文字列を描画したテクスチャを取得
     * 同じ文字列・設定のテクスチャはそのまま返す
     * </PRE>
     *
     * @param gl GL10
     * @param str 文字列
     * @param tex TEXTURE
     *
     * @return TEXTURE
     */
    public static TEXTURE getTEXTURE(GL10 gl, String str, TEXTURE tex) {
        TEXTURE curTex = tex;

        // An empty f_str marks a texture never used for text. The same non-empty string with equal
        // colour, size, face and style returns tex as is; a different non-empty string first frees
        // the old GL texture.
        if (curTex.f_str.compareTo(str) == 0
            && curTex.f_str.compareTo("") != 0
        ){
            if(curTex.f_color == f_color
             &&curTex.f_size  == f_size
             &&curTex.f_face  == f_face
             &&curTex.f_style == f_style){
                return tex;
            }
        }else if(curTex.f_str.compareTo("") != 0){
            // 以前のテクスチャを解放
            delete(gl, tex);
        }

        int w, h;
        Bitmap img = null;
        // The bitmap is as wide as the measured text and as tall as ascent plus descent, both
        // truncated; an empty string gives width 0, which createBitmap rejects.
        w = (int) pa.measureText(str);
        h = (int) (pa.descent() - pa.ascent());

        // 文字列を描画したBitmapを生成
        img = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        img.eraseColor(0x0);
        Canvas canvas = new Canvas(img);
        // The baseline sits at -ascent so the tallest glyphs start at row 0.
        canvas.drawText(str, 0, (int) -pa.ascent(), pa);

        curTex = makeTEXTURE(gl, img, curTex);
        img.recycle();

        // 再利用判定用に設定を保存
        curTex.f_str = str;
        // Saved so the next call can tell whether this texture can be reused.
        curTex.f_color = f_color;
        curTex.f_size = f_size;
        curTex.f_face = f_face;
        curTex.f_style = f_style;

        return curTex;
    }

    // **************************************************
    // 内部処理
    // **************************************************
    /**
     * <PRE>
     * getImage
     * リソースからBitmapを読み込む
     * </PRE>
     *
     * @param id Resource
     * @param r Resources
     */
    private static Bitmap getImage(int id, Resources r) {
        Bitmap img = null;
        try {
            // Any exception from reading or decoding is printed and null is returned.
            byte[] data = LIB_buf.getRaw(id, r);
            img = BitmapFactory.decodeByteArray(data, 0, data.length);
            data = null;
        } catch (Exception e) {
            System.out.println("getImage::"+e);
        }
        return img;
    }

    /**
     * <PRE>
     * 画像をリサイズ
     *
     * 幅・高さの大きい方を含む2のべき乗（32 - 1024）の正方形Bitmapを返す。
     * 既存テクスチャ指定でサイズが一致する場合は元のBitmapを返す。
     * </PRE>
     *
     */
    private static Bitmap resizeBitmap(Bitmap bmp, TEXTURE tex) {
        int backup_bmp_w = 0;       // 32 - 1024
        int w = 0;
        int h;
        // The larger side decides the square's side.
        if(bmp.getWidth()>bmp.getHeight()){
            backup_bmp_w = bmp.getWidth();
        }else{
            backup_bmp_w = bmp.getHeight();
        }

        Bitmap newbmp = bmp;

        // Doubles from 32 until the side covers the larger dimension or reaches 1024: a larger
        // side of 100 gives 32, 64, 128. Anything over 1024 still gives 1024, and only its
        // top-left 1024 square is drawn.
        w      = 32;
        while (w < 1024 && backup_bmp_w>w) {
            w = w*2;
        }

        if(w == bmp.getWidth() && w == bmp.getHeight() && tex!=null) return bmp;

        h      = w;

        // getConfig can return null for an unknown format, so ARGB_8888 is used then.
        Bitmap.Config c = bmp.getConfig();
        if(c == null)
        	 c = Bitmap.Config.ARGB_8888;
        newbmp = Bitmap.createBitmap(w, h, c);
        Canvas cns = new Canvas(newbmp);
        newbmp.copy(c, true);
        // The image is placed at the top-left, so texture coordinates from 0 to width/size cover
        // it exactly.
        cns.drawBitmap(bmp, 0, 0, null);

        return newbmp;
    }

}
