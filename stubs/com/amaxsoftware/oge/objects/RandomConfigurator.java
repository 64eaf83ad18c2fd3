// Stand-in for the com.amaxsoftware engine, which cannot be had.
package com.amaxsoftware.oge.objects;

import com.amaxsoftware.oge.OGEContext;
import com.amaxsoftware.oge.utils.Parameters;

/** A random place and speed, each coordinate in the range "min max" of x, y, z, speedX, speedY, speedZ; none is 0. */
public class RandomConfigurator extends AObjectConfigurator {

	private static final String[] POSITION = {"x", "y", "z"};
	private static final String[] SPEED = {"speedX", "speedY", "speedZ"};

	public RandomConfigurator(Parameters parameters, OGEContext ctx) {
		super(parameters, ctx);
	}

	@Override
	public void configurate(SceneObject object, OGEContext ctx) {
		for (int i = 0; i < 3; i++) {
			object.getPosition()[i] = random(POSITION[i]);
			object.getSpeed()[i] = random(SPEED[i]);
		}
	}

	private float random(String name) {
		float[] range = parameters.getFloats(name);
		return range == null ? 0 : range[0] + (float) Math.random() * (range[1] - range[0]);
	}

	@Override
	public AObjectConfigurator copy() {
		return new RandomConfigurator(parameters, ctx);
	}

}
