/*
 * Drives the Settings and Launcher screens under Robolectric and checks what they do to the shared
 * settings read through API.getSettings and to a running wallpaper. Screens are queried through
 * their touchable views, which are found by exact text. Option lists open as AlertDialogs after a
 * click and one pass of the main looper. Checkbox states are read back from the settings items by
 * key. One test loads the settings again, as a new process would, to show that a click was stored
 * and not only held in memory.
 */
package com.fentetra.aquarium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.amaxsoftware.lwpsengine.settings.items.CheckBoxItem;
import com.amaxsoftware.oge.objects.sprite.SpriteDrawer;
import com.fentetra.aquarium.incl.WaterLightColumnsSpriteDrawer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * API keeps its settings in a static field, so without this reset a choice made in one test
	 * would still hold in the next.
	 */
	@Before
	public void newProcess() throws ReflectiveOperationException {
		WallpaperHost.reset();
	}

	/**
	 * Looks only at touchable views and compares the whole text, so "Bubbles" never matches
	 * "Bubbles on touch". The first match in layout order wins, and no match fails the test with
	 * the missing text in the message.
	 */
	private static TextView find(Activity activity, String text) {
		for (View view : activity.getWindow().getDecorView().getTouchables()) {
			if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
				return (TextView) view;
			}
		}
		throw new AssertionError(text + " is not shown");
	}

	private static AlertDialog open(Activity screen, String title) {
		find(screen, title).performClick();
		// Idling runs whatever the click posted to the main looper before the latest dialog is
		// read.
		ShadowLooper.idleMainLooper();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static boolean state(String key) {
		// An unknown key gives a null item and a NullPointerException, and the key of a
		// non-checkbox item fails the cast.
		return ((CheckBoxItem) API.getSettings(null).getSettingsItemByKey(key)).getState();
	}

	@Test
	public void settingsScreenListsSettingsXmlAndKeepsAChoice() throws ReflectiveOperationException {
		Settings screen = Robolectric.setupActivity(Settings.class);
		List<String> shown = new ArrayList<String>();
		for (View view : screen.getWindow().getDecorView().getTouchables()) {
			// Every touchable here is read as a TextView, and the list keeps layout order, so the
			// assertion checks both the titles and their order.
			shown.add(((TextView) view).getText().toString());
		}
		assertEquals(List.of("Quick config", "Fish swimming left", "Fish swimming right", "Sharks", "Mantas", "Bubbles",
				"Bubbles on touch", "Background effects"), shown);
		find(screen, "Sharks").performClick();
		// The loaded settings are dropped and loaded again with a context, so they are read back
		// from storage. Sharks being off afterwards shows the click was saved, while mantas kept
		// its value.
		WallpaperHost.reset();
		API.getSettings(screen.getApplicationContext());
		assertFalse(state("sharks.enabled"));
		assertTrue(state("mantas.enabled"));
	}

	@Test
	public void quickConfigWritesEveryMappedCheckboxAndShowsTheirStates() {
		Settings screen = Robolectric.setupActivity(Settings.class);
		AlertDialog dialog = open(screen, "Quick config");
		assertTrue(dialog.getListView().isItemChecked(5));
		// Item 0 is toggled and then confirmed with the positive button, and idling runs what the
		// confirmation posted.
		shadowOf(dialog).clickOnItem(0);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// After the confirmation, fish.left.enabled is the one mapped checkbox setting that is
		// off, and the other five are on.
		assertFalse(state("fish.left.enabled"));
		for (String key : new String[] {"fish.right.enabled", "sharks.enabled", "mantas.enabled", "bubbles.enabled", "bubbles.onTouch"}) {
			assertTrue(key, state(key));
		}
		// The screen's own checkbox shows the new state, so the screen reflects the dialog's
		// change without being reopened.
		assertFalse(((CheckBox) find(screen, "Fish swimming left")).isChecked());

		// Clicking Mantas on the screen shows in the dialog opened afterwards: item 3 is now
		// unchecked while item 2 is still checked, so the list's checks follow the checkbox
		// states.
		find(screen, "Mantas").performClick();
		dialog = open(screen, "Quick config");
		assertFalse(dialog.getListView().isItemChecked(3));
		assertTrue(dialog.getListView().isItemChecked(2));
	}

	@Test
	public void backgroundChoiceChangesTheDrawerOfBg() {
		// The wallpaper is started first so its renderer exists when the background is chosen.
		// Each choice is a single click with no OK. The 40 ms of looper time covers at least one
		// of the engine's 33 ms frames before the drawer of "bg" is checked.
		WallpaperHost host = new WallpaperHost();
		Settings screen = Robolectric.setupActivity(Settings.class);
		shadowOf(open(screen, "Background effects")).clickOnItem(0);
		host.run(40);
		assertTrue(host.ctx().getObjects().get("bg").getModelDrawer() instanceof SpriteDrawer);
		shadowOf(open(screen, "Background effects")).clickOnItem(3);
		host.run(40);
		assertTrue(host.ctx().getObjects().get("bg").getModelDrawer() instanceof WaterLightColumnsSpriteDrawer);
	}

	@Test
	public void launcherOpensSettingsAndShowsTheAd() {
		Launcher launcher = Robolectric.setupActivity(Launcher.class);
		// The click must record a start of Settings. Robolectric's getNextStartedActivity returns
		// that intent instead of launching the activity.
		find(launcher, "Settings").performClick();
		assertEquals(Settings.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		ArrayList<View> ads = new ArrayList<View>();
		// FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, ignoring case, so
		// the banner is found by its prefix. Exactly one such view is expected.
		launcher.getWindow().getDecorView().findViewsWithText(ads, "Ad placeholder", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, ads.size());
	}

}
