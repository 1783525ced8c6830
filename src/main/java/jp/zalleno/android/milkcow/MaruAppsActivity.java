/*
 * Activity whose whole screen is a WebView loading the page named by the apps_url string resource.
 */
package jp.zalleno.android.milkcow;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class MaruAppsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getString(R.string.apps_url));
	}
}
