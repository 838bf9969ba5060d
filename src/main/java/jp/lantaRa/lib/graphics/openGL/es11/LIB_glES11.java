/*
 * Sets up EGL and OpenGL ES 1.x drawing onto a SurfaceHolder, and maps a fixed logical canvas (the
 * draw size) onto the device display with one scale factor, an anchor and an offset. The
 * constructors that take a holder run initGLES, fetch GL10 and then compute the layout. The
 * constructor without a holder only computes the layout. For each frame, clear and clear2D set the
 * viewport and projection, drawing follows, and flash swaps the buffers. endGLES, also called by
 * dealloc, undoes the EGL setup in reverse order. holder is static, so every instance uses the
 * surface of the last holder stored.
 */
package jp.lantaRa.lib.graphics.openGL.es11;

import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

import jp.lantaRa.lib.util.LIB_log;

public class LIB_glES11 {

	private static final String	mName = "LIB_glES11";
	
	// ----------------------------------------------------------------------------------------------
	// 定数
	// ----------------------------------------------------------------------------------------------
	public static final int TOP=0x0002;
	/**
	 * Anchor bits are OR'd together. setViewSize checks LEFT, RIGHT, WCENTER and then TOP, BOTTOM,
	 * HCENTER in that order, so within each group the first flag set wins.
	 */
	public static final int BOTTOM=0x0004;
	public static final int HCENTER =0x0008;
	public static final int LEFT =0x0800;
	public static final int RIGHT =0x1000;
	public static final int WCENTER =0x2000;
	
	/**
	 * These choose whether offsets are in display pixels (OFFSET_DISP) or canvas units that get
	 * scaled (OFFSET_DRAW).
	 */
	public static final int OFFSET_DISP=0x4000;
	public static final int OFFSET_DRAW=0x8000;
	// ----------------------------------------------------------------------------------------------

	public GL10 gl10;
	
	// ----------------------------------------------------------------------------------------------
	// 変数
	// ----------------------------------------------------------------------------------------------
	private static SurfaceHolder	holder;

	/**
	 * Filled by initGLES and createSurface; endGLES sets them back to null.
	 */
	private EGLDisplay	mEglDisplay;
    private EGLConfig	mEglConfig;
    private EGLSurface	mEglSurface;
    private EGLContext	mEglContext;
    
    private int 		displayWidth;		//端末の横幅大きさ
    private int 		displayHeight;		//端末の縦幅大きさ
    
    private int 		drawWidth;			//GL描画するキャンバスの横幅
    private int 		drawHeight;			//GL描画するキャンバスの縦幅
    private int 		displayAspect;		//端末サイズの縦横比率
    private int 		drawAspect;			//GL描画するキャンバスの縦横比率
    
    /**
     * The smaller of the width and height ratios, so the whole canvas fits on the display.
     */
    private float		displayOffsetA;		//キャンバスから表示先への拡大率

    private int			displayOffsetX;		//表示先のオフセット位置
    private int			displayOffsetY;		//表示先のオフセット位置
    
    /**
     * Viewport corner in display pixels before the offset is applied, chosen by the anchor.
     */
    private int			dislpayDefX;
    private int			dislpayDefY;

    private int			anchor;

	// ----------------------------------------------------------------------------------------------
	
    
	// ----------------------------------------------------------------------------------------------
	/**
	 * SurfaceHolderに対してOpenGL ESを初期化して作成する
	 * @param sh
	 */
	public LIB_glES11(SurfaceHolder sh,int drawW,int drawH,int displayW,int displayH){	
		// Stored before initGLES because createSurface reads the static holder.
		holder=sh;
		
	    if(!initGLES()){
	    	LIB_log.log_e(mName,"OpenGL ES初期化失敗");	        
	    }
	    // getGL needs the context from initGLES; a failure before that step leaves mEglContext
	    // null here.
	    gl10=(GL10) mEglContext.getGL();
		
	    setViewSize(drawW, drawH, displayW, displayH);
	}
	/**
	 * Layout only: no EGL setup, so gl10 stays null, flash does nothing and endGLES finds nothing
	 * to release.
	 */
	public LIB_glES11(int drawW,int drawH,int displayW,int displayH){			
	    setViewSize(drawW, drawH, displayW, displayH);
	}
	
	
	
