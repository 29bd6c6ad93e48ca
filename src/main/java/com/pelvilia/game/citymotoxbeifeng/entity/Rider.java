/*
 * Keeps a rider figure on the motorbike: a dynamic Box2D box welded to the bike body, whose sprite
 * plays lean frames and, once thrown off, a death animation. The constructor must build the
 * sprites before the body, because the body stores the sprite as user data, and the body before
 * the weld. Each update reads throttle and brake input to spin the rear tire and play engine
 * sounds, then turns tilt input into front or back lean animations. startBreakout only sets a
 * flag; the next update releases the weld, runs the death animation and schedules a game restart
 * two seconds later.
 */
package com.pelvilia.game.citymotoxbeifeng.entity;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

import java.util.ArrayList;
import java.util.Collections;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.e.j;
import org.cocos2d.e.l;
import org.cocos2d.j.e;
import org.cocos2d.layers.CCLayer;

import com.pelvilia.game.citymotoxbeifeng.common.GameConfig;
import com.pelvilia.game.citymotoxbeifeng.common.Logger;
import com.pelvilia.game.citymotoxbeifeng.control.ControlAction;
import com.pelvilia.game.citymotoxbeifeng.manager.SoundManager;
import com.pelvilia.game.citymotoxbeifeng.scene.GameLayer;

public class Rider extends BaseGameLayer {
   /**
    * Current lean depth as a count of lean frames shown, from 0 (upright) to 10, the number of
    * frames held in frontFrames and backFrames.
    */
   private int      rakePosition;
   private Body      body;
   private World     world;
   private Joint     weldJoint;
   private CCLayer   layer;
   private Motorbike motorbike;
   private boolean   broken; //是否已经脱离车辆
   /**
    * Set once update has reacted to broken, so the weld is destroyed and the death animation
    * started only once.
    */
   private boolean   breakoutHandled;
   /**
    * The rake setters keep its size equal to rakePosition, entry i being lean frame i of a single
    * side.
    */
   private ArrayList rakeHistory; //当前倾斜已播放的帧
   private j riderSprite; //骑车人的sprite
   private ArrayList       frontFrames; //前轮倾时候
   private ArrayList       backFrames; //后轮倾时候 
   private boolean         keyControlled;
   private boolean         awakeHandled;
   private l  textureCache = l.a();
   private CCAnimate frontDeathAnimation; //向前死亡时sprite的动画
   private j frontDeathSprite;
   private CCAnimate backDeathAnimation; //向后死亡时sprite的动画
   private j backDeathSprite;
   private ArrayList pendingFrames = new ArrayList();
   int frameCounter = 0;
   
   public Rider(World w, CCLayer layer, Motorbike motorbike) {
      this.world = w;
      this.layer = layer;
      this.motorbike = motorbike;

      this.rakeHistory = new ArrayList();
      createSprites(layer, motorbike);
      createBody(w, motorbike);
      createWeldJoint(motorbike);
      
      this.broken = false;
      this.breakoutHandled = false;
      this.awakeHandled = false;
      
      Logger.logInfo("Rider", "GameLayer.control_type = " + GameLayer.controlScheme);
      // Scheme 0 marks the rider key controlled; schemes 1 and 2 are handled by the lean logic in
      // update.
      if (GameLayer.controlScheme == 0) {
         setKeyControlled(true);
      }
      
      createDeathAnimations();
   }

