package jp.lantaRa.lib.graphics.openGL.es11;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import jp.lantaRa.lib.graphics.openGL.es11.util.LIB_glES11_Util;
import jp.lantaRa.lib.graphics.openGL.es11.util.TEXTURE.TEXTURE;

/**
 * <PRE>
 * OpenGL ES 1.1 拡張クラス
 * 2D表示用
 * </PRE>
 */
public class LIB_glES11_2D{
    // ****************************************************************************
    // 定数
    // ****************************************************************************
    /** 基準座標：ｙ軸[上] */
    public static final int TOP     = 1<<1;
    /** 基準座標：ｙ軸[下] */
    public static final int BOTTOM  = 1<<2;
    /** 基準座標：ｙ軸[縦中央]  */
    public static final int HCENTER = 1<<3;
    /** 基準座標：ｘ軸[左] */
    public static final int LEFT    = 1<<11;
    /** 基準座標：ｘ軸[右] */
    public static final int RIGHT   = 1<<12;
    /** 基準座標：ｘ軸[横中央]  */
    public static final int WCENTER = 1<<13;

    /**
     * Bytes per index in mIndexBuffer. A Java char is 16 bits, matching GL_UNSIGNED_SHORT, so four
     * indices need 8 bytes.
     */
    private final int CHAR_SIZE = 2; 

    // ****************************************************************************
    // フィールド（Color）
    // ****************************************************************************
    /** スケール */
    private float _scaleX;
    /** スケール */
    private float _scaleY;
    /** 回転 */
    private float _rot;

    /** 赤 */
    private float _colR;
    /** 緑 */
    private float _colG;
    /** 青 */
    private float _colB;
    /** アルファ */
    private float _colA;

    // ****************************************************************************
    // フィールド（BufferR）
    // ****************************************************************************
    private float[] squareVertices;
    private float[] squareLines;
    private float[] squareUV;
    private FloatBuffer bufVertices;
    private FloatBuffer bufLines;
    private FloatBuffer bufUV;
    private CharBuffer mIndexBuffer;

    // **************************************************
    // Constructor
    // **************************************************
    /**
     * デフォルトコンストラクタ
     *
     */
    public LIB_glES11_2D() {
        Log.i("LIB_glES11_UtilES11_2D", "-----");

        _rot = 0.0f;
        _scaleX = _scaleY = 1.0f;
        _colR = _colG = _colB = 1.0f;
        _colA = 1.0f;

        // These arrays set each of the three buffers to 8 floats (4 vertices × 2). Later refills
        // reuse the buffers and must not exceed that.
        squareVertices = new float[8];
        squareLines = new float[8];
        squareUV = new float[8];

        // bufVertices,bufLines,bufUV の初期化
        bufVertices = LIB_glES11_Util.makeFloatBuffer(squareVertices, bufVertices);
        bufLines = LIB_glES11_Util.makeFloatBuffer(squareLines, bufLines);
        bufUV = LIB_glES11_Util.makeFloatBuffer(squareUV, bufUV);

        // 頂点とインデックスバッファの初期化
        setBufferVertices();
        setBufferIndex();
    }

    // **************************************************
    // setColor
    // **************************************************
    /**
     * 色 設定
     *
     * @param r 赤 (0から255)
     * @param g 緑 (0から255)
     * @param b 青 (0から255)
     */
    public void setColor(int r, int g, int b){
        // rgba
        int color = (r << 24) + (g << 16) + (b << 8) + 0xff; // 0xff是alpha 透明度
        // Packs as 0xRRGGBBAA with alpha fixed at 0xff, e.g. (255, 128, 0) becomes 0xFF8000FF.
        // Each channel takes one byte, so values are expected in 0–255.
        setColorRGBA(color);
    }

    /**
     * 色 設定
     *
     * @param r 赤 (0-1.0f)
     * @param g 緑 (0-1.0f)
     * @param b 青 (0-1.0f)
     */
    public void setColor(float r, float g, float b){
        setColorRGBA(r,g,b, 1.0f);
    }

    /**
     * 色 透明度 設定
     *
     * @param r 赤 (0から255)
     * @param g 緑 (0から255)
     * @param b 青 (0から255)
     * @param a 透明度 (0から255)
     */
    public void setColorRGBA(int r, int g, int b, int a){
        // rgba
        int color = (r << 24) + (g << 16) + (b << 8) + a;
        setColorRGBA(color);
    }

