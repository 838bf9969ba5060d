/*
 * Renders text by baking each string into a texture from a pool of 30 static slots that all
 * instances share. Each drawString call in a frame takes the next slot. clearStrTextN, called once
 * per frame, frees the slots the previous frame used beyond this frame's count and then rewinds
 * the counter. poseStrTextN frees every slot and drops the pool, so the constructor must run again
 * before the next draw.
 */
package jp.privilor.game.chokkan_punching_5201.lib;

import android.graphics.Color;

import jp.lantaRa.lib.graphics.openGL.es11.LIB_glES11;
import jp.lantaRa.lib.graphics.openGL.es11.LIB_glES11_2D;
import jp.lantaRa.lib.graphics.openGL.es11.util.TEXTURE.LIB_glES11Texture;
import jp.lantaRa.lib.graphics.openGL.es11.util.TEXTURE.TEXTURE;

public class Texture2D {

  public static LIB_glES11 _gl;


  public static final int STRTEXT_ALL = 30;

  private static int strTextN;
  private static int bkstrTextN;
  private static TEXTURE[] strTex;


  public Texture2D( LIB_glES11 gl )
  {
    _gl = gl;

    strTextN = 0;
    bkstrTextN = 0;


    strTex = new TEXTURE[STRTEXT_ALL];
  }




  public void drawString( LIB_glES11_2D gl2d, String txt, int x, int y, int color, int Anchor )
  {
    drawString( gl2d, txt, 12, x, y, color, Anchor );
  }
  public void drawString( LIB_glES11_2D gl2d, String txt, int font, int x, int y, int color, int Anchor )
  {
    LIB_glES11Texture.setFont( font, 0, 0 );

    if( strTex[strTextN] == null ) strTex[strTextN] = new TEXTURE();

    LIB_glES11Texture.setColor( Color.rgb( (color>>16)&0xff, (color>>8)&0xff, (color)&0xff ) );


    strTex[strTextN]  = LIB_glES11Texture.getTEXTURE(_gl.gl10, txt, strTex[strTextN] );
    gl2d.drawImage( _gl.gl10, strTex[strTextN], x, y, Anchor );
    strTextN++;
  }

  public void clearStrTextN()
  {

    // Example: if the last frame used 5 slots and this one used 3, slots 3 and 4 are deleted and 3
    // is kept as the new count.
    for( int i = 0; i < bkstrTextN - strTextN; i++ )
    {
      if( strTex[strTextN + i] != null ) {
        LIB_glES11Texture.delete( _gl.gl10, strTex[strTextN + i] );
        strTex[strTextN + i] = null;
      }
    }
    bkstrTextN = strTextN;
    strTextN = 0;
  }
  public static void poseStrTextN()
  {
    strTextN = bkstrTextN = 0;
    for( int i = 0; i < STRTEXT_ALL; i++ ) {
      if( strTex[i] != null ) {
        LIB_glES11Texture.delete( _gl.gl10, strTex[i] );
        strTex[i] = null;
      }
    }
    strTex = null;
  }
}
