// Stand-in for the com.amaxsoftware engine, which cannot be had.
package com.amaxsoftware.lwpsengine.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.amaxsoftware.lwpsengine.EWorkType;
import com.amaxsoftware.lwpsengine.settings.items.ASettingsItem;
import com.amaxsoftware.oge.OGEContext;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("settings")
public class SettingsManager {

	@XStreamImplicit
	private List<ASettingsItem> items = new ArrayList<ASettingsItem>();
	private transient Context context;

	void setContext(Context context) {
		this.context = context;
	}

	public void setWorkType(EWorkType workType) {
	}

	public List<ASettingsItem> getItems() {
		return items;
	}

	public ASettingsItem getSettingsItemByKey(String key) {
		for (ASettingsItem item : items) {
			if (key.equals(item.getKey())) {
				return item;
			}
		}
		return null;
	}

	public void init() {
		SharedPreferences preferences = getPreferences();
		for (ASettingsItem item : items) {
			item.setManager(this);
			item.restore(preferences);
		}
	}

	public void requestUpdate() {
		SharedPreferences.Editor editor = getPreferences().edit();
		for (ASettingsItem item : items) {
			item.save(editor);
		}
		editor.apply();
	}

	public void apply(OGEContext ctx) {
		for (ASettingsItem item : items) {
			item.apply(ctx);
		}
	}

	private SharedPreferences getPreferences() {
		return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

}
