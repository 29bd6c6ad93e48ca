/*
 * Runs one two-paddle ball match on a Box2D world with zero gravity. Paddles are pulled toward
 * touch points by mouse joints, and the ball bounces off them and off eight named bumper bodies
 * that kick it with fixed impulses. initWorld loads the level and builds the HUD, and the touch
 * handlers create, retarget and destroy joints separately for each half of the y range. ccsDetect
 * runs every frame and counts a goal when the ball fully leaves past 0 or past c.f().g().b; it
 * then calls resetRound and queues ccsPlayAgain, which respawns the ball and restarts detection.
 * In AI mode ccsCompAI steers the left paddle on a timer; classic mode ends at 7 goals and timed
 * mode ends when ccsTimeReduce counts 60 down, both through showResult and gameOver.
 */
package com.obdera.ball.scene;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;

import java.util.ArrayList;

import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCBlink;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.c.a.l;
import org.cocos2d.e.c;
import org.cocos2d.e.j;
import org.cocos2d.e.n;
import org.cocos2d.f.g;
import org.cocos2d.j.e;
import org.cocos2d.layers.CCPhysicsLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.opengl.CCBitmapFontAtlas;

import com.obdera.ball.settings.Settings;
import com.obdera.ball.settings.SoundManager;
import com.obdera.ball.settings.TouchSlot;

/**
 * Registered as the world's contact listener in initWorld, so beginContact sees each new contact;
 * the touch callbacks and the scheduled selectors below all read and change the same joint, score
 * and gameOver fields.
 */
public class RocketBallLayer extends CCPhysicsLayer implements ContactListener {
    /**
     * Holds the loaded level; initWorld looks up the paddles, the ball and the bumpers in it by
     * name, so those names must match the level file.
     */
    org.cocos2d.c.c levelLoader;
    l leftRocket;
    l rightRocket;
    l ball;

    /**
     * Respawn points in body units. Index 0 and 1 are the ball's two start points, chosen by
     * ccsPlayAgain's data argument. Index 2 is the left paddle's start raised by 2 on y and is the
     * AI's retreat target; index 3 is the right paddle's start.
     */
    Vector2 spawnPoints[] = new Vector2[4];

    /**
     * Both come from a default BodyDef, which Box2D makes a static body at the origin; each serves
     * only as bodyA of a mouse joint, A for the left paddle and B for the right.
     */
    Body anchorBodyA;
    Body anchorBodyB;

    /**
     * A non-null slot means that paddle is held: it owns a live MouseJoint that must be destroyed
     * before the slot is cleared, and in two-player mode it also keeps the pointer id that moves
     * it. In AI mode leftJoint stays set for the whole match.
     */
    TouchSlot leftJoint;
    TouchSlot rightJoint;

    /**
     * leftScore rises when the ball exits below y 0 and rightScore when it exits beyond
     * c.f().g().b; both start at 0 and are compared when the timer runs out.
     */
    int leftScore;
    int rightScore;

    CCBitmapFontAtlas leftScoreLabel;
    CCBitmapFontAtlas rightScoreLabel;
    CCBitmapFontAtlas timeLabel;
    CCBitmapFontAtlas resultLabel;

    g collideParticles;

    /**
     * The eight bumper entries looked up in initWorld; beginContact tests the ball against each
     * entry's body and picks an impulse by the entry's name.
     */
    ArrayList<org.cocos2d.c.a.c> contactBodies;

    /**
     * Static, so its value carries over into every scene built by createScene; initWorld reads it
     * to decide whether the left paddle gets a permanent joint and the AI timer.
     */
    public static boolean aiMode = true; // AI mode

    l leftPaddle;
    l rightPaddle;

    private j topCounter,
            bottomCounter, winSprite, loseSprite,
            drawSprite, continueSprite, leftMidSprite,
            leftTopInnerSprite, rightTopInnerSprite, rightMidSprite,
            leftLowSprite, leftBottomInnerSprite, rightBottomInnerSprite,
            rightLowSprite;

    /**
     * Touches with y outside topBoundary..bottomBoundary do not grab a paddle. Example: if
     * c.f().g().b is 797, topBoundary is 73 and bottomBoundary 724; for 960 they come to about
     * 87.9 and 872.1.
     */
    private float topBoundary = 73.0f * c.f().g().b / 797.0f;
    private float bottomBoundary = c.f().g().b
            - 73.0f * c.f().g().b / 797.0f;

    /**
     * Rows for the result sprites: in AI mode showResult puts the continue prompt at upperY and
     * the win or lose sprite at lowerY, while two-player mode uses both rows for the win and lose
     * sprites.
     */
    private float upperY = 350.0f * Settings.scaleY;
    private float lowerY = 130.0f * Settings.scaleY;

    private j goalTop, goalBottom;

    // 比赛时间
    private int timeLeft = 60;

    /**
     * Set once a match ends, at 7 goals in classic mode or at timer 0; it stops ccsPlayAgain from
     * restarting the round, and it makes the next touch build a new scene.
     */
    private boolean gameOver = false;

    // 是否处理触摸拖动
    boolean dragging = false;

    // Simple AI
    // 用于AI的变量
    int aiCounter = 0;

    /**
     * Builds the overlay sprites, then the world, paddles and HUD, enables touch and starts the
     * per-frame ccsDetect check; ccsCompAI and ccsTimeReduce are scheduled inside initWorld,
     * depending on the mode.
     */
    public RocketBallLayer() {
        super(32.0f);
        initSprites();

        initWorld();
        setIsTouchEnabled(true);

        n.a().a("stars.png");
        // With no interval cocos2d calls ccsDetect every frame; resetRound removes it after a goal
        // and ccsPlayAgain adds it back.
        schedule("ccsDetect");
    }

