/*
 * Hosts the game: onCreate stacks a full-screen CCGLSurfaceView and a bottom-centred banner
 * container, hands the view and a 320 by 480 size to org.cocos2d.e.c.f(), loads settings, starts
 * MenuLayer's scene and copies the size read back into Settings for the layers to use. The back
 * key is routed by the running scene's tag: it replaces the scene, toggles a PauseLayer kept at
 * tag 10, or shows an exit dialog handled by the listener classes. Lifecycle callbacks pause and
 * resume sounds, and onResume re-applies the pause on tag 4 scenes.
 */
package com.obdera.ball;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.obdera.ball.scene.MenuLayer;
import com.obdera.ball.scene.OptionsLayer;
import com.obdera.ball.scene.PauseLayer;
import com.obdera.ball.settings.Settings;
import com.obdera.ball.settings.SoundManager;

import org.cocos2d.layers.CCScene;
import org.cocos2d.opengl.CCGLSurfaceView;

public class TalkingballActivity extends Activity {
	/**
	 * Set in onCreate; ExitConfirmListener finishes the activity through it, so it is null until
	 * onCreate has run.
	 */
	public static TalkingballActivity instance;

	/**
	 * Package-visible so AdVisibilityReceiver can switch it between VISIBLE and GONE; it holds the
	 * single AdView made in onCreate.
	 */
	LinearLayout adContainer;
	private BroadcastReceiver adReceiver;

	/**
	 * Builds a UI, which is why onKeyDown posts it through ExitDialogRunnable; positive finishes
	 * the activity, negative only dismisses, neutral opens the rate dialog.
	 */
	public void showExitDialog() {
		new AlertDialog.Builder(this)
				.setTitle(getResources().getText(R.string.dialog_title))
				.setIcon(R.drawable.info)
				.setMessage(
						getResources().getText(R.string.dialog_message))
				.setPositiveButton(
						getResources().getText(R.string.dialog_positive),
						new ExitConfirmListener(this))
				.setNegativeButton(
						getResources().getText(R.string.dialog_negative),
						new CancelDialogListener(this))
				.setNeutralButton(
						getResources().getText(R.string.dialog_rate),
						new RateDialogListener(this)).create().show();
	}

	// Interface elements
	CCGLSurfaceView glView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		glView = new CCGLSurfaceView(this);
		// WRAP_CONTENT with bottom and horizontal-centre rules puts the banner at the bottom
		// middle, drawn over the GL view because it is added after it.
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		adContainer = new LinearLayout(this);
		AdView adView = new AdView(this, AdSize.BANNER,
 "YOUR_AD_UNIT_ID");
		adView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		adContainer.addView(adView);
		adView.loadAd(new AdRequest());

		RelativeLayout relative = new RelativeLayout(this);
		relative.addView(glView);
		relative.addView(adContainer, adParams);

		setContentView(relative);
		instance = this;
		org.cocos2d.e.c.f().a(glView);
		org.cocos2d.e.c.f().a(1.0f / 60);
		org.cocos2d.e.c.f().a(false);
		org.cocos2d.e.c.f().a(320f, 480f);
		Settings.loadSettings();
		org.cocos2d.e.c.f().a(MenuLayer.createScene());
		// These are assigned after MenuLayer.createScene has already run, so that first scene is
		// built before Settings holds these values; h().a is taken as width and h().b as height.
		Settings.screenHeight = org.cocos2d.e.c.f().h().b;
		Settings.screenWidth = org.cocos2d.e.c.f().h().a;

		Settings.scaleFactorX = (Settings.designWidth / Settings.screenWidth)
				* (Settings.screenWidth / Settings.designWidth);
		Settings.scaleFactorY = (Settings.designHeight / Settings.screenHeight)
				* (Settings.screenWidth / Settings.designWidth);
		SoundManager sm = SoundManager.getInstance();
		sm.preloadSounds(this);

		// Registered after adContainer exists because onReceive writes to it; onDestroy
		// unregisters this same instance.
		adReceiver = new AdVisibilityReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.timel.game.huskytalking.ads");
		registerReceiver(adReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityManager activityManager = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.restartPackage(getPackageName());
		unregisterReceiver(adReceiver);
		org.cocos2d.e.c.f().j();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled, and the method returns false for every key, back included.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CCScene runningScene = org.cocos2d.e.c.f().d();

			// Every branch checks runningScene for null, so with no running scene nothing happens;
			// tag 0 saves settings before returning to the menu.
			if (runningScene != null && runningScene.getTag() == 0) {
				Settings.saveSettings();
				org.cocos2d.e.c.f().b(MenuLayer.createScene());
			} else if (runningScene != null
					&& (runningScene.getTag() == 1 || runningScene.getTag() == 2)) {
				org.cocos2d.e.c.f().b(OptionsLayer.createScene());
			} else if (runningScene != null && runningScene.getTag() == 4) {
				// Tag 4 toggles: PauseLayer is added with z-order and tag 10 so the else branch
				// can remove it by that tag, and Settings.paused records which state is showing.
				if (Settings.paused == false) {
					runningScene.addChild(new PauseLayer(), 10, 10);
					Settings.paused = true;
					org.cocos2d.e.c.f().n();
				} else {
					runningScene.removeChildByTag(10, true);
					Settings.paused = false;
					org.cocos2d.e.c.f().o();
				}
			} else if (runningScene != null && runningScene.getTag() == 3) {

				// Tag 3 posts the dialog to the UI thread through ExitDialogRunnable instead of
				// building it here.
				runOnUiThread(new ExitDialogRunnable(this));
			} else if (runningScene != null && runningScene.getTag() == 5) {

				// Tag 5, set by DifficultyLayer and MoreAppsLayer, returns to the menu and resumes
				// sounds only when the sound setting is on.
				org.cocos2d.e.c.f().b(MenuLayer.createScene());

				if(Settings.soundOn){
					SoundManager.getInstance().resumeSounds();
				}
			}

			else if (runningScene != null && runningScene.getTag() == 5) {

				org.cocos2d.e.c.f().b(MenuLayer.createScene());

				if(Settings.soundOn){
					SoundManager.getInstance().resumeSounds();
				}
				
			}

		}
		return false;
	}

	/**
	 * Pause
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Sounds pause before l() is called; onResume calls m() first and then resumes sounds.
		SoundManager.getInstance().pauseSounds();
		org.cocos2d.e.c.f().l();
	}

	/**
	 * Resume
	 */
	@Override
	public void onResume() {
		super.onResume();
		org.cocos2d.e.c.f().m();
		// Resuming on tag 4 puts the pause layer back and pauses the director again, unless the
		// match was already paused, so play never restarts by itself after leaving the app.
		if (org.cocos2d.e.c.f().d() != null) {
			int sceneTag = org.cocos2d.e.c.f().d().getTag();
			// Tags 4 and 5 skip resuming sounds here; for tag 5 the back handler resumes them when
			// it returns to the menu.
			if (Settings.soundOn && sceneTag != 4 && sceneTag != 5)
				SoundManager.getInstance().resumeSounds();
			if (sceneTag == 4 && Settings.paused == false) {
				Settings.paused = true;
				org.cocos2d.e.c.f().d().addChild(new PauseLayer(), 10, 10);
				org.cocos2d.e.c.f().n();

			}
		}
	}

}
