// Stand-in for the Mascot Capsule eruption 3D engine's loader (an engine, not rebuilt here). It
// reads a layout of its own, not the engine's file formats: one byte giving the class type (10
// Figure, 12 TextureTable, 14 ActionTable), for an action table followed by its frame count as a
// 4-byte big-endian int. Anything else gives null.
package com.mascotcapsule.eruption.android;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Loader {

	/** owner and option are not used by the stand-in. */
	public static Object3D[] load(Object owner, InputStream in, int option) throws IOException {
		DataInputStream di = new DataInputStream(in);
		int type = di.read();
		if (type == 10) {
			return new Object3D[] { new Figure() };
		} else if (type == 12) {
			return new Object3D[] { new TextureTable() };
		} else if (type == 14) {
			return new Object3D[] { new ActionTable(di.readInt()) };
		}
		return null;
	}
}
