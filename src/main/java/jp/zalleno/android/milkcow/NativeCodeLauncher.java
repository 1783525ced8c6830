/*
 * Static entry points for the game: each gets the current Cocos2dx activity and posts its work to
 * the UI thread with runOnUiThread, so callers need not be on that thread. Two of them show yes/no
 * dialogs, and the yes button of the second chains into showApps. Others start another activity,
 * show the ScoreCenter rankings, post a score to one of four boards chosen by an integer type, or
 * preload and show AppNotifier. Nothing is shared between calls except the four board-ID
 * constants.
 */
package jp.zalleno.android.milkcow;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import jp.maru.scorecenter.ScoreCenter;

import org.cocos2dx.lib.Cocos2dxActivity;

public class NativeCodeLauncher {


	/**
	 * Board IDs used by reportScoreWithType, where type 1 maps to EASY, 2 to NORMAL, 3 to HARD and
	 * 4 to EXTREME.
	 */
	private static final String SCORE_BOARD_EASY_ID = "jp.zalleno.android.milkcow_scoreboard1";
	private static final String SCORE_BOARD_NORMAL_ID = "jp.zalleno.android.milkcow_scoreboard2";
	private static final String SCORE_BOARD_HARD_ID = "jp.zalleno.android.milkcow_scoreboard3";
	private static final String SCORE_BOARD_EXTREME_ID = "jp.zalleno.android.milkcow_scoreboard4";
	
    public NativeCodeLauncher(){
    }


	public static void showReviewAlert() {
		final Cocos2dxActivity activity = Cocos2dxActivity.getActivity();
		activity.runOnUiThread(new Runnable()  {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);

				builder.setTitle(R.string.app_name);
				// The system line separator splits the message over two lines in the dialog.
				builder.setMessage("宜しければレビューを書いて"+System.getProperty("line.separator")+"頂けないでしょうか<(_ _)>");
				builder.setPositiveButton("レビューを書く", new DialogInterface.OnClickListener(){
					
					public void onClick(DialogInterface dialog, int which) {
					// Open this app's page in the market
					Uri uri = Uri.parse("market://details?id="+activity.getPackageName());
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					activity.startActivity(goToMarket);
					}
				});
				// A null listener means the negative button only dismisses the dialog.
				builder.setNegativeButton("いいえ", null);
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		});
	}

	public static void showMargeAppsAlert() {
		final Cocos2dxActivity activity = Cocos2dxActivity.getActivity();
		activity.runOnUiThread(new Runnable()  {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(R.string.app_name);
				builder.setMessage("他のサンプルアプリも"+System.getProperty("line.separator")+"遊んでみませんか？");
				builder.setPositiveButton("はい", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// showApps posts another runnable to the UI thread, so the new activity
						// starts after this click handler returns.
						NativeCodeLauncher.showApps();
					}
				});
				builder.setNegativeButton("いいえ", null);
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		});
	}
	
	public static void showApps() {
		final Cocos2dxActivity activity = Cocos2dxActivity.getActivity();
		activity.runOnUiThread(new Runnable()  {
			public void run() {
				Intent goToAppScreen = new Intent(activity,MaruAppsActivity.class );
				activity.startActivity(goToAppScreen);
			}
		});
	}
	
	public static void showRankings() {
		final Cocos2dxActivity activity = Cocos2dxActivity.getActivity();
		activity.runOnUiThread(new Runnable()  {
			public void run() {
				ScoreCenter sc = ScoreCenter.getInstance();
				sc.show();
			}
		});
	}
	
	
	public static void reportScore(long score) {
		
		
	}
	/**
	 * The score is sent as a decimal string, so type 3 with score 1200 posts "1200" to the HARD
	 * board.
	 */
	public static void reportScoreWithType(final long score,
			final int type) {
		final Cocos2dxActivity activity = Cocos2dxActivity.getActivity();
		activity.runOnUiThread(new Runnable()  {
			public void run() {
				final ScoreCenter sc = ScoreCenter.getInstance();
				switch (type) {
				case 1:
					sc.postScore(SCORE_BOARD_EASY_ID, String.valueOf(score));
					break;

				case 2:
					sc.postScore(SCORE_BOARD_NORMAL_ID, String.valueOf(score));
					break;

				case 3:
					sc.postScore(SCORE_BOARD_HARD_ID, String.valueOf(score));
					break;

				case 4:
					sc.postScore(SCORE_BOARD_EXTREME_ID, String.valueOf(score));
					break;

				
				// Any type outside 1 to 4 posts nothing and reports no error to the caller.
				default:
					break;
				}
			}
		});
		
	}
	
	
	/**
	 * AppNotifier is called on the UI thread with the current activity, and no result comes back
	 * to the caller.
	 */
	public static void preloadAppNotifier(){
		final Cocos2dxActivity activity = Cocos2dxActivity.getActivity();
		activity.runOnUiThread(new Runnable()  {
			public void run() {
				AppNotifier.preload(activity);
			}
		});
		
		
	}
	public static void showAppNotifier() {
		final Cocos2dxActivity activity = Cocos2dxActivity.getActivity();
		activity.runOnUiThread(new Runnable()  {
			public void run() {
				AppNotifier.show(activity);
			}
		});
		
	}
   

}
