/*
 * Builds the options screen: a background and logo, a row of five background previews that the
 * user swipes to pick Settings.backgroundIndex, and a menu of mallet, puck and sound buttons. A
 * touch inside a horizontal band starts a drag, and ccTouchesMoved slides every preview by the
 * finger's step. Either 150 units of travel during the move or the direction of the release
 * changes the index by one. It then calls rotatePreviews, which rebuilds all five previews at
 * their fixed slots. The menu buttons call back into ccsButton and ccspressSound by name.
 */
package com.obdera.ball.scene;

import android.view.MotionEvent;

import com.obdera.ball.settings.Settings;
import com.obdera.ball.settings.SoundManager;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCScene;

public class OptionsLayer extends BaseLayer {
	private org.cocos2d.d.a menu;
	/**
	 * touchStartX decides the swipe direction, and lastTouchX holds the previous move's x so each
	 * move applies only the step since the last one.
	 */
	private float touchStartX, lastTouchX, endTouchX;
	private final int startSlot = 0, endSlot = 1;
	/**
	 * Five slots with index 2 in the centre; rotatePreviews replaces the entries in place, so each
	 * entry stays paired with the same index of previewPositions.
	 */
	private org.cocos2d.e.j[] previewSprites = new org.cocos2d.e.j[5];
	private org.cocos2d.j.e[] previewPositions = new org.cocos2d.j.e[5];
	private float scrollDelta = 0;
	/**
	 * True only from a touch that begins inside the band until either its release or a swipe
	 * committed early in ccTouchesMoved.
	 */
	private boolean dragging = false;
	private org.cocos2d.j.g winSize;

	protected OptionsLayer() {
		winSize = org.cocos2d.e.c.f().g();
		setIsTouchEnabled(true);
		addBackground();
		initPreviews();
		addButtons();
	}

	public static CCScene createScene() {
		CCScene scene = CCScene.node_2();
		OptionsLayer layer = new OptionsLayer();
		scene.addChild(layer);
		scene.setTag(0);
		return scene;
	}

	/**
	 * Removes and reloads every preview so the centre slot shows backgroundIndex, which may be 0
	 * or 7 here. Example: 7 gives a base of (7-2+60)%6 = 5, so the slots get 5, 6 (from 0), 1, 2,
	 * 3 and the centre shows 1.
	 */
	private void rotatePreviews(int backgroundIndex) {
		// the centre slot (index 2) shows the current background; images are numbered 1..6
		int previewIndex = (backgroundIndex - 2 + 60) % 6;
		for (int i = 0; i < previewSprites.length; i++) {
			// Offsets the base by the slot number.
			previewIndex = (previewIndex + i) % 6;
			if(previewIndex == 0)previewIndex = 6;
			previewSprites[i].removeSelf();
			previewSprites[i] = loadSprite(String.format("gameBj%d.png", previewIndex));
			// Placing the new preview at the stored slot position also undoes any shift left over
			// from dragging.
			previewSprites[i].setPosition(previewPositions[i]);
			addChild(previewSprites[i]);
			previewSprites[i].setScale(0.15f);
			if(2 == i)
			{
				previewSprites[i].setScale(0.3f);
			}
			// Resets the base, because the offset step adds i to the running value; without this
			// reset the offsets would pile up from slot to slot.
			previewIndex = (backgroundIndex - 2 + 60) % 6;
		}
		if (Settings.soundOn) {
			SoundManager.getInstance().playSound(2);
		}
	}

	private void addBackground() {
		org.cocos2d.e.j background = loadSprite("bj.PNG");
		background.setPosition(winSize.a / 2.0f, winSize.b / 2.0f);
		addChild(background);
		org.cocos2d.e.j logo = loadSprite("settingLogo.PNG");
		logo.setPosition(winSize.a / 2.0f, 395 * Settings.scaleY);
		addChild(logo);
	}

