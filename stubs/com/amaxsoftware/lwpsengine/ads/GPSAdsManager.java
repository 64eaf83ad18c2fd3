// Stand-in for the com.amaxsoftware engine, which cannot be had: ad service: a placeholder banner, no network.
package com.amaxsoftware.lwpsengine.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amaxsoftware.common.ads.IActivityAdsManager;

public class GPSAdsManager implements IActivityAdsManager {

	private final String bannerUnitId;

	public GPSAdsManager(String bannerUnitId, String interstitialUnitId) {
		this.bannerUnitId = bannerUnitId;
	}

	@Override
	public void showBanner(Activity activity, ViewGroup container) {
		TextView banner = new TextView(activity);
		banner.setText("Ad placeholder (" + bannerUnitId + ")");
		banner.setTextColor(Color.BLACK);
		banner.setBackgroundColor(Color.rgb(255, 224, 130));
		container.addView(banner);
	}

}
