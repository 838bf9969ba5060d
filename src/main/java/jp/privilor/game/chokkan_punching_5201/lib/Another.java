/*
 * Helpers for the game: a descending index sort, a random range, and drawing routines that all
 * render through the shared ins objects (ins._gl2D, ins._t2d, ins._gl.gl10). DrawScore splits a
 * number into digits, which DrawNumber passes to drawImageCUT to pick one cell of a sprite strip.
 * drawPopWindow pulses its labels with GetColor. The constructor must run before getRand because
 * it creates the static Random.
 */
package jp.privilor.game.chokkan_punching_5201.lib;

import java.util.Random;

import jp.lantaRa.lib.graphics.openGL.es11.LIB_glES11_2D;
import jp.lantaRa.lib.graphics.openGL.es11.util.TEXTURE.TEXTURE;
import jp.privilor.game.chokkan_punching_5201.ins;

public class Another
{
	private static Random rand;


	public static final int _DEBUG = 0;
	public static final int _INFO = 1;
	public static final int _ERROR = 2;


	public static void comment( int s, String tag, String msg )
	{
	}



	/**
	 * Work buffers for SortBig, sized four, so the max passed there must not exceed 4.
	 */
	private int[]	sort_val;
	private int[]	sort_no;


	public Another()
	{
		rand = new Random();
		sort_val = new int[4];
		sort_no = new int[4];

	}


	/**
	 * Fills ans with the indices of val ordered from largest to smallest; only strictly greater
	 * values move up, so ties keep the lower index first. Example: val {3,9,5} with max 3 gives
	 * {1,2,0}.
	 */
	public void SortBig( int[] val, int[] ans, int max )
	{
		int i;

		for( i = 0; i < max; i++ )
		{
			sort_val[i] = val[i];
			sort_no[i] = i;
		}

		for( i = 0; i < max; i++ ) {
			for( int j = max-1; j > i; j-- ) {
				if( sort_val[j] > sort_val[j-1] ){
					int nn = sort_val[j];
					sort_val[j] = sort_val[j-1];
					sort_val[j-1] = nn;
					nn = sort_no[j];
					sort_no[j] = sort_no[j-1];
					sort_no[j-1] = nn;
				}
			}
		}


		System.arraycopy(sort_no, 0, ans, 0, max);
	}


	public int getRand( int min, int max )
	{
		// The unsigned shift clears the sign bit, so the remainder is never negative; min 1, max 6
		// yields 1 to 6.
		return (rand.nextInt()>>>1) % (max-min+1) + min;
	}

	public static float ABS( float n ) { return ((n) > 0) ? n : -n ; }
	public static int ABS( int n ) { return ((n) > 0) ? n : -n ; }
	public static void DrawScore( TEXTURE tex, TEXTURE tex2, int num )
	{
		if( num < 0 ) num = 0;

		ins._gl2D.setColor( 0x000000 );
		ins._gl2D.fillRect( ins._gl.gl10, 20, 68+55, 162, 68 );



		ins._gl2D.drawImage( ins._gl.gl10, tex, 205, 170, 8194 );


		// Only the last three digits are drawn, so 1234 shows 234. Cell 10 fills absent leading
		// digits: 7 draws cell 10, cell 10, then 7.
		if( 100 <= num )
		{
			DrawNumber( tex2, num/100%10, 45 );
		}
		else
		{
			DrawNumber( tex2, 10, 45 );
		}

		if( 10 <= num )
		{
			DrawNumber( tex2, num/10%10, 81 );
		}
		else
		{
			DrawNumber( tex2, 10, 81 );
		}

		DrawNumber( tex2, num%10, 117 );
	}

	public static void DrawNumber( TEXTURE tex, int no, int x )
	{
		drawImageCUT( tex, x, 62+65, 34, 62, no, 2050 );
	}

	public static void drawImageCUT( TEXTURE img, float x, float y, float tex_w, float tex_h, int no, int anc )
	{
		// Cells per row, so a 340-wide texture with 34-wide cells holds 10, and no 12 maps to u
		// 68, v 62.
		int imgW = (int)img.width / (int)tex_w;
		float u1 = no % imgW * tex_w;
		float v1 = no / imgW * tex_h;
		ins._gl2D.drawImageUV(ins._gl.gl10, img, x, y, u1, v1, tex_w, tex_h, anc);
	}


	public static final int[] cursor_add_y = new int[] {	0,  1, -2,  3, -4,  5, };
	public static int getBarPosLen() { return cursor_add_y.length-1; }

