// Stand-in for the com.amaxsoftware engine, which cannot be had.
package com.amaxsoftware.oge.context;

import android.view.MotionEvent;

import com.amaxsoftware.oge.OGEContext;
import com.amaxsoftware.oge.utils.Parameters;

public abstract class AOnTouchBehaviour {

	protected final Parameters parameters;

	public AOnTouchBehaviour(Parameters parameters) {
		this.parameters = parameters;
	}

	public abstract void onTouch(MotionEvent e, OGEContext ctx, float[] rayFrom, float[] rayTo);

}
