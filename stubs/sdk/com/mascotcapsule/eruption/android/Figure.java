// Stand-in for the Mascot Capsule eruption 3D engine's model (an engine, not rebuilt here): it
// keeps the tables bound to it and draws nothing.
package com.mascotcapsule.eruption.android;

import java.util.ArrayList;
import java.util.List;

public class Figure extends Object3D {

	public final List<TextureTable> textures = new ArrayList<TextureTable>();
	public final List<ActionTable> actions = new ArrayList<ActionTable>();

	public int getClassType() {
		return 10;
	}

	public void bindTexture(TextureTable table) {
		textures.add(table);
	}

	public void bindAction(ActionTable table) {
		actions.add(table);
	}

	/** Nothing is drawn, so no camera is needed. */
	public void setCamera(Camera camera) {
	}

	public void dispose() {
		textures.clear();
		actions.clear();
	}
}
