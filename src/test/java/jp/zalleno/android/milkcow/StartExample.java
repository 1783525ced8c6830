package jp.zalleno.android.milkcow;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import jp.maru.android.adynamic.AD;
import jp.maru.scorecenter.ScoreCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The start: MilkCow under Robolectric, driven by the hooks in the order the game's C++ calls
 * them, printing what the screen holds after each step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

	@Test
	public void run() {
		// setup() takes the activity through create, start and resume, so the first print reads a
		// running screen.
		ActivityController<MilkCow> controller = Robolectric.buildActivity(MilkCow.class).setup();
		MilkCow activity = controller.get();
		NativeCodeAD ad = NativeCodeAD.sharedManager();
		step("started", "content " + activity.getCococs2dxActivityFrameLayout().getClass().getSimpleName()
				+ ", marginW " + ad.getMarginW() + ", marginH " + ad.getMarginH());

		NativeCodeAD.initADynamic();
		NativeCodeAD.displayADynamic(true);
		Screen.idle();
		// The banner's params are read as MarginLayoutParams because only the top margin and
		// height are printed.
		ViewGroup.MarginLayoutParams banner = (ViewGroup.MarginLayoutParams) ad.getADView().getLayoutParams();
		step("initADynamic", "banner from " + AD.ADPROVIDER_URL + ", topMargin " + banner.topMargin
				+ ", height " + banner.height + ", " + visibility(ad.getADView()));

		NativeCodeAD.initAst();
		NativeCodeAD.initBead();
		NativeCodeAD.displayAst();
		// Ids 0 to 3 fill the four title-row slots while its loader is loading.
		String[] titles = { "おすすめゲーム", "おすすめアプリ", "牧場パズル", "ミルク工場" };
		for(int id = 0; id < 4; id++) {
			ad.getIconLoader().receiveContent(id, Screen.icon(titles[id]));
		}
		Screen.idle();
		step("displayAst", "title row " + row(ad.getIconLinearLayout()) + ", result row " + row(ad.getIconLinearLayoutForResult()));

		NativeCodeAD.displayAstForResult();
		// Result ids 5 and 4 arrive out of order, and the printed row shows which slot each lands
		// in.
		ad.getIconLoaderForResult().receiveContent(5, Screen.icon("乳しぼり"));
		ad.getIconLoaderForResult().receiveContent(4, Screen.icon("牛の国"));
		Screen.idle();
		step("displayAstForResult", "title row " + row(ad.getIconLinearLayout()) + ", result row " + row(ad.getIconLinearLayoutForResult()));

		// Types 1 and 4 each have a board, so each score shows up on its own board.
		NativeCodeLauncher.reportScoreWithType(1200, 1);
		NativeCodeLauncher.reportScoreWithType(3400, 4);
		Screen.idle();
		ScoreCenter sc = ScoreCenter.getInstance();
		step("reportScoreWithType", "board1 " + sc.getScores("jp.zalleno.android.milkcow_scoreboard1")
				+ ", board4 " + sc.getScores("jp.zalleno.android.milkcow_scoreboard4"));

		NativeCodeLauncher.showRankings();
		Screen.idle();
		step("showRankings", "ScoreCenter open: " + sc.wasShown());

		NativeCodeLauncher.showReviewAlert();
		Screen.idle();
		step("showReviewAlert", alert());
		// The review alert is dismissed without a choice, so the next alert read is the apps
		// alert.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		NativeCodeLauncher.showMargeAppsAlert();
		Screen.idle();
		step("showMargeAppsAlert", alert());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screen.idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		MaruAppsActivity apps = Robolectric.buildActivity(MaruAppsActivity.class, intent).setup().get();
		// The step is named after the positive button that was just clicked.
		step("はい", intent.getComponent().getShortClassName() + " shows "
				+ shadowOf(Screen.find(apps.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());

		// The notice is preloaded first, so the dialog shows the page that preload started
		// loading.
		NativeCodeLauncher.preloadAppNotifier();
		NativeCodeLauncher.showAppNotifier();
		Screen.idle();
		Dialog notice = ShadowDialog.getLatestDialog();
		step("showAppNotifier", "dialog " + shadowOf(notice).getTitle() + " shows "
				+ shadowOf(Screen.find(notice.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
		notice.dismiss();

		// Pausing hides the result row and stops AID preloading, and resuming brings both back
		// once the looper has run.
		controller.pause();
		step("onPause", "result row " + row(ad.getIconLinearLayoutForResult()) + ", AID preloading " + ad._adController.isPreloading());
		controller.resume();
		Screen.idle();
		step("onResume", "result row " + row(ad.getIconLinearLayoutForResult()) + ", AID preloading " + ad._adController.isPreloading());

		NativeCodeAD.displayBead();
		Screen.idle();
		// The exit ad is the latest dialog, and its finish button is the first Button found in its
		// window.
		Dialog exit = ShadowDialog.getLatestDialog();
		Button finish = Screen.find(exit.getWindow().getDecorView(), Button.class);
		step("displayBead", "exit dialog showing: " + exit.isShowing() + ", button " + finish.getText());
		// Clicking finish closes the dialog and ends the process, which the shadow only records.
		// This is the last step.
		finish.performClick();
		Screen.idle();
		step("finish", "exit dialog showing: " + exit.isShowing() + ", process ended: " + ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	/**
	 * Each line is the step name in brackets, followed by what the screen holds.
	 */
	private static void step(String name, String screen) {
		System.out.println("[" + name + "] " + screen);
	}

	/**
	 * INVISIBLE and GONE both print as hidden.
	 */
	private static String visibility(View view) {
		return view.getVisibility() == View.VISIBLE ? "visible" : "hidden";
	}

	private static String row(LinearLayout row) {
		return visibility(row) + " " + Screen.titles(row);
	}

	private static String alert() {
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// Newlines in the message are replaced with spaces so each step prints on one line.
		return "dialog " + dialog.getTitle() + ": " + dialog.getMessage().toString().replace("\n", " ");
	}
}
