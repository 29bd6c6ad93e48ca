/*
 * Builds the mallet choice screen and keeps two players' picks in Settings. The layout puts a
 * background, two 3x2 grids of six mallet sprites and a highlight sprite on each grid. The sprite
 * set comes from Settings.backgroundIndex. A touch below 240*scaleY picks from grid one into
 * malletOneIndex, and a touch above it picks from grid two into malletTwoIndex. The matching
 * highlight then moves onto that slot and a click sound plays. Each pick is stored in Settings as
 * soon as it is touched, so the pulsing confirm button only hands an options scene to the
 * director.
 */
package com.obdera.ball.scene;

import android.view.MotionEvent;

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

import com.obdera.ball.settings.Settings;
import com.obdera.ball.settings.SoundManager;

public class MalletSelectLayer extends BaseLayer{
	/**
	 * Tag of the only menu item; ccsButton switches on it.
	 */
	private final int defaultTag=0;
	/**
	 * Player one's six mallet sprites in row-major order: index i is the sprite for malletOneIndex
	 * i+1.
	 */
	private CCSprite[] slots1 = new CCSprite[6];
	/**
	 * Player two's six mallet sprites, indexed the same way against malletTwoIndex.
	 */
	private CCSprite[] slots2 = new CCSprite[6];
	/**
	 * Highlight sprites, each moved onto the chosen slot of its own grid.
	 */
	private CCSprite selector1,selector2;
	
	private CCMenu menu;
	private CGSize winSize;
	
	protected MalletSelectLayer(){
		// winSize must be set before layoutSprites and addMenu, because both place sprites from
		// it.
		winSize=CCDirector.sharedDirector().g();
		setIsTouchEnabled(true);
		layoutSprites();
		addMenu();
	}
	
	public static CCScene createScene(){
		CCScene s = CCScene.node();
		MalletSelectLayer layer=new MalletSelectLayer();
		s.addChild(layer);
		// Scene tag 1; PuckSelectLayer uses 2 and MenuLayer uses 3.
		s.setTag(1);
		return s;
	}
	
	private void layoutSprites(){
		CCSprite bj = loadSprite("bj.PNG");
		bj.setPosition(winSize.width/2, winSize.height/2);
		addChild(bj);

		CGPoint startPoint1=CGPoint.c(80*Settings.scaleX,165*Settings.scaleY);
		for(int i=0;i<slots1.length;i++){
			CCSprite sprite;
			 // Both grids use the a_ images when backgroundIndex is 2 and the d_ images otherwise,
			 // numbered 1 to 6.
			 if(Settings.backgroundIndex==2)
		 		 sprite= loadSprite(String.format("a_%d.png",i+1));
					 else
						 sprite= loadSprite(String.format("d_%d.png",i+1));	
			sprite.setScaleX(Settings.scaleFactorX);
			sprite.setScaleY(Settings.scaleFactorY);
			// Three columns and two rows, 80 scaled units apart, going right and down from (80,
			// 165); i=4 is column 1, row 1, at (160*scaleX, 85*scaleY).
			sprite.setPosition(startPoint1.x+i%3*80*Settings.scaleX,startPoint1.y-i/3*80*Settings.scaleY);
			slots1[i]=sprite;
			addChild(sprite,2);
		}
		
		CGPoint startPoint2=CGPoint.c(240*Settings.scaleX,315*Settings.scaleY);
		for(int i=0;i<slots2.length;i++){
			CCSprite sprite;
			 if(Settings.backgroundIndex==2)
		 		 sprite= loadSprite(String.format("a_%d.png",i+1));
					 else
						 sprite= loadSprite(String.format("d_%d.png",i+1));	
			sprite.setScaleX(Settings.scaleFactorX);
			sprite.setScaleY(Settings.scaleFactorY);					
			// Grid one mirrored, going left and up from (240, 315): i=4 lands at (160*scaleX,
			// 395*scaleY), so every slot of this grid sits above the 240*scaleY touch split.
			sprite.setPosition(startPoint2.x-i%3*80*Settings.scaleX,startPoint2.y+i/3*80*Settings.scaleY);
			slots2[i]=sprite;
			addChild(sprite,2);
		}
		//mallets, objects, selection
		CCSprite mallets1 = loadSprite("mallets1player.png");
		mallets1.setPosition(winSize.width/2,winSize.height/2-25*Settings.scaleY);
		addChild(mallets1);
		CCSprite mallets2 = loadSprite("mallets2players.png");
		mallets2.setPosition(winSize.width/2,winSize.height/2+25*Settings.scaleY);
		addChild(mallets2);
		selector1 = loadSprite( "malletsSelect.png");
		// malletOneIndex and malletTwoIndex are 1-based and must be 1 to 6 here, or the array
		// lookup throws.
		selector1.setPosition(slots1[Settings.malletOneIndex-1].getPosition());
		selector1.setScale(1.3f);
		addChild(selector1);
		selector2 = loadSprite( "malletsSelect.png");
		selector2.setPosition(slots2[Settings.malletTwoIndex-1].getPosition());
		selector2.setScale(1.3f);
		addChild(selector2);
	}
	
