// Stand-in for the com.amaxsoftware engine, which cannot be had.
package com.amaxsoftware.oge.objects;

import android.opengl.Matrix;
import android.view.MotionEvent;

import com.amaxsoftware.oge.OGEContext;
import com.amaxsoftware.oge.Scene;
import com.amaxsoftware.oge.resources.models.Model;

public class SceneObject {

	public interface IOnTouchListener {
		void onTouch(MotionEvent e, SceneObject obj, OGEContext ctx, float[] rayFrom, float[] rayTo);
	}

	public interface ITouchDetector {
		boolean isTouched(SceneObject obj, float[] rayFrom, float[] rayTo);
	}

	private final String name;
	private final Scene scene;
	private final Model model;
	private IDrawer modelDrawer;
	private final float[] position = new float[3];
	private final float[] speed = new float[3];
	private final float[] size;
	private final float[] modelMatrix = new float[16];
	private long lifeTime;
	private boolean touchable;
	private ITouchDetector touchDetector;
	private IOnTouchListener onTouchListener;
	private float fParam1;
	private float fParam2;

	public SceneObject(String name, Scene scene, Model model, IDrawer modelDrawer, float[] size) {
		this.name = name;
		this.scene = scene;
		this.model = model;
		this.modelDrawer = modelDrawer;
		this.size = size;
	}

	protected SceneObject(String name, SceneObject prototype) {
		this(name, prototype.scene, prototype.model, prototype.modelDrawer, prototype.size.clone());
		touchable = prototype.touchable;
		touchDetector = prototype.touchDetector;
		onTouchListener = prototype.onTouchListener;
	}

	public SceneObject getNewInstance(String name) {
		return new SceneObject(name, this);
	}

	/** Moves the object by its speed over the elapsed milliseconds, and ages it. */
	public void step(long elapsed) {
		for (int i = 0; i < 3; i++) {
			position[i] += speed[i] * elapsed / 1000f;
		}
		lifeTime += elapsed;
	}

	public float[] getModelMatrix() {
		Matrix.setIdentityM(modelMatrix, 0);
		Matrix.translateM(modelMatrix, 0, position[0], position[1], position[2]);
		Matrix.scaleM(modelMatrix, 0, size[0], size[1], size[2]);
		return modelMatrix;
	}

	public String getName() {
		return name;
	}

	public Scene getScene() {
		return scene;
	}

	public Model getModel() {
		return model;
	}

	public IDrawer getModelDrawer() {
		return modelDrawer;
	}

	public void setModelDrawer(IDrawer modelDrawer) {
		this.modelDrawer = modelDrawer;
	}

	public float[] getPosition() {
		return position;
	}

	public void setPosition(float[] position) {
		System.arraycopy(position, 0, this.position, 0, 3);
	}

	public float[] getSpeed() {
		return speed;
	}

	public float[] getSize() {
		return size;
	}

	public long getLifeTime() {
		return lifeTime;
	}

	public boolean isTouchable() {
		return touchable;
	}

	public void setTouchable(boolean touchable) {
		this.touchable = touchable;
	}

	public ITouchDetector getTouchDetector() {
		return touchDetector;
	}

	public void setTouchDetector(ITouchDetector touchDetector) {
		this.touchDetector = touchDetector;
	}

	public IOnTouchListener getOnTouchListener() {
		return onTouchListener;
	}

	public void setOnTouchListener(IOnTouchListener onTouchListener) {
		this.onTouchListener = onTouchListener;
	}

	public float getfParam1() {
		return fParam1;
	}

	public void setfParam1(float fParam1) {
		this.fParam1 = fParam1;
	}

	public float getfParam2() {
		return fParam2;
	}

	public void setfParam2(float fParam2) {
		this.fParam2 = fParam2;
	}

}
