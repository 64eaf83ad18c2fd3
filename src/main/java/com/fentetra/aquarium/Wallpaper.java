/*
 * Wallpaper service that gives the engine an aquarium Renderer, passing itself as both the context
 * and the wallpaper.
 */
package com.fentetra.aquarium;

import com.amaxsoftware.lwpsengine.OGEWallpaper;
import com.amaxsoftware.lwpsengine.WallpaperRenderer;

public class Wallpaper extends OGEWallpaper {

	@Override
	public WallpaperRenderer getNewRenderer(OGEWallpaper context) {
		return new Renderer(context, context);
	}

}
