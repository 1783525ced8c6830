package jp.zalleno.android.milkcow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amoad.amoadsdk.AMoAdSdkWallActivity;

import jp.maru.android.adynamic.AD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * At xhdpi this 360 by 640 dp screen is 720 by 1280 px, the size the margin checks below are
 * worked from.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NativeCodeADTest {

	@Test
	public void startShowsEngineLayoutAndLetterboxesTallScreen() throws Exception {
		MilkCow activity = Screen.start().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertSame(activity.getCococs2dxActivityFrameLayout(), content.getChildAt(0));
		assertEquals(0, NativeCodeAD.sharedManager().getMarginW());
		// The width scale 720/640 is smaller than 1280/1024, so the height is letterboxed: (1280 -
		// 1024*720/640) / 2 = 64.
		assertEquals(64, NativeCodeAD.sharedManager().getMarginH());
	}

	@Test
	@Config(qualifiers = "w800dp-h1000dp-mdpi")
	public void wideScreenGetsSideMargins() throws Exception {
		Screen.start();
		// 1000/1024 is the smaller scale: (800 - 640*1000/1024) / 2 = 87
		assertEquals(87, NativeCodeAD.sharedManager().getMarginW());
		assertEquals(0, NativeCodeAD.sharedManager().getMarginH());
	}

	@Test
	public void bannerSitsBelowTopMarginAndShowsOrHides() throws Exception {
		MilkCow activity = Screen.start().get();
		NativeCodeAD.initADynamic();
		NativeCodeAD ad = NativeCodeAD.sharedManager();
		FrameLayout banner = ad.getADView();
		assertEquals("http://adynamic.maru.jp/nyugyu_android.txt", AD.ADPROVIDER_URL);
		assertTrue(ad.getGameFeatAppController().isActivated());
		assertSame(activity.getCococs2dxActivityFrameLayout(), banner.getParent());
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
		assertEquals(Gravity.TOP, params.gravity);
		// The banner sits just below the top letterbox band, so its top margin equals marginH.
		assertEquals(64, params.topMargin);

		// Hiding uses INVISIBLE, so the banner stays in its parent, and passing true shows it
		// again.
		NativeCodeAD.displayADynamic(false);
		assertEquals(View.INVISIBLE, banner.getVisibility());
		NativeCodeAD.displayADynamic(true);
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void oneIconRowShowsAtATimeAndNoneAfterNonDisplay() throws Exception {
		ActivityController<MilkCow> controller = Screen.start();
		NativeCodeAD.initAst();
		NativeCodeAD ad = NativeCodeAD.sharedManager();
		LinearLayout title = ad.getIconLinearLayout();
		LinearLayout result = ad.getIconLinearLayoutForResult();

		// Only one row is visible at a time: displaying a row hides the other one and starts that
		// row's own loader.
		NativeCodeAD.displayAst();
		assertEquals(View.VISIBLE, title.getVisibility());
		assertEquals(View.INVISIBLE, result.getVisibility());
		assertTrue(ad.getIconLoader().isLoading());

		NativeCodeAD.displayAstForResult();
		assertEquals(View.INVISIBLE, title.getVisibility());
		assertEquals(View.VISIBLE, result.getVisibility());
		assertTrue(ad.getIconLoaderForResult().isLoading());

		// After nonDisplayAst, a pause and resume must not bring either row back, and the result
		// loader stays stopped.
		NativeCodeAD.nonDisplayAst();
		controller.pause().resume();
		// Running the looper lets anything the resume posted take effect before the checks.
		Screen.idle();
		assertEquals(View.INVISIBLE, title.getVisibility());
		assertEquals(View.INVISIBLE, result.getVisibility());
		assertFalse(ad.getIconLoaderForResult().isLoading());
	}

	@Test
	public void iconContentFillsSlotsOfItsRow() throws Exception {
		Screen.start();
		NativeCodeAD.initAst();
		NativeCodeAD.displayAst();
		NativeCodeAD.displayAstForResult();
		NativeCodeAD ad = NativeCodeAD.sharedManager();
		for(int id = 0; id < 4; id++) {
			ad.getIconLoader().receiveContent(id, Screen.icon("game " + id));
		}
		// A second delivery for slot 2 replaces its icon rather than adding one, so the slot still
		// holds one child.
		ad.getIconLoader().receiveContent(2, Screen.icon("again"));
		ad.getIconLoaderForResult().receiveContent(5, Screen.icon("five"));
		// Result ids 5 and 4 fill the two middle slots in that order, with spacers at both ends,
		// whatever order they arrive in.
		ad.getIconLoaderForResult().receiveContent(4, Screen.icon("four"));

		assertEquals("[game 0, game 1, again, game 3]", Screen.titles(ad.getIconLinearLayout()));
		assertEquals(1, ((ViewGroup) ad.getIconLinearLayout().getChildAt(2)).getChildCount());
		assertEquals("[-, five, four, -]", Screen.titles(ad.getIconLinearLayoutForResult()));
		ImageView image = ad.getIconLinearLayout().getChildAt(0).findViewById(R.id.icon_image);
		assertTrue(image.getDrawable() != null);
	}

	@Test
	public void iconTapOpensWallOrReportsTouch() throws Exception {
		MilkCow activity = Screen.start().get();
		NativeCodeAD.initADynamic();
		NativeCodeAD.initAst();
		NativeCodeAD.displayAst();
		NativeCodeAD ad = NativeCodeAD.sharedManager();
		// What a tap does depends on the slot's title: the first two titles open ad walls, and any
		// other title is reported to the loader as a touch.
		String[] titles = { "おすすめゲーム", "おすすめアプリ", "other" };
		for(int id = 0; id < 3; id++) {
			ad.getIconLoader().receiveContent(id, Screen.icon(titles[id]));
			ad.getIconLinearLayout().getChildAt(id).findViewById(R.id.icon_image).performClick();
		}
		assertTrue(ad.getGameFeatAppController().wasShown());
		assertEquals(AMoAdSdkWallActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Only the third tap reaches processTouch, so the last touched id is 2.
		assertEquals(Integer.valueOf(2), ad.getIconLoader().getTouchedId());
	}

	@Test
	public void pauseHidesShowingRowAndResumeBringsItBack() throws Exception {
		ActivityController<MilkCow> controller = Screen.start();
		NativeCodeAD.initAst();
		NativeCodeAD.initBead();
		NativeCodeAD.displayAst();
		NativeCodeAD ad = NativeCodeAD.sharedManager();

		controller.pause();
		assertEquals(View.INVISIBLE, ad.getIconLinearLayout().getVisibility());
		assertFalse(ad.getIconLoader().isLoading());
		// Pausing also stops the AID controller's preloading.
		assertFalse(ad._adController.isPreloading());

		controller.resume();
		Screen.idle();
		assertEquals(View.VISIBLE, ad.getIconLinearLayout().getVisibility());
		assertTrue(ad.getIconLoader().isLoading());
		assertTrue(ad._adController.isPreloading());
	}

	@Test
	public void exitAdFinishReleasesEverythingAndEndsProcess() throws Exception {
		Screen.start();
		NativeCodeAD.initADynamic();
		NativeCodeAD.initAst();
		NativeCodeAD.initBead();
		NativeCodeAD ad = NativeCodeAD.sharedManager();
		NativeCodeAD.displayBead();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());

		// Clicking finish closes the dialog, releases the banner and the icon loader, and drops
		// the singleton so that sharedManager() makes a new one. It also ends the process, which
		// ShadowProcess only records.
		Screen.find(exit.getWindow().getDecorView(), Button.class).performClick();
		assertFalse(exit.isShowing());
		assertNull(ad.getAD());
		assertNull(ad.getIconLoader());
		assertNotSame(ad, NativeCodeAD.sharedManager());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
