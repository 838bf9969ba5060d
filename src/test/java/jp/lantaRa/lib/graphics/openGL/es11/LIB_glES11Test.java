/*
 * Exercises the OpenGL ES 1.1 helpers against a GL10 made with java.lang.reflect.Proxy, which
 * records every call as its name and arguments and hands out rising texture names. LIB_glES11 fits
 * a design canvas into the screen viewport; LIB_glES11_2D turns rects, images, cells, digits and
 * lines into translate, scale, colour and pointer calls; LIB_glES11Texture builds power-of-two
 * textures from bitmaps, resources and text. Assertions compare the recorded strings, so the
 * formatting in text() decides how every expected string is written.
 */
package jp.lantaRa.lib.graphics.openGL.es11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.microedition.khronos.opengles.GL10;

import jp.lantaRa.lib.graphics.openGL.es11.util.TEXTURE.LIB_glES11Texture;
import jp.lantaRa.lib.graphics.openGL.es11.util.TEXTURE.TEXTURE;
import jp.privilor.game.chokkan_punching_5201.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** With a recording GL10 handed in as a caller would hand in its GL. */
@RunWith(RobolectricTestRunner.class)
public class LIB_glES11Test {

	/**
	 * Every GL call in the order made, each as "name(arg,arg,...)".
	 */
	private final List<String> calls = new ArrayList<String>();
	/**
	 * The last texture name handed out; the first glGenTextures gives 1.
	 */
	private int names;
	/**
	 * Methods that return int get 0; every other method gets null.
	 */
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, m, args) -> {
				// glGenTextures(n, array, offset) gets the next name written at the given offset,
				// as a real driver fills the caller's array.
				if (m.getName().equals("glGenTextures")) {
					((int[]) args[1])[(Integer) args[2]] = ++names;
				}
				// Calls without arguments are recorded as "name()".
				calls.add(m.getName() + "(" + (args == null ? "" : Arrays.stream(args).map(LIB_glES11Test::text)
						.collect(Collectors.joining(","))) + ")");
				return m.getReturnType() == int.class ? 0 : null;
			});

	private static String text(Object a) {
		if (a instanceof FloatBuffer) {
			// Reading a duplicate leaves the original buffer's position where the drawing code put
			// it; spaces are dropped so arrays read as [1.0,2.0].
			FloatBuffer b = ((FloatBuffer) a).duplicate();
			float[] f = new float[b.remaining()];
			b.get(f);
			return Arrays.toString(f).replace(" ", "");
		}
		return a instanceof int[] ? Arrays.toString((int[]) a) : String.valueOf(a);
	}

	/**
	 * A texture with the given GL name, drawn width and height, and square power-of-two size.
	 */
	private static TEXTURE tex(int name, float width, float height, float size) {
		TEXTURE t = new TEXTURE();
		t.name = name;
		t.width = width;
		t.height = height;
		t.size = size;
		return t;
	}

	/**
	 * Only the calls of one GL method, in order.
	 */
	private List<String> named(String name) {
		return calls.stream().filter(c -> c.startsWith(name + "(")).collect(Collectors.toList());
	}

	@Test
	public void viewFitsCanvasByScaleAndAnchor() {
		// A 320 by 480 canvas on a 480 by 800 screen scales by min(480 / 320, 800 / 480) = 1.5, to
		// 480 by 720.
		LIB_glES11 v = new LIB_glES11(320, 480, 480, 800);
		assertEquals(1.5f, v.getScaling(), 0f);
		v.clear2D(gl);
		// By default the canvas is centred vertically: (800 - 720) / 2 = 40.
		assertEquals("glViewport(0,40,480,720)", named("glViewport").get(0));
		// TOP puts the canvas at the top; with GL's upward y that is 800 - 720 = 80.
		v.setViewSize(320, 480, 480, 800, 0, 0, LIB_glES11.LEFT | LIB_glES11.TOP | LIB_glES11.OFFSET_DISP);
		v.updateViewport(gl);
		assertEquals("glViewport(0,80,480,720)", named("glViewport").get(1));
		// BOTTOM puts y at 0; with OFFSET_DRAW the 100 is also kept as the drawing origin that
		// getOriginX returns.
		v.setViewSize(320, 480, 480, 800, 100, 0, LIB_glES11.RIGHT | LIB_glES11.BOTTOM | LIB_glES11.OFFSET_DRAW);
		v.updateViewport(gl);
		assertEquals("glViewport(-330,0,480,720)", named("glViewport").get(2));
		assertEquals(100, v.getOriginX());
	}

	@Test
	public void drawsRectsImagesCellsDigitsAndLines() {
		LIB_glES11_2D g = new LIB_glES11_2D();
		// 0xFF8000 gives red 255 / 255 = 1.0, green 128 / 255 = 0.5019608, blue 0.
		g.setColor(0xFF8000);
		g.setAlpha(0.5f);
		g.fillRect(gl, 10, 20, 40, 30);
		// The alpha of 0.5 lasts one draw; the second rect goes back to 1.0.
		g.fillRect(gl, 0, 0, 2, 2);
		assertEquals(Arrays.asList("glColor4f(1.0,0.5019608,0.0,0.5)", "glColor4f(1.0,0.5019608,0.0,1.0)"), named("glColor4f"));
		// A rect is a unit quad moved to its centre with y negated, (10 + 40 / 2, -(20 + 30 / 2))
		// = (30, -35), then scaled by 40 by 30.
		assertEquals("glTranslatef(30.0,-35.0,1.0)", named("glTranslatef").get(0));
		assertTrue(calls.contains("glScalef(40.0,30.0,1.0)"));

		calls.clear();
		TEXTURE t = tex(7, 100, 50, 128);
		// For a 100 by 50 image at (120, 60): WCENTER|TOP centres on x, giving centre (120, -85);
		// RIGHT|BOTTOM makes the point the lower-right corner, centre (70, -35); no anchor makes
		// it the top-left, centre (170, -85).
		g.drawImage(gl, t, 120, 60, LIB_glES11_2D.WCENTER | LIB_glES11_2D.TOP);
		g.drawImage(gl, t, 120, 60, LIB_glES11_2D.RIGHT | LIB_glES11_2D.BOTTOM);
		g.drawImage(gl, t, 120, 60);
		assertEquals(Arrays.asList("glTranslatef(120.0,-85.0,1.0)", "glTranslatef(70.0,-35.0,1.0)",
				"glTranslatef(170.0,-85.0,1.0)"), named("glTranslatef"));
		// 3553 is GL_TEXTURE_2D and 5126 is GL_FLOAT, the standard GL values.
		assertTrue(calls.contains("glBindTexture(3553,7)"));
		// Texture coordinates cover only the drawn part: 100 / 128 = 0.78125 and 50 / 128 =
		// 0.390625.
		assertTrue(calls.contains("glTexCoordPointer(2,5126,0,[0.0,0.0,0.0,0.390625,0.78125,0.0,0.78125,0.390625])"));

		calls.clear();
		TEXTURE cells = tex(0, 160, 64, 256);
		g.drawImageCUT(gl, cells, 0, 0, 32, 32, 7, 0);
		// With a 256 texture, u runs from 64 / 256 = 0.25 to 96 / 256 = 0.375 and v from 0.125 to
		// 0.25.
		assertEquals("cell 7 of 5 a row: u 64, v 32", "glTexCoordPointer(2,5126,0,[0.25,0.125,0.25,0.25,0.375,0.125,0.375,0.25])",
				named("glTexCoordPointer").get(0));
		calls.clear();
		// Four 10-wide digits go from the ones place leftwards, centres 45, 35, 25 and 15; 345
		// fills three places, so the fourth draws a leading zero.
		g.drawImageNo(gl, 345, cells, 0, 0, 10, 10, 4);
		assertEquals(Arrays.asList("glTranslatef(45.0,-5.0,1.0)", "glTranslatef(35.0,-5.0,1.0)",
				"glTranslatef(25.0,-5.0,1.0)", "glTranslatef(15.0,-5.0,1.0)"), named("glTranslatef"));
		assertTrue("the leading zero is cell 0", named("glTexCoordPointer").get(3).contains("[0.0,0.0,"));

		calls.clear();
		// A line is drawn as a band one unit thick; this one is taller than wide, so its second
		// edge is the segment moved 1 to the right, with y negated as elsewhere.
		g.drawLine(gl, 0, 5, 10, 20);
		assertEquals("glVertexPointer(2,5126,0,[0.0,-5.0,10.0,-20.0,1.0,-5.0,11.0,-20.0])", named("glVertexPointer").get(0));
		g.drawLine(gl, 0, 5, 10, 5);
		assertEquals("a flat line's band goes down", "glVertexPointer(2,5126,0,[0.0,-5.0,10.0,-5.0,0.0,-6.0,10.0,-6.0])",
				named("glVertexPointer").get(1));
	}

	@Test
	public void scaleRotationAndAlphaLastOneDraw() {
		LIB_glES11_2D g = new LIB_glES11_2D();
		TEXTURE t = tex(0, 32, 32, 32);
		// One draw before clearing the log leaves only the calls of the draw with the settings to
		// check.
		g.drawImage(gl, t, 0, 0);
		calls.clear();
		g.setScale(2f);
		g.setRot(90);
		g.setAlpha(0.25f);
		g.drawImage(gl, t, 0, 0);
		assertEquals(Arrays.asList("glRotatef(90.0,0.0,0.0,1.0)"), named("glRotatef"));
		assertTrue(calls.contains("glScalef(2.0,2.0,1.0)"));
		assertTrue(calls.contains("glColor4f(1.0,1.0,1.0,0.25)"));
		calls.clear();
		g.drawImage(gl, t, 0, 0);
		assertTrue(named("glRotatef").isEmpty());
		assertFalse(calls.contains("glScalef(2.0,2.0,1.0)"));
		assertTrue(calls.contains("glColor4f(1.0,1.0,1.0,1.0)"));
	}

	@Test
	public void texturesArePowerOfTwoAndTextIsReused() {
		// Resets the texture helper's shared state before it is used here.
		LIB_glES11Texture.init();
		TEXTURE t = LIB_glES11Texture.getTEXTURE(gl, Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888), null);
		// The size is the next power of two above the longer side, 100 to 128, while width and
		// height keep the bitmap's own 100 by 50.
		assertEquals(128f, t.size, 0f);
		assertEquals(100f, t.width, 0f);
		assertEquals(50f, t.height, 0f);
		// 20 gives 32 and 600 gives 1024.
		assertEquals(32f, LIB_glES11Texture.getTEXTURE(gl, Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888), null).size, 0f);
		assertEquals(1024f, LIB_glES11Texture.getTEXTURE(gl, Bitmap.createBitmap(600, 10, Bitmap.Config.ARGB_8888), null).size, 0f);
		// The 40-wide drawable gets a 64 texture.
		TEXTURE km = LIB_glES11Texture.getTEXTURE(gl, R.drawable.km, RuntimeEnvironment.getApplication().getResources());
		assertEquals(40f, km.width, 0f);
		assertEquals(64f, km.size, 0f);

		LIB_glES11Texture.setFont(12, 0, 0);
		LIB_glES11Texture.setColor(0xFFFFFFFF);
		// Text becomes a texture drawn with the font and colour set just before.
		TEXTURE s = LIB_glES11Texture.getTEXTURE(gl, "abc", new TEXTURE());
		int name = s.name;
		assertTrue(s.width > 0 && s.size >= s.width);
		int n = calls.size();
		// The same text in the same TEXTURE comes back as the same object with no GL call.
		assertSame(s, LIB_glES11Texture.getTEXTURE(gl, "abc", s));
		assertEquals("unchanged text is not drawn again", n, calls.size());
		// Changed text deletes the old GL texture, while the TEXTURE object is refilled and keeps
		// its name.
		LIB_glES11Texture.getTEXTURE(gl, "abd", s);
		assertEquals("the old text's texture goes", Arrays.asList("glDeleteTextures(1,[" + name + "],0)"), named("glDeleteTextures"));
		assertEquals("abd", s.f_str);
		assertEquals(name, s.name);
		n = calls.size();
		// A colour change counts as a change even with the same text, so the texture is drawn
		// again.
		LIB_glES11Texture.setColor(0xFFFF0000);
		LIB_glES11Texture.getTEXTURE(gl, "abd", s);
		assertTrue("a new colour draws again", calls.size() > n);
	}
}