	private void initPreviews() {
		int previewIndex = (Settings.backgroundIndex + 6 - 2) % 6;
		// Slot 0 sits at a negative x, partly off the left edge, and slot 2 is centred on the
		// window width. The other slots use fixed design x values scaled by scaleX, all at the
		// same height.
		previewPositions[0] = org.cocos2d.j.e.c(-25*Settings.scaleX, 285 * Settings.scaleY);
		previewPositions[1] = org.cocos2d.j.e.c((70)*Settings.scaleX, 285 * Settings.scaleY);
		previewPositions[2] = org.cocos2d.j.e.c(winSize.a / 2.0f,285 * Settings.scaleY);
		previewPositions[3] = org.cocos2d.j.e.c((250)*Settings.scaleX, 285 * Settings.scaleY);
		previewPositions[4] = org.cocos2d.j.e.c((345)*Settings.scaleX, 285 * Settings.scaleY);
		for (int i = 0; i < previewSprites.length; i++) {
			// Uses the same mapping as rotatePreviews: with backgroundIndex 1, the slots get 5, 6,
			// 1, 2, 3. The mapping relies on the stored index already being in 1..6, so the
			// remainder is never negative.
			previewIndex = (Settings.backgroundIndex + 6 - 2+i) % 6;
			if(previewIndex == 0)previewIndex = 6;
			org.cocos2d.e.j preview = loadSprite(String.format("gameBj%d.png", previewIndex));
			if (2 == i)
				preview.setScale(0.3f);
			else
				preview.setScale(0.15f);
			preview.setPosition(previewPositions[i]);
			addChild(preview);
			previewSprites[i] = preview;
		}
	}

	private void addButtons() {
		org.cocos2d.d.e malletsButton = org.cocos2d.d.e.a(loadSprite("settingMallets.PNG"),
				loadSprite("settingMallets.PNG"), this, "ccsButton");
		malletsButton.setPosition(200*Settings.scaleX, 160 * Settings.scaleY);
		// Tags 0 and 1 choose the branch in ccsButton.
		malletsButton.setTag(0);
		// Pulses forever: the button shrinks by 0.1 on each axis over 0.8 s, then returns to its
		// base scale over 1.0 s.
		malletsButton.runAction(CCRepeatForever.action(CCSequence.actions(
				CCScaleTo.action(0.8f, Settings.scaleFactorX - 0.1f, Settings.scaleFactorY - 0.1f),
				CCScaleTo.action(1.0f, Settings.scaleFactorX, Settings.scaleFactorY))));
		malletsButton.setScaleX(Settings.scaleFactorX);
		malletsButton.setScaleY(Settings.scaleFactorY);
		org.cocos2d.d.e puckButton = org.cocos2d.d.e.a(loadSprite("settingPuck.PNG"),
				loadSprite("settingPuck.PNG"), this, "ccsButton");
		puckButton.setPosition(110*Settings.scaleX, 120 * Settings.scaleY);
		puckButton.setTag(1);
		puckButton.setScaleX(Settings.scaleFactorX);
		puckButton.setScaleY(Settings.scaleFactorY);
		puckButton.runAction(CCRepeatForever.action(CCSequence.actions(
				CCScaleTo.action(0.8f, Settings.scaleFactorX - 0.1f, Settings.scaleFactorY - 0.1f),
				CCScaleTo.action(1.0f, Settings.scaleFactorX, Settings.scaleFactorY))));
		org.cocos2d.e.j soundOnSprite = loadSprite("settingSoundsOn.PNG");
		org.cocos2d.e.j soundOnSelectedSprite = loadSprite("settingSoundsOn.PNG");
		org.cocos2d.e.j soundOffSprite = loadSprite("settingSoundsOff.PNG");
		org.cocos2d.e.j soundOffSelectedSprite = loadSprite("settingSoundsOff.PNG");

		org.cocos2d.d.f soundButton = org.cocos2d.d.f.a(this, "ccspressSound",
				org.cocos2d.d.e.a(soundOnSprite, soundOnSelectedSprite),
				org.cocos2d.d.e.a(soundOffSprite, soundOffSelectedSprite));
		soundButton.setPosition(220*Settings.scaleX, 90 * Settings.scaleY);
		soundButton.setScaleX(Settings.scaleFactorX);
		soundButton.setScaleY(Settings.scaleFactorY);
		soundButton.runAction(CCRepeatForever.action(CCSequence.actions(
				CCScaleTo.action(0.8f, Settings.scaleFactorX - 0.1f, Settings.scaleFactorY - 0.1f),
				CCScaleTo.action(1.0f, Settings.scaleFactorX, Settings.scaleFactorY))));
		// The toggle is given 1 when sound is off. ccspressSound reads 0 as on and any other value
		// as off, so the toggle starts out matching Settings.soundOn.
		if (!Settings.soundOn)
			soundButton.a(1);
		menu = org.cocos2d.d.a.a(malletsButton, puckButton, soundButton);
		menu.setPosition(0, 0);
		addChild(menu);
	}

