// Stand-in for the com.amaxsoftware engine, which cannot be had.
package com.amaxsoftware.oge.utils;

public final class CollisionDetector {

	private CollisionDetector() {
	}

	public static float[] getCollisionPointWithZPlane(float[] from, float[] to, float z) {
		float t = (z - from[2]) / (to[2] - from[2]);
		return new float[] {from[0] + t * (to[0] - from[0]), from[1] + t * (to[1] - from[1]), z};
	}

}
