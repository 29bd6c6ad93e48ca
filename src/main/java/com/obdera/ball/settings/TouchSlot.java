/*
 * Pairs a pointer id, which starts at -1, with a box2d MouseJoint.
 */
package com.obdera.ball.settings;

import com.badlogic.gdx.physics.box2d.joints.MouseJoint;

public class TouchSlot {

	public int pointerId = -1;
	public MouseJoint mouseJoint;

}
