/*
 * Walks the app as a user would and prints what each step produced. It prints the launcher's
 * texts, the activity its first button starts and the Settings screen opened with that intent.
 * Then, after 3 s of wallpaper frames, it prints every scene object and whether music plays. Last,
 * it prints how one touch on a fish changes its speed and fParam2, and how many touch bubbles
 * exist. Views are flattened to text by a recursive walk, and a scene point is turned into a
 * screen point by WallpaperHost so the touch lands on the fish.
 */
package com.fentetra.aquarium;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.amaxsoftware.oge.objects.SceneObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric, its host here, and prints what each part did. Not a test: it asserts
 * nothing and is left out of the test run (mvn test -Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		// setup runs create, start and resume, so the window holds its views before they are read.
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		System.out.println("Launcher shows:" + texts(launcher.getWindow().getDecorView()));
		// The first touchable is taken as the Settings button. Robolectric only records the intent
		// it starts, which is read next.
		launcher.getWindow().getDecorView().getTouchables().get(0).performClick();
		Intent next = shadowOf(launcher).getNextStartedActivity();
		System.out.println("Settings button started: " + next.getComponent().getClassName());
		// The Settings screen is built from that recorded intent, as the system would start it.
		Settings settings = Robolectric.buildActivity(Settings.class, next).setup().get();
		System.out.println("Settings shows:" + texts(settings.getWindow().getDecorView()));

		WallpaperHost host = new WallpaperHost();
		// 3000 ms of looper time is about 90 frames at the engine's 33 ms each.
		host.run(3000);
		System.out.println("Wallpaper after 3 s of frames:");
		for (SceneObject object : host.ctx().getObjects().getAll()) {
			float[] p = object.getPosition();
			System.out.printf("  %-14s drawn by %-30s at (%.1f, %.1f, %.1f), %d ms old%n", object.getName(),
					object.getModelDrawer().getClass().getSimpleName(), p[0], p[1], p[2], object.getLifeTime());
		}
		System.out.println("Music playing: " + host.ctx().getMusicPlayer().getPlayer().isPlaying());
		// Takes the first object whose name starts with "fish."; with none, get(0) throws.
		SceneObject fish = host.named("fish.").get(0);
		// Copied so the speed before the touch can be printed next to the speed after it.
		float[] speed = fish.getSpeed().clone();
		float[] point = host.screenPoint(fish.getPosition());
		host.touch(point[0], point[1]);
		// 100 ms of frames lets bubbles spawned by the touch appear. The prefix "bubble.", dot
		// included, leaves out the "bubbles." group, so only touch bubbles are counted.
		host.run(100);
		System.out.printf("Touch at (%.0f, %.0f) on %s: speed (%.2f, %.2f) -> (%.2f, %.2f), fParam2 %.0f; bubbles from touches: %s%n",
				point[0], point[1], fish.getName(), speed[0], speed[1], fish.getSpeed()[0], fish.getSpeed()[1],
				fish.getfParam2(), host.named("bubble.").size());
	}

	/**
	 * Flattens a view tree into its texts in child order. A TextView ends the descent, so a Button
	 * or CheckBox counts as one entry, and a CheckBox gets its state mark: a checked box titled
	 * Sharks gives " [x] Sharks;". Any other view gives the texts of its children, or an empty
	 * string when it is not a ViewGroup.
	 */
	private static String texts(View view) {
		if (view instanceof TextView) {
			String box = view instanceof CheckBox ? ((CheckBox) view).isChecked() ? " [x]" : " [ ]" : "";
			return box + " " + ((TextView) view).getText() + ";";
		}
		String texts = "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts += texts(((ViewGroup) view).getChildAt(i));
		}
		return texts;
	}

}
