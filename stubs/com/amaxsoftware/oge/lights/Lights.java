// Stand-in for the com.amaxsoftware engine, which cannot be had.
package com.amaxsoftware.oge.lights;

public class Lights {

	private final float[] ambientColor = new float[3];
	private final DirectionalLight directionalLight = new DirectionalLight();

	public float[] getAmbientColor() {
		return ambientColor;
	}

	public DirectionalLight getDirectionalLight() {
		return directionalLight;
	}

	public static class DirectionalLight {

		private final float[] direction = new float[3];
		private final float[] color = new float[3];

		public float[] getDirection() {
			return direction;
		}

		public float[] getColor() {
			return color;
		}

	}

}
