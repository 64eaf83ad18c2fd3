/*
 * Builds and caches one settings manager for the wallpaper, read from settings.xml with three
 * custom item types registered, and defines those item types. The quick-toggle list mirrors a set
 * of checkbox settings: reading its options copies each checkbox state into a checked flag, and
 * saving copies the checked ids back into the checkboxes and asks the manager for an update. The
 * touch-bubble item writes a static flag on Renderer, and the background item swaps the drawer of
 * the scene object named bg.
 */
package com.fentetra.aquarium;

import android.content.Context;

import com.amaxsoftware.lwpsengine.EWorkType;
import com.amaxsoftware.lwpsengine.settings.SettingsListOption;
import com.amaxsoftware.lwpsengine.settings.SettingsManager;
import com.amaxsoftware.lwpsengine.settings.SettingsReader;
import com.amaxsoftware.lwpsengine.settings.items.CheckBoxItem;
import com.amaxsoftware.lwpsengine.settings.items.OptionsListItem;
import com.amaxsoftware.oge.OGEContext;
import com.amaxsoftware.oge.objects.SceneObject;
import com.amaxsoftware.oge.resources.Resources;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 *	common data, static classes
 */
public class API {

	/**
	 * Shared by every caller of getSettings; FastConfig also reads it directly, so getSettings
	 * must have run before any FastConfig checkbox lookup.
	 */
	private static SettingsManager settings;

	/**
	 * Synchronized so the settings activity and the wallpaper renderer, which both call this,
	 * cannot build two managers; later calls return the cached one.
	 */
	public static synchronized SettingsManager getSettings(Context context) {
		if (settings == null) {
			try {
				SettingsReader reader = new SettingsReader();
				// The three nested item classes are registered so the reader can map their XStream
				// aliases in settings.xml to these types.
				reader.setAdditionalClassesWithAnnonations(new Class<?>[] {
						BackgroundEffects.class, BubblesOnTouch.class, FastConfig.class,
				});
				settings = reader.getConfiguredSM(context, "settings.xml");
			} catch (IOException e) {
				e.printStackTrace();
			}
			settings.setWorkType(EWorkType.PRO);
			settings.init();
		}
		return settings;
	}

	@XStreamAlias("FastConfig")
	public static class FastConfig extends OptionsListItem {

		/**
		 * Each pair maps an option id in this list (first) to the key of the checkbox setting it
		 * mirrors (second); the last pair uses the same string for both.
		 */
		protected String[][] items = new String[][] {
				new String[] {"fish.left", "fish.left.enabled"},
				new String[] {"fish.right", "fish.right.enabled"},
				new String[] {"sharks", "sharks.enabled"},
				new String[] {"mantas", "mantas.enabled"},
				new String[] {"bubbles", "bubbles.enabled"},
				new String[] {"bubbles.onTouch", "bubbles.onTouch"},
		};

		@Override
		public void save() {
			List<String> tmpKeys = new ArrayList<String>();

			for (SettingsListOption opt : options) {

				if (opt.isChecked()) {
					tmpKeys.add(opt.getId());
				}
			}

			for (String[] map : items) {
				// Every mapped checkbox is written, not only the checked ones, so an unchecked
				// option turns its checkbox off; ids compare ignoring case, so an option id
				// "Sharks" would still set sharks.enabled.
				getCBItem(map[1]).updateState(optsListContainsKey(tmpKeys, map[0]));
			}

			getManager().requestUpdate();
		}

		protected boolean optsListContainsKey(List<String> keys, String key) {
			for (String tmp : keys) {
				if (key.equalsIgnoreCase(tmp)) {
					return true;
				}
			}
			return false;
		}

		protected CheckBoxItem getCBItem(String key) {
			// The result is cast without a check, so each second entry of items must name a
			// CheckBoxItem in the settings.
			return (CheckBoxItem)API.settings.getSettingsItemByKey(key);
		}

		protected boolean isItemChecked(String key) {
			for (String[] map : items) {
				if (map[0].equalsIgnoreCase(key)) {
					return getCBItem(map[1]).getState();
				}
			}
			return false;
		}

		@Override
		public List<SettingsListOption> getOptions() {
			// Checked flags are refreshed from the current checkbox states each time the list is
			// read, so changes made through the individual checkboxes show here; an id with no
			// entry in items comes out unchecked.
			for (SettingsListOption opt : super.getOptions()) {
				opt.setChecked(isItemChecked(opt.getId()));
			}

			return options;
		}

	}

	@XStreamAlias("BubblesOnTouch")
	public static class BubblesOnTouch extends CheckBoxItem {

		@Override
		public void apply(OGEContext ctx) {
			Renderer.BUBBLES_ON_TOUCH = getState();
		}

	}

	@XStreamAlias("BackgroundEffects")
	public static class BackgroundEffects extends OptionsListItem {

		@Override
		public void apply(OGEContext ctx) {
			SceneObject bg = ctx.getObjects().get("bg");
			// Only the first selected key is used; the value none falls back to the engine's
			// default sprite drawer, and any other value is looked up as a drawer resource name.
			String val = getSelectedKeys().get(0);
			if (val.equals("none")) {
				bg.setModelDrawer(ctx.getResources().getDefaultDrawer(Resources.EDefaultDrawers.SPRITE));
			} else {
				bg.setModelDrawer(ctx.getResources().getDrawer(val));
			}
		}

	}

}
