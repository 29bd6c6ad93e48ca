/*
 * Hosts the game. It builds a full-screen, always-on window holding the cocos2d GL view with an ad
 * banner container laid over it, derives touch scaling from the display size, hands the view and
 * first scene to the object from c.f(), and listens for ads broadcasts that move or hide the
 * banner. Back opens a quit dialog; pause stops sounds and calls c.f().l(), resume calls
 * c.f().m(), and destroy unregisters the receiver and disposes the shape cache. The banner params
 * are package fields so AdVisibilityReceiver can switch between them.
 */
package com.pelvilia.game.citymotoxbeifeng;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.pelvilia.game.citymotoxbeifeng.common.GameConfig;
import com.pelvilia.game.citymotoxbeifeng.screen.GameScene;
import com.pelvilia.game.citymotoxbeifeng.manager.PrefsManager;
import com.pelvilia.game.citymotoxbeifeng.manager.SoundManager;

import org.cocos2d.e.c;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.utils.GB2ShapeCache;

public class MXMayhemLiteActivity extends Activity {
	private CCGLSurfaceView glView;
	private BroadcastReceiver adReceiver;
	
	/**
	 * Banner container shared with AdVisibilityReceiver, which swaps its layout params and
	 * visibility.
	 */
	LinearLayout adLayout;
	
	/**
	 * Top-centre placement for the banner, built once in onCreate and reused by each show
	 * broadcast.
	 */
	LayoutParams adParamsTop;
	
	/**
	 * Bottom-left placement, which is also the one used when the banner is first added.
	 */
	LayoutParams adParamsBottom;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//request no title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//set full screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// keep the screen on
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// create and set our GLSurfaceView
		glView = new CCGLSurfaceView(this);
		
		
		adParamsTop = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		adParamsTop.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adParamsTop.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		adParamsBottom = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		adParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParamsBottom.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		
		adLayout = new LinearLayout(this);
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		adLayout.addView(adView);
		AdRequest request = new AdRequest();
		request.setTesting(true);
		adView.loadAd(request);
		
		// The GL view is added first so the banner, added second, is drawn above it.
		RelativeLayout relativeLayout = new RelativeLayout(this);
		relativeLayout.addView(glView);
		relativeLayout.addView(adLayout,adParamsBottom);
		
		setContentView(relativeLayout);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);		
		// A width under 800 pixels marks a small screen; the flag is only ever set to true here,
		// never cleared.
		if (metrics.widthPixels < 800) {
			GameConfig.smallScreen = true;
		}
		
		// touch coordinates are scaled to the 800x480 design size
		GameConfig.scaleX = 800f / metrics.widthPixels;
		// For example, a 1280x720 display gives scaleX 0.625 and scaleY about 0.667, so a touch at
		// x 640 maps to 400.
		GameConfig.scaleY = 480f / metrics.heightPixels;
		// Preferences are initialised before the first scene is created below.
		PrefsManager.getInstance().init(this);
		// The same object from c.f() receives, in this order, the GL view, the 800 by 480 size,
		// two boolean settings, the 1/60 value and finally the first scene.
		c.f().a(glView);
		
		c.f().a(800f, 480f);

		c.f().b(true);
		c.f().a(true);

		c.f().a(1.0f / 60f);
	
		c.f().a(GameScene.create());
		
		// Registered last and unregistered in onDestroy; the receiver keeps a reference to this
		// activity.
		adReceiver = new AdVisibilityReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ebrothers.pelvilia.ads");
		registerReceiver(adReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(adReceiver);
		GB2ShapeCache.sharedShapeCache().dispose();
		c.f().j();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back shows a confirmation dialog on the UI thread and is consumed, so the default
			// handling does not finish the activity behind the dialog.
			runOnUiThread(new QuitRunnable(this));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Sounds are stopped before c.f().l() so nothing keeps playing while the activity is
		// paused.
		SoundManager.getInstance().stopAll();
		c.f().l();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// c.f().m() pairs with the c.f().l() call made in onPause.
		c.f().m();
	}
}