	private void addMenu() {
		CCSprite yesSprite = loadSprite("settingYes.PNG");
		CCMenuItemSprite yes = CCMenuItemSprite.item(yesSprite, loadSprite("settingYes.PNG"), this, 
				"ccsButton");
		yes.setPosition(265.0f*Settings.scaleX, winSize.height/2);
		yes.setTag(defaultTag);
		yes.setScaleX(Settings.scaleFactorX);
		yes.setScaleY(Settings.scaleFactorY);
		// Pulses forever: the scale drops by 0.1 on each axis over 0.8 s, then returns over 1.0 s;
		// for example 1.0 goes to 0.9 and back every 1.8 s.
		CCAction beat=CCRepeatForever.action(CCSequence.actions(CCScaleTo.action(0.8f,Settings.scaleFactorX-0.1f,Settings.scaleFactorY-0.1f),CCScaleTo.action(1.0f,Settings.scaleFactorX,Settings.scaleFactorY)));
		yes.runAction(beat);
		menu = CCMenu.menu(yes);
		// With the menu at the origin, the item position set above is read in layer coordinates.
		menu.setPosition(0, 0);
		addChild(menu);
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		CGPoint touchLocation = CGPoint.c(event.getX(), event.getY());
		touchLocation = CCDirector.sharedDirector().a(touchLocation);
		// lower half picks player one's mallet, upper half player two's
		if(touchLocation.y<240*Settings.scaleY){
			for (int i = 0; i < slots1.length; i++) {
				// The first slot whose bounding box holds the touch wins; a touch between slots
				// changes nothing.
				if(CGRect.containsPoint(slots1[i].getBoundingBox(),touchLocation) ){
					// The pick goes into Settings at once, so it survives however the screen is
					// left.
					Settings.malletOneIndex=i+1;
					selector1.setPosition(slots1[i].getPosition());
					if(Settings.soundOn)
						SoundManager.getInstance().playSound(2);
					break;	
				}
			}
		}
		else{
			for (int i = 0; i < slots2.length; i++) {
				if(CGRect.containsPoint(slots2[i].getBoundingBox(),touchLocation) ){
					Settings.malletTwoIndex=i+1;
					selector2.setPosition(slots2[i].getPosition());
					if(Settings.soundOn)
						SoundManager.getInstance().playSound(2);
					break;			
				}			
			}
		}
		// Every touch still goes to the base class, whether or not it hit a slot.
		return super.ccTouchesBegan(event);
	}
	/**
	 * The menu item was created with the name "ccsButton", so this method must stay public under
	 * that name.
	 */
	public void ccsButton(Object sender) {
		int tag = ((CCMenuItemSprite) sender).getTag();
		switch (tag) {
		case defaultTag:
			// Confirm builds a fresh options scene and passes it to the director, then plays the
			// click.
			CCDirector.sharedDirector().b(OptionsLayer.createScene());
			if(Settings.soundOn)
				SoundManager.getInstance().playSound(2);
			break;

		default:
			break;
		}
	}
}
