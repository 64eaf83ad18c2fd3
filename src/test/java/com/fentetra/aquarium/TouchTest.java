/*
 * Checks touch handling on a running wallpaper. A touch spawns a bubble whose start lies at z -500
 * under the touched pixel, and a second bubble comes only after 100 ms. No bubble comes while
 * Bubbles on touch is off. Touching a fish changes its speed and fParam2, while a touch beside it
 * does not. Each test starts from reset settings and 500 ms of frames, so the groups have spawned.
 */
package com.fentetra.aquarium;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.amaxsoftware.oge.objects.SceneObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TouchTest {

	private WallpaperHost host;

	@Before
	public void startWallpaper() throws ReflectiveOperationException {
		WallpaperHost.reset();
		host = new WallpaperHost();
		host.run(500);
	}

	@Test
	public void touchSpawnsABubbleWhereTheRayMeetsZ500AtMostOncePer100Ms() throws InterruptedException {
		host.touch(300, 700);
		host.touch(300, 700);
		// Two touches at the same instant must yield one bubble. A frame passes before the bubbles
		// are counted.
		host.run(40);
		List<SceneObject> bubbles = host.named("bubble.1");
		assertEquals(1, bubbles.size());
		SceneObject bubble = bubbles.get(0);
		float[] start = new float[3];
		// Undoes the motion since spawning, assuming a constant speed given per second with the
		// lifetime in ms. At x 10 with speed 20 after 40 ms, the start is 10 - 20 * 40 / 1000 =
		// 9.2.
		for (int i = 0; i < 3; i++) {
			start[i] = bubble.getPosition()[i] - bubble.getSpeed()[i] * bubble.getLifeTime() / 1000;
		}
		assertEquals(-500, start[2], 0);
		// Projected back to the screen, the start lies within half a pixel of the touched point.
		assertArrayEquals(new float[] {300, 700}, host.screenPoint(start), .5f);
		// Only 40 ms of looper time has passed since the first touch, so this real-time sleep is
		// what lets the third touch through.
		Thread.sleep(101);
		host.touch(300, 700);
		host.run(40);
		assertEquals(2, host.named("bubble.1").size());
	}

	@Test
	public void noBubbleWhileBubblesOnTouchIsOff() {
		Settings screen = Robolectric.setupActivity(Settings.class);
		// Touchable 6 is Bubbles on touch, the seventh row of the settings list. The reset left it
		// on, so the click turns it off, and after a frame the renderer's flag follows.
		screen.getWindow().getDecorView().getTouchables().get(6).performClick();
		host.run(40);
		assertFalse(Renderer.BUBBLES_ON_TOUCH);
		host.touch(300, 700);
		host.run(40);
		assertEquals(0, host.named("bubble.1").size());
	}

	@Test
	public void touchingAFishStartlesItOnce() {
		SceneObject fish = host.named("fish.right.").get(0);
		float[] speed = fish.getSpeed().clone();
		float[] p = fish.getPosition();
		float[] point = host.screenPoint(p);
		// This point lies one fish width to the right of the centre and must miss the fish, so the
		// fish's speed and fParam2 stay as spawned.
		float[] beside = host.screenPoint(new float[] {p[0] + fish.getSize()[0], p[1], p[2]});
		host.touch(beside[0], beside[1]);
		assertArrayEquals(speed, fish.getSpeed(), 0);
		assertEquals(1, fish.getfParam2(), 0);

		// The touch acts inside the call, with no frame run. After two touches on the centre, x
		// speed is three times and y speed six times the original, z speed is 0 and fParam2 is 3.
		host.touch(point[0], point[1]);
		host.touch(point[0], point[1]);
		assertArrayEquals(new float[] {speed[0] * 3, speed[1] * 6, 0}, fish.getSpeed(), 1e-6f);
		assertEquals(3, fish.getfParam2(), 0);
	}

}