   private void createBody(World w, Motorbike motorbike) {
      // create it's body
      BodyDef bodyD = new BodyDef();
      bodyD.type = BodyDef.BodyType.DynamicBody;

      e point = motorbike.getBikePosition();
      // The body starts 6 right of and 20 above the bike position in sprite coordinates, divided
      // by 300 for the Box2D position.
      bodyD.position.set((point.a + 6) / 300, (point.b + 20) / 300);
      this.body = w.createBody(bodyD);
      PolygonShape shape1 = new PolygonShape();
      // setAsBox takes half extents, so the body is a 0.1 by 0.22 box.
      shape1.setAsBox(.05f, .11f);

      FixtureDef fixtureD1 = new FixtureDef();
      fixtureD1.density = 1;
      fixtureD1.friction = 0.1f;
      fixtureD1.restitution = 0.1F;
      fixtureD1.shape = shape1;
      // A negative group index means this fixture never collides with any other fixture in group
      // -1.
      fixtureD1.filter.groupIndex = -1;

      this.body.createFixture(fixtureD1);
      // The sprite is stored as user data, so createSprites must have run first or this stores
      // null.
      this.body.setUserData(this.riderSprite);
   }

   private void createWeldJoint(Motorbike motorbike) {
      WeldJointDef weldJointDef = new WeldJointDef();
      // The anchor is the rider's world center, so the rider keeps its current pose relative to
      // the bike until update destroys this joint.
      weldJointDef.initialize(this.getBody(), motorbike.getBikeBody(), this.getBody().getWorldCenter());
      this.weldJoint = this.world.createJoint(weldJointDef);
   }

   private void createSprites(CCLayer layer, Motorbike motorbike) {
      // create the sprites
      this.riderSprite = j.b(this.textureCache.c("rider.png"));
      e point = motorbike.getBikePosition();
      this.riderSprite.setPosition(point.a, point.b);
      this.riderSprite.setAnchorPoint(0.55F, 0.53F);
      layer.addChild(this.riderSprite);

      this.frontFrames = new ArrayList();

      // Ten frames per side, index i being rider_front_(i+1); a lean of depth p ends on frame
      // index p - 1, so depth 10 ends on rider_front_10.
      for (int i = 0; i < 10; i++) {
         String frameName = String.format("%d.png", i + 1);
         this.frontFrames.add(this.textureCache.c("rider_front_" + frameName));
      }

      this.backFrames = new ArrayList();

      for (int i = 0; i < 10; i++) {
         String frameName = String.format("%d.png", i + 1);
         this.backFrames.add(this.textureCache.c("rider_back_" + frameName));
      }
   }

   public void createDeathAnimations() {
      // construct an animation for the front of the rider dying
      org.cocos2d.e.a frontAnimationSequence = org.cocos2d.e.a.a("dead", 0.3F);

      for (int i = 0; i < 10; i++) {
         String frameName = String.format("rider_die_front_%d.png", i + 1);
         frontAnimationSequence.a(this.textureCache.c(frameName));
      }

      // false leaves the final frame showing when the animation ends.
      this.frontDeathAnimation = CCAnimate.action(frontAnimationSequence, false);
      this.frontDeathSprite = j.a("rider_die_front_1.png", true);
      this.layer.addChild(this.frontDeathSprite);
      this.frontDeathSprite.setVisible(false);

      // construct an animation for the back of the rider dying
      org.cocos2d.e.a backAnimationSequence = org.cocos2d.e.a.a("dead", 0.3F);

      for (int i = 0; i < 10; i++) {
         String frameName = String.format("rider_die_back_%d.png", i + 1);
         backAnimationSequence.a(this.textureCache.c(frameName));
      }

      this.backDeathAnimation = CCAnimate.action(backAnimationSequence, false);
      this.backDeathSprite = j.a("rider_die_back_1.png", true);
      this.layer.addChild(this.backDeathSprite);
      this.backDeathSprite.setVisible(false);
   }

