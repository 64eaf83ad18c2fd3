// Stand-in for the com.amaxsoftware engine, which cannot be had.
package com.amaxsoftware.lwpsengine.settings.items;

import android.content.SharedPreferences;

import com.amaxsoftware.oge.OGEContext;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("checkbox")
public class CheckBoxItem extends ASettingsItem {

	@XStreamAsAttribute
	protected boolean state;
	@XStreamAsAttribute
	protected String group;

	public boolean getState() {
		return state;
	}

	public void updateState(boolean state) {
		this.state = state;
	}

	@Override
	public void apply(OGEContext ctx) {
		if (group != null) {
			ctx.getRandomObjects().getGroup(group).setEnabled(state);
		}
	}

	@Override
	public void save(SharedPreferences.Editor preferences) {
		preferences.putBoolean(key, state);
	}

	@Override
	public void restore(SharedPreferences preferences) {
		state = preferences.getBoolean(key, state);
	}

}
