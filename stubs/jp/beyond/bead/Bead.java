// Stand-in for the Bead exit ad SDK: no ad server is asked. showAd shows a plain dialog whose one
// button is the finish button.
package jp.beyond.bead;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

public class Bead {

	public enum ContentsOrientation { Portrait }

	private View.OnClickListener _finishListener;
	private Dialog _dialog;

	public static Bead createExitInstance(String sid, ContentsOrientation orientation) {
		return new Bead();
	}

	// there is no ad to fetch here
	public void requestAd(Activity activity) {
	}

	public void setOnFinishClickListener(View.OnClickListener listener) {
		_finishListener = listener;
	}

	public void showAd(Activity activity) {
		Button finish = new Button(activity);
		finish.setText("終了");
		finish.setOnClickListener(_finishListener);
		_dialog = new Dialog(activity);
		_dialog.setContentView(finish);
		_dialog.show();
	}

	public void endAd() {
		if(_dialog != null) {
			_dialog.dismiss();
		}
	}
}