    /**
     * 显示比赛结果
     */
    private void showResult(int state) {
        // In AI mode the states are 0 = draw, 1 = top side (AI) wins, 2 = bottom player wins. In
        // two-player mode a draw shows the draw screen; win and lose are both shown, one rotated
        // 180° to face the top player.
        if (aiMode) {
            switch (state) {
                case 0: // 平手
                    // State 0 comes only from ccsTimeReduce, which initWorld schedules only when
                    // classicMode is false.
                    if (!Settings.classicMode) {
                        continueSprite.setVisible(true);
                        continueSprite.setPosition(
                                c.f().g().a / 2, upperY);
                        drawSprite.setVisible(true);
                    }
                    break;
                case 1: // 失败
                    // The AI holds the left paddle, so state 1 (left reached 7 or led at timeout)
                    // is shown as the human's loss with sound 5, and state 2 as a win with sound
                    // 6.
                    loseSprite.setVisible(true);
                    continueSprite.setVisible(true);
                    continueSprite.setPosition(
                            c.f().g().a / 2, upperY);
                    loseSprite.setPosition(
                            c.f().g().a / 2, lowerY);
                    if (Settings.soundOn == true) {
                        SoundManager.getInstance().playSound(5);
                    }
                    break;
                case 2: // 胜利
                    winSprite.setVisible(true);
                    continueSprite.setVisible(true);
                    continueSprite.setPosition(
                            c.f().g().a / 2, upperY);
                    winSprite.setPosition(
                            c.f().g().a / 2, lowerY);
                    if (Settings.soundOn == true) {
                        SoundManager.getInstance().playSound(6);
                    }
                    break;
            }
        } else {
            switch (state) {
                case 0:
                    drawSprite.setVisible(true);
                    continueSprite.setVisible(true);
                    continueSprite.setPosition(c.f().g().a / 2,
                            c.f().g().b / 2);
                    break;
                case 1:
                    winSprite.setVisible(true);
                    continueSprite.setVisible(true);
                    continueSprite.setPosition(c.f().g().a / 2,
                            c.f().g().b / 2);
                    winSprite.setPosition(c.f().g().a / 2, upperY);
                    loseSprite.setVisible(true);
                    loseSprite.setPosition(c.f().g().a / 2, lowerY);

                    winSprite.setRotation(180);
                    if (Settings.soundOn == true) {
                        SoundManager.getInstance().playSound(6);
                    }
                    break;
                case 2:
                    winSprite.setVisible(true);
                    continueSprite.setVisible(true);
                    continueSprite.setPosition(c.f().g().a / 2,
                            c.f().g().b / 2);
                    winSprite.setPosition(c.f().g().a / 2, lowerY);
                    loseSprite.setVisible(true);
                    loseSprite.setPosition(c.f().g().a / 2, upperY);

                    loseSprite.setRotation(180);
                    if (Settings.soundOn == true) {
                        SoundManager.getInstance().playSound(5);
                    }
                    break;

            }
        }
    }

    // 创建游戏场景
    public static CCScene createScene() {
        // Each call makes a fresh layer, so a new match starts with all instance fields at their
        // initial values while the static aiMode keeps its value; ccTouchesBegan calls this again
        // after a match ends.
        CCScene scene = CCScene.node_2();
        RocketBallLayer aBallLayer = new RocketBallLayer();
        scene.addChild(aBallLayer);
        // 为游戏场景打标签
        scene.setTag(4);
        return scene;
    }

    // 初始化精灵
    private void initSprites() {
        // Goal banners start hidden at scale 4; ccsDetect shows one and scales it down to 1 and
        // back to 4, and ccsPlayAgain hides both again.
        goalTop = j.a("gameGoal.png", true);
        goalTop.setPosition(
                c.f().g().a / 2, 320.0f * Settings.scaleY);
        goalTop.setScale(4.0f);
        goalTop.setRotation(180);
        addChild(goalTop, 3);
        goalTop.setVisible(false);

        goalBottom = j.a("gameGoal.png", true);
        goalBottom.setPosition(
                c.f().g().a / 2, 160.0f * Settings.scaleY);
        addChild(goalBottom, 3);
        goalBottom.setScale(4.0f);
        goalBottom.setVisible(false);

        // The counter image follows Settings.backgroundIndex, e.g. index 2 loads "2_a.png";
        // ccsDetect blinks bottomCounter when leftScore rises and topCounter when rightScore
        // rises.
        topCounter = j.a(String.format("%d_a.png", Settings.backgroundIndex), true);
        topCounter.setPosition(
                c.f().g().a / 2, 425.0f * Settings.scaleY);
        topCounter.setRotation(180);
        addChild(topCounter, 3);
        topCounter.setVisible(false);

        bottomCounter = j.a(String.format("%d_a.png", Settings.backgroundIndex), true);
        bottomCounter.setPosition(
                c.f().g().a / 2, 55.0f * Settings.scaleY);
        addChild(bottomCounter, 3);
        bottomCounter.setVisible(false);

        // Win and lose sprites get no position here; showResult places them and, in two-player
        // mode, rotates one of them.
        winSprite = j.a("youwin.png", true);
        addChild(winSprite, 3);
        winSprite.setVisible(false);

        loseSprite = j.a("youlose.png", true);
        addChild(loseSprite, 3);
        loseSprite.setVisible(false);

        drawSprite = j.a("draw.png", true);
        drawSprite.setPosition(c.f().g().a / 2, lowerY);
        addChild(drawSprite, 3);
        drawSprite.setVisible(false);

        continueSprite = j.a("ttcontinue.png", true);
        continueSprite.setPosition(c.f().g().a / 2,
                c.f().g().b / 2);
        addChild(continueSprite, 3);
        continueSprite.setVisible(false);

        // Added without a z value, so it sits below the overlays added at z 3; its image also
        // follows backgroundIndex.
        j ballBackground = j.a(String.format("gameBj%d.png", Settings.backgroundIndex), true);
        ballBackground.setPosition(
                c.f().g().a / 2, c.f().g().b / 2);
        addChild(ballBackground);

        // Eight hidden highlight images; beginContact runs a CCBlink on the one paired with the
        // bumper the ball hit. The x values 18 and 302 (times scaleX) are also the side limits
        // used to clamp paddle targets.
        leftMidSprite = j.a("contact5.png", true);
        leftMidSprite.setPosition(
                18.0f * Settings.scaleX, 355.0f * Settings.scaleY);
        addChild(leftMidSprite, 3);
        leftMidSprite.setVisible(false);

        leftTopInnerSprite = j.a("contact4.png", true);
        leftTopInnerSprite.setPosition(
                68.0f * Settings.scaleX, 462.0f * Settings.scaleY);
        addChild(leftTopInnerSprite, 3);
        leftTopInnerSprite.setVisible(false);

        rightTopInnerSprite = j.a("contact3.png", true);
        rightTopInnerSprite.setPosition(
                252.0f * Settings.scaleX, 462.0f * Settings.scaleY);
        addChild(rightTopInnerSprite, 3);
        rightTopInnerSprite.setVisible(false);

        leftLowSprite = j.a("contact6.png", true);
        leftLowSprite.setPosition(
                18.0f * Settings.scaleX, 125.0f * Settings.scaleY);
        addChild(leftLowSprite, 3);
        leftLowSprite.setVisible(false);

        rightMidSprite = j.a("contact8.png", true);
        rightMidSprite.setPosition(
                302.0f * Settings.scaleX, 355.0f * Settings.scaleY);
        addChild(rightMidSprite, 3);
        rightMidSprite.setVisible(false);

        leftBottomInnerSprite = j.a("contact2.png", true);
        leftBottomInnerSprite.setPosition(
                68.0f * Settings.scaleX, 18.0f * Settings.scaleY);
        addChild(leftBottomInnerSprite, 3);
        leftBottomInnerSprite.setVisible(false);

        rightBottomInnerSprite = j.a("contact1.png", true);
        rightBottomInnerSprite.setPosition(
                252.0f * Settings.scaleX, 18.0f * Settings.scaleY);
        addChild(rightBottomInnerSprite, 3);
        rightBottomInnerSprite.setVisible(false);

        rightLowSprite = j.a("contact7.png", true);
        rightLowSprite.setPosition(
                302.0f * Settings.scaleX, 125.0f * Settings.scaleY);
        addChild(rightLowSprite, 3);
        rightLowSprite.setVisible(false);
    }

