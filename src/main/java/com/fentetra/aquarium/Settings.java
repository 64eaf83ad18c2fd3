/*
 * Settings screen that uses the shared manager from API.getSettings, built with the application
 * context, and shows ads through a Google Play Services ads manager.
 */
package com.fentetra.aquarium;

import com.amaxsoftware.common.ads.IActivityAdsManager;
import com.amaxsoftware.lwpsengine.ads.GPSAdsManager;
import com.amaxsoftware.lwpsengine.settings.SettingsActivity;
import com.amaxsoftware.lwpsengine.settings.SettingsManager;

public class Settings extends SettingsActivity {

	@Override
	public SettingsManager getSettingsManager() {
		return API.getSettings(getApplicationContext());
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