	public static void drawBar( TEXTURE img, TEXTURE img2, String ss, int xx, int yy, int n1, int n2, int y_stop, int cnt )
	{
		int x = -6;
		// Only the selected bar (n1 equals n2) bobs by cursor_add_y[cnt]; a non-zero y_stop holds
		// it still.
		int y = (n1==n2)?cursor_add_y[cnt]:0;
		y=(y_stop!=0)?0:y;


		if( n1==n2 )
		{
			ins._gl2D.drawImage( ins._gl.gl10, img2, xx, yy+y, 8194 );
		}
		else
		{
			ins._gl2D.drawImage( ins._gl.gl10, img, xx, yy+y, 8194 );
		}
		ins._t2d.drawString(ins._gl2D, ss, xx+x, yy+y+5,0xffffff, 8194 );
	}

	public static void drawPopWindow( TEXTURE img, TEXTURE img2, TEXTURE img3, String[] s1, String[] s2, int cur, int window, int cnt_sel )
	{
		if( window == 1 )
		{
			ins._gl2D.drawImage(ins._gl.gl10, img, ins.WIDTH/2, 63, 8194);
			ins._gl2D.drawImage(ins._gl.gl10, img2, ins.WIDTH/2 - 29, 113, 8194);
			ins._gl2D.drawImage(ins._gl.gl10, img2, ins.WIDTH/2 + 29, 113, 8194);
			if( cur == 1 )
				ins._gl2D.drawImage(ins._gl.gl10, img3, ins.WIDTH/2 - 29, 113, 8194);
			else if( cur == 2 )
				ins._gl2D.drawImage(ins._gl.gl10, img3, ins.WIDTH/2 + 29, 113, 8194);
		}
		if( s1 != null )
		for( int ii = 0; ii < s1.length; ii++ )
		{
			ins._t2d.drawString(ins._gl2D, s1[ii], ins.WIDTH/2, 48+35 - ((s1.length - 1)*6) + (ii*13), 0xffffff, 8194);
		}



		// The fold maps cnt_sel 0–20 to a rise to 10 and back, so 15 becomes 5 and both labels
		// pulse.
		ins._t2d.drawString(ins._gl2D, s2[0], ins.WIDTH/2 - 29, 150, GetColor( 0xA53911, 0xffffff, (10<cnt_sel)?20-cnt_sel:cnt_sel, 10 ), 8194);
		ins._t2d.drawString(ins._gl2D, s2[1], ins.WIDTH/2 + 29, 150, GetColor( 0xA53911, 0xffffff, (10<cnt_sel)?20-cnt_sel:cnt_sel, 10 ), 8194);


	}

	/**
	 * Blends each RGB channel from s_col toward e_col by n/d in 1024-scaled fixed point. With
	 * 0xA53911 to 0xffffff and n/d of 5/10, red differs by 90, (512*90)/1024 is 45, giving 210.
	 */
	public static int GetColor( int s_col, int e_col, int n, int d )
	{
		int ret = 0;

		for( int i = 0; i < 3; i++ )
		{
			int s_rgb = (s_col>>((2-i)*8))&0xff;
			int e_rgb = (e_col>>((2-i)*8))&0xff;
			int work;
			if( s_rgb < e_rgb )
			{
				work = e_rgb - s_rgb;
			}
			else
			{
				work = s_rgb - e_rgb;
			}
			work = ((((n*(1024))/d)*work)/1024);
			work = ((s_rgb<e_rgb)?(s_rgb + work):(s_rgb - work))&0xff;
			if( work < 0 ) work = 0;
			if( work > 255 ) work = 255;
			ret |= (work<<((2-i)*8));
		}
		return ret;
	}

	public static void drawBgString(TEXTURE img, String ss) {
        ins._gl2D.drawImage(ins._gl.gl10, img, 0, 18, 2050);
        ins._t2d.drawString(ins._gl2D, ss, 16, 10, 23, 0xffffff, 2050);
    }

	/**
	 * Four 1-pixel fills; the right and bottom edges sit at x+w and y+h.
	 */
	public static void drawRect(int x, int y, int w, int h) {
		ins._gl2D.fillRect(ins._gl.gl10, x, y, w, 1);
		ins._gl2D.fillRect(ins._gl.gl10, x, y, 1, h);
		ins._gl2D.fillRect(ins._gl.gl10, x, y + h, w, 1);
		ins._gl2D.fillRect(ins._gl.gl10, x + w, y, 1, h);
}

}