    // 初始化世界，包括球台、球拍和界面
    public void initWorld() {
        org.cocos2d.c.a.k.a().a(32.0f);
        org.cocos2d.c.a.k.a().a(e.a(
                c.f().g().a / 480.0f,
                c.f().g().b / 797.0f));
        // 读取关卡数据文件
        levelLoader = new org.cocos2d.c.c();
        levelLoader.a(true);
        levelLoader.a("hocketlevel1.plhs");

        // 设置无重力
        world.setGravity(new Vector2(0, 0));
        // The loader creates the level's bodies in world and their sprites in this layer. With
        // gravity at zero, the ball moves only through collisions, bumper impulses and the
        // paddles' joints.
        levelLoader.a(world, this);
        // Routes Box2D contacts to beginContact on this layer.
        world.setContactListener(this);

        // Each name here needs a matching branch in beginContact; a listed body with no branch is
        // tested on every contact but gives no impulse.
        contactBodies = new ArrayList<org.cocos2d.c.a.c>();
        contactBodies.add(levelLoader.d("Bezier"));
        contactBodies.add(levelLoader.d("Bezier_4"));
        contactBodies.add(levelLoader.d("Bezier_3"));
        contactBodies.add(levelLoader.d("Bezier_7"));
        contactBodies.add(levelLoader.d("Bezier_1"));
        contactBodies.add(levelLoader.d("Bezier_2"));
        contactBodies.add(levelLoader.d("Bezier_5"));
        contactBodies.add(levelLoader.d("Bezier_6"));

        // 初始化球拍
        leftRocket = levelLoader.b("rocket");
        rightRocket = levelLoader.b("rocket2");
        // Paddles never spin, and bullet mode gives them continuous collision, so a fast paddle is
        // checked against the ball between steps.
        leftRocket.c().setFixedRotation(true);
        rightRocket.c().setFixedRotation(true);

        leftRocket.c().setBullet(true);
        rightRocket.c().setBullet(true);

        // Restitution 0 on each paddle's first fixture; Box2D mixes restitution by taking the
        // larger value, so the ball's 0.8 set below decides how it bounces off paddles.
        leftRocket.c().getFixtureList().get(0).setRestitution(0);
        rightRocket.c().getFixtureList().get(0).setRestitution(0);

        // Paddles start static and become dynamic only while a joint holds them; letting go of a
        // touch or calling resetRound makes them static again so they stop where they are, except
        // the AI's left paddle.
        leftRocket.c().setType(BodyType.StaticBody);
        rightRocket.c().setType(BodyType.StaticBody);

        // This local shadows the ball field until this.ball is assigned below.
        l ball;

        // Skin prefixes depend on whether backgroundIndex is 2; leftPaddle takes malletTwoIndex
        // and rightPaddle malletOneIndex.
        if (Settings.backgroundIndex == 2) {
            leftPaddle = l.a(org.cocos2d.e.l.a().c(String.format("a_%d.png", Settings.malletTwoIndex)));
            rightPaddle = l.a(org.cocos2d.e.l.a().c(String.format("a_%d.png", Settings.malletOneIndex)));
            ball = l.a(org.cocos2d.e.l.a().c(String.format("b_%d.png", Settings.puckIndex)));
        } else {
            leftPaddle = l.a(org.cocos2d.e.l.a().c(String.format("d_%d.png", Settings.malletTwoIndex)));
            rightPaddle = l.a(org.cocos2d.e.l.a().c(String.format("d_%d.png", Settings.malletOneIndex)));
            ball = l.a(org.cocos2d.e.l.a().c(String.format("c_%d.png", Settings.puckIndex)));
        }

        addChild(leftPaddle);
        // The level's rocket sprites are hidden and their bodies handed to the skinned paddles:
        // the body's user data becomes the new sprite and leftPaddle.a receives the body, and all
        // later code moves the paddles with setTransform and setType on leftPaddle.c() and
        // rightPaddle.c().
        leftRocket.c().setUserData(leftPaddle);
        leftRocket.setVisible(false);
        leftPaddle.setScaleX(Settings.scaleFactorX);
        leftPaddle.setScaleY(Settings.scaleFactorY);
        leftPaddle.a(leftRocket.c());

        addChild(rightPaddle);
        rightRocket.c().setUserData(rightPaddle);
        rightRocket.setVisible(false);
        rightPaddle.setScaleX(Settings.scaleFactorX);
        rightPaddle.setScaleY(Settings.scaleFactorY);
        rightPaddle.a(rightRocket.c());

        // The level's ball sprite is replaced the same way by the skinned one, which keeps its
        // body; removeChild takes the old sprite off the layer.
        l oriBall = levelLoader.b("ball");
        Body ballBody = oriBall.c();
        ballBody.setBullet(true);
        ballBody.setFixedRotation(true);

        addChild(ball);
        ballBody.setUserData(ball);

        removeChild(oriBall, true);
        oriBall.setVisible(false);

        this.ball = ball;
        this.ball.a(ballBody);
        this.ball.setScaleX(Settings.scaleFactorX);
        this.ball.setScaleY(Settings.scaleFactorY);

        // With 0.8 against the paddles' 0, the ball keeps 80% of its normal speed on each bounce
        // off a paddle.
        this.ball.c().getFixtureList().get(0).setRestitution(0.8f);

        // Keeps x but sets y to c.f().g().b / 48 body units, which is two thirds of c.f().g().b in
        // layer units after the ×32 factor; for 960 that is 20 body units, or 640.
        this.ball.c().setTransform(new Vector2(
                this.ball.c().getTransform().getPosition().x,
                c.f().g().b / 48), 0);

        // 记录重新开始位置
        spawnPoints[0] = new Vector2(this.ball.c().getTransform().getPosition());
        // Dividing by 96 gives one third of c.f().g().b in layer units (320 for 960);
        // spawnPoints[0] copies the two-thirds start set just above.
        spawnPoints[1] = new Vector2(this.ball.c().getTransform().getPosition().x,
                c.f().g().b / 96);
        // ccsPlayAgain subtracts this +2 again when it puts the paddle back, so only the AI's
        // retreat target sits 2 body units (64 layer units) further along y.
        spawnPoints[2] = new Vector2(this.leftPaddle.c().getTransform().getPosition().x,
                this.leftPaddle.c().getPosition().y + 2);
        spawnPoints[3] = new Vector2(
                this.rightPaddle.c().getTransform().getPosition());

        anchorBodyA = world.createBody(new BodyDef());
        anchorBodyB = world.createBody(new BodyDef());

        // In AI mode the left paddle is dynamic from the start and gets one joint aimed at where
        // it already is; resetRound keeps this joint, and ccsCompAI only moves its target.
        if (aiMode == true) {
            leftPaddle.c().setType(BodyType.DynamicBody);

            MouseJointDef md = new MouseJointDef();
            md.bodyA = anchorBodyA;
            md.bodyB = leftPaddle.c();
            md.target.set(leftPaddle.c().getTransform().getPosition());
            // Because the force limit scales with mass, the pull does not depend on the paddle's
            // density; 100000 is also the factor used for the two-player left paddle.
            md.maxForce = 100000 * leftPaddle.c().getMass();

            leftJoint = new TouchSlot();
            leftJoint.mouseJoint = (MouseJoint) world.createJoint(md);
            schedule("ccsCompAI", Settings.aiInterval);
        }

        // Pressing the item calls ccsButton by selector name, so that method must stay public with
        // a single Object parameter.
        org.cocos2d.d.e pauseItem = org.cocos2d.d.e.a(j
                        .a("pauseLogo.png", true),
                j.a("pauseLogo2.png", true),
                this, "ccsButton");

        // Sits at c.f().g().a minus the pause image's b.a and at half of c.f().g().b; the score
        // backgrounds and labels are offset by ±60·scaleY from it.
        pauseItem.setPosition(
                c.f().g().a
                        - pauseItem.getBoundingBox().b.a,
                c.f().g().b / 2);

        // 创建操作菜单
        org.cocos2d.d.a menu = org.cocos2d.d.a.a(pauseItem);
        menu.setPosition(0, 0);
        addChild(menu, 10);

        // 顶部分数背景
        j topScoreBackground = j
                .a("gameScoreBj.png", true);

        topScoreBackground.setPosition(
                pauseItem.getPosition().a,
                pauseItem.getPosition().b + 60.0f * Settings.scaleY);

        addChild(topScoreBackground, 9);

        // 顶部分数
        leftScoreLabel = CCBitmapFontAtlas
                .bitmapFontAtlas(String.format("%02d", 0),
                        "num.fnt");
        // Labels sit 4·scaleX lower in x than their backgrounds and are rotated 90; the left label
        // is on the +60 side and the right label on the -60 side.
        leftScoreLabel.setPosition(
                pauseItem.getPosition().a - 4.0f * Settings.scaleX,
                pauseItem.getPosition().b + 60.0f * Settings.scaleY);
        leftScoreLabel.setRotation(90);
        addChild(leftScoreLabel, 10);

        // 底部分数背景
        j bottomScoreBackground = j
                .a("gameScoreBj.png", true);

        bottomScoreBackground.setPosition(
                pauseItem.getPosition().a,
                pauseItem.getPosition().b - 60.0f * Settings.scaleY);

        addChild(bottomScoreBackground, 9);

        // 底部分数
        rightScoreLabel = CCBitmapFontAtlas
                .bitmapFontAtlas(String.format("%02d", 0),
                        "num.fnt");
        rightScoreLabel.setPosition(
                pauseItem.getPosition().a - 4.0f * Settings.scaleX,
                pauseItem.getPosition().b - 60.0f * Settings.scaleY);
        rightScoreLabel.setRotation(90);
        addChild(rightScoreLabel, 10);

        // 粒子效果
        collideParticles
                = g.b("collideparticle.plist");

        // The particle system is added once here; beginContact only moves it and calls d() on it.
        collideParticles.a(n
                .a().a("stars.png"));
        collideParticles.c();
        addChild(collideParticles);

        // Timed mode only: timeLabel is created and ccsTimeReduce scheduled here, so timeLabel is
        // set whenever ccsTimeReduce runs and stays null in classic mode.
        if (Settings.classicMode == false) {// 计时模式时
            // 创建定时器背景
            j timeBackground = j
                    .a("gameTimeBj.png", true);

            timeBackground.setPosition(
                    timeBackground.getBoundingBox().b.a / 2,
                    c.f().g().b / 2);

            addChild(timeBackground, 9);
            timeLabel = CCBitmapFontAtlas.bitmapFontAtlas(
                    String.format("%02d", 60), "num.fnt");
            timeLabel.setPosition(
                    timeBackground.getPosition().a - 4.0f
                            * Settings.scaleX,
                    timeBackground.getPosition().b);
            timeLabel.setRotation(90);

            addChild(timeLabel, 10);

            // 比赛开始时计时器即开始
            schedule("ccsTimeReduce", 1.0f);
        }
    }

