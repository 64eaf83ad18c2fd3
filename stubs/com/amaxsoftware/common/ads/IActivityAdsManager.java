// Stand-in for the com.amaxsoftware engine, which cannot be had: ads interface.
package com.amaxsoftware.common.ads;

import android.app.Activity;
import android.view.ViewGroup;

public interface IActivityAdsManager {

	void showBanner(Activity activity, ViewGroup container);

}
