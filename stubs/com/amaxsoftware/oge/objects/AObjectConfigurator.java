// Stand-in for the com.amaxsoftware engine, which cannot be had.
package com.amaxsoftware.oge.objects;

import com.amaxsoftware.oge.OGEContext;
import com.amaxsoftware.oge.utils.Parameters;

public abstract class AObjectConfigurator {

	protected final Parameters parameters;
	protected final OGEContext ctx;

	public AObjectConfigurator(Parameters parameters, OGEContext ctx) {
		this.parameters = parameters;
		this.ctx = ctx;
	}

	public abstract void configurate(SceneObject object, OGEContext ctx);

	public abstract AObjectConfigurator copy();

}
