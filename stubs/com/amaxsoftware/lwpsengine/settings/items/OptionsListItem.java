// Stand-in for the com.amaxsoftware engine, which cannot be had.
package com.amaxsoftware.lwpsengine.settings.items;

import android.content.SharedPreferences;

import com.amaxsoftware.lwpsengine.settings.SettingsListOption;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OptionsListItem extends ASettingsItem {

	@XStreamAsAttribute
	protected boolean multiple;
	@XStreamImplicit(itemFieldName = "option")
	protected List<SettingsListOption> options = new ArrayList<SettingsListOption>();

	public boolean isMultiple() {
		return multiple;
	}

	public List<SettingsListOption> getOptions() {
		return options;
	}

	public List<String> getSelectedKeys() {
		List<String> keys = new ArrayList<String>();
		for (SettingsListOption option : options) {
			if (option.isChecked()) {
				keys.add(option.getId());
			}
		}
		return keys;
	}

	public void save() {
		getManager().requestUpdate();
	}

	@Override
	public void save(SharedPreferences.Editor preferences) {
		preferences.putStringSet(key, new HashSet<String>(getSelectedKeys()));
	}

	@Override
	public void restore(SharedPreferences preferences) {
		Set<String> selected = preferences.getStringSet(key, null);
		if (selected != null) {
			for (SettingsListOption option : options) {
				option.setChecked(selected.contains(option.getId()));
			}
		}
	}

}
