package jp.zalleno.android.milkcow;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

public class AppNotifier {

	// the notice loaded by preload and not shown yet
	private static WebView _webView = null;

	/**
	 * Called on the UI thread; starts loading the notice so a later show has it ready.
	 */
	public static void preload(Activity activity) {
		_webView = new WebView(activity);
		_webView.loadUrl(activity.getString(R.string.apps_url));
	}

	/**
	 * Shows the preloaded notice, loading one first if none was preloaded. A notice is shown once;
	 * the next show loads anew.
	 */
	public static void show(Activity activity) {
		// Without a preload the page starts loading here, so the dialog may open before it has
		// loaded.
		if(_webView == null) {
			preload(activity);
		}
		Dialog dialog = new Dialog(activity);
		dialog.setTitle(R.string.app_name);
		dialog.setContentView(_webView);
		dialog.show();
		// A view can have one parent only, so each notice gets a fresh WebView.
		_webView = null;
	}
}
