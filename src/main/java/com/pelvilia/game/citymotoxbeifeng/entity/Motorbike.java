/*
 * Builds a motorbike from a scene file into the given world and GameLayer, keeping the body
 * sprite, both tire bodies and both shock joints by their names in that file. Each frame, update
 * reads the control scheme and steering state from static fields on GameLayer, or the tilt
 * controls through the inherited input queries. It turns them into a torque on the bike body, then
 * fixes the spin of the body and both tires.
 */
package com.pelvilia.game.citymotoxbeifeng.entity;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.pelvilia.game.citymotoxbeifeng.control.ControlAction;
import com.pelvilia.game.citymotoxbeifeng.manager.GameProgress;
import com.pelvilia.game.citymotoxbeifeng.scene.GameLayer;

import org.cocos2d.c.a.l;
import org.cocos2d.c.c;
import org.cocos2d.j.e;

public class Motorbike extends BaseGameLayer {
	
	private Body bodyFrontTire, bodyBackTire;
	private l bike;
	
	private c bikeLoader = new c();
	private RevoluteJoint frontShockJoint, backShockJoint;
	private GameLayer gameLayer;
	
	public Motorbike(World world, GameLayer gameLayer, e pos) {
		
		this.gameLayer = gameLayer;
		String motorFormat = String.format("moto_1.plhs", GameProgress.mode);
		bikeLoader.a(motorFormat);
		bikeLoader.a(world, gameLayer);
		bike = bikeLoader.b("bike_body");
		backShockJoint = (RevoluteJoint) bikeLoader.c("backwheel_shock").a();
		frontShockJoint = (RevoluteJoint) bikeLoader.c("frontwheel_shock").a();
		this.bodyBackTire = bikeLoader.b("bike_tire_rear").c();
		this.bodyFrontTire = bikeLoader.b("bike_tire_front").c();
	}

	public Body getBikeBody() {
		return bike.c();
	}
	
	/**
	 * Torque is applied only while gameLayer.isLanded() is true; the spin speeds below are set on
	 * every frame.
	 */
	@Override
	public void update(float dt) {
		
		float rotationAmount = 0.1f;
		float amount = 0;
		
		// control schemes 0 and 1 steer by a direction flag, 2 by the tilt buttons
		if (GameLayer.controlScheme == 0) {
			
			if (gameLayer.isLanded()) {
				
				// Schemes 0 and 1 map the same way: -1 gives +0.1, 1 gives -0.1, and any other
				// value gives 0.
				if (GameLayer.steerDirection != -1) {
					if (GameLayer.steerDirection == 1)
						amount = -rotationAmount;
					else
						amount = 0;
				} else {
					amount = rotationAmount;
				}

				getBikeBody().applyTorque(amount, true);
			}
			
		} else if (GameLayer.controlScheme == 1) {
			
			if (gameLayer.isLanded()) {
				
				if (GameLayer.tiltState != -1) {
					if (GameLayer.tiltState == 1)
						amount = -rotationAmount;
					else
						amount = 0;
				} else {
					amount = rotationAmount;
				}

				getBikeBody().applyTorque(amount, true);
			}
			
		} else if (GameLayer.controlScheme == 2) {

			if (gameLayer.isLanded()) {
				
				if (isInputActive(ControlAction.TiltBack)) {
					// Dividing by 100f keeps the fraction, so a degree of 50 gives a torque of
					// 0.5, and TiltFore gives the same value negated. TiltBack wins when both are
					// active.
					amount = getInputValue(ControlAction.TiltBack) / 100f;
				} else if (isInputActive(ControlAction.TiltFore)) {
					amount = -getInputValue(ControlAction.TiltFore) / 100f;
				}
				getBikeBody().applyTorque(amount, true);
			}
		}

		// Box2D adds the applied torque during the next world step, so it still moves the spin
		// away from the fixed values set here.
		getBikeBody().setAngularVelocity(-1);
		bodyBackTire.setAngularVelocity(-80);
		bodyFrontTire.setAngularVelocity(-80);
		
	}

	public Body getRearTire() {
		return bodyBackTire;
	}

	public e getBikePosition() {
		return bike.getPosition();
	}

	@Override
	public void onExit() {
		bikeLoader.a();
	}
}