    // 进球后释放拍子并停止球和拍子
    public void resetRound() {
        // Called by ccsDetect on each goal. It releases the joints held by human touches, stops
        // every body, and halts the AI and the goal checks until ccsPlayAgain restarts them.
        if (rightJoint != null) {
            world.destroyJoint(rightJoint.mouseJoint);
            rightJoint = null;
        }

        // In AI mode the left joint is kept so the AI can keep using it in the next round.
        if ((leftJoint != null) && (aiMode == false)) {
            world.destroyJoint(leftJoint.mouseJoint);
            leftJoint = null;
        }

        leftPaddle.c().setLinearVelocity(0, 0);
        rightPaddle.c().setLinearVelocity(0, 0);
        // The right paddle is made static here in both modes; the left one only in two-player
        // mode, because in AI mode it still hangs on its joint.
        rightPaddle.c().setType(BodyType.StaticBody);
        ball.c().setLinearVelocity(0, 0);

        if (aiMode == true) {
            unschedule("ccsCompAI");
        } else {
            leftPaddle.c().setType(BodyType.StaticBody);
        }
        unschedule("ccsDetect");
    }

    // 碰撞监听器
    @Override
    public void beginContact(Contact contact) {
        // Matches a ball contact with either paddle, with the ball in either fixture slot; bodies
        // are compared with equals.
        if (((contact.getFixtureA().getBody()
                .equals(leftPaddle.c()) && contact
                .getFixtureB().getBody().equals(ball.c())))
                || (contact.getFixtureA().getBody().equals(ball.c()) && contact
                .getFixtureB().getBody().equals(leftPaddle.c()))
                || (contact.getFixtureA().getBody().equals(ball.c()) && contact
                .getFixtureB().getBody().equals(rightPaddle.c()))
                || (contact.getFixtureA().getBody().equals(rightPaddle.c()) && contact
                .getFixtureB().getBody().equals(ball.c()))) {
            // Runs only when collideParticles.b() returns false; the first manifold point is
            // scaled ×32 into layer units, the system is moved there, d() is called and sound 3
            // plays if sound is on.
            if (collideParticles.b() == false) {
                Vector2 pos = contact.getWorldManifold().getPoints()[0];
                collideParticles
                        .setPosition(e.c(pos.x
                                * 32.0f, pos.y
                                * 32.0f));
                collideParticles.d();

                if (Settings.soundOn == true) {
                    SoundManager.getInstance()
                            .playSound(3);
                }
            }
        }

        // Bumper kicks: each entry is compared, and a matching one applies an impulse of 1000
        // along one axis plus 50 across it, at the first contact point. Example: hitting "Bezier"
        // adds (-1000, -50), pushing the ball toward negative x and slightly negative y, and
        // blinks leftMidSprite twice in 0.5 s.
        for (org.cocos2d.c.a.c thisBodyEntry : contactBodies) {
            if ((contact.getFixtureA().getBody()
                    .equals(thisBodyEntry.b()) && contact.getFixtureB()
                    .getBody().equals(ball.c()))
                    || (contact.getFixtureA().getBody().equals(ball.c()) && contact
                    .getFixtureB().getBody().equals(
                            thisBodyEntry.b()))) {
                // Bezier and Bezier_4 push toward negative x, Bezier_3 and Bezier_7 toward
                // positive x, Bezier_1 and Bezier_2 toward negative y, and Bezier_5 and Bezier_6
                // toward positive y; each blinks its own highlight sprite.
                if (thisBodyEntry.a().equals("Bezier")) {
                    ball.c().applyLinearImpulse(
                            new Vector2(-1000, -50),
                            contact.getWorldManifold().getPoints()[0], true);
                    leftMidSprite.runAction(CCBlink.action(0.5f, 2));
                } else if (thisBodyEntry.a().equals(
                        "Bezier_4")) {
                    ball.c().applyLinearImpulse(
                            new Vector2(-1000, 50),
                            contact.getWorldManifold().getPoints()[0], true);
                    leftLowSprite.runAction(CCBlink.action(0.5f, 2));
                } else if (thisBodyEntry.a().equals(
                        "Bezier_3")) {
                    ball.c().applyLinearImpulse(
                            new Vector2(1000, -50),
                            contact.getWorldManifold().getPoints()[0], true);
                    rightMidSprite.runAction(CCBlink.action(0.5f, 2));
                } else if (thisBodyEntry.a().equals(
                        "Bezier_7")) {
                    ball.c().applyLinearImpulse(
                            new Vector2(1000, 50),
                            contact.getWorldManifold().getPoints()[0], true);
                    rightLowSprite.runAction(CCBlink.action(0.5f, 2));
                } else if (thisBodyEntry.a().equals(
                        "Bezier_1")) {
                    ball.c().applyLinearImpulse(
                            new Vector2(-50, -1000),
                            contact.getWorldManifold().getPoints()[0], true);
                    leftTopInnerSprite.runAction(CCBlink.action(0.5f, 2));
                } else if (thisBodyEntry.a().equals(
                        "Bezier_2")) {
                    ball.c().applyLinearImpulse(
                            new Vector2(50, -1000),
                            contact.getWorldManifold().getPoints()[0], true);
                    rightTopInnerSprite.runAction(CCBlink.action(0.5f, 2));
                } else if (thisBodyEntry.a().equals(
                        "Bezier_5")) {
                    ball.c().applyLinearImpulse(
                            new Vector2(-50, 1000),
                            contact.getWorldManifold().getPoints()[0], true);
                    leftBottomInnerSprite.runAction(CCBlink.action(0.5f, 2));
                } else if (thisBodyEntry.a().equals(
                        "Bezier_6")) {
                    ball.c().applyLinearImpulse(
                            new Vector2(50, 1000),
                            contact.getWorldManifold().getPoints()[0], true);
                    rightBottomInnerSprite.runAction(CCBlink.action(0.5f, 2));
                }
            }
        }
    }