	// keeps the background index within 1..6
	private void wrapBackgroundIndex() {
		// Adding 60 keeps the remainder non-negative for indices down to -60. For example, 0 gives
		// 60%6 = 0, which is mapped to 6, and 7 gives 67%6 = 1.
		Settings.backgroundIndex = (Settings.backgroundIndex + 60) % 6;
		if (Settings.backgroundIndex == 0)
			Settings.backgroundIndex = 6;
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		boolean result = false;
		org.cocos2d.j.e touchPoint = org.cocos2d.e.c.f().a(
				org.cocos2d.j.e.c(event.getX(), event.getY()));
		// Only touches whose b coordinate lies between 165 and 315 times scaleY start a drag; the
		// previews sit at 285 inside that band. Other touches clear dragging and are not passed on
		// to the superclass.
		if (touchPoint.b < 165*Settings.scaleY || touchPoint.b > 315*Settings.scaleY) {
			dragging = false;
			return result;
		}
		dragging = true;
		touchStartX = touchPoint.a;
		// Reset on each touch so the move handler measures steps from the touch-down point.
		scrollDelta = 0;
		lastTouchX = touchPoint.a;
		result = super.ccTouchesBegan(event);
		return result;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		boolean result = false;
		// Also skips the release after ccTouchesMoved has already committed a swipe, so one
		// gesture changes the index only once.
		if (!dragging)
			return result;
		org.cocos2d.j.e touchPoint = org.cocos2d.e.c.f().a(
				org.cocos2d.j.e.c(event.getX(), event.getY()));
		endTouchX = touchPoint.a;
		// A release left of the start advances the index, and a release right of it goes back; an
		// equal x changes nothing.
		if (endTouchX < touchStartX) {
			Settings.backgroundIndex++;
			// rotatePreviews copes with 0 or 7 itself; the stored index is wrapped back into 1..6
			// only afterwards.
			rotatePreviews(Settings.backgroundIndex);
			wrapBackgroundIndex();
		} else if (endTouchX > touchStartX) {
			Settings.backgroundIndex--;
			rotatePreviews(Settings.backgroundIndex);
			wrapBackgroundIndex();
		}
		dragging = false;
		result = super.ccTouchesEnded(event);
		return result;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		boolean result = false;
		if (!dragging)
			return result;
		org.cocos2d.j.e touchPoint = org.cocos2d.e.c.f().a(
				org.cocos2d.j.e.c(event.getX(), event.getY()));
		// 150 units of travel commit the swipe before release, using the same direction rule as
		// ccTouchesEnded, and clear dragging.
		if (Math.abs(touchPoint.a - touchStartX) >= 150) {
			dragging = false;
			if (touchPoint.a < touchStartX) {
				Settings.backgroundIndex++;
				rotatePreviews(Settings.backgroundIndex);
				wrapBackgroundIndex();
			} else if (touchPoint.a > touchStartX) {
				Settings.backgroundIndex--;
				rotatePreviews(Settings.backgroundIndex);
				wrapBackgroundIndex();
			}
		} else {
			// Otherwise every preview shifts by the step since the previous move; for example,
			// moving from x 100 to 112 moves each preview by 12.
			scrollDelta = touchPoint.a - lastTouchX;
			lastTouchX = touchPoint.a;
			for (int i = 0; i < previewSprites.length; i++) {
				org.cocos2d.j.e point = previewSprites[i].getPosition();
				previewSprites[i].setPosition(point.a + scrollDelta, point.b);
			}
			result = super.ccTouchesMoved(event);
		}
		return result;
	}

	/**
	 * Tag 0 is the mallets button and opens mallet selection; tag 1 is the puck button and opens
	 * puck selection.
	 */
	public void ccsButton(Object sender) {
		switch (((org.cocos2d.d.e) sender).getTag()) {
		case 0: {
			org.cocos2d.e.c.f().b(MalletSelectLayer.createScene());
			if (Settings.soundOn)
				SoundManager.getInstance().playSound(2);
			break;
		}
		case 1: {
			org.cocos2d.e.c.f().b(PuckSelectLayer.createScene());
			if (Settings.soundOn)
				SoundManager.getInstance().playSound(2);
			break;
		}
		}
	}

	/**
	 * The value of e() decides the state: 0 turns sound on, plays sound 2 and starts sound 0
	 * looping. Any other value sets soundOn to false and pauses sounds through SoundManager.
	 */
	public void ccspressSound(Object sender) {
		org.cocos2d.d.f menuItemToggle = (org.cocos2d.d.f) sender;
		switch (menuItemToggle.e()) {
		case 0:
			Settings.soundOn = true;
			if (Settings.soundOn) {
				SoundManager.getInstance().playSound(2);
				SoundManager.getInstance().playSoundLoop(0, true);
			}
			break;
		default:
			Settings.soundOn = false;
			SoundManager.getInstance().pauseSounds();
			break;
		}
	}
}