   @Override
   public void update(float dt) {
      super.update(dt);
      // 检测如果是加速状态 speedup=true 的时候制定加速处理。否则如果是刹车状态则brake=true 的时候指定刹车处理
      if(isInputActive(ControlAction.SpeedUp) && GameLayer.trackContact == 1 && !this.broken) {
    	  setSpeedUp(true);
    	  // The sound plays on the first update the input is held and every 30th after; the
    	  // counter is shared with the brake branch, so switching straight from throttle to brake
    	  // keeps counting.
    	  if (frameCounter % 30 == 0)
    	  {
    		  SoundManager.getInstance().play(8);
    	  }
    	  frameCounter++;
      } else if(isInputActive(ControlAction.Brake) && GameLayer.trackContact == 1 && !this.broken) {
    	  // setSpeedUp(false) changes nothing, so braking here only plays sound 0.
    	  setSpeedUp(false);
    	  if (frameCounter % 30 == 0)
    	  {
    		  SoundManager.getInstance().play(0);
    	  }
    	  frameCounter++;
      } else {
         setSpeedUp(false);
         // Resetting to 0 makes the next press play its sound at once.
         frameCounter = 0;
      }
      // 脱离车辆后，播放死亡动画并延时重启
      if(this.broken && !this.breakoutHandled) {
         this.breakoutHandled = true;
         // With the weld gone the rider body moves on its own, separate from the bike.
         this.world.destroyJoint(this.weldJoint);
         this.weldJoint = null;
         // The rotation is read before it is forced to 90 degrees; a negative value picks the
         // front death animation, any other the back one.
         float currentRotation = this.riderSprite.getRotation();
         Logger.logInfo("Rider", "rotation = " + currentRotation);
         this.riderSprite.setRotation(90.0F);
         this.riderSprite.setAnchorPoint(e.c(0.5F, 0.5F));
         if(currentRotation < 0.0F) {
            this.riderSprite.runAction(this.frontDeathAnimation);
         } else {
            this.riderSprite.runAction(this.backDeathAnimation);
         }
         Logger.logInfo("Rider", "breakout&&&&&&&&&&&&&&");
         // CCCallFuncN finds the callback by the name "ccsrestart", so renaming that method stops
         // the restart two seconds later.
         this.layer.runAction(CCSequence.actions(CCDelayTime.action(2.0F), CCCallFuncN.action(this, "ccsrestart")));
      }

      // 如果外设控制则根据相应的外设控制进行位置处理的相关处理。
      if(GameLayer.controlScheme == 2) {
         if(isInputActive(ControlAction.TiltBack) ) {
            setBackRake(getInputValue(ControlAction.TiltBack));
         } else if(isInputActive(ControlAction.TiltFore)) {
            setFrontRake(getInputValue(ControlAction.TiltFore));
         } else {
            resetPosition();
         }
      } else if(GameLayer.controlScheme == 1) {
         // Scheme 1 always leans to full depth 10 from GameLayer.tiltState; values other than 1,
         // -1 and 0 leave the lean as it is. Scheme 0 gets no lean handling here.
         if(GameLayer.tiltState == 1) {
            setFrontRake(10);
         } else if(GameLayer.tiltState == -1) {
            setBackRake(10);
         } else if(GameLayer.tiltState == 0) {
            resetPosition();
         }
      }

   }

   /**
    * Animates the front lean from rakePosition to newPosition, which must lie in 0 to 10 or
    * frontFrames.get throws. Example: from 3 to 7 it plays indices 3 to 6 and appends them, so
    * rakeHistory holds 7 frames; then to 2 it plays indices 6 down to 2 and removes history
    * entries 6 to 2, leaving 2.
    */
   public void setFrontRake(int newPosition) {
      // A back lean is dropped first, so the front lean plays from upright.
      if(!this.rakeHistory.isEmpty() && this.backFrames.contains(this.rakeHistory.get(0))) {
         this.rakeHistory.clear();
         this.rakePosition = 0;
      }
      // An equal position plays nothing and leaves the history unchanged.
      if(this.rakePosition != newPosition) {
         int position;
         int min = Math.min(this.rakePosition, newPosition);
         int max = Math.max(this.rakePosition, newPosition);
         ArrayList frames = new ArrayList();
         for(position = min; position < max; ++position) {
            frames.add(this.frontFrames.get(position));
         }
         // Leaning back toward 0 plays the same span backwards and removes that span's history
         // entries, indices max - 1 down to min.
         if(this.rakePosition > newPosition) {
            // reverse the order of the frames
            Collections.reverse(frames);
            for(position = max - 1; position >= min; --position) {
               this.rakeHistory.remove(position);
            }
         } else {
            this.rakeHistory.addAll(frames);
         }
         org.cocos2d.e.a rakesequence = org.cocos2d.e.a.a("forerake", frames);
         CCAnimate action = CCAnimate.action(rakesequence, false);
         this.riderSprite.runAction(action);
         // rakePosition is shared by front and back lean; the history tells which side it is on.
         this.rakePosition = newPosition;
      }
   }

