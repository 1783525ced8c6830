// Stand-in for the Ad-dynamic banner SDK: no ad server is asked. Its view is a placeholder of one
// solid colour, so the banner's area shows.
package jp.maru.android.adynamic;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

public class AD {

	public static String ADPROVIDER_URL;

	private FrameLayout _adView;

	public AD(Activity activity) {
		_adView = new FrameLayout(activity);
		_adView.setBackgroundColor(Color.rgb(255, 170, 0));
	}

	public View getADView() {
		return _adView;
	}

	// no banner rotates here, so there is nothing to stop
	public void onInactivate() {
	}

	public void destroy() {
		_adView = null;
	}
}
