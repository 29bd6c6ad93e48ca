package com.obdera.ball.scene;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;

import com.obdera.ball.settings.Settings;
import com.obdera.ball.settings.SoundManager;

public class MoreAppsLayer extends CCLayer {
    /**
     * scale turns the 72-unit icon size into 48 and sets the x of the title and close button;
     * scaleY is used only for their y.
     */
    private float scale = 2.0f / 3;
    private float scaleY = 0.6f;

    private ArrayList<org.cocos2d.e.j> appButtons;

    /**
     * Unlike the gaps and margins, buttonSize is not multiplied by Settings.scaleX or scaleY.
     */
    private final float buttonSize = 72 * scale;
    private final int buttonCount = 4;
    private final float gapX = 50;
    private final float gapY = 30;
    private final float marginX = 40;
    private final float topY = 390;

    /**
     * Tag 0 does nothing; tags 1 to 4 each pick an id and any other tag falls back to the same id
     * as 4.
     */
    private void openMarketApp(int appTag) {
        if (appTag == 0)
            return;
        String appId = "";
        switch (appTag) {
            case 1:
                appId = "com.obdera.talkingonetouchdrawing";
                break;
            case 2:
                appId = "com.teddy.bear.adam";
                break;
            case 3:
                appId = "com.obdera.game.memory";
                break;
            case 4:
                appId = "com.obdera.talkingsudoku";
                break;
            default:
                appId = "com.obdera.talkingsudoku";
                break;
        }
        String url = "market://details?id=" + appId;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // With no object from org.cocos2d.e.c.f().b() nothing is launched; if startActivity
        // throws, for example when no app handles the market URI, the toast is posted instead.
        if (org.cocos2d.e.c.f().b() != null) {
            try {
                org.cocos2d.e.c.f().b().startActivity(intent);
            } catch (Exception e) {
                org.cocos2d.e.c.f().b().runOnUiThread(new MarketErrorToast(this));
            }
        }
    }

    private void handleAppTouch(org.cocos2d.j.e touchPoint) {
        // Stops at the first icon the hit test accepts; addAppButtons fills the list with exactly
        // buttonCount entries, so get(i) stays in range.
        for (int i = 0; i < buttonCount; i++) {
            org.cocos2d.e.j b = appButtons.get(i);

            if (org.cocos2d.j.f.a(b.getBoundingBox(), touchPoint)) {
                openMarketApp(b.getTag());
                break;
            }
        }
    }

    private void addAppButtons() {
        appButtons = new ArrayList<org.cocos2d.e.j>();

        for (int i = 1; i <= buttonCount; i++) {
            org.cocos2d.e.j b = org.cocos2d.e.j.b(String.format("a%d.png", i));
            // Column is (i-1)%3 and row (i-1)/3, so icons 1 to 3 fill the top row and icon 4
            // starts a second; with both scales 1, icon 1 sits at (64, 366), icon 2 at (162, 366)
            // and icon 4 at (64, 288).
            b.setPosition(
                    (marginX * Settings.scaleX) + buttonSize / 2 + ((i - 1) % 3)
                            * (buttonSize + gapX * Settings.scaleX), (topY * Settings.scaleY)
                            - buttonSize / 2 - ((i - 1) / 3)
                            * (buttonSize + gapY * Settings.scaleY));
            b.setTag(i);
            appButtons.add(b);
            addChild(b);

        }
    }

    private void addMenuItems() {
        // Background
        org.cocos2d.e.j background = org.cocos2d.e.j.a("more_frame.png", true);
        background.setPosition(160, 240);
        addChild(background);

        // Title label
        org.cocos2d.e.d label = org.cocos2d.e.d.a("More", "Arial", 24.0f);
        label.setColor(org.cocos2d.j.j.g);
        // Title and close share y = 0.6 × 740 × scaleY, which is 444 at scaleY 1; at scaleX 1 the
        // title x is 160 and the close x about 293.3.
        label.setPosition(scale * 240 * Settings.scaleX, scaleY * 740 * Settings.scaleY);
        addChild(label);

        // Create menu and buttons
        org.cocos2d.d.e btnClose = org.cocos2d.d.e.a(
                org.cocos2d.e.j.a("close.png", true),
                org.cocos2d.e.j.a("close_press.png", true), this, "ccsMoreClose");
        btnClose.setPosition(440 * scale * Settings.scaleX, scaleY * 740 * Settings.scaleY);
        org.cocos2d.d.a menu = org.cocos2d.d.a.a(btnClose);
        menu.setAnchorPoint(0, 0);
        menu.setPosition(0, 0);
        addChild(menu);

    }

    public MoreAppsLayer() {
        addMenuItems();

        addAppButtons();

    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        org.cocos2d.j.e touchPoint = org.cocos2d.j.e.c(event.getX(),
                event.getY());
        touchPoint = org.cocos2d.e.c.f().a(touchPoint);

        handleAppTouch(touchPoint);
        // Returns true even when no icon was hit.
        return true;
    }

    public void ccsMoreClose(Object sender) {
        org.cocos2d.e.c.f().b(MenuLayer.createScene());
        if (Settings.soundOn)
            SoundManager.getInstance().playSound(2);

    }

    public static CCScene createScene() {
        CCScene scene = CCScene.node_2();
        CCLayer layer = new MoreAppsLayer();
        scene.addChild(layer);
        scene.setTag(5);
        return scene;
    }

    @Override
    public void onEnter() {
        super.onEnter();
        setIsTouchEnabled(true);
    }

    @Override
    public void onExit() {
        super.onExit();
    }
}
