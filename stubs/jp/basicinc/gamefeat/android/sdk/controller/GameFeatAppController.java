// Stand-in for the GameFeat SDK's controller: no ad server is asked; it notes that it was
// activated and that its wall was shown.
package jp.basicinc.gamefeat.android.sdk.controller;

import android.content.Context;

public class GameFeatAppController {

	private boolean _activated = false;
	private boolean _shown = false;

	public void activateGF(Context context, boolean a, boolean b, boolean c) {
		_activated = true;
	}

	public void show(Context context) {
		_shown = true;
	}

	public boolean isActivated() {
		return _activated;
	}

	public boolean wasShown() {
		return _shown;
	}
}