    /**
     * 色 透明度 設定
     *
     * @param r 赤 (0-1.0f)
     * @param g 緑 (0-1.0f)
     * @param b 青 (0-1.0f)
     * @param a 透明度 (0-1.0f)
     */
    public void setColorRGBA(float r, float g, float b, float a){
        _colR = r;
        _colG = g;
        _colB = b;
        _colA = a;
    }

    /**
     * 色 設定
     *
     * @param rgb 赤 緑 青
     */
    public void setColor(int rgb){
        // rgba
        int color = (rgb << 8) + 0xff; // 0xff是alpha 透明度
        // rgb is read as 0xRRGGBB, and shifting by 8 makes room for alpha, so 0x00FF00 becomes
        // 0x00FF00FF. Anything in the top byte of rgb is shifted out.
        setColorRGBA(color);
    }

    /**
     * 色 透明度 設定
     *
     * @param rgba 赤 緑 青 透明度
     */
    public void setColorRGBA(int rgba){
        // >> sign-extends when red is 0x80 or more, but the 0xff mask keeps one byte. So
        // 0xFF8000FF yields 1.0, about 0.502, 0 and 1.0.
        setColorRGBA(
                ((rgba >> 24) & 0xff) / 255f,
                ((rgba >> 16) & 0xff) / 255f,
                ((rgba >>  8) & 0xff) / 255f,
                ((rgba >>  0) & 0xff) / 255f
                );
    }

    /**
     * 透明度 設定
     *
     * @param a 透明度
     */
    public void setAlpha(int a){
        // Only the low byte is used, so 0x1FF gives the same alpha as 0xFF.
        _colA = ((a >> 0) & 0xff) / 255f;
    }

    /**
     * 透明度 設定
     *
     * @param a 透明度
     */
    public void setAlpha(float a){
        _colA = a;
    }

    /**
     * Scale is one-shot. It applies to the next textured draw, then both factors become 0, so this
     * test fails until setScale is called again. fillRect and drawLine never apply it.
     */
    private void glScale(GL10 gl) {
        if(_scaleX > 0f || _scaleY > 0f){
            gl.glScalef(_scaleX, _scaleY, 1f);
            _scaleX = 0;
            _scaleY = 0;
        }
    }

    /**
     * Rotation is one-shot too and only drawTexture uses it. It is cleared after one draw.
     */
    private void glRotate(GL10 gl) {
        if(_rot != 0.0f) {
            gl.glRotatef(_rot, 0, 0, 1);
            _rot = 0.0f;
        }
    }

    /**
     * RGB persists across draws but alpha resets to 1 after each one, so setAlpha affects only the
     * next draw. glPopMatrix does not restore this color, so it stays current in GL.
     */
    private void glAlpha(GL10 gl) {
        gl.glColor4f(_colR, _colG, _colB, _colA);
        _colA = 1.0f;
    }

    // **************************************************
    // Set
    // **************************************************
    /**
     * 回転 設定
     *<PRE>
     * 点P(1, 0)を Z軸を中心として反時計まわりに θ 度回転
     *</PRE>
     * @param rot 回転させる量（度）
     */
    public void setRot(float rot) {
        this._rot = rot;
    }

    /**
     * スケーリング 設定
     *
     * @param sc スケーリングさせる量
     */
    public void setScale(float sc){
        _scaleX = sc;
        _scaleY = sc;
    }

    /**
     * スケーリング 設定
     *
     * @param x x方向のスケーリングさせる量
     * @param y y方向のスケーリングさせる量
     */
    public void setScale(float x, float y){
        _scaleX = x;
        _scaleY = y;
    }

    // **************************************************
    // blend
    // **************************************************
    /**
     * 透明度設定を行う
     *
     * @param gl GL10
     */
    public void setBlend(GL10 gl){
        // 有効とするブレンド方法を指示する
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // Alpha from setAlpha or setColorRGBA only shows while blending is on. This pair weights
        // the source by its alpha and the destination by one minus it.
        gl.glEnable(GL10.GL_BLEND);        // ブレンドを有効とする
    }

    /**
     * 透明度設定を解除する
     *
     * @param gl GL10
     */
    public void clearBlend(GL10 gl){
        gl.glDisable(GL10.GL_BLEND);        // ブレンドを無効とする
    }