    /**
     * The layer reacts only when a contact begins; these three callbacks are required by
     * ContactListener and do nothing.
     */
    @Override
    public void endContact(Contact contact) {
    }

    @Override
    public void preSolve(Contact contact, Manifold manifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }

    // 处理触摸开始时的操作
    @Override
    public boolean ccTouchesBegan(MotionEvent pEvent) {
        // After a match any touch starts a new scene. In timed mode c.f().o() is called first;
        // timed matches end with a call to c.f().n() in ccsTimeReduce. The rest of this handler
        // still runs on the old layer for the same touch.
        if (gameOver == true) {// 游戏已结束，重新开始场景
            if (Settings.classicMode == false) {
                c.f().o();
            }
            c.f().b(createScene());
        }

        // Two-player mode: each half claims its own paddle, so two fingers can each hold one
        // joint.
        if (aiMode == false) {
            for (int i = 0; i < pEvent.getPointerCount(); i++) {
                // Only pointer indices 0 to 2 are scanned; at a fourth this returns true without
                // calling super.ccTouchesBegan.
                if (i == 3) return true;

                // Looking up the index for pointer i's id gives back i; c.f().a converts the raw
                // position before it is compared with c.f().g().b / 2.
                int pointInd = pEvent.findPointerIndex(pEvent.getPointerId(i));

                e location = c.f().a(
                        e.c(pEvent.getX(pointInd),
                                pEvent.getY(pointInd)));

                // Every down event rescans every pointer still down. The y range picks the half,
                // and a half whose slot is already set is skipped, so a second finger in that half
                // is ignored. A touch exactly at c.f().g().b / 2 goes to leftJoint because that
                // test runs first.
                if ((leftJoint == null)
                        && (location.b >= c.f().g().b / 2
                        && location.b <= bottomBoundary)) {
                    // x is clamped between 18·scaleX and 302·scaleX, each moved inward by half of
                    // ball.getBoundingBox().b.a. Example: scaleX 1 and b.a 40 clamp x into
                    // 38..282, so a touch at x 10 becomes 38.
                    if (location.a < 18.0f * Settings.scaleX + ball.getBoundingBox().b.a / 2) {
                        location.a = 18.0f * Settings.scaleX + ball.getBoundingBox().b.a / 2;
                    }
                    if (location.a > 302.0f * Settings.scaleX - ball.getBoundingBox().b.a / 2) {
                        location.a = 302.0f * Settings.scaleX - ball.getBoundingBox().b.a / 2;
                    }

                    // The paddle jumps to the touch point before its joint is built, so the joint
                    // starts with no distance to close; positions are divided by 32 to get body
                    // units.
                    leftPaddle.c().setTransform(new Vector2(location.a / 32.0f, location.b
                            / 32.0f), 0);
                    leftPaddle.c().setType(BodyType.DynamicBody);

                    MouseJointDef md = new MouseJointDef();
                    md.bodyA = anchorBodyA;
                    md.bodyB = leftPaddle.c();
                    md.target.set(location.a / 32.0f, location.b
                            / 32.0f);
                    md.maxForce = 100000 * leftPaddle.c().getMass();
                    leftJoint = new TouchSlot();
                    leftJoint.mouseJoint = (MouseJoint) world.createJoint(md);
                    // The stored pointer id ties this joint to one finger, so ccTouchesMoved and
                    // ccTouchesEnded act on this paddle only for that finger.
                    leftJoint.pointerId = pEvent.getPointerId(i);
                } else if ((rightJoint == null)
                        && (location.b >= topBoundary && location.b <= c
                        .f().g().b / 2)) {
                    if (location.a < 18.0f * Settings.scaleX + ball.getBoundingBox().b.a / 2) {
                        location.a = 18.0f * Settings.scaleX + ball.getBoundingBox().b.a / 2;
                    }
                    if (location.a > 302.0f * Settings.scaleX - ball.getBoundingBox().b.a / 2) {
                        location.a = 302.0f * Settings.scaleX - ball.getBoundingBox().b.a / 2;
                    }

                    rightPaddle.c().setTransform(new Vector2(location.a / 32.0f,
                            location.b / 32.0f), 0);
                    rightPaddle.c().setType(BodyType.DynamicBody);

                    MouseJointDef md = new MouseJointDef();
                    md.bodyA = anchorBodyB;
                    md.bodyB = rightPaddle.c();
                    md.target.set(location.a / 32.0f, location.b
                            / 32.0f);
                    // The right paddle here gets ten times the left paddle's maxForce, and a
                    // hundred times the AI-mode right paddle's.
                    md.maxForce = 1000000 * rightPaddle.c().getMass();
                    rightJoint = new TouchSlot();
                    rightJoint.mouseJoint = (MouseJoint) world.createJoint(md);
                    rightJoint.pointerId = pEvent.getPointerId(i);
                }
            }
        }// end of if aiMode == false
        else {
            // AI mode reads only pointer 0 and can grab only the right paddle, between topBoundary
            // and c.f().g().b / 2; no pointer id is stored because any touch end releases it.
            e location = c.f().a(
                    e.c(pEvent.getX(), pEvent.getY()));

            if ((rightJoint == null)
                    && (location.b >= topBoundary && location.b <= c
                    .f().g().b / 2)) {
                if (location.a < 18.0f * Settings.scaleX + ball.getBoundingBox().b.a / 2) {
                    location.a = 18.0f * Settings.scaleX + ball.getBoundingBox().b.a / 2;
                }
                if (location.a > 302.0f * Settings.scaleX - ball.getBoundingBox().b.a / 2) {
                    location.a = 302.0f * Settings.scaleX - ball.getBoundingBox().b.a / 2;
                }
                rightPaddle.c().setTransform(new Vector2(location.a / 32.0f,
                        location.b / 32.0f), 0);
                dragging = true;
                rightPaddle.c().setType(BodyType.DynamicBody);

                MouseJointDef md = new MouseJointDef();
                md.bodyA = anchorBodyB;
                md.bodyB = rightPaddle.c();
                md.target.set(location.a / 32.0f, location.b
                        / 32.0f);
                md.maxForce = 10000 * rightPaddle.c().getMass();
                rightJoint = new TouchSlot();
                rightJoint.mouseJoint = (MouseJoint) world.createJoint(md);
                rightJoint.mouseJoint.setTarget(new Vector2(location.a
                        / 32.0f, location.b
                        / 32.0f));
            }
        }
        return super.ccTouchesBegan(pEvent);
    }

