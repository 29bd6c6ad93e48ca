/*
 * Draws a pause overlay with resume, restart and quit buttons and handles their taps. The layer
 * puts a cover sprite under three pulsing menu items. Every button first calls the director's o()
 * and clears Settings.paused, then acts. Resume removes the child tagged 10 and builds no scene,
 * restart builds a new RocketBallLayer scene, and quit goes back to the main menu and sends an ads
 * broadcast of true.
 */
package com.obdera.ball.scene;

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
import org.cocos2d.types.CGSize;

public class PauseLayer extends BaseLayer{
	/**
	 * Tags link each button to its case in ccsButton, so they must stay distinct.
	 */
	private final int tagResume=0,tagRestart=1,tagQuit=2;
	private CCMenu menu;
	private CGSize winSize;
	
	/**
	 * There is no createScene here, so callers add this layer to a scene themselves.
	 */
	public PauseLayer() {
		winSize=CCDirector.sharedDirector().g();
		setIsTouchEnabled(true);
		layoutCover();
		layoutButtons();
	}
	
	private void layoutCover(){
		// The cover is added before the menu, so it lies beneath the buttons.
		CCSprite cover = loadSprite( "settingCover.png");
		cover.setPosition(winSize.width/2, winSize.height/2);
		addChild(cover);
	}
	
	private void layoutButtons(){
		CCSprite resumeSprite = loadSprite("pauseResume.PNG");
		CCMenuItemSprite resume = CCMenuItemSprite.item(resumeSprite,loadSprite("pauseResume.PNG"), this, 
				"ccsButton");
		resume.setPosition(160*Settings.scaleX, 300*Settings.scaleY);
		resume.setTag(tagResume);
		resume.setScaleX(Settings.scaleFactorX);
		resume.setScaleY(Settings.scaleFactorY);
		// Same pulse as the other menus: down by 0.1 per axis over 0.8 s, back over 1.0 s,
		// forever.
		CCAction beat=CCRepeatForever.action(CCSequence.actions(CCScaleTo.action(0.8f,Settings.scaleFactorX-0.1f,Settings.scaleFactorY-0.1f),CCScaleTo.action(1.0f,Settings.scaleFactorX,Settings.scaleFactorY)));
		resume.runAction(beat);

		CCSprite restartSprite =loadSprite("pauseRestart.PNG");
		CCMenuItemSprite restart = CCMenuItemSprite.item(restartSprite,loadSprite("pauseRestart.PNG"), this, 
				"ccsButton");
		restart.setPosition(110*Settings.scaleX, 160*Settings.scaleY);
		restart.setTag(tagRestart);
		restart.setScaleX(Settings.scaleFactorX);
		restart.setScaleY(Settings.scaleFactorY);
		beat=CCRepeatForever.action(CCSequence.actions(CCScaleTo.action(0.8f,Settings.scaleFactorX-0.1f,Settings.scaleFactorY-0.1f),CCScaleTo.action(1.0f,Settings.scaleFactorX,Settings.scaleFactorY)));
		restart.runAction(beat);
		
		CCSprite quitSprite = loadSprite("pauseQuit.PNG");
		CCMenuItemSprite quit = CCMenuItemSprite.item(quitSprite, loadSprite("pauseQuit.PNG"), this, "ccsButton");
		quit.setPosition(220*Settings.scaleX, 120*Settings.scaleY);
		quit.setTag(tagQuit);
		quit.setScaleX(Settings.scaleFactorX);
		quit.setScaleY(Settings.scaleFactorY);
		beat=CCRepeatForever.action(CCSequence.actions(CCScaleTo.action(0.8f,Settings.scaleFactorX-0.1f,Settings.scaleFactorY-0.1f),CCScaleTo.action(1.0f,Settings.scaleFactorX,Settings.scaleFactorY)));
		quit.runAction(beat);
		
		menu = CCMenu.menu(resume,restart,quit);
		menu.setPosition(0, 0);
		addChild(menu);
	}
	
	public void ccsButton(Object sender) {
		int tag = ((CCMenuItemSprite) sender).getTag();
		switch (tag) {
		case tagResume:
			// Every case calls o() and clears Settings.paused before its own action, so no button
			// leaves the flag set.
			CCDirector.sharedDirector().o();
			Settings.paused=false;
			// Resume removes the child tagged 10, with cleanup, from the node the director
			// returns, and creates no new scene.
			CCDirector.sharedDirector().d().removeChildByTag(10, true);
			if(Settings.soundOn)
				SoundManager.getInstance().playSound(2);
			break;

		case tagRestart:
			CCDirector.sharedDirector().o();
			Settings.paused=false;
			// Restart builds a brand-new game scene rather than reusing the running one.
			CCDirector.sharedDirector().b(RocketBallLayer.createScene());
			if(Settings.soundOn)
				SoundManager.getInstance().playSound(2);
			break;

		case tagQuit:
			CCDirector.sharedDirector().o();
			Settings.paused=false;
			// MenuLayer.createScene runs before resumeSounds, so that constructor's looping sound
			// start happens first.
			CCDirector.sharedDirector().b(MenuLayer.createScene());
			if(Settings.soundOn)
			 {
				SoundManager.getInstance().playSound(2);
				//恢复音乐播放在主菜单
				SoundManager.getInstance().resumeSounds();
			}
			// The broadcast of true is sent whether or not sound is on.
			Settings.sendAdsBroadcast(true);
			
			break;
		default:
			break;
		}
	}
}
