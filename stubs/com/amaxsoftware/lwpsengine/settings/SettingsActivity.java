// Stand-in for the com.amaxsoftware engine, which cannot be had.
package com.amaxsoftware.lwpsengine.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.amaxsoftware.common.ads.IActivityAdsManager;
import com.amaxsoftware.lwpsengine.settings.items.ASettingsItem;
import com.amaxsoftware.lwpsengine.settings.items.CheckBoxItem;
import com.amaxsoftware.lwpsengine.settings.items.OptionsListItem;

import java.util.List;

public abstract class SettingsActivity extends Activity {

	public abstract SettingsManager getSettingsManager();

	protected abstract IActivityAdsManager createAdsManager();

	protected abstract boolean displayAds();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show();
	}

	protected void show() {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (ASettingsItem item : getSettingsManager().getItems()) {
			if (item instanceof CheckBoxItem) {
				CheckBoxItem checkBoxItem = (CheckBoxItem) item;
				CheckBox box = new CheckBox(this);
				box.setText(item.getTitle());
				box.setChecked(checkBoxItem.getState());
				box.setOnCheckedChangeListener((view, checked) -> {
					checkBoxItem.updateState(checked);
					getSettingsManager().requestUpdate();
				});
				layout.addView(box);
			} else if (item instanceof OptionsListItem) {
				Button button = new Button(this);
				button.setText(item.getTitle());
				button.setOnClickListener(view -> showOptions((OptionsListItem) item));
				layout.addView(button);
			}
		}
		if (displayAds()) {
			createAdsManager().showBanner(this, layout);
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(layout);
		setContentView(scroll);
	}

	private void showOptions(OptionsListItem item) {
		List<SettingsListOption> options = item.getOptions();
		String[] titles = new String[options.size()];
		boolean[] checked = new boolean[options.size()];
		int selected = -1;
		for (int i = 0; i < titles.length; i++) {
			titles[i] = options.get(i).getTitle();
			checked[i] = options.get(i).isChecked();
			if (checked[i] && selected < 0) {
				selected = i;
			}
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(item.getTitle());
		if (item.isMultiple()) {
			builder.setMultiChoiceItems(titles, checked, (dialog, which, isChecked) -> options.get(which).setChecked(isChecked));
			builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
				item.save();
				show();
			});
		} else {
			builder.setSingleChoiceItems(titles, selected, (dialog, which) -> {
				for (int i = 0; i < titles.length; i++) {
					options.get(i).setChecked(i == which);
				}
				item.save();
				dialog.dismiss();
			});
		}
		builder.show();
	}

}
