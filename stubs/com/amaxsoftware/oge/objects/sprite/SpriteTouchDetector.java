// Stand-in for the com.amaxsoftware engine, which cannot be had.
package com.amaxsoftware.oge.objects.sprite;

import com.amaxsoftware.oge.objects.SceneObject;
import com.amaxsoftware.oge.utils.CollisionDetector;

public class SpriteTouchDetector implements SceneObject.ITouchDetector {

	@Override
	public boolean isTouched(SceneObject obj, float[] rayFrom, float[] rayTo) {
		float[] position = obj.getPosition();
		float[] point = CollisionDetector.getCollisionPointWithZPlane(rayFrom, rayTo, position[2]);
		return Math.abs(point[0] - position[0]) <= obj.getSize()[0] / 2
				&& Math.abs(point[1] - position[1]) <= obj.getSize()[1] / 2;
	}

}
