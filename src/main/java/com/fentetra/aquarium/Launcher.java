/*
 * Launcher activity that points the engine at the Settings activity and turns on ads through a
 * Google Play Services ads manager given two ad unit ids.
 */
package com.fentetra.aquarium;

import com.amaxsoftware.common.ads.IActivityAdsManager;
import com.amaxsoftware.lwpsengine.LauncherActivity;
import com.amaxsoftware.lwpsengine.ads.GPSAdsManager;

public class Launcher extends LauncherActivity {
	
	@Override
	public Class<?> getSettingsActivityClass() {
		return Settings.class;
	}

	@Override
	protected IActivityAdsManager createAdsManager() {
		return new GPSAdsManager("ca-app-pub-0000000000000000/1111111111", "ca-app-pub-0000000000000000/2222222222");
	}

	@Override
	protected boolean displayAds() {
		return true;
	}

}
