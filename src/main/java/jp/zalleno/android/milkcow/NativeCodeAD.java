/*
 * Places third-party ad views over a Cocos2d-x activity's frame layout, sizing them from the
 * 640x1024 design resolution and the screen's letterbox margins. The static entry points each post
 * their work to the UI thread and reach one lazily created shared instance that holds every ad
 * object, view and margin. The init calls must come first: the display, pause and release calls
 * dereference what they stored. Icon content comes back through the IconHandler callback, which
 * builds or reuses one slot per icon id. The exit-ad and quit-dialog buttons release everything
 * and then kill the process.
 */
package jp.zalleno.android.milkcow;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amoad.amoadsdk.AMoAdSdkWallActivity;

import java.util.HashMap;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;
import jp.beyond.bead.Bead;
import jp.live_aid.aid.AdController;
import jp.maru.android.adynamic.AD;
import jp.maru.mrd.IconContent;
import jp.maru.mrd.IconHandler;
import jp.maru.mrd.IconLoader;

import org.cocos2dx.lib.Cocos2dxActivity;

public class NativeCodeAD implements IconHandler<Integer> {

	/**
	 * Copied into the static AD.ADPROVIDER_URL at the start of initADynamic, before any AD object
	 * is constructed.
	 */
	private static final String PROJECT_ADPROVIDER_URL = "http://adynamic.maru.jp/nyugyu_android.txt";
	private static final String BEAD_SID = "YOUR_BEAD_SID";
	private static final String AID_CODE = "YOUR_AID_MEDIA_CODE";
	
	// number of pixel defined game design (portraite mode)
	private static int DESIGN_RESOLUTION_SIZE_WIDTH = 640; 
	private static int DESIGN_RESOLUTION_SIZE_HEIGHT = 1024;
	
	
	// controll margin
	public void setMarginW(int margin) {
		this._marginW = margin;
	}
	
	public void setMarginH(int margin) {
		this._marginH = margin;
	}	
	
	public int getMarginW() {
		return this._marginW;
	}
	
	public int getMarginH() {
		return this._marginH;
	}
	//
	
	// Singleton Instance
	private static NativeCodeAD _instance = null;
	/**
	 * Lazily builds the single instance and computes the letterbox margins only on that first
	 * call, so the margins reflect the display metrics at that moment. Needs
	 * Cocos2dxActivity.getActivity() to return the running activity.
	 */
	public static NativeCodeAD sharedManager() {
		if(_instance == null) {
			_instance = new NativeCodeAD();
			
			Cocos2dxActivity activity = Cocos2dxActivity.getActivity();
			
			// calculate letterbox margin when the screen ratio differs from the design ratio
			float widthScale = 0;
			float heightScale = 0;

			float widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
			float heightPixels = activity.getResources().getDisplayMetrics().heightPixels;
			// widthPixels is a float, so these are fractional scales rather than integer
			// divisions.
			widthScale = widthPixels / DESIGN_RESOLUTION_SIZE_WIDTH;
			heightScale = heightPixels / DESIGN_RESOLUTION_SIZE_HEIGHT;

	        // The smaller scale is the one the design fits by, and the spare space on the other
	        // axis is split in half. For a 1080x1920 screen, widthScale is 1.6875 and heightScale
	        // is 1.875, so marginW is 0 and marginH is (1920 - 1024*1.6875)*0.5 = 96.
	        if (widthScale < heightScale) {

	        	_instance.setMarginW(0);
				_instance.setMarginH((int)((heightPixels - DESIGN_RESOLUTION_SIZE_HEIGHT * widthScale) * 0.5f));
					
	        } else {
	        	
				_instance.setMarginW((int)((widthPixels - DESIGN_RESOLUTION_SIZE_WIDTH * heightScale) * 0.5f));
	        	_instance.setMarginH(0);
					
	        }
		}
		return _instance;
	}
	
	/**
	 * Tears down in order: ad, icon loaders, layouts and map, then the exit ad. Every getter's
	 * result is dereferenced, so initADynamic, initAst and initBead must all have run.
	 */
	public static void releaseSharedManager() {
		if(_instance != null) {

			// release Ad
			_instance.getAD().onInactivate();
			_instance.getAD().destroy();
			_instance.setAD(null);
			_instance.setADView(null);
			
			// release Ast
			_instance.getIconLoader().stopLoading();
			_instance.getIconLoaderForResult().stopLoading();
			
			_instance.setIconLoader(null);
			_instance.setIconLoaderForResult(null);
			
			_instance.setIconLinearLayout(null);
			_instance.setIconLinearLayoutForResult(null);
			_instance.releaseIconLinearLayoutMap();
			
			_instance.getBead().endAd();
			_instance.setBead(null);

		}
		// Clearing the instance makes the next sharedManager call build a new one and recompute
		// the margins.
		_instance = null;
	}
	//

	
	public void setGameFeatAppController(GameFeatAppController controller) {
		this._gfAppController = controller;
	}
	
