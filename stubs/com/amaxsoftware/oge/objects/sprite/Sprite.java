// Stand-in for the com.amaxsoftware engine, which cannot be had.
package com.amaxsoftware.oge.objects.sprite;

import com.amaxsoftware.oge.Scene;
import com.amaxsoftware.oge.objects.IDrawer;
import com.amaxsoftware.oge.objects.SceneObject;
import com.amaxsoftware.oge.resources.models.Model;

public class Sprite extends SceneObject {

	public Sprite(String name, Scene scene, int texture, IDrawer drawer, float[] size) {
		super(name, scene, new Model(new int[] {texture}, 0, 0), drawer, size);
	}

	protected Sprite(String name, Sprite prototype) {
		super(name, prototype);
	}

	@Override
	public SceneObject getNewInstance(String name) {
		return new Sprite(name, this);
	}

	public int getTexture() {
		return getModel().getTexture();
	}

}