	public LIB_glES11(SurfaceHolder sh,int drawW,int drawH,int displayW,int displayH,int offsetX,int offsetY,int anc){
		holder=sh;
			
	    if(!initGLES()){
	    	LIB_log.log_e(mName,"OpenGL ES初期化失敗");	        
	    }
	    gl10=(GL10) mEglContext.getGL();
			
	    setViewSize(drawW, drawH, displayW, displayH,offsetX,offsetY,anc);
	}
		
	
	// 各種サイズ取得
	public int getDisplayWidth(){return displayWidth;}
	public int getDisplayHeight(){return displayHeight;}
	
	public int getDrawWidth(){return drawWidth;}
	public int getDrawHeight(){return drawHeight;}
	
	public float getScaling(){return displayOffsetA;}
	
	/**
	 * Gives the offset back in the units it was set in: at scale 2.25, a stored 540 px becomes 240
	 * canvas units when OFFSET_DISP is not set.
	 */
	public int getOriginX(){return  ((anchor & OFFSET_DISP)==OFFSET_DISP)?displayOffsetX:(int) (displayOffsetX/displayOffsetA);}
	public int getOriginY(){return  ((anchor & OFFSET_DISP)==OFFSET_DISP)?displayOffsetY:(int) (displayOffsetY/displayOffsetA);}

	
	/**
	 * OpenGLの表示サイズセット　Offset座標は表示先の中央になり、キャンバスは中央揃えになる
	 * @param drawW
	 * @param drawH
	 * @param displayW
	 * @param displayH
	 */
	public void setViewSize(int drawW,int drawH,int displayW,int displayH){
		
		// Puts the anchor at the display centre with both axes centred, so the canvas sits in the
		// middle of the screen.
		setViewSize(drawW, drawH, displayW, displayH,displayW/2,displayH/2,WCENTER|HCENTER|OFFSET_DISP);
	}
	
	
	/**
	 * OpenGLの表示サイズセット
	 * @param displayW
	 * @param displayH
	 */
	public void setViewSize(int drawW,int drawH,int displayW,int displayH,int offsetX,int offsetY,int anc){
		
		displayWidth =displayW;
		displayHeight=displayH;
		
		drawWidth=drawW;
		drawHeight=drawH;
		
		// Integer division; a height of zero throws ArithmeticException.
		displayAspect=displayWidth/displayHeight;
		drawAspect=drawWidth/drawHeight;
		
		float a=(float)displayWidth/(float)drawWidth;
		float b=(float)displayHeight/(float)drawHeight;
		
		// Display 1080x1920 and canvas 480x800 give a = 2.25 and b = 2.4, so the scale is 2.25 and
		// the canvas covers 1080x1800 pixels.
		displayOffsetA=(a>=b)?b:a  ;
		
		anchor=anc;
		dislpayDefX=0;
		// GL viewport y counts up from the bottom. This default, the same as TOP, puts the
		// canvas's top edge at the offset point.
		dislpayDefY=(int)(displayHeight-(drawHeight*displayOffsetA));
		
		if((anc & LEFT)==LEFT){
			dislpayDefX=0;
		}else if((anc & RIGHT)==RIGHT){
			dislpayDefX=(int)-(drawWidth*displayOffsetA);
		}else if((anc & WCENTER)==WCENTER){
			// With the sizes above, WCENTER gives -540, so an offset of 540 puts the viewport at x
			// = 0.
			dislpayDefX=(int)-((drawWidth*displayOffsetA)/2);
		}
		if((anc & TOP)==TOP){
			dislpayDefY=(int)(displayHeight-(drawHeight*displayOffsetA));
		}else if((anc & BOTTOM)==BOTTOM){
			dislpayDefY=0;
		}else if((anc & HCENTER)==HCENTER){
			// With the sizes above: 1920 - 900 = 1020, and an offset of 960 gives viewport y = 60,
			// leaving a 60-pixel margin above and below.
			dislpayDefY=(int)(displayHeight-((drawHeight*displayOffsetA)/2));
		}
		
		// If neither offset flag is set, the earlier offsets are kept; they are 0 on first use.
		if((anc & OFFSET_DISP)==OFFSET_DISP){
			displayOffsetX=offsetX;
			displayOffsetY=offsetY;
		}else if((anc & OFFSET_DRAW)==OFFSET_DRAW){
			// Canvas units are scaled to display pixels: 240 at scale 2.25 becomes 540.
			displayOffsetX=(int)(offsetX*displayOffsetA);
			displayOffsetY=(int)(offsetY*displayOffsetA);
		}
	}	

