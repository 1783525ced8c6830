// Stand-in for the AID ad SDK's controller: no ad server is asked; preloading is a flag.
package jp.live_aid.aid;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public class AdController {

	private boolean _preloading = false;

	public AdController(String mediaCode, Activity activity) {
	}

	public void startPreloading() {
		_preloading = true;
	}

	public void stopPreloading() {
		_preloading = false;
	}

	public boolean isPreloading() {
		return _preloading;
	}

	protected void dialogQuitButtonWasClicked(Dialog parentDialog, View view) {
		parentDialog.dismiss();
	}
}