	public GameFeatAppController getGameFeatAppController() {
		return this._gfAppController;
	}
	
	// GameFeatAppController
	private GameFeatAppController _gfAppController;
	// Ad-dynamic
	private AD _ad;
	private FrameLayout _adView;
	// ASTERISK
	private IconLoader<Integer> _iconLoader;
	private IconLoader<Integer> _iconLoaderForResult;
	private LinearLayout _iconLinearLayout;
	private LinearLayout _iconLinearLayoutForResult;
	/**
	 * Maps an icon id (0-3 for the title bar, 4-5 for the result bar) to its slot layout, so
	 * repeated content for an id replaces the slot's children instead of adding a new slot.
	 */
	private HashMap<Integer, LinearLayout> _iconLinearLayoutMap;
	
	// margins
	private int _marginW;
	private int _marginH;
	// for Aid
	AdController _adController; 
	/**
	 * Only set by initBead. Null before then.
	 */
	private Bead _bead;
	
	/**
	 * The map is created here because icon callbacks write to it without any null check.
	 */
	private NativeCodeAD() {
		_marginW = 0;
		_marginH = 0;
		_bead = null;
		_iconLinearLayoutMap = new HashMap<Integer, LinearLayout>();
	}

	public void setAD(AD ad) {
		_ad = ad;
	}
	
	public AD getAD() {
		return _ad;
	}
	
	public void setADView(FrameLayout adView) {
		_adView = adView;
	}
	
	public FrameLayout getADView() {
		return _adView;
	}
	
	public void setIconLoader(IconLoader<Integer> iconLoader) {
		_iconLoader = iconLoader;
	}
	
	public IconLoader<Integer> getIconLoader() {
		return _iconLoader;
	}
	
	public void setIconLoaderForResult(IconLoader<Integer> iconLoaderForResult) {
		_iconLoaderForResult = iconLoaderForResult;
	}
	
	public IconLoader<Integer> getIconLoaderForResult() {
		return _iconLoaderForResult;
	}
	
	public void setIconLinearLayout(LinearLayout linearLayout) {
		_iconLinearLayout = linearLayout;
	}
	
	public LinearLayout getIconLinearLayout() {
		return _iconLinearLayout;
	}
	
	public void setIconLinearLayoutForResult(LinearLayout linearLayout) {
		_iconLinearLayoutForResult = linearLayout;
	}
	
	public LinearLayout getIconLinearLayoutForResult() {
		return _iconLinearLayoutForResult;
	}
	
	public void setBead(Bead bead) {
		this._bead = bead;
	}
	
	public Bead getBead() {
		return this._bead;
	}
	
	
	// ADYNAMIC ===============================================
	private static float AD_BANNER_WIDTH = 320.0f;
	private static float AD_BANNER_HEIGHT = 50.0f;
	/**
	 * Sets the provider URL, activates GameFeat and creates the AD banner view, then adds it to
	 * the Cocos2d-x frame layout on the UI thread.
	 */
	public static void initADynamic() {
		
		AD.ADPROVIDER_URL = PROJECT_ADPROVIDER_URL;

		final Cocos2dxActivity activity = Cocos2dxActivity.getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				
				
				NativeCodeAD instance = sharedManager();
				
				// activate GameFeat
				GameFeatAppController gfAppController = new GameFeatAppController();
				gfAppController.activateGF(activity, false, false, false);
				instance.setGameFeatAppController(gfAppController);
				
				// create Ad-dynamic view
				AD ad = new AD(activity);
				instance.setAD(ad);
				
				FrameLayout adView = (FrameLayout) ad.getADView();
				// The int cast is applied before the division, so integer division follows. At
				// density 2.0, the minimum width is 1280/2 = 640, the minimum height is 2048/4 =
				// 512, and the layout height below is 2048/3 = 682 pixels.
				adView.setMinimumWidth((int) (DESIGN_RESOLUTION_SIZE_WIDTH * activity.getResources().getDisplayMetrics().density) / 2);
				adView.setMinimumHeight((int) (DESIGN_RESOLUTION_SIZE_HEIGHT * activity.getResources().getDisplayMetrics().density) / 4);
				FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, (int) (DESIGN_RESOLUTION_SIZE_HEIGHT * activity.getResources().getDisplayMetrics().density) / 3);
		        adLayoutParams.gravity = Gravity.TOP;
		        // Offsetting by marginH places the banner just below the top letterbox band rather
		        // than over it.
		        adLayoutParams.topMargin = instance.getMarginH();
				adView.setLayoutParams(adLayoutParams);
				instance.setADView(adView);
				
