// Stand-in for the com.amaxsoftware engine, which cannot be had: renderer.
package com.amaxsoftware.lwpsengine;

import android.content.Context;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.amaxsoftware.oge.OGEContext;
import com.amaxsoftware.oge.context.AOnTouchBehaviour;
import com.amaxsoftware.oge.objects.SceneObject;

public abstract class WallpaperRenderer {

	private final Context context;
	protected OGEContext ogeContext;
	long lastFrame;

	public WallpaperRenderer(Context context, OGEWallpaper wallpaper) {
		this.context = context;
	}

	public abstract void initialize(OGEContext ctx);

	protected void onStart() {
	}

	public void update() {
	}

	public Context getContext() {
		return context;
	}

	public OGEContext getOgeContext() {
		return ogeContext;
	}

	void onSurfaceCreated() {
		ogeContext = new OGEContext(context);
		initialize(ogeContext);
		onStart();
	}

	void onSurfaceChanged(int width, int height) {
		GLES20.glViewport(0, 0, width, height);
		ogeContext.getScene().setViewport(width, height);
	}

	void drawFrame() {
		long now = SystemClock.uptimeMillis();
		long elapsed = lastFrame == 0 ? 0 : now - lastFrame;
		lastFrame = now;
		update();
		ogeContext.getRandomObjects().update(ogeContext);
		ogeContext.getObjects().update(elapsed);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		for (SceneObject object : ogeContext.getObjects().getAll()) {
			object.getModelDrawer().draw(object);
		}
	}

	void onTouchEvent(MotionEvent event) {
		float[][] ray = ogeContext.getScene().getTouchRay(event.getX(), event.getY());
		for (SceneObject object : ogeContext.getObjects().getAll()) {
			if (object.isTouchable() && object.getTouchDetector().isTouched(object, ray[0], ray[1])) {
				object.getOnTouchListener().onTouch(event, object, ogeContext, ray[0], ray[1]);
			}
		}
		for (AOnTouchBehaviour behaviour : ogeContext.getOnTouchBehaviours()) {
			behaviour.onTouch(event, ogeContext, ray[0], ray[1]);
		}
	}

}
