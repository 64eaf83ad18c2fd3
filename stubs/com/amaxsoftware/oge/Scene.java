// Stand-in for the com.amaxsoftware engine, which cannot be had.
package com.amaxsoftware.oge;

import android.opengl.Matrix;

import com.amaxsoftware.oge.lights.Lights;

public class Scene {

	private final float[] viewMatrix = new float[16];
	private final float[] projectionMatrix = new float[16];
	private final Lights lights = new Lights();
	private final Eye eye = new Eye();
	private float fovy;
	private float near;
	private float far;
	private int width;
	private int height;

	public float[] getViewMatrix() {
		return viewMatrix;
	}

	public float[] getProjectionMatrix() {
		return projectionMatrix;
	}

	public Lights getLights() {
		return lights;
	}

	public Eye getEye() {
		return eye;
	}

	public void setEye(float[] position, float[] center, float[] up) {
		System.arraycopy(position, 0, eye.position, 0, 3);
		Matrix.setLookAtM(viewMatrix, 0, position[0], position[1], position[2], center[0], center[1], center[2], up[0], up[1], up[2]);
	}

	public void setProjection(float fovy, float near, float far) {
		this.fovy = fovy;
		this.near = near;
		this.far = far;
	}

	public void setViewport(int width, int height) {
		this.width = width;
		this.height = height;
		Matrix.perspectiveM(projectionMatrix, 0, fovy, (float) width / height, near, far);
	}

	public float[][] getTouchRay(float x, float y) {
		float[] viewProjection = new float[16];
		float[] inverse = new float[16];
		Matrix.multiplyMM(viewProjection, 0, projectionMatrix, 0, viewMatrix, 0);
		Matrix.invertM(inverse, 0, viewProjection, 0);
		float ndcX = 2 * x / width - 1;
		float ndcY = 1 - 2 * y / height;
		return new float[][] {unproject(inverse, ndcX, ndcY, -1), unproject(inverse, ndcX, ndcY, 1)};
	}

	private static float[] unproject(float[] inverse, float x, float y, float z) {
		float[] point = new float[4];
		Matrix.multiplyMV(point, 0, inverse, 0, new float[] {x, y, z, 1}, 0);
		return new float[] {point[0] / point[3], point[1] / point[3], point[2] / point[3]};
	}

	public static class Eye {

		private final float[] position = new float[3];

		public float[] getPosition() {
			return position;
		}

	}

}
