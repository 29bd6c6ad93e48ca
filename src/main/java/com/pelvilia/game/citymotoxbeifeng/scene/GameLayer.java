/*
 * Runs the physics level: it builds the map, motorbike and rider in the same world, registers
 * itself for contact callbacks and starts the follow camera. Contacts involving the rear tire mark
 * the bike as landed and update the shared trackContact flag, and a contact on the rider's body
 * breaks the rider off the bike. Once landed, tilt-control mode maps accelerometer y readings to
 * leaning and to the static steerDirection. Each tick steps the physics and then updates the bike
 * and the rider.
 */
package com.pelvilia.game.citymotoxbeifeng.scene;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

import com.pelvilia.game.citymotoxbeifeng.manager.PrefsManager;
import com.pelvilia.game.citymotoxbeifeng.entity.MapLayer;
import com.pelvilia.game.citymotoxbeifeng.entity.Motorbike;
import com.pelvilia.game.citymotoxbeifeng.entity.Rider;
import com.pelvilia.game.citymotoxbeifeng.common.Logger;

import org.cocos2d.c.a.k;
import org.cocos2d.j.f;
import org.cocos2d.layers.CCPhysicsLayer;

public class GameLayer extends CCPhysicsLayer implements ContactListener {
	private Motorbike motorbike;
	private FollowCameraAction followAction;
	private Rider rider;
	private MapLayer worldBuilder;

	private f worldBounds;
	private boolean restartPending = false;
	private boolean landed = false;
	/**
	 * Static, so other classes can read the control scheme; it is set from the same
	 * "motor_conftrol" preference each time a layer is built.
	 */
	public static int controlScheme;
	/**
	 * -1 while leaning back, 1 while leaning forward, 0 when level; it is updated only by
	 * ccAccelerometerChanged.
	 */
	public static int steerDirection = 0;
	public static int tiltState = 0;

	/**
	 * 1 if the most recent begun contact involved the rear tire, otherwise 0; endContact does not
	 * touch it.
	 */
	public static int trackContact = 0;

	private GameLayer() {

		super(300.0f);
		k.a().a(300.0f);

		controlScheme = (Integer) PrefsManager.getInstance().get(
				"motor_conftrol", 0);
		// Order matters: Rider takes the motorbike, and startFollowing needs both worldBounds and
		// the rider's sprite.
		createWorld();
		createMotorbike();
		createRider();
		world.setContactListener(this);
		startFollowing();
	}

	public static GameLayer create() {
		return new GameLayer();
	}

	private void createRider() {
		rider = new Rider(world, this, motorbike);
	}

	private void createMotorbike() {
		motorbike = new Motorbike(world, this, null);
	}

	private void createWorld() {
		worldBuilder = new MapLayer(world, this);
		worldBounds = worldBuilder.getSpriteNode();
	}

	public void startFollowing() {
		restartPending = false;

		// Start the camera following.
		followAction = FollowCameraAction.create(worldBounds,
				rider.getSprite(), getScaleX());
		runAction(followAction);
	}

	@Override
	public void beginContact(Contact contact) {

		// The first contact involving the rear tire sets landed, and it is never cleared. With
		// tilt control it also turns on the accelerometer, which feeds ccAccelerometerChanged.
		if (!landed) {
			Body b = motorbike.getRearTire();
			if ((contact.getFixtureA().getBody() == b)
					|| (contact.getFixtureB().getBody() == b)) {
				landed = true;

				if (controlScheme == 0) {
					GameLayer.this.setIsAccelerometerEnabled(true);
				}
			}
		}

		if (!rider.isBroken()) {
			Body b = rider.getBody();
			if ((b == contact.getFixtureA().getBody())) {

			}

			if (b == contact.getFixtureB().getBody()) {

			}

			// Only the first contact counts, because isBroken is checked before this point.
			if (b == contact.getFixtureA().getBody()
					|| b == contact.getFixtureB().getBody()) {
				rider.breakOut();

				Logger.logInfo("GameLayer", "beginContact");
			}
		}

		// Every beginContact overwrites trackContact, so a contact elsewhere sets it to 0 even
		// while the tire is still touching.
		if (contact.getFixtureA().getBody() == motorbike.getRearTire()
				|| contact.getFixtureB().getBody() == motorbike.getRearTire()) {
			trackContact = 1;
		} else {

			trackContact = 0;
		}
	}

	@Override
	public void endContact(Contact contact) {

	}

	@Override
	public void onEnter() {
		super.onEnter();
	}

	@Override
	public void onExit() {
		super.onExit();

		// The base class exits first, then the rider, the motorbike and the map release their own
		// state.
		rider.onExit();
		motorbike.onExit();
		getWorldBuilder().onExit();
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public synchronized void tick(float dt) {
		// The physics step runs first, so the bike and rider update from the new body positions.
		super.tick(dt);
		motorbike.update(dt);
		rider.update(dt);
	}

	public MapLayer getWorldBuilder() {
		return worldBuilder;
	}

	// accelerometer
	@Override
	public void ccAccelerometerChanged(float x, float y, float z) {
		// Readings can arrive before the constructor has built the rider.
		if (rider == null) {
			return;
		}

		if (landed && controlScheme == 0) {
			// The thresholds are strict, so y exactly 3 or -3 matches no branch and keeps the
			// previous lean; for example, y = -5 sets the back rake and steerDirection -1, while y
			// = 2 resets the rider.
			if ((y < 3 && y > -3)) {
				rider.resetPosition();
				steerDirection = 0;
			} else if (y < -3) {
				rider.setBackRake(10);

				steerDirection = -1;
			} else if (y > 3) {
				rider.setFrontRake(10);
				steerDirection = 1;
			}
		}

	}

	public boolean isLanded() {
		return landed;
	}
}
