// Stand-in for the com.amaxsoftware engine, which cannot be had.
package com.amaxsoftware.oge;

import android.content.Context;

import com.amaxsoftware.oge.context.AOnTouchBehaviour;
import com.amaxsoftware.oge.objects.RandomObjects;
import com.amaxsoftware.oge.objects.SceneObjects;
import com.amaxsoftware.oge.resources.Resources;
import com.amaxsoftware.oge.sound.MusicPlayer;

import java.util.ArrayList;
import java.util.List;

public class OGEContext {

	private final Context context;
	private final Scene scene = new Scene();
	private final Resources resources;
	private final SceneObjects objects = new SceneObjects();
	private final RandomObjects randomObjects = new RandomObjects();
	private final MusicPlayer musicPlayer;
	private final List<AOnTouchBehaviour> onTouchBehaviours = new ArrayList<AOnTouchBehaviour>();

	public OGEContext(Context context) {
		this.context = context;
		resources = new Resources(this);
		musicPlayer = new MusicPlayer(context);
	}

	public Context getContext() {
		return context;
	}

	public Scene getScene() {
		return scene;
	}

	public Resources getResources() {
		return resources;
	}

	public SceneObjects getObjects() {
		return objects;
	}

	public RandomObjects getRandomObjects() {
		return randomObjects;
	}

	public MusicPlayer getMusicPlayer() {
		return musicPlayer;
	}

	public List<AOnTouchBehaviour> getOnTouchBehaviours() {
		return onTouchBehaviours;
	}

}
