// Stand-in for the cocos2d-x engine's activity: no GL view and no native library. It remembers
// itself for getActivity() and makes a FrameLayout, the engine's layer, its content view.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public abstract class Cocos2dxActivity extends Activity {

	private static Cocos2dxActivity _activity = null;
	private FrameLayout _frameLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_activity = this;
		_frameLayout = new FrameLayout(this);
		setContentView(_frameLayout);
	}

	public static Cocos2dxActivity getActivity() {
		return _activity;
	}

	public FrameLayout getCococs2dxActivityFrameLayout() {
		return _frameLayout;
	}
}
