/*
 * Builds the main menu scene and routes its five pulsing buttons and a share sprite. createScene
 * hands four plist names to the shared frame cache before it constructs the layer. The constructor
 * lays out the background, the share sprite and the menu, and starts looping sound 0 when sound is
 * on. Each menu tap reaches ccsButton, which sets the shared mode flags and hands the next scene
 * to the director. Touches on the share sprite are tested separately in ccTouchesBegan, and they
 * open the system chooser with a plain-text message.
 */
package com.obdera.ball.scene;

import android.content.Intent;
import android.view.MotionEvent;

import com.obdera.ball.R;
import com.obdera.ball.settings.Settings;
import com.obdera.ball.settings.SoundManager;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.layers.CCScene;

public class MenuLayer extends BaseLayer{
	/**
	 * Share sprite at the top-right corner; it is not a menu item, so ccTouchesBegan tests it by
	 * hand.
	 */
	CCSprite shareButton;
	/**
	 * Tags link each menu item to its case in ccsButton, so they must stay distinct.
	 */
	private final int tagPlayerOne=0,tagPlayerTwo=1,tagSetting=2,tagMoreGame=3,tagRate=4;
	private CCMenu menu;
	private CGSize winSize;
	
	protected MenuLayer() {
		// winSize must be set before the layout methods, which position sprites from it.
		winSize=CCDirector.sharedDirector().g();
		setIsTouchEnabled(true);
		layoutBackground();
		layoutMenu();
		// Looping sound 0 starts only when sound is on; PauseLayer's quit path also reaches this
		// constructor through createScene.
		if(Settings.soundOn)
			SoundManager.getInstance().playSoundLoop(0,true);
		setIsTouchEnabled(true);
	}
	
	public static CCScene createScene() {
		CCSpriteFrameCache cache = CCSpriteFrameCache.sharedSpriteFrameCache();
		// All four plist names are handed to the cache here, before the layer is constructed and
		// loads any sprite.
		cache.a("menu.plist");
		cache.a("backGround.plist");
		cache.a("ball.plist");
		cache.a("game.plist");
		CCScene s = CCScene.node();
		MenuLayer menu = new MenuLayer();
		s.addChild(menu);
		// Scene tag 3.
		s.setTag(3);
		return s;
	}
	