    // 触摸结束
    @Override
    public boolean ccTouchesEnded(MotionEvent pEvent) {
        // In AI mode any end event releases the right paddle: its joint is destroyed, its velocity
        // zeroed and its body made static, so it stays where it was let go.
        if (aiMode == true) {
            if (rightJoint != null) {
                world.destroyJoint(rightJoint.mouseJoint);
                rightPaddle.c().setLinearVelocity(0, 0);
                rightPaddle.c().setType(BodyType.StaticBody);
                rightJoint = null;
            }
        } else {
            if (pEvent.getPointerCount() >= 2) {
                // ACTION_POINTER_UP is compared against the raw action. Only the joint tied to
                // pointer id 0 or 1 is released. With two fingers down, those ids are in index
                // order.
                if (pEvent.getAction() == MotionEvent.ACTION_POINTER_UP) {
                    if ((rightJoint != null) && rightJoint.pointerId == 0) {
                        world.destroyJoint(rightJoint.mouseJoint);
                        rightPaddle.c().setLinearVelocity(0, 0);
                        rightPaddle.c().setType(BodyType.StaticBody);
                        rightJoint = null;
                    }

                    if ((leftJoint != null) && leftJoint.pointerId == 0) {
                        world.destroyJoint(leftJoint.mouseJoint);
                        leftPaddle.c().setLinearVelocity(0, 0);
                        leftPaddle.c().setType(BodyType.StaticBody);
                        leftJoint = null;
                    }
                }

                if (pEvent.getAction() == MotionEvent.ACTION_POINTER_2_UP) {
                    if ((rightJoint != null) && rightJoint.pointerId == 1) {
                        world.destroyJoint(rightJoint.mouseJoint);
                        rightPaddle.c().setLinearVelocity(0, 0);
                        rightPaddle.c().setType(BodyType.StaticBody);
                        rightJoint = null;
                    }

                    if ((leftJoint != null) && leftJoint.pointerId == 1) {
                        world.destroyJoint(leftJoint.mouseJoint);
                        leftPaddle.c().setLinearVelocity(0, 0);
                        leftPaddle.c().setType(BodyType.StaticBody);
                        leftJoint = null;
                    }
                }
            }// end of if pEvent.getPointerCount() >= 2
            else {
                // With fewer than two pointers in the event, both slots are released, whichever
                // one the lifting finger held.
                if (rightJoint != null) {
                    world.destroyJoint(rightJoint.mouseJoint);
                    rightPaddle.c().setLinearVelocity(0, 0);
                    rightPaddle.c().setType(BodyType.StaticBody);
                    rightJoint = null;
                }

                if (leftJoint != null) {
                    world.destroyJoint(leftJoint.mouseJoint);
                    leftPaddle.c().setLinearVelocity(0, 0);
                    leftPaddle.c().setType(BodyType.StaticBody);
                    leftJoint = null;
                }
            } // end of if pEvent.getPointerCount() < 2
        }// end of if aiMode == false
        return super.ccTouchesEnded(pEvent);
    }

