/*
 * Builds the mode and difficulty screen as a scene tagged 5, which the activity's back handler
 * turns into a return to the menu. Two toggle buttons for classic and timed swap images to mirror
 * Settings.classicMode, and three pulsing buttons each start RocketBallLayer with a different
 * Settings.aiInterval. Positions are design coordinates times Settings.scaleX and scaleY, and the
 * pulse is based on Settings.scaleFactorX and scaleFactorY set by the activity. Touches are tested
 * in a fixed order and only the first hit acts.
 */
package com.obdera.ball.scene;

import android.view.MotionEvent;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;

import com.obdera.ball.settings.Settings;
import com.obdera.ball.settings.SoundManager;

public class DifficultyLayer extends BaseLayer {
    /**
     * Tags set on the buttons; ccTouchesBegan tests the button fields directly and never looks a
     * button up by tag.
     */
    private final int tagEasy = 0;
    private final int tagMedium = 1;
    private final int tagHard = 2;
    private final int tagClassic = 3;
    private final int tagTimed = 4;
    org.cocos2d.e.j easyButton;
    org.cocos2d.e.j mediumButton;
    org.cocos2d.e.j hardButton;
    org.cocos2d.e.j classicButton;
    org.cocos2d.e.j timedButton;

    /**
     * Read from org.cocos2d.e.c.f().g(), the same source BaseLayer uses; a is used as width and b
     * as height in addBackground.
     */
    private org.cocos2d.j.g screenSize;

    protected DifficultyLayer() {

        screenSize = org.cocos2d.e.c.f().g();

        // Touch must be enabled for ccTouchesBegan to get events; the background is added before
        // the buttons so they draw above it.
        setIsTouchEnabled(true);

        addBackground();
        addDifficultyButtons();

    }

    public static CCScene createScene() {
        CCScene scene = CCScene.node_2();
        CCLayer layer = new DifficultyLayer();
        scene.addChild(layer);
        // Tag 5 makes the back key return to MenuLayer and resume sounds.
        scene.setTag(5);
        return scene;
    }

    private void addBackground() {
        org.cocos2d.e.j background = loadSprite("bj.PNG");
        background.setPosition(screenSize.a / 2, screenSize.b / 2);
        addChild(background);

        org.cocos2d.e.j header = loadSprite("defficultyLogo.PNG");
        // The header's y is the design value 385 scaled by Settings.scaleY, while x is the true
        // screen centre and needs no scaling.
        header.setPosition(screenSize.a / 2, 385 * Settings.scaleY);
        addChild(header);
    }

