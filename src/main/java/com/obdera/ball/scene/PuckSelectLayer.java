/*
 * Builds the puck choice screen: a background, a logo, one 3x2 grid of six puck sprites and a
 * highlight. The sprite set is chosen by Settings.backgroundIndex. A touch on any slot stores its
 * 1-based number in Settings.puckIndex, moves the highlight onto that slot and plays a click. The
 * pulsing confirm button then passes a fresh options scene to the director.
 */
package com.obdera.ball.scene;

import android.view.MotionEvent;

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
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.layers.CCScene;

public class PuckSelectLayer extends BaseLayer{
	private final int defaultTag=0;
	/**
	 * Six puck sprites in row-major order; index i is the sprite for puckIndex i+1.
	 */
	private CCSprite[] slots = new CCSprite[6];
	/**
	 * Single highlight, left at its loaded scale, unlike the 1.3 used on the mallet screen.
	 */
	private CCSprite selector;
	
	private CCMenu menu;
	private CGSize winSize;
	
	protected PuckSelectLayer(){
		// winSize must be set before the layout methods, which position sprites from it.
		winSize=CCDirector.sharedDirector().g();
		setIsTouchEnabled(true);
		layoutSlots();
		layoutButtons();
	}
	
	public static CCScene createScene(){
		CCScene s = CCScene.node();
		PuckSelectLayer layer=new PuckSelectLayer();
		s.addChild(layer);
		// Scene tag 2.
		s.setTag(2);
		return s;
	}
	
	private void layoutSlots(){
		CCSprite bj = loadSprite("bj.PNG");
		bj.setPosition(winSize.width/2, winSize.height/2);
		addChild(bj);
		
		CCSprite settingLogo = loadSprite( "settingLogo.PNG");
		settingLogo.setPosition(winSize.width/2,395*Settings.scaleY);
		addChild(settingLogo);
		
		CGPoint startPoint=CGPoint.c(80*Settings.scaleX,285*Settings.scaleY);
		for(int i=0;i<slots.length;i++){
			CCSprite sprite;
			// The b_ images are used when backgroundIndex is 2 and the c_ images otherwise,
			// numbered 1 to 6.
			if(Settings.backgroundIndex==2)
					sprite= loadSprite(String.format("b_%d.png",i+1));
			else
					sprite= loadSprite(String.format("c_%d.png",i+1));	
			sprite.setScaleX(Settings.scaleFactorX);
			sprite.setScaleY(Settings.scaleFactorY);
			// 3x2 grid from (80, 285), 80 scaled units apart: i=5 is column 2, row 1, at
			// (240*scaleX, 205*scaleY).
			sprite.setPosition(startPoint.x+i%3*80*Settings.scaleX,startPoint.y-i/3*80*Settings.scaleY);
			slots[i]=sprite;
			addChild(sprite,2);
		}
		selector = loadSprite( "malletsSelect.png");
		// puckIndex is 1-based and must be 1 to 6 here, or the array lookup throws.
		selector.setPosition(slots[Settings.puckIndex-1].getPosition());
		addChild(selector);
	}
	
	private void layoutButtons(){
		CCSprite yesSprite = loadSprite("settingYes.PNG");
		CCMenuItemSprite yes = CCMenuItemSprite.item(yesSprite, loadSprite("settingYes.PNG"), this, 
				"ccsButton");
		yes.setPosition(235*Settings.scaleX, 105*Settings.scaleY);
		yes.setTag(defaultTag);
		yes.setScaleX(Settings.scaleFactorX);
		yes.setScaleY(Settings.scaleFactorY);
		// The scale drops by 0.1 per axis over 0.8 s, then returns over 1.0 s, repeating forever.
		CCAction beat=CCRepeatForever.action(CCSequence.actions(CCScaleTo.action(0.8f,Settings.scaleFactorX-0.1f,Settings.scaleFactorY-0.1f),CCScaleTo.action(1.0f,Settings.scaleFactorX,Settings.scaleFactorY)));
		yes.runAction(beat);

		menu = CCMenu.menu(yes);
		menu.setPosition(0, 0);
		addChild(menu);
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		CGPoint touchLocation = CGPoint.c(event.getX(), event.getY());
		touchLocation = CCDirector.sharedDirector().a(touchLocation);
		
		// The whole screen is tested, with no half split as on the mallet screen; the first slot
		// holding the touch wins.
		for (int i = 0; i < slots.length; i++) {
			if(CGRect.containsPoint(slots[i].getBoundingBox(),touchLocation) ){
				Settings.puckIndex=i+1;
				selector.setPosition(slots[i].getPosition());
				if(Settings.soundOn)
					SoundManager.getInstance().playSound(2);
				break;			
			}			
		}
		
		// Every touch goes on to the base class, whether or not a slot was hit.
		return super.ccTouchesBegan(event);
	}
	
	public void ccsButton(Object sender) {
		int tag = ((CCMenuItemSprite) sender).getTag();
		switch (tag) {
		case defaultTag:
			// Confirming goes to OptionsLayer. The choice was already saved on touch, so nothing else
			// is committed here.
			CCDirector.sharedDirector().b(OptionsLayer.createScene());
			if(Settings.soundOn)
				SoundManager.getInstance().playSound(2);
			break;

		default:
			break;
		}
	}
}