    // 移动触屏状态
    @Override
    public boolean ccTouchesMoved(MotionEvent pEvent) {
        // Moves only retarget joints; each joint pulls its paddle toward the clamped point,
        // limited by its maxForce, instead of placing the paddle there.
        if (aiMode == false) {
            for (int i = 0; i < pEvent.getPointerCount(); i++) {
                if (i == 3) return true;
                int pointInd = pEvent.findPointerIndex(pEvent.getPointerId(i));

                e location = c.f().a(
                        e.c(pEvent.getX(pointInd),
                                pEvent.getY(pointInd)));

                // Right-paddle targets stay between topBoundary and c.f().g().b / 2. Past that
                // line y snaps back by half of ball.getBoundingBox().b.b: with c.f().g().b at 960
                // and b.b at 40, a y of 500 becomes 460 while 470 is kept.
                if ((rightJoint != null) && rightJoint.pointerId == pEvent.getPointerId(i)) {
                    if (location.b > c.f().g().b / 2) {
                        location.b = c.f().g().b / 2
                                - ball.getBoundingBox().b.b / 2;
                    }
                    if (location.b < topBoundary) {
                        location.b = topBoundary;
                    }
                    if (location.a < 18.0f * Settings.scaleX + ball.getBoundingBox().b.a / 2) {
                        location.a = 18.0f * Settings.scaleX + ball.getBoundingBox().b.a / 2;
                    }
                    if (location.a > 302.0f * Settings.scaleX - ball.getBoundingBox().b.a / 2) {
                        location.a = 302.0f * Settings.scaleX - ball.getBoundingBox().b.a / 2;
                    }
                    rightJoint.mouseJoint.setTarget(new Vector2(location.a / 32.0f,
                            location.b / 32.0f));
                }

                // The same clamp mirrored for the other half: below c.f().g().b / 2 the y becomes
                // that value plus half of b.b, and it never passes bottomBoundary.
                if ((leftJoint != null) && leftJoint.pointerId == pEvent.getPointerId(i)) {
                    if (location.b < c.f().g().b / 2) {
                        location.b = c.f().g().b / 2
                                + ball.getBoundingBox().b.b / 2;
                    }
                    if (location.b > bottomBoundary) {
                        location.b = bottomBoundary;
                    }
                    if (location.a < 18.0f * Settings.scaleX + ball.getBoundingBox().b.a / 2) {
                        location.a = 18.0f * Settings.scaleX + ball.getBoundingBox().b.a / 2;
                    }
                    if (location.a > 302.0f * Settings.scaleX - ball.getBoundingBox().b.a / 2) {
                        location.a = 302.0f * Settings.scaleX - ball.getBoundingBox().b.a / 2;
                    }

                    leftJoint.mouseJoint.setTarget(new Vector2(location.a / 32.0f,
                            location.b / 32.0f));
                }
            }// end of for
        } else {
            // AI mode moves the right joint from pointer 0, with the same clamps as the two-player
            // branch.
            e location = c.f().a(
                    e.c(pEvent.getX(), pEvent.getY()));

            if ((rightJoint != null)) {
                if (location.b > c.f().g().b / 2) {
                    location.b = c.f().g().b / 2
                            - ball.getBoundingBox().b.b / 2;
                }
                if (location.b < topBoundary) {
                    location.b = topBoundary;
                }
                if (location.a < 18.0f * Settings.scaleX + ball.getBoundingBox().b.a / 2) {
                    location.a = 18.0f * Settings.scaleX + ball.getBoundingBox().b.a / 2;
                }
                if (location.a > 302.0f * Settings.scaleX - ball.getBoundingBox().b.a / 2) {
                    location.a = 302.0f * Settings.scaleX - ball.getBoundingBox().b.a / 2;
                }
                rightJoint.mouseJoint.setTarget(new Vector2(location.a / 32.0f,
                        location.b / 32.0f));
            }
        }
        return super.ccTouchesMoved(pEvent);
    }

    // 按下暂停按钮
    public void ccsButton(Object sender) {
        // The flag stops a second tap from stacking another PauseLayer. The layer goes into
        // c.f().d() with z 10 and tag 10, then c.f().n() is called; nothing in this class sets
        // Settings.paused back to false.
        if (Settings.paused == false) {
            Settings.paused = true;
            c.f().d()
                    .addChild(new PauseLayer(), 10, 10);
            c.f().n();
        }
    }

    // AI程序调整挡板位置
    public void ccsCompAI(float dt) {
        // Runs every Settings.aiInterval seconds while scheduled; aiCounter advances only while
        // the AI joint exists.
        if (leftJoint != null) {
            aiCounter++;

            // The ball's body position is scaled ×32 into layer units before it is compared with
            // c.f().g().b / 2 and with the paddle sprite's b position.
            Vector2 location = ball.c().getTransform().getPosition();
            e convertedLocation = e.a(location.x * 32.0f, location.y
                    * 32.0f);

            // When the ball is in the AI's half and beyond its paddle, every second tick sends the
            // paddle back. Example: ball at 600, paddle at 550, c.f().g().b / 2 at 480 and
            // aiCounter at 1: the counter reaches 2, the paddle retreats and the counter resets to
            // 0; the next tick chases the ball, and the one after retreats again.
            if ((convertedLocation.b > c.f().g().b / 2)
                    && (convertedLocation.b > leftPaddle.getPosition().b)
                    && (aiCounter >= 2)) {

                aiCounter = 0;
                leftJoint.mouseJoint.setTarget(spawnPoints[2]);
            } else {
                // Otherwise the paddle chases a copy of the ball's position while the ball is in
                // the AI's half, and waits at spawnPoints[2] while it is in the other half.
                if (convertedLocation.b > c.f().g().b / 2) {
                    leftJoint.mouseJoint
                            .setTarget(new Vector2(
                                    ball.c().getTransform()
                                            .getPosition()));
                } else {
                    leftJoint.mouseJoint.setTarget(spawnPoints[2]);
                }
            }
        }// end of if joints not null
    }

