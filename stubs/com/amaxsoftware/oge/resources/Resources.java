// Stand-in for the com.amaxsoftware engine, which cannot be had.
package com.amaxsoftware.oge.resources;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.amaxsoftware.oge.OGEContext;
import com.amaxsoftware.oge.objects.IDrawer;
import com.amaxsoftware.oge.objects.SceneObject;
import com.amaxsoftware.oge.objects.sprite.SpriteDrawer;
import com.amaxsoftware.oge.resources.models.Model;
import com.amaxsoftware.oge.utils.Parameters;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class Resources {

	public enum EDefaultDrawers {
		SPRITE
	}

	private final OGEContext ctx;
	private final Map<String, IDrawer> drawers = new HashMap<String, IDrawer>();
	private final Map<String, Integer> textures = new HashMap<String, Integer>();
	private final Map<String, Model> models = new HashMap<String, Model>();
	private final Map<String, SceneObject> prototypes = new HashMap<String, SceneObject>();
	private IDrawer spriteDrawer;

	public Resources(OGEContext ctx) {
		this.ctx = ctx;
	}

	public IDrawer getDrawer(String name) {
		return drawers.get(name);
	}

	public void addDrawer(String name, IDrawer drawer, Parameters parameters) {
		drawer.init(ctx.getContext(), ctx, parameters);
		drawers.put(name, drawer);
	}

	public IDrawer getDefaultDrawer(EDefaultDrawers drawer) {
		if (spriteDrawer == null) {
			spriteDrawer = new SpriteDrawer();
			spriteDrawer.init(ctx.getContext(), ctx, new Parameters());
		}
		return spriteDrawer;
	}

	public int getTexture(String name) {
		return textures.get(name);
	}

	public void loadTexture(String name, String assetName) throws IOException {
		Bitmap bitmap;
		try (InputStream in = ctx.getContext().getAssets().open(assetName)) {
			bitmap = BitmapFactory.decodeStream(in);
		}
		int[] id = new int[1];
		GLES20.glGenTextures(1, id, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id[0]);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
		textures.put(name, id[0]);
	}

	public Model getModel(String name) {
		return models.get(name);
	}

	public void addModel(String name, Model model) {
		models.put(name, model);
	}

	public SceneObject getObjectPrototype(String name) {
		return prototypes.get(name);
	}

	public void addObjectPrototype(SceneObject prototype) {
		prototypes.put(prototype.getName(), prototype);
	}

}