	//--------EGLを設定して取得---------------------//
	// ----------------------------------------------------------------------------------------------
    /**
     * OpenGL初期化
     */
    private boolean initGLES() {
        // Steps run in order: get the display, initialize it, choose a config, create a context,
        // then create and bind the surface. The first failure returns false.
        EGL10 egl = (EGL10) EGLContext.getEGL();

        /*
         * Get to the default display.
         */
		mEglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		
		if (mEglDisplay == EGL10.EGL_NO_DISPLAY) {
			LIB_log.log_e(mName, "ディスプレイコネクション作成失敗");
			
			return false;
		}
		
        /*
         * Initialize EGL for this display.
         */
		int versionNumb[] = new int[2];

		// versionNumb receives the EGL major and minor version.
		if (!egl.eglInitialize(mEglDisplay, versionNumb)) {
			LIB_log.log_e(mName, "ディスプレイコネクション初期化失敗");
			
			return false;
		}
        LIB_log.log_i(mName, "OpenGL ES Version[" + versionNumb[0] + "." + versionNumb[1] + "]");
        
        /*
         * Specify a configuration for our opengl session
         * and grab the first configuration that matches is
         */
        int[] configSpec = {
            EGL10.EGL_DEPTH_SIZE, 16,
            EGL10.EGL_NONE
        };
        
        // Only one config is requested; the first match for a 16-bit depth buffer is used.
        EGLConfig[] eglConfigs = new EGLConfig[1];
        int[] ceonfigNumb = new int[1];
        
        if (!egl.eglChooseConfig(mEglDisplay, configSpec, eglConfigs, 1, ceonfigNumb)) {
        	LIB_log.log_e(mName, "コンフィグ設定失敗");
        	
        	return false;
        }
        mEglConfig = eglConfigs[0];
        
        /*
         * Create a new context for drawing with
         */
        mEglContext = egl.eglCreateContext(mEglDisplay, mEglConfig, EGL10.EGL_NO_CONTEXT, null);
        
        // Passing a null attribute list to eglCreateContext asks for the default client version,
        // ES 1.x.
        if (mEglContext == EGL10.EGL_NO_CONTEXT) {
        	LIB_log.log_e(mName, "レンダリングコンテキスト作成失敗");

        	return false;
        }
        
        /*
         * Create an surface for drawing to
         */
        if (!createSurface()) {
        	LIB_log.log_e(mName, "サーフェイス作成失敗");

        	return false;
        }
        
        return true;
    }
    
    
    /**
     * サーフェースの作成
     */
    private boolean createSurface() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        
        // Create a new surface for this display.
        mEglSurface = egl.eglCreateWindowSurface(mEglDisplay, mEglConfig, holder, null);
        
        // The window surface is built on the static holder.
        if (mEglSurface == EGL10.EGL_NO_SURFACE) {
        	LIB_log.log_e(mName, "サーフェイス作成失敗");

        	return false;
        }
        