    // 侦测进球
    public void ccsDetect(float dt) {
        // yPos is the ball's y in layer units. Half of ball.getBoundingBox().b.b is added or
        // subtracted so a goal counts only once the whole ball is past the edge; with b.b at 40
        // the lower goal needs yPos below -20.
        float yPos = ball.c().getTransform().getPosition().y
                * 32.0f;

        if (yPos + ball.getBoundingBox().b.b / 2 < 0) {// 球从底端出界，顶端得分
            leftScore++;
            leftScoreLabel.setString(String.format("%02d", leftScore));

            goalTop.setVisible(true);
            // The banner shrinks from 4 to 1 over 0.6 s and grows back over 0.6 s; ccsPlayAgain
            // hides it again.
            goalTop.runAction(CCSequence.actions(
                    CCScaleTo.action(0.6f, 1.0f),
                    CCScaleTo.action(0.6f, 4.0f)));

            bottomCounter.runAction(CCBlink.action(1.0f, 4));

            // A fresh label laid over leftScoreLabel blinks 5 times in 1.2 s and then calls
            // ccsPlayAgain with data 1. The field keeps only the latest label, and that is the one
            // ccsPlayAgain removes.
            resultLabel = CCBitmapFontAtlas.bitmapFontAtlas(String.format("%02d", leftScore),
                    "num.fnt");
            resultLabel.setPosition(leftScoreLabel.getPosition());
            resultLabel.setRotation(90);
            resultLabel.setColor(org.cocos2d.j.j.e);
            addChild(resultLabel, 10);

            resultLabel.runAction(CCSequence.actions(CCBlink.action(1.2f, 5),
                    CCCallFuncND.action(this,
                            "ccsPlayAgain",
                            1)));

            // resetRound unschedules ccsDetect, so this goal cannot be counted again on the next
            // frame while the result label blinks. ccsPlayAgain reschedules detection after the
            // blink sequence finishes, unless the match is over.
            resetRound();
            // Classic mode ends here at 7 goals. The blink sequence is already queued, so
            // ccsPlayAgain still runs, but with gameOver set it no longer restarts detection or
            // the AI.
            if (Settings.classicMode == true) { // 不计时模式时
                if (leftScore >= 7) {// 达到7分，顶端胜
                    showResult(1);
                    gameOver = true;
                    unschedule("ccsCompAI");
                }
            }
            if (Settings.soundOn) {
                SoundManager.getInstance().playSound(4);
            }
        } else if (yPos - ball.getBoundingBox().b.b / 2 > c.f().g().b) {
            // Mirror of the branch above for an exit beyond c.f().g().b: rightScore rises,
            // goalBottom and topCounter animate, and ccsPlayAgain gets 0, so the ball respawns at
            // spawnPoints[0].
            rightScore++;
            rightScoreLabel.setString(String.format("%02d", rightScore));

            goalBottom.setVisible(true);
            goalBottom.runAction(CCSequence.actions(
                    CCScaleTo.action(0.6f, 1.0f),
                    CCScaleTo.action(0.6f, 4.0f)));

            topCounter.runAction(CCBlink.action(1.0f, 4));

            resultLabel = CCBitmapFontAtlas.bitmapFontAtlas(String.format("%02d", rightScore),
                    "num.fnt");
            resultLabel.setPosition(rightScoreLabel.getPosition());
            resultLabel.setRotation(90);
            resultLabel.setColor(org.cocos2d.j.j.e);
            addChild(resultLabel, 10);

            resultLabel.runAction(CCSequence.actions(CCBlink.action(1.2f, 5),
                    CCCallFuncND.action(this,
                            "ccsPlayAgain",
                            0)));

            resetRound();
            if (Settings.classicMode == true) { // 不计时模式时
                if (rightScore >= 7) {// 达到7分，底端胜
                    showResult(2);
                    gameOver = true;
                    unschedule("ccsCompAI");
                }
            }
            if (Settings.soundOn) {
                SoundManager.getInstance().playSound(4);
            }
        }

    }

    // Remove label, reset ball and paddles positions
    public void ccsPlayAgain(Object sender, Object data) {

        // Hides every goal banner and counter whichever side scored, since only one of each pair
        // was shown.
        goalTop.setVisible(false);
        goalBottom.setVisible(false);

        topCounter.setVisible(false);
        bottomCounter.setVisible(false);

        // data picks the ball's respawn point: 1 after a leftScore goal puts it at spawnPoints[1],
        // one third of c.f().g().b, and 0 after a rightScore goal puts it at spawnPoints[0], two
        // thirds. Any value other than an Integer would throw at this cast.
        int ind = ((Integer) data).intValue();

        removeChild(resultLabel, true);

        ball.c().setTransform(spawnPoints[ind], 0);
        // Subtracting 2 returns the left paddle to its initial y; spawnPoints[2] itself stays 2
        // units further out for the AI's retreat.
        leftPaddle.c().setTransform(spawnPoints[2].x,
                spawnPoints[2].y - 2, 0);
        rightPaddle.c().setTransform(spawnPoints[3], 0);
        // Once gameOver is set nothing is rescheduled, so the respawned ball and paddles stay
        // still until a touch builds a new scene.
        if (gameOver == false) {
            if ((aiMode == true)) {
                schedule("ccsCompAI", Settings.aiInterval);
            }
            schedule("ccsDetect");
        }
    }

    // 比赛定时器
    public void ccsTimeReduce(float dt) {
        // Called once per second from the schedule made in initWorld. Starting at 60, the label
        // reads 59 after the first call and the match ends on the 60th.
        timeLeft--;
        timeLabel.setString(String.format("%02d", timeLeft));
        // The equality test fires on exactly one tick, so the color change and sound 7 happen
        // once.
        if (timeLeft == 5) {// 最后5秒时变色显示
            timeLabel.setColor(org.cocos2d.j.j.e);

            if (Settings.soundOn) {
                SoundManager.getInstance().playSound(7);
            }
        }
        // At 0 the scores pick the state for showResult: equal scores give 0, a higher rightScore
        // gives 2, otherwise 1. Example: leftScore 3 and rightScore 5 show state 2.
        if (timeLeft <= 0) {// 时间到
            if (leftScore == rightScore) {
                // 平手
                showResult(0);
            } else {
                if (leftScore < rightScore) {
                    // 获胜
                    showResult(2);
                } else {
                    // 失败
                    showResult(1);
                }
            }

            // The timer stops itself, sets gameOver so the next touch restarts the scene, stops
            // the AI, then calls c.f().n().
            unschedule("ccsTimeReduce");
            gameOver = true;
            unschedule("ccsCompAI");
            c.f().n();
        }
    }
}
