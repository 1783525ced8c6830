package jp.zalleno.android.milkcow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import java.util.Arrays;

import jp.maru.scorecenter.ScoreCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NativeCodeLauncherTest {

	private MilkCow _activity;

	/**
	 * Screen.start resets NativeCodeAD's statics and runs a MilkCow through its full start before
	 * each test.
	 */
	@Before
	public void setUp() throws Exception {
		_activity = Screen.start().get();
	}

	@Test
	public void reviewAlertOpensMarketOrOnlyCloses() {
		NativeCodeLauncher.showReviewAlert();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("MilkCow", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The looper is run so the click's effect is in place before the started intent is read.
		Screen.idle();
		Intent market = shadowOf(_activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=jp.zalleno.android.milkcow", market.getDataString());

		NativeCodeLauncher.showReviewAlert();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button only dismisses the alert, so no intent is queued.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Screen.idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(_activity).getNextStartedActivity());
	}

	@Test
	public void margeAppsYesShowsAppsPage() {
		NativeCodeLauncher.showMargeAppsAlert();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screen.idle();
		Intent intent = shadowOf(_activity).getNextStartedActivity();
		// The started intent is used to build a real MaruAppsActivity, which shows the page that
		// answering yes leads to.
		MaruAppsActivity apps = Robolectric.buildActivity(MaruAppsActivity.class, intent).setup().get();
		WebView page = Screen.find(apps.getWindow().getDecorView(), WebView.class);
		assertEquals("http://maru.jp/", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void rankingsOpenAndScoresGoToTheirTypesBoard() {
		NativeCodeLauncher.showRankings();
		ScoreCenter sc = ScoreCenter.getInstance();
		assertTrue(sc.wasShown());
		// Types 0 to 5 are posted. Only types 1 to 4 land on a board whose name ends in the type,
		// and 0 and 5 post nothing.
		for(int type = 0; type <= 5; type++) {
			NativeCodeLauncher.reportScoreWithType(1000 + type, type);
		}
		for(int type = 1; type <= 4; type++) {
			assertEquals(Arrays.asList(String.valueOf(1000 + type)), sc.getScores("jp.zalleno.android.milkcow_scoreboard" + type));
		}
		// Adding both sizes together checks that neither out-of-range type made a board.
		assertEquals(0, sc.getScores("jp.zalleno.android.milkcow_scoreboard0").size() + sc.getScores("jp.zalleno.android.milkcow_scoreboard5").size());
	}

	@Test
	public void notifierShowsPreloadedPageOnceThenLoadsAnew() {
		NativeCodeLauncher.preloadAppNotifier();
		NativeCodeLauncher.showAppNotifier();
		Dialog first = ShadowDialog.getLatestDialog();
		WebView page = Screen.find(first.getWindow().getDecorView(), WebView.class);
		assertEquals("MilkCow", shadowOf(first).getTitle().toString());
		assertEquals("http://maru.jp/", shadowOf(page).getLastLoadedUrl());

		// AppNotifier clears its preloaded view after showing it, so this second show loads a new
		// WebView.
		NativeCodeLauncher.showAppNotifier();
		WebView next = Screen.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
		assertNotSame(page, next);
		assertEquals("http://maru.jp/", shadowOf(next).getLastLoadedUrl());
	}
}
