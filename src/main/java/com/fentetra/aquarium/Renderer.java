/*
 * Sets up and drives the aquarium scene for the live wallpaper. initialize loads context,
 * resources and scene from asset XML files plus a bubbles resource and scene pair, then init
 * installs touch handling: a screen touch spawns a bubble, throttled in time and gated by a static
 * flag that the settings write, and each fish made by the left and right groups becomes touchable
 * so a touch speeds it up once. update reapplies the shared settings to the scene on each call.
 */
package com.fentetra.aquarium;

import android.content.Context;
import android.view.MotionEvent;

import com.amaxsoftware.common.util.Log;
import com.amaxsoftware.lwpsengine.OGEWallpaper;
import com.amaxsoftware.lwpsengine.WallpaperRenderer;
import com.amaxsoftware.oge.OGEContext;
import com.amaxsoftware.oge.configuration.ConfigurationReader;
import com.amaxsoftware.oge.context.AOnTouchBehaviour;
import com.amaxsoftware.oge.objects.AObjectConfigurator;
import com.amaxsoftware.oge.objects.SceneObject;
import com.amaxsoftware.oge.objects.sprite.SpriteTouchDetector;
import com.amaxsoftware.oge.utils.CollisionDetector;

public class Renderer extends WallpaperRenderer {

	/**
	 * Written by the BubblesOnTouch setting when settings are applied, and read on every touch.
	 */
	public static boolean BUBBLES_ON_TOUCH = true;

	protected long lastBubbleOnTouch = 0;
	/**
	 * Milliseconds that must pass between touch bubbles: touches at t and t+80 give one bubble, a
	 * further touch at t+150 gives a second.
	 */
	protected static final int bubbleOnTouchMinPeriod = 100;

	public Renderer(Context context, OGEWallpaper wallpaper) {
		super(context, wallpaper);
	}

	@Override
	public void initialize(OGEContext ctx) {
		ConfigurationReader reader = new ConfigurationReader(ctx);
		reader.readContextConfigurationFromAssets("context.xml");
		reader.readResourcesConfigurationFromAssets("resources.xml");
		reader.readSceneConfigurationFromAssets("scene.xml");
		reader.readResourcesScenePair("bubbles/bubbles");

		init(ctx);
	}

	@Override
	protected void onStart() {
		getOgeContext().getMusicPlayer().play("water");
	}

	@Override
	public void update() {
		API.getSettings(getContext()).apply(getOgeContext());
	}

	protected void init(OGEContext ctx) {
		ctx.getOnTouchBehaviours().add(new AOnTouchBehaviour(null) {

			@Override
			public void onTouch(MotionEvent e, OGEContext ctx, float[] rayFrom, float[] rayTo) {
				if (!BUBBLES_ON_TOUCH) {
					return;
				}

				long time = System.currentTimeMillis();
				if (time - lastBubbleOnTouch > bubbleOnTouchMinPeriod) {
					// The touch ray is intersected with the plane z = -500, so the bubble appears
					// at that depth along the touch ray.
					float[] pnt = CollisionDetector.getCollisionPointWithZPlane(rayFrom, rayTo, -500);
					// The current time in the instance name keeps touch bubbles distinct, since
					// the throttle allows at most one per 100 ms.
					SceneObject bubble = getOgeContext().getResources().getObjectPrototype("bubble.1").getNewInstance("bubble." + time);
					lastBubbleOnTouch = time;
					// Reuses the first configurator of the bubbles random group so a touch bubble
					// is set up like the random ones before its position and speed are overridden
					// below.
					getOgeContext().getRandomObjects().getGroup("bubbles").getConfigurators().get(0).configurate(bubble, getOgeContext());
					bubble.setPosition(pnt);
					// Random horizontal speed in [-100, 100) and vertical speed in [-25, 25).
					bubble.getSpeed()[0] = (float) ((Math.random() - 0.5) * 200);
					bubble.getSpeed()[1] = (float) ((Math.random() - 0.5) * 50);
					// Queued on the add stack rather than inserted into the object list from
					// inside the touch callback.
					getOgeContext().getObjects().addObjectToAddStack(bubble);
				}
			}
		});

		for (String gName : new String[] {"fish.left", "fish.right"}) {
			// Appended to each group's configurators so it runs on fish of that group: fParam2 of
			// 1 is the base multiplier that FishDrawerV2 applies to the wave speed, and the height
			// is set to 0.5.
			ogeContext.getRandomObjects().getGroup(gName).getConfigurators().add(new AObjectConfigurator(null, ogeContext) {

				@Override
				public void configurate(SceneObject object, OGEContext ctx) {
					object.setTouchable(true);
					object.setTouchDetector(fishTouchDetector);
					object.setOnTouchListener(fishOnTouchListener);
					object.setfParam2(1);
					object.getSize()[1] = .5f;
				}

				@Override
				public AObjectConfigurator copy() {
					return null;
				}
			});
		}
	}

	private SceneObject.IOnTouchListener fishOnTouchListener = new SceneObject.IOnTouchListener() {

		@Override
		public void onTouch(MotionEvent e, SceneObject obj, OGEContext ctx, float[] rayFrom, float[] rayTo) {
			// fParam1 marks a fish as already touched, so each fish reacts only once: horizontal
			// speed times 3, vertical times 6, and fParam2 of 3 triples its tail wave speed in
			// FishDrawerV2.
			if (obj.getfParam1() != 1) {
				obj.setfParam1(1);
				Log.i("fish touch", "touched");
				obj.getSpeed()[0] *= 3;
				obj.getSpeed()[1] *= 6;
				obj.setfParam2(3);
			}
		}
	};

	private SpriteTouchDetector fishTouchDetector = new SpriteTouchDetector();

}