    // **************************************************
    // バッファ
    // **************************************************
    /**
     * 頂点配列作成
     *
     * <PRE>
     *        Y ^  -> [0]        [2]
     *          |/     -0.5,0.5  0.5,0.5
     *   X -----/   -> [1]        [3]
     *               -0.5,-0.5 0.5,-0.5
     * </PRE>
     */
    private void setBufferVertices() {
        // A unit square centered on the origin. Translating to the target center and then scaling
        // by width and height gives the final rectangle. The order 0,1,2,3 makes two triangles as
        // a GL_TRIANGLE_STRIP.
        squareVertices = new float[] {
                -0.5f,  0.5f, 
                -0.5f, -0.5f, 
                 0.5f,  0.5f, 
                 0.5f, -0.5f 
        };
        bufVertices = LIB_glES11_Util.makeFloatBuffer(squareVertices, bufVertices);
    }

    private void setBufferUV() {
        // The buffer is rebuilt only when the region changed, so repeated draws of one region skip
        // the write. UV i pairs with vertex i: top-left gets (u, v) and bottom-left gets (u, v +
        // h), because bitmap row 0 is uploaded as t = 0.
        if(squareUV[0]!=_u || squareUV[1]!=_v
         ||squareUV[2]!=_u || squareUV[3]!=_v + _h
         ||squareUV[4]!=_u + _w || squareUV[5]!=_v 
         ||squareUV[6]!=_u + _w || squareUV[7]!=_v + _h
        ){
            squareUV[0] = _u;
            squareUV[1] = _v;
            squareUV[2] = _u;
            squareUV[3] = _v + _h;
            squareUV[4] = _u + _w;
            squareUV[5] = _v;
            squareUV[6] = _u + _w;
            squareUV[7] = _v + _h;
            // Overwrites bufUV in place; squareUV stays at 8 floats, which matches the buffer's
            // capacity.
            bufUV = LIB_glES11_Util.makeFloatBuffer(squareUV, bufUV);
        }
    }

    private void setBufferIndex() {
        // GL reads index data from native memory, so the buffer must be direct and in native byte
        // order.
        ByteBuffer ibb = ByteBuffer.allocateDirect(CHAR_SIZE * 4);
        ibb.order(ByteOrder.nativeOrder());
        mIndexBuffer = ibb.asCharBuffer();
        mIndexBuffer.put(0, (char) 0);
        mIndexBuffer.put(1, (char) 1);
        mIndexBuffer.put(2, (char) 2);
        mIndexBuffer.put(3, (char) 3);
    }

    // **************************************************
    // 四角形描画
    // **************************************************
    /**
     * 四角形の描画
     *
     * @param gl GL10
     * @param x  描画ｘ座標
     * @param y  描画ｙ座標
     * @param w  横幅
     * @param h  縦幅
     */
    public void fillRect(GL10 gl, float x, float y, float w, float h) {
        // No texture is bound here; the fill color comes entirely from glColor4f in glAlpha.
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, bufVertices);

        gl.glPushMatrix();
        glAlpha(gl);
        // (x, y) is the top-left corner with y growing downward, and y is negated for GL. E.g.
        // x=10, y=20, w=40, h=30 gives the center (30, -35).
        gl.glTranslatef((  (w/2f) +x),(-y -(h/2f)), 1f);
        gl.glScalef(w, h, 1.0f);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glPopMatrix();

        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    /**
     * ライン描画
     *
     * @param gl GL10
     * @param x1  描画ｘ座標1
     * @param y1  描画ｙ座標1
     * @param x2  描画ｘ座標2
     * @param y2  描画ｙ座標2
     */
    public void drawLine(GL10 gl, float x1, float y1, float x2, float y2) {
        // The strip joins the segment to a copy shifted 1 unit, right for a steep segment and down
        // for a flat one, giving a band 1 unit wide.
        float sx = (Math.abs(x2 - x1) > Math.abs(y2 - y1)) ? 0 : 1;
        squareLines = new float[] {
                x1  , -y1,
                x2, -y2,
                x1 + sx, -y1 - (1 - sx),
                x2 + sx, -y2 - (1 - sx)
        };
        // Reuses the existing 8-float buffer; the new array has the same length, so it fits.
        bufLines = LIB_glES11_Util.makeFloatBuffer(squareLines, bufLines);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, bufLines);
        gl.glPushMatrix();
        glAlpha(gl);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glPopMatrix();

        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    // **************************************************
    // テクスチャ描画
    // 変数
    // **************************************************
    /** UVｘ */
    private float _u;
    /** UVｙ */
    private float _v;
    /** UVｘ 長さ */
    private float _w;
    /** UVｙ 長さ */
    private float _h;