    private void addDifficultyButtons() {
        // Sprites mark the current mode: classic shows the "1" image when classicMode, and timed
        // shows it otherwise; the touch handler keeps the same pairing.
        if (Settings.classicMode) {
            classicButton = loadSprite("defficultyClassic1.PNG");
            timedButton = loadSprite("defficultyTimed.PNG");
        } else {
            classicButton = loadSprite("defficultyClassic.PNG");
            timedButton = loadSprite("defficultyTimed1.PNG");
        }

        // Design coordinates are multiplied by the scale values: with scaleX 1.5, classic at 110
        // lands at x 165 and timed at 210 lands at x 315.
        classicButton.setPosition(110 * Settings.scaleX, 280 * Settings.scaleY);
        classicButton.setTag(tagClassic);
        addChild(classicButton);

        timedButton.setPosition(210 * Settings.scaleX, 280 * Settings.scaleY);
        timedButton.setTag(tagTimed);
        addChild(timedButton);

        easyButton = loadSprite("defficultyEasy.PNG");
        easyButton.setPosition(170 * Settings.scaleX, 200 * Settings.scaleY);
        easyButton.setTag(tagEasy);
        // Each button starts at the scale factor and loops forever, shrinking by 0.1 over 0.8 s
        // and growing back over 1 s; with scaleFactorX 1.0 the width goes 1.0, 0.9, 1.0.
        easyButton.setScaleX(Settings.scaleFactorX);
        easyButton.setScaleY(Settings.scaleFactorY);
        CCScaleTo st = CCScaleTo.action(.8f,
                Settings.scaleFactorX - 0.1f,
                Settings.scaleFactorY - 0.1f);
        CCScaleTo st2 = CCScaleTo.action(1f, Settings.scaleFactorX, Settings.scaleFactorY);
        easyButton
                .runAction(CCRepeatForever.action(CCSequence.actions(st, st2)));
        addChild(easyButton);

        mediumButton = loadSprite("defficultyMedium.PNG");
        mediumButton.setPosition(100 * Settings.scaleX, 140 * Settings.scaleY);
        mediumButton.setTag(tagMedium);
        mediumButton.setScaleX(Settings.scaleFactorX);
        mediumButton.setScaleY(Settings.scaleFactorY);
        CCScaleTo st3 = CCScaleTo.action(.8f,
                Settings.scaleFactorX - 0.1f,
                Settings.scaleFactorY - 0.1f);
        CCScaleTo st4 = CCScaleTo.action(1f, Settings.scaleFactorX, Settings.scaleFactorY);
        mediumButton.runAction(CCRepeatForever
                .action(CCSequence.actions(st3, st4)));
        addChild(mediumButton);

        hardButton = loadSprite("defficultyHard.PNG");
        hardButton.setPosition(210 * Settings.scaleX, 120 * Settings.scaleY);
        hardButton.setTag(tagHard);
        hardButton.setScaleX(Settings.scaleFactorX);
        hardButton.setScaleY(Settings.scaleFactorY);
        addChild(hardButton);
        CCScaleTo st5 = CCScaleTo.action(.8f,
                Settings.scaleFactorX - 0.1f,
                Settings.scaleFactorY - 0.1f);
        CCScaleTo st6 = CCScaleTo.action(1f, Settings.scaleFactorX, Settings.scaleFactorY);
        hardButton.runAction(CCRepeatForever.action(CCSequence.actions(st5, st6)));

    }


    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        org.cocos2d.j.e point = org.cocos2d.j.e.c(event.getX(),
                event.getY());
        // The raw MotionEvent coordinates are replaced by the result of org.cocos2d.e.c.f().a
        // before any bounding box is tested.
        point = org.cocos2d.e.c.f().a(point);

        // A mode button reacts only when its mode is not already chosen: in classic mode a tap on
        // classic fails both checks and the later checks never test it, so nothing happens.
        if (Settings.classicMode && org.cocos2d.j.f.a(timedButton.getBoundingBox(), point)) {
            Settings.classicMode = false;
            classicButton.d(org.cocos2d.e.l.a().c("defficultyClassic.PNG"));
            timedButton.d(org.cocos2d.e.l.a().c("defficultyTimed1.PNG"));
            if (Settings.soundOn)
                SoundManager.getInstance().playSound(2);
        } else if (!Settings.classicMode && org.cocos2d.j.f.a(classicButton.getBoundingBox(), point)) {
            Settings.classicMode = true;
            classicButton.d(org.cocos2d.e.l.a().c("defficultyClassic1.PNG"));
            timedButton.d(org.cocos2d.e.l.a().c("defficultyTimed.PNG"));
            if (Settings.soundOn)
                SoundManager.getInstance().playSound(2);
        } else if (org.cocos2d.j.f.a(easyButton.getBoundingBox(), point)) {
            // aiInterval carries the choice to the next scene: easy 0.6, medium 0.5, hard 0.4.
            Settings.aiInterval = 0.6f;
            org.cocos2d.e.c.f().b(RocketBallLayer.createScene());
            if (Settings.soundOn)
                SoundManager.getInstance().playSound(2);
            // Each difficulty passes false to Settings.sendAdsBroadcast after switching scene and
            // playing the click, while the mode toggles never call it.
            Settings.sendAdsBroadcast(false);

        } else if (org.cocos2d.j.f.a(mediumButton.getBoundingBox(), point)) {
            Settings.aiInterval = 0.5f;
            org.cocos2d.e.c.f().b(RocketBallLayer.createScene());
            if (Settings.soundOn)
                SoundManager.getInstance().playSound(2);
            Settings.sendAdsBroadcast(false);

        } else if (org.cocos2d.j.f.a(hardButton.getBoundingBox(), point)) {
            Settings.aiInterval = 0.4f;
            org.cocos2d.e.c.f().b(RocketBallLayer.createScene());
            if (Settings.soundOn)
                SoundManager.getInstance().playSound(2);

            Settings.sendAdsBroadcast(false);
        }

        // The superclass result is returned whether or not any button was hit.
        return super.ccTouchesBegan(event);
    }

}
