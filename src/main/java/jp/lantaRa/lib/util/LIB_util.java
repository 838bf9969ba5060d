/*
 * Converts a drawing position given at an anchor point into the top-left corner, using bit flags
 * for horizontal and vertical anchoring.
 */
package jp.lantaRa.lib.util;

public class LIB_util {
	public static final int TOP    = 2;
	public static final int BOTTOM = 4;
	public static final int HCENTER = 8;
	public static final int LEFT   = 0x800;
	public static final int RIGHT  = 0x1000;
	public static final int WCENTER= 0x2000;


    public static float[] exe_posset(float x,float y,float w, float h, int anc){
    	float[] res = new float[]{ x,y };
        // In each axis the first matching flag wins (LEFT, RIGHT, WCENTER; then TOP, BOTTOM,
        // HCENTER) and with no flag the value is unchanged: x=100, w=40, y=50, h=20 with
        // RIGHT|BOTTOM gives {60, 30}.
        if((anc & LEFT) == LEFT){
            res[0] = x - 0; // LEFT
        }else if((anc & RIGHT) == RIGHT){
            res[0] = x - w; // RIGHT
        }else if((anc & WCENTER)== WCENTER){
            res[0] = x - w/2; // WCENTER
        }
        if((anc & TOP) == TOP){
            res[1] = y;     // TOP
        }else if((anc & BOTTOM) == BOTTOM){
            res[1] = y - h; // BOTTOM
        }else if((anc & HCENTER)== HCENTER){
            res[1] = y - h/2;   // HCENTER
        }
        return res;
    }
}