    // **************************************************
    // テクスチャ描画
    // 描画
    // **************************************************
    /**
     * 画像描画
     *
     * @param gl GL10
     * @param img テクスチャ
     * @param x    描画ｘ座標
     * @param y    描画ｙ座標
     */
    public void drawImage(GL10 gl,TEXTURE img,float x,float y){
        // An anchor of 0 matches no flag, which leaves (x, y) as the top-left corner.
        drawImage(gl,img,x,y,0);
    }

    /**
     * 画像描画
     *
     * @param gl GL10
     * @param img テクスチャ
     * @param x    描画ｘ座標
     * @param y    描画ｙ座標
     * @param anc  基準座標
     */
    public void drawImage(GL10 gl,TEXTURE img,float x,float y, int anc){
        // The fraction of the square power-of-two texture that the image covers. A 100×50 image in
        // a 128 texture gives 0.78125 and 0.390625.
        float u = img.width / img.size;
        float v = img.height / img.size;

        drawTexture(gl, x, y, img.width, img.height,
                img.name       ,
                0, 0,
                u, v,
                anc);
    }

    /**
     * 画像描画
     *
     * @param gl GL10
     * @param img テクスチャ
     * @param x    描画ｘ座標
     * @param y    描画ｙ座標
     * @param u    Uｘ座標
     * @param v    Uｙ座標
     * @param w    横幅
     * @param h    縦幅
     */
    public void drawImageUV(GL10 gl,TEXTURE img,float x,float y, float u,float v,float w,float h){
        drawImageUV(gl, img, x, y, u, v, w, h, 0);
    }

    /**
     * 画像描画
     *
     * @param gl GL10
     * @param img テクスチャ
     * @param x    描画ｘ座標
     * @param y    描画ｙ座標
     * @param u    Uｘ座標
     * @param v    Uｙ座標
     * @param w    横幅
     * @param h    縦幅
     * @param anc  基準座標
     */
    public void drawImageUV(GL10 gl,TEXTURE img,float x,float y, float u,float v,float w,float h,int anc){
        // Converts pixel coordinates to 0–1 texture coordinates against the padded side, e.g. u=64
        // in a 256 texture gives 0.25.
        float uu = u / img.size;
        float vv = v / img.size;
        float uw = w / img.size;
        float vh = h / img.size;

        drawTexture(gl, x, y, w, h,
                img.name       ,
                uu, vv,
                uw, vh,
                anc);
    }

    /**
     * 画像描画
     *
     * @param gl GL10
     * @param img テクスチャ
     * @param x    描画ｘ座標
     * @param y    描画ｙ座標
     * @param w    横幅
     * @param h    縦幅
     * @param no   切り取る番号
     * @param anc  基準座標
     */
    public void drawImageCUT(
            GL10 gl,
            TEXTURE img,
            float x,
            float y,
            float w,float h,
            int no, int anc){
        // Cells are numbered row by row, with as many columns as whole cells fit in the image
        // width. E.g. width 160, w 32, no 7 gives 5 columns, row 1, column 2, so u = 64 and v = h.
        // If w exceeds the image width the column count is 0 and no % WW throws
        // ArithmeticException.
        int WW=(int)img.width/(int)w;      // 総横座標数
        int HH= no / WW;
        WW= no % WW;
        float u = w * WW;
        float v = h * HH;

        drawImageUV(gl,img,
                x,y,
                u,v,
                w,h,
                anc);
    }

