package com.fentetra.aquarium;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.amaxsoftware.lwpsengine.OGEWallpaper;
import com.amaxsoftware.oge.OGEContext;
import com.amaxsoftware.oge.objects.SceneObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** Drives the Wallpaper service and its engine the way Android does, on Robolectric's main looper. */
class WallpaperHost {

	static final int WIDTH = 1080;
	static final int HEIGHT = 1920;

	final Wallpaper service;
	final OGEWallpaper.OGEEngine engine;

	/** Surface created and changed, then visible. */
	WallpaperHost() {
		// Robolectric's media player plays any source it is told the length of.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		service = Robolectric.setupService(Wallpaper.class);
		engine = (OGEWallpaper.OGEEngine) service.onCreateEngine();
		engine.onSurfaceCreated(null);
		engine.onSurfaceChanged(null, PixelFormat.RGBA_8888, WIDTH, HEIGHT);
		engine.onVisibilityChanged(true);
	}

	/** A new process: the shared settings are read anew. */
	static void reset() throws ReflectiveOperationException {
		java.lang.reflect.Field settings = API.class.getDeclaredField("settings");
		settings.setAccessible(true);
		settings.set(null, null);
		Renderer.BUBBLES_ON_TOUCH = true;
	}

	OGEContext ctx() {
		return engine.getRenderer().getOgeContext();
	}

	void run(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	void touch(float x, float y) {
		long now = SystemClock.uptimeMillis();
		engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	/** The screen point where the point of the scene shows. */
	float[] screenPoint(float[] p) {
		float[] mvp = new float[16];
		float[] clip = new float[4];
		android.opengl.Matrix.multiplyMM(mvp, 0, ctx().getScene().getProjectionMatrix(), 0, ctx().getScene().getViewMatrix(), 0);
		android.opengl.Matrix.multiplyMV(clip, 0, mvp, 0, new float[] {p[0], p[1], p[2], 1}, 0);
		return new float[] {(clip[0] / clip[3] + 1) / 2 * WIDTH, (1 - clip[1] / clip[3]) / 2 * HEIGHT};
	}

	List<SceneObject> named(String prefix) {
		return ctx().getObjects().getAll().stream().filter(o -> o.getName().startsWith(prefix)).collect(Collectors.toList());
	}

}