        // Hook the context to our new surface
        if (!egl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext)) {
        	LIB_log.log_e(mName, "レンダリングコンテキストとの結びつけ失敗");

        	return false;
        }
        
        return true;
    }
    
    
    /**
     * OpenGL終了
     */
    public void endGLES() {
    	EGL10 egl = (EGL10) EGLContext.getEGL();
    	
    	// Unbinds before destroying: surface, then context, then display. Nulling each field makes
    	// a second call do nothing.
    	if (mEglSurface != null) {
    		// Un-hook the context from our surface
    		egl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
	        // Destory our surface
	        egl.eglDestroySurface(mEglDisplay, mEglSurface);
	        mEglSurface = null;
    	}
    	
    	if (mEglContext != null) {
	        // Destroy our context
	        egl.eglDestroyContext(mEglDisplay, mEglContext);
	        mEglContext = null;
    	}
    	
    	if (mEglDisplay != null) {
	        // Dispose of the connection to the display
	        egl.eglTerminate(mEglDisplay);
	        mEglDisplay = null;
    	}
    }   

	
    
	/**
	 * 確保処理(ログ出力のみ)
	 */
	public void alloc() {
		System.out.printf("LIB_glES11Buffers alloc \n");
		
	}
	
	
	/**
	 * Tears down EGL through endGLES after logging.
	 */
	public void dealloc() {
		//gl画面片付け
		System.out.printf("LIB_glES11Buffers dealloc  \n");
		this.endGLES();
		
	}

	/**
	 * Matrix初期化
	 */
	public void clear(GL10 gl,int color) {
		
		// Resets the viewport to the full display and both matrices to identity; clear2D relies on
		// this.
		gl.glViewport(0, 0,displayWidth, displayHeight);
		
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		
		// 背景色を指定する
		float r=(float)((color >>24)&0xff)/0xff;
		// color is packed as RGBA with red in the top byte: 0xFF000080 gives r = 1, g = 0, b = 0
		// and a = 128/255 ≈ 0.5.
		float g=(float)((color >>16)&0xff)/0xff;
		float b=(float)((color >>8)&0xff)/0xff;
		float a=(float)((color >>0)&0xff)/0xff;
		
		gl.glClearColor(r, g, b, a);
		// バッファをクリア
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		// 点と線のスムージングを有効化
		gl.glEnable(GL10.GL_POINT_SMOOTH);
        gl.glEnable(GL10.GL_LINE_SMOOTH);
        
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
        gl.glHint(GL10.GL_FOG_HINT, GL10.GL_NICEST);
        gl.glHint(GL10.GL_LINE_SMOOTH_HINT, GL10.GL_NICEST);

	}
	
	
	/**
	 * Matrix初期化
	 */
	public void clear2D(GL10 gl) {
		// glOrthof multiplies the current matrix, so call clear first; after it the identity
		// modelview matrix is current.
		updateViewport(gl);
		setOrigin(gl, 0, 0, drawWidth, drawHeight, -100, 100);
		
		gl.glShadeModel(GL10.GL_FLAT);
		
         // 深度テスト・ディザ・ライティングを無効化
         gl.glDisable(GL10.GL_DEPTH_TEST);
         gl.glDisable(GL10.GL_DITHER);
         gl.glDisable(GL10.GL_LIGHTING);
        
         // Standard alpha blending, plus an alpha test that throws away fragments with alpha at or
         // below 0.05.
         gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnable(GL10.GL_BLEND);

		//透過処理をON
		gl.glAlphaFunc(GL10.GL_GREATER, 0.05f);
		gl.glEnable(GL10.GL_ALPHA_TEST);
	
	}
	
	public void clear3D(GL10 gl) {
	}
	
	
	
	
	/**
	 * 表示先のオフセットと拡大率からViewPortを再セットする
	 */	
	public void updateViewport(GL10 gl){
		// The offset is applied downward from the top by subtracting it from the bottom-up y. The
		// size is the canvas scaled by displayOffsetA.
		gl.glViewport(dislpayDefX+displayOffsetX, dislpayDefY-displayOffsetY, (int)(drawWidth*displayOffsetA), (int)(drawHeight*displayOffsetA));
		

	}

	
	

	
	/**
	 * 動きがあった場合に実行する
	 * OpenGL
	 */
	public void flash(GL10 gl){
        // Swaps only when EGL is set up; after endGLES, or with the constructor that takes no
        // holder, nothing happens.
        if(mEglDisplay !=null && mEglSurface !=null){
            EGL10 egl = (EGL10)EGLContext.getEGL();
            
            // 現在描画しているSurfaceと、次の描画する内容を交換
            egl.eglSwapBuffers(mEglDisplay, mEglSurface);
    	}
	}
		
	
	/**
	 * 表示空間セット
	 * @param gl
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @param n
	 * @param f
	 */
	public void setOrigin( GL10 gl ,float x, float y, float w, float h, float n, float f ) {

		// x and y are negated into the left and top edges. clear2D's (0, 0, 480, 800) gives left
		// 0, right 480, bottom -800 and top 0, so y values are 0 or below on screen.
		gl.glOrthof( -x, w, -h, y, n, f );
		
	}
	
	
    public void setOriginX(int x){
    	// Inverse of getOriginX: canvas units are scaled to pixels unless OFFSET_DISP is set.
    	displayOffsetX=((anchor & OFFSET_DISP)==OFFSET_DISP)?x:(int) (x*displayOffsetA);
    };
    
    public void setOriginY(int y){
    	displayOffsetY=((anchor & OFFSET_DISP)==OFFSET_DISP)?y:(int) (y*displayOffsetA);
    };
	
	
	
	
}