    /**
     * Draws the lowest max decimal digits of no, using each digit as a cell index in texture.
     * Digit i goes at x + (max - i) * w, so the ones digit sits rightmost and nothing is drawn at
     * x itself. E.g. no=345, max=4 draws 0,3,4,5 from x+w to x+4w. Higher digits are dropped and
     * leading zeros are drawn.
     */
    public void drawImageNo(GL10 gl,int no, TEXTURE texture, float x, float y, float w, float h, int max) {
        for (int i = 0; i < max; i++) {

            int mod = (int) (no / Math.pow(10, i)) % 10;

            this.drawImageCUT(gl,
                    texture,
                    x + ((max * w) - (i * w)),   // 指定座標より(max-i)*w分右で描画
                    y,
                    w, h,
                    mod,
                    0);
        }
    }

    /**
     * テクスチャ 描画
     *
     * <PRE>
     * 内部使用メソッド
     * テクスチャ指定で描画処理
     * </PRE>
     *
     * @param gl GL10
     * @param x    描画ｘ座標
     * @param y    描画ｙ座標
     * @param width   横幅
     * @param height  縦幅
     * @param texture テクスチャ
     * @param u    Uｘ座標
     * @param v    Uｙ座標
     * @param tex_width  Uｘ 長さ
     * @param tex_height Uｙ 長さ
     * @param anc  基準座標
     */
    private void drawTexture(GL10 gl, float x, float y,
            float width, float height,

            int texture,
            float u, float v,
            float tex_width, float tex_height,

            int anc) {
        // 画像矩形の中心座標（GL座標）
        float[] res =  {(   (width/2f) +x), (-y -(height/2f))};

        // x，y軸方向の基準点センター座標 anc
        if((anc & LEFT) == LEFT){
            // 基準座標Ｘ 左 から右へ
            res[0] = ((width/2f)+x);
        }else if((anc & RIGHT) == RIGHT){
            // 基準座標Ｘ 右　から左へ
            res[0] = (x-(width/2f));
        }else if((anc & WCENTER) == WCENTER){
            // 基準座標Ｘ 横中央
            res[0] = (x-0f);
        }

        // X and Y flags are tested separately, so one of each can be OR-ed; RIGHT|BOTTOM makes (x,
        // y) the bottom-right corner. Within an axis the first match wins (LEFT, then RIGHT, then
        // WCENTER; TOP, then BOTTOM, then HCENTER). With no flag, (x, y) is the top-left corner,
        // same as LEFT|TOP.
        if((anc & TOP) == TOP){
            // 基準座標Ｙ 上 から 下へ
            res[1] = (-y -(height/2f));
        }else if((anc & BOTTOM) == BOTTOM){
            // 基準座標Ｙ 底  から 上へ
            res[1] = (-y + height/2f);
        }else if((anc & HCENTER) == HCENTER){
            // 基準座標Ｙ 縦中央
            res[1] = (-y -0f);
        }

        // Stored in fields because setBufferUV compares them with squareUV to decide whether to
        // rebuild.
        _u = u;
        _v = v;
        _w = tex_width;
        _h = tex_height;

        // UVバッファ更新
        setBufferUV();

        // Texturing is switched off again at the end, so fillRect and drawLine stay untextured.
        gl.glEnable( GL10.GL_TEXTURE_2D );
        // テクスチャを選択設定
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);

        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, bufVertices);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, bufUV);

        gl.glPushMatrix();
        // White under GL_MODULATE (set in makeTEXTURE) keeps texel colors and only scales alpha,
        // so setColor has no effect on images.
        glAlphaTEXTURE(gl);
        //テクスチャの中心に＋0.5されている事
        gl.glTranslatef(res[0], res[1], 1f);
        // Vertices take these transforms in reverse call order. They are scaled (glScale's factor,
        // then width and height), then rotated about the quad center, then moved, so a rotated
        // rectangle keeps its shape.
        glRotate(gl);
        gl.glScalef(width, height, 1.0f);
        glScale(gl);
        // Uses the same vertex order as the 0–3 index buffer; a Java char matches
        // GL_UNSIGNED_SHORT.
        gl.glDrawElements(GL10.GL_TRIANGLE_STRIP, 4, GL10.GL_UNSIGNED_SHORT, mIndexBuffer);

        gl.glPopMatrix();

        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

        gl.glDisable(GL10.GL_TEXTURE_2D );  //TEXTUREを無効にする
    }

    /**
     * テクスチャ アルファ設定
     *
     * @param gl GL10
     */
    private void glAlphaTEXTURE(GL10 gl) {
        gl.glColor4f(1.0f, 1.0f, 1.0f, _colA);
        _colA = 1.0f;
    }
}