   public void setSpeedUp(boolean bSpeed) {
      // The faster rear spin replaces Motorbike.update's steady -80 rad/s for the next world step;
      // false leaves the steady spin. Box2D turns a body at most a quarter turn a step, so 94 rad/s
      // is about the most that 60 steps a second allow.
      if(bSpeed) {
         this.motorbike.getRearTire().setAngularVelocity(-94);
      }
   }

   /**
    * Same as startBreakout, with an extra log line.
    */
   public void breakOut() {
      Logger.logInfo("Rider", "breakout");
      this.startBreakout();
   }

   /**
    * Mirror of setFrontRake on backFrames: an existing front lean is dropped first, and the
    * history and depth follow the same rules and range.
    */
   public void setBackRake(int newPosition) {
      if(!this.rakeHistory.isEmpty() && this.frontFrames.contains(this.rakeHistory.get(0))) {
         this.rakeHistory.clear();
         this.rakePosition = 0;
      }
      if(this.rakePosition != newPosition) {
         int position;
         int min = Math.min(this.rakePosition, newPosition);
         int max = Math.max(this.rakePosition, newPosition);
         ArrayList frames = new ArrayList();
         for(position = min; position < max; ++position) {
            frames.add(this.backFrames.get(position));
         }
         if(this.rakePosition > newPosition) {
            // reverse the order of the frames
            Collections.reverse(frames);
            for(position = max - 1; position >= min; --position) {
               this.rakeHistory.remove(position);
            }
         } else {
            this.rakeHistory.addAll(frames);
         }
         org.cocos2d.e.a rakesequence = org.cocos2d.e.a.a("backrake", frames);
         CCAnimate action = CCAnimate.action(rakesequence, false);
         this.riderSprite.runAction(action);
         this.rakePosition = newPosition;
      }
   }

   public void setKeyControlled(boolean flag) {
      this.keyControlled = flag;
   }

   public void startBreakout() {
      // The null check and the broken flag make every call after the first do nothing, so sound 13
      // plays once.
      if(this.body != null && !this.broken) {
         Logger.logInfo("Rider", "breakout*****************");
         this.broken = true;
         // This runs inside beginContact, while the world steps, so it changes no body or joint;
         // the weld is released later in update.
         SoundManager.getInstance().play(13);
      }
   }

   /**
    * The argument passed by CCCallFuncN is ignored.
    */
   public void ccsrestart(Object obj) {
      GameConfig.GameRestarter.restart();
   }

   public boolean isBroken() {
      return this.broken;
   }

   /**
    * Plays the recorded lean frames in reverse order, then empties the history and sets depth 0;
    * with no history it does nothing, so calling it every update while untilted costs little.
    */
   public void resetPosition() {
      if(!this.rakeHistory.isEmpty()) {
         Logger.logDebug("Rider", "resetPostion1111111111111");
         // Stopping a lean animation still running keeps it from drawing over the reset frames.
         this.riderSprite.stopAllActions();
         Collections.reverse(this.rakeHistory);

         org.cocos2d.e.a rakesequence = org.cocos2d.e.a.a("reset", this.rakeHistory);
         CCAnimate action = CCAnimate.action(rakesequence, false);
         this.riderSprite.runAction(action);
         this.rakeHistory.clear();
         this.rakePosition = 0;
      }

   }

   public Body getBody() {
      return this.body;
   }

   public j getSprite() {
      return this.riderSprite;
   }

	@Override
	public void onExit() {
		super.onExit();
	}
}
