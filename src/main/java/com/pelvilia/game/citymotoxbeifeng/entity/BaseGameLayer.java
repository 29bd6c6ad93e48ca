/*
 * Base for game layers, giving empty lifecycle and update hooks to override and reading input
 * through whatever handler GameConfig.handler holds, which GameScene sets to itself.
 */
package com.pelvilia.game.citymotoxbeifeng.entity;

import com.pelvilia.game.citymotoxbeifeng.common.GameConfig;
import com.pelvilia.game.citymotoxbeifeng.control.ControlAction;

import org.cocos2d.e.j;

public abstract class BaseGameLayer extends j {

	@Override
	public void onEnter() {	}

	public void update(float delta) { }

	@Override
	public void onExit() { }
	
	protected boolean isInputActive(ControlAction action) {
		return GameConfig.handler.isPressed(action);
	}

	protected int getInputValue(ControlAction action) {
		return GameConfig.handler.getDegree(action);
	}
}
