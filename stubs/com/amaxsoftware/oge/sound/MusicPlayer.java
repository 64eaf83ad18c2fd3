// Stand-in for the com.amaxsoftware engine, which cannot be had.
package com.amaxsoftware.oge.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MusicPlayer {

	private final Context context;
	private final Map<String, String> tracks = new HashMap<String, String>();
	private MediaPlayer player;

	public MusicPlayer(Context context) {
		this.context = context;
	}

	public void addTrack(String name, String assetName) {
		tracks.put(name, assetName);
	}

	public void play(String name) {
		stop();
		try (AssetFileDescriptor fd = context.getAssets().openFd(tracks.get(name))) {
			player = new MediaPlayer();
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			player.setLooping(true);
			player.prepare();
			player.start();
		} catch (IOException e) {
			Log.e("MusicPlayer", "cannot play " + name, e);
		}
	}

	public void stop() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	public MediaPlayer getPlayer() {
		return player;
	}

}
