// Stand-in for the com.amaxsoftware engine, which cannot be had: live wallpaper: no GL surface, frames on the main looper.
package com.amaxsoftware.lwpsengine;

import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public abstract class OGEWallpaper extends WallpaperService {

	private static final long FRAME_MS = 33;

	public abstract WallpaperRenderer getNewRenderer(OGEWallpaper context);

	@Override
	public Engine onCreateEngine() {
		return new OGEEngine();
	}

	public class OGEEngine extends Engine {

		private final Handler handler = new Handler(Looper.getMainLooper());
		private final WallpaperRenderer renderer = getNewRenderer(OGEWallpaper.this);
		private final Runnable frame = new Runnable() {
			@Override
			public void run() {
				renderer.drawFrame();
				handler.postDelayed(this, FRAME_MS);
			}
		};

		public WallpaperRenderer getRenderer() {
			return renderer;
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			renderer.onSurfaceCreated();
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			renderer.onSurfaceChanged(width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			handler.removeCallbacks(frame);
			if (visible) {
				renderer.lastFrame = 0;
				handler.post(frame);
			}
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			renderer.onTouchEvent(event);
		}

	}

}
