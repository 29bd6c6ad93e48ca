/*
 * Contract for the running game: begin and end a stage, and report whether a ControlAction is held
 * and at what degree.
 */
package com.pelvilia.game.citymotoxbeifeng.common;

import com.pelvilia.game.citymotoxbeifeng.control.ControlAction;

public interface ControlHandler {
	void begin();
	
	void end();
	
	boolean isPressed(ControlAction action);
	
	int getDegree(ControlAction action);
}