				FrameLayout frameLayout = activity.getCococs2dxActivityFrameLayout();

				frameLayout.addView(adView);		
			}
		});
	}
	
	/**
	 * INVISIBLE hides the banner but keeps its space in the layout. It needs initADynamic to have
	 * set the view.
	 */
	public static void displayADynamic(final boolean isDisplay) {
		
		final Cocos2dxActivity activity = Cocos2dxActivity.getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				
				NativeCodeAD instance = sharedManager();
				if(isDisplay) {
					instance.getADView().setVisibility(View.VISIBLE);
				}
				else {
					instance.getADView().setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	private static float AST_ICON_SIZE_WIDTH = 80.0f;
	private static float AST_ICON_SIZE_HEIGHT = 80.0f;
	private static String AST_PROMOTION_KEY = "";
	private static String AST_ICON_MEDIA_CODE = "YOUR_AST_MEDIA_CODE_TITLE";
	private static String AST_ICON_MEDIA_CODE_RESULT = "YOUR_AST_MEDIA_CODE_RESULT";
	private static float AST_PROMOTION_RETRY_INTERVAL = 20.f;
	
	/**
	 * Creates one loader for the four title-screen icons and one for the two result-screen icons.
	 * Each loader gets its own bottom-aligned bar, wrapped in a RelativeLayout so that
	 * ALIGN_PARENT_BOTTOM takes effect inside the frame layout.
	 */
	public static void initAst() {
		
		final Cocos2dxActivity activity = Cocos2dxActivity.getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				NativeCodeAD instance = sharedManager();
				Context context = activity.getApplicationContext();

				/** Create IconLoader passing Media Code */
				IconLoader<Integer> iconLoader = new IconLoader<Integer>(AST_ICON_MEDIA_CODE, context);
				instance.setIconLoader(iconLoader);				
				instance.setIconLoaderForResult(new IconLoader<Integer>(AST_ICON_MEDIA_CODE_RESULT, context));
				
				// create linear layout for icon matrix
				LinearLayout linearLayout = new LinearLayout(activity);
				linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				// Bar height is the bottom margin plus one icon row. With marginH 96 at density
				// 2.0 this is 96 + 160 = 256 pixels.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, (int) (instance.getMarginH() + AST_ICON_SIZE_HEIGHT * activity.getResources().getDisplayMetrics().density));
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				linearLayout.setLayoutParams(layoutParams);
				instance.setIconLinearLayout(linearLayout);
				
				RelativeLayout baseLinear = new RelativeLayout(activity);
				baseLinear.addView(linearLayout);
				FrameLayout frameLayout = activity.getCococs2dxActivityFrameLayout();
				frameLayout.addView(baseLinear);
				
				// create linear layerout for iconR matrix
				LinearLayout linearLayoutForResult = new LinearLayout(activity);
				linearLayoutForResult.setGravity(Gravity.CENTER_HORIZONTAL);
				float heightPixels = activity.getResources().getDisplayMetrics().heightPixels;
				// The result bar covers roughly a third of the unletterboxed height plus the
				// bottom margin. For 1920 pixels and marginH 96, that is 96 + 1728/3.1 ≈ 653
				// pixels.
				RelativeLayout.LayoutParams layoutParamsR = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, (int) (instance.getMarginH() + (heightPixels - instance.getMarginH() * 2) / 3.1f));
				layoutParamsR.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				linearLayoutForResult.setLayoutParams(layoutParamsR);
				instance.setIconLinearLayoutForResult(linearLayoutForResult);
				
				RelativeLayout baseLinearR = new RelativeLayout(activity);
				baseLinearR.addView(linearLayoutForResult);
				frameLayout.addView(baseLinearR);

				/** Register IconLoader Handler */
				iconLoader.putIconHandler(0, instance);
				iconLoader.putIconHandler(1, instance);
				iconLoader.putIconHandler(2, instance);
				iconLoader.putIconHandler(3, instance);
				
				instance.getIconLoaderForResult().putIconHandler(4, instance);
				instance.getIconLoaderForResult().putIconHandler(5, instance);
			}
		});
	}
	
	/**
	 * Records which bar is active, 0 for none, 1 for title and 2 for result, so pauseAst and
	 * resumeAst can stop or restart only that one.
	 */
	private static int astStatus = 0;
	
	public static void displayAst() {
		
		final Cocos2dxActivity activity = Cocos2dxActivity.getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				 
				NativeCodeAD instance = sharedManager();
				instance.getIconLinearLayout().setVisibility(View.VISIBLE);
				instance.getIconLinearLayoutForResult().setVisibility(View.INVISIBLE);
				// Only the title loader is started here. The result bar is hidden without stopping
				// its loader.
				instance.getIconLoader().startLoading();
				astStatus = 1;
			} 
		});
	}
	
	public static void displayAstForResult() {
		
		final Cocos2dxActivity activity = Cocos2dxActivity.getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				
				NativeCodeAD instance = sharedManager();
				instance.getIconLinearLayout().setVisibility(View.INVISIBLE);
				instance.getIconLinearLayoutForResult().setVisibility(View.VISIBLE);
				instance.getIconLoaderForResult().startLoading();
				astStatus = 2;
			} 
		});
	}
	

	public static void nonDisplayAst() {
		Cocos2dxActivity activity = Cocos2dxActivity.getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				
				// Resetting to 0 makes a later resumeAst leave both bars hidden.
				astStatus = 0;
				NativeCodeAD instance = sharedManager();
				instance.getIconLoader().stopLoading();
				instance.getIconLoaderForResult().stopLoading();
				instance.getIconLinearLayout().setVisibility(View.INVISIBLE);
				instance.getIconLinearLayoutForResult().setVisibility(View.INVISIBLE);
			}
		});
	}
	
		
	/**
	 * Unlike the other entry points, this one runs its view changes directly on the calling thread
	 * rather than posting them. It also stops AdController preloading if initBead created one.
	 */
	public static void pauseAst() {
		if(astStatus == 1) {
			sharedManager().getIconLoader().stopLoading();
			sharedManager().getIconLinearLayout().setVisibility(View.INVISIBLE);
		}
		else if(astStatus == 2) {
			sharedManager().getIconLoaderForResult().stopLoading();	
			sharedManager().getIconLinearLayoutForResult().setVisibility(View.INVISIBLE);
		}
		
		// for AID
		if(sharedManager()._adController != null) {
			sharedManager()._adController.stopPreloading();
		}
	}
	
	/**
	 * Reuses the display methods, which post to the UI thread and set astStatus again.
	 */
	public static void resumeAst() {
		if(astStatus == 1) {
			displayAst();
		}
		else if(astStatus == 2) {
			displayAstForResult();
		}
		
		// for AID
		if(sharedManager()._adController != null) {
			sharedManager()._adController.startPreloading();
		}
	}

	public static void notificationConversionAst() {
	}	
	
	/**
	 * Drops the id-to-slot map. It is called from releaseSharedManager, just before the instance
	 * itself is cleared.
	 */
	public void releaseIconLinearLayoutMap() {
		_iconLinearLayoutMap = null;
	}
	
	/**
	 * Runs on the UI thread and finds or creates the slot for this id, then inflates app_icon into
	 * it. The slot's click action is chosen by the content title.
	 */
	@Override
	public void iconLoaderDidReceiveContent(final IconLoader<Integer> loader, final Integer id, final IconContent content) {
		final Cocos2dxActivity activity = Cocos2dxActivity.getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
					
				NativeCodeAD instance = sharedManager();
				
				LinearLayout baseLinear = null;
				// A cached slot is emptied first, so the new inflate replaces the previous icon
				// rather than stacking under it.
				if(_iconLinearLayoutMap.get(id) != null) {
					baseLinear = _iconLinearLayoutMap.get(id);
					baseLinear.removeAllViewsInLayout();
				}
				else {
					baseLinear = new LinearLayout(activity);
					baseLinear.setGravity(Gravity.CENTER_HORIZONTAL);
					// A width of 1 with weight 1.0 makes every slot and spacer share the bar's
					// width equally.
					LinearLayout.LayoutParams subLayoutParams = new LinearLayout.LayoutParams(1, (int) (AST_ICON_SIZE_WIDTH * activity.getResources().getDisplayMetrics().density), 1.0f);
					baseLinear.setLayoutParams(subLayoutParams);
					
					boolean isTitleView = id == 0 | id == 1 | id == 2 | id == 3;
					if(isTitleView) {
						instance.getIconLinearLayout().addView(baseLinear);
					}
					else {
						// empty spacer so the two result icons keep their slot widths
						LinearLayout spacerLinear = new LinearLayout(activity);
						spacerLinear.setLayoutParams(subLayoutParams);
						
						// Slot order depends on arrival. If id 4 arrives before id 5, the bar
						// becomes [icon4, spacer, spacer, icon5], four equal quarters with the
						// icons at the ends.
						if(id == 5) {
							instance.getIconLinearLayoutForResult().addView(spacerLinear);
						}
						instance.getIconLinearLayoutForResult().addView(baseLinear);
						if(id == 4) {
							instance.getIconLinearLayoutForResult().addView(spacerLinear);
						}
						
					}
					
					_iconLinearLayoutMap.put(id, baseLinear);
				}

				// set to linearLayout to insert icon image / text
				LayoutInflater inflater = activity.getLayoutInflater();
				// With attachToRoot true, inflate returns the root, baseLinear itself, so the
				// findViewById calls below search the whole slot.
				LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.app_icon, baseLinear, true);
				
				// set icon image
				ImageView iv = linearLayout.findViewById(R.id.icon_image);
				iv.setImageBitmap(content.getIcon());

				// set icon description
				TextView tv = linearLayout.findViewById(R.id.icon_text);
				tv.setText(content.getTitle());
				tv.setTextColor(Color.BLACK);
				
				// set on touch listener
				if(content.getTitle().equals("おすすめゲーム")) {
					// The first fixed title opens the GameFeat wall through the controller stored
					// in initADynamic, so initADynamic must have run before this click.
					iv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							sharedManager().getGameFeatAppController().show(activity);
						}
					});
				}
				else if(content.getTitle().equals("おすすめアプリ")) {
					iv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(activity, AMoAdSdkWallActivity.class);
							activity.startActivity(intent);
						}
					});
				}
				else {
					// Any other title is passed back to its own loader by id, so the loader
					// handles the touch.
					iv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							loader.processTouch(id);
						}
					});
				}

			}
		});
	}

	/**
	 * Failures and clear requests leave the last inflated icon in its slot.
	 */
	@Override public void iconLoaderDidFailToLoad(IconLoader<Integer> loader, Integer id) {}
	@Override public void iconLoaderClearContent(IconLoader<Integer> loader, Integer id) {}

	// for Beadworks ================================================================================
	public static void initBead() {
		
		// Creates the exit ad and the AID controller on the UI thread and stores both on the
		// shared instance.
		final Cocos2dxActivity activity = Cocos2dxActivity.getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				final Bead bead = Bead.createExitInstance(BEAD_SID, Bead.ContentsOrientation.Portrait);

		    	bead.requestAd(activity);
		    	// Finishing the exit ad ends it, releases every ad resource, then kills this
		    	// process. Anything that must persist has to be saved before this point.
		    	bead.setOnFinishClickListener(new View.OnClickListener() {
		    		@Override
		    		public void onClick(View v) {
		    			bead.endAd();
		    			
		    			NativeCodeAD.releaseSharedManager();

		    			// final process
		    			android.os.Process.killProcess(android.os.Process.myPid());
		    		}
		    		});
		    	
		    	NativeCodeAD instance = sharedManager();
		    	instance.setBead(bead);
		    	
		    	// for AID
		    	AdController adController = new AdController(AID_CODE, activity) {
		    	    @Override 
		    	    protected void dialogQuitButtonWasClicked(Dialog parentDialog, View view) {
		    	    	// Calls super first so the library handles its dialog, then releases the
		    	    	// ads and kills the process, the same as the exit ad's finish button.
		    	    	Log.e("" , "dialogQuitButtonWasClicked");
		    	    	
		    	    	super.dialogQuitButtonWasClicked(parentDialog, view);
		    	    	
		    			NativeCodeAD.releaseSharedManager();
		    			
		    			// final process
		    			android.os.Process.killProcess(android.os.Process.myPid());
		    			
		    	    }
		    	};
		    	adController.startPreloading();
		    	// Stored on the instance so that pauseAst and resumeAst can stop and restart
		    	// preloading.
		    	sharedManager()._adController = adController;
		    	
			}
		});
	}
	 
	/**
	 * Shows the exit ad created by initBead. getBead() is null until that call's runnable has run.
	 */
	public static void displayBead() {
		
		final Cocos2dxActivity activity = Cocos2dxActivity.getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				NativeCodeAD instance = sharedManager();
				instance.getBead().showAd(activity);
			}
		});
		
	}

}