	private void layoutBackground(){
		CCSprite menuBgSprite= loadSprite("MenuBj.png");
		menuBgSprite.setPosition(winSize.width/2, winSize.height/2);
		addChild(menuBgSprite);
		
		shareButton=CCSprite.sprite("share.png");
		// Anchor (1,1) placed at (width, height) puts the sprite's top-right corner on the
		// screen's top-right corner, whatever its size.
		shareButton.setAnchorPoint(1f, 1f);
		shareButton.setPosition(winSize.width, winSize.height);
		addChild(shareButton);
	}
	private void layoutMenu(){
		CCSprite playerOne = loadSprite( "menuPlayerOne.PNG");
		// The normal and selected states use two sprites of the same image, so a pressed button
		// looks the same.
		CCMenuItemSprite playerOneButton = CCMenuItemSprite.item(playerOne,loadSprite( "menuPlayerOne.PNG"),
				this, "ccsButton");
		
		playerOneButton.setPosition(110*Settings.scaleX,250*Settings.scaleY);
		playerOneButton.setTag(tagPlayerOne);
		playerOneButton.setScaleX(Settings.scaleFactorX);
		playerOneButton.setScaleY(Settings.scaleFactorY);
		// Pulse shared by every button here: the scale drops by 0.1 per axis over 0.8 s, then
		// returns over 1.0 s, repeating.
		CCAction beat=CCRepeatForever.action(CCSequence.actions(CCScaleTo.action(0.8f,Settings.scaleFactorX-0.1f,Settings.scaleFactorY-0.1f),CCScaleTo.action(1.0f,Settings.scaleFactorX,Settings.scaleFactorY)));
		playerOneButton.runAction(beat);
		
		CCSprite playerTwo = loadSprite( "menuPlayerTwo.PNG");
		CCMenuItemSprite playerTwoButton = CCMenuItemSprite.item(playerTwo,
				loadSprite( "menuPlayerTwo.PNG"), this, "ccsButton");
		playerTwoButton.setPosition(225*Settings.scaleX,205*Settings.scaleY);
		playerTwoButton.setTag(tagPlayerTwo);
		playerTwoButton.setScaleX(Settings.scaleFactorX);
		playerTwoButton.setScaleY(Settings.scaleFactorY);
		// beat is rebuilt for each item, so every button runs its own action instance.
		beat=CCRepeatForever.action(CCSequence.actions(CCScaleTo.action(0.8f,Settings.scaleFactorX-0.1f,Settings.scaleFactorY-0.1f),CCScaleTo.action(1.0f,Settings.scaleFactorX,Settings.scaleFactorY)));
		playerTwoButton.runAction(beat);
		
		CCSprite setting = loadSprite( "menuSetting.PNG");
		CCMenuItemSprite settingButton = CCMenuItemSprite.item(setting, loadSprite( "menuSetting.PNG"),
				this, "ccsButton");
		settingButton.setPosition(125*Settings.scaleX,170*Settings.scaleY);
		settingButton.setTag(tagSetting);
		settingButton.setScaleX(Settings.scaleFactorX);
		settingButton.setScaleY(Settings.scaleFactorY);
		beat=CCRepeatForever.action(CCSequence.actions(CCScaleTo.action(0.8f,Settings.scaleFactorX-0.1f,Settings.scaleFactorY-0.1f),CCScaleTo.action(1.0f,Settings.scaleFactorX,Settings.scaleFactorY)));
		settingButton.runAction(beat);
		
		CCSprite moreGame = loadSprite( "menuMoreGame.PNG");
		CCMenuItemSprite moreGameButton = CCMenuItemSprite.item(moreGame, loadSprite( "menuMoreGame.PNG"), this, "ccsButton");
		moreGameButton.setPosition(180*Settings.scaleX,110*Settings.scaleY);
		moreGameButton.setTag(tagMoreGame);
		moreGameButton.setScaleX(Settings.scaleFactorX);
		moreGameButton.setScaleY(Settings.scaleFactorY);
		beat=CCRepeatForever.action(CCSequence.actions(CCScaleTo.action(0.8f,Settings.scaleFactorX-0.1f,Settings.scaleFactorY-0.1f),CCScaleTo.action(1.0f,Settings.scaleFactorX,Settings.scaleFactorY)));
		moreGameButton.runAction(beat);
		
		CCSprite rate=loadSprite( "menuRate.PNG");
		CCMenuItemSprite rateButton = CCMenuItemSprite.item(rate, loadSprite( "menuRate.PNG"), this, "ccsButton");
		rateButton.setPosition(90f,100f);
		rateButton.setTag(tagRate);
		rateButton.setScaleX(Settings.scaleFactorX);
		rateButton.setScaleY(Settings.scaleFactorY);
		beat=CCRepeatForever.action(CCSequence.actions(CCScaleTo.action(0.8f,Settings.scaleFactorX-0.1f,Settings.scaleFactorY-0.1f),CCScaleTo.action(1.0f,Settings.scaleFactorX,Settings.scaleFactorY)));
		rateButton.runAction(beat);
		
		// All five items sit in one menu at the origin, so their positions above are layer
		// coordinates.
		menu = CCMenu.menu(playerOneButton, playerTwoButton,
				settingButton,moreGameButton,rateButton);
		menu.setPosition(0, 0);
		addChild(menu);
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		CGPoint touchLocation = CGPoint.c(event.getX(), event.getY());
		touchLocation = CCDirector.sharedDirector().a(touchLocation);
		// Only the share sprite is tested; a hit builds a text/plain ACTION_SEND with the app name
		// as subject and Settings.aboutText as body, then opens the chooser.
		if(CGRect.containsPoint(shareButton.getBoundingBox(),touchLocation)){
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, CCDirector.sharedDirector().getActivity().getResources().getString(R.string.app_name));
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, Settings.aboutText); 
			CCDirector.sharedDirector().getActivity().startActivity(Intent.createChooser(sharingIntent, "Select email application."));
		}
		 // Every touch, whether it hit the share sprite or not, goes on to the base class.
		 return super.ccTouchesBegan(event);
	}
	
	public void ccsButton(Object sender) {
		int tag = ((CCMenuItemSprite) sender).getTag();
		switch (tag) {
		case tagPlayerOne:

			// aiMode true marks single-player play; this path goes to DifficultyLayer, not
			// straight into a game scene.
			RocketBallLayer.aiMode=true;
			CCDirector.sharedDirector().b(DifficultyLayer.createScene());
			// The music pause is called before the click sound is played.
			SoundManager.getInstance().pauseSounds();
			if(Settings.soundOn)
				SoundManager.getInstance().playSound(2);
			break;

		case tagPlayerTwo:
			// Two-player mode sets classicMode and broadcasts false. PauseLayer's quit broadcasts
			// true.
			Settings.classicMode=true;
			// classicMode true together with aiMode false is set before the game scene is built.
			RocketBallLayer.aiMode=false;
			CCDirector.sharedDirector().b(RocketBallLayer.createScene());
			SoundManager.getInstance().pauseSounds();
			if(Settings.soundOn)
				SoundManager.getInstance().playSound(2);
			
			Settings.sendAdsBroadcast(false);
			break;

		case tagSetting:
			// The settings button leads to OptionsLayer.
			CCDirector.sharedDirector().b(OptionsLayer.createScene());
			if(Settings.soundOn)
				SoundManager.getInstance().playSound(2);
			break;

		case tagMoreGame:
			CCDirector.sharedDirector().b(MoreAppsLayer.createScene());
			if(Settings.soundOn)
				SoundManager.getInstance().playSound(2);
			break;
			
		case tagRate:
			
			// The click plays even when no activity is available for the dialog.
			if(Settings.soundOn)
				SoundManager.getInstance().playSound(2);
			
			// Android dialogs must be shown on the UI thread, so RateTask is posted there; with no
			// activity only the sound happens.
			if(CCDirector.sharedDirector().getActivity()!=null)
				CCDirector.sharedDirector().getActivity().runOnUiThread(new RateTask(this));
			
			break;
			
		default:
			break;
		}
	}
}
