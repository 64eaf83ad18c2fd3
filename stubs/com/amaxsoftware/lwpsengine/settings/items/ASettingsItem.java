// Stand-in for the com.amaxsoftware engine, which cannot be had.
package com.amaxsoftware.lwpsengine.settings.items;

import android.content.SharedPreferences;

import com.amaxsoftware.lwpsengine.settings.SettingsManager;
import com.amaxsoftware.oge.OGEContext;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

public abstract class ASettingsItem {

	@XStreamAsAttribute
	protected String key;
	@XStreamAsAttribute
	protected String title;
	private transient SettingsManager manager;

	public String getKey() {
		return key;
	}

	public String getTitle() {
		return title;
	}

	public SettingsManager getManager() {
		return manager;
	}

	public void setManager(SettingsManager manager) {
		this.manager = manager;
	}

	public void apply(OGEContext ctx) {
	}

	public abstract void save(SharedPreferences.Editor preferences);

	public abstract void restore(SharedPreferences preferences);

}
