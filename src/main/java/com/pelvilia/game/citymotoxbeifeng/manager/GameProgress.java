/*
 * Keeps the selected island, stage and scene state in static fields and switches scenes by a
 * numeric state, sending an ads broadcast with each switch. Finishing a stage advances it, stores
 * the highest stage reached per island through PrefsManager, and reloads the game scene.
 */
package com.pelvilia.game.citymotoxbeifeng.manager;

import android.content.Intent;

import com.pelvilia.game.citymotoxbeifeng.screen.HelpScene;
import com.pelvilia.game.citymotoxbeifeng.screen.MainMenuScene;
import com.pelvilia.game.citymotoxbeifeng.screen.OptionScene;
import com.pelvilia.game.citymotoxbeifeng.screen.PlayIslandScene;
import com.pelvilia.game.citymotoxbeifeng.screen.GameScene;
import com.pelvilia.game.citymotoxbeifeng.screen.SelectIslandScene;

import org.cocos2d.e.c;

public class GameProgress {
	
	// scene states: 0 main menu, 1 play island, 2 in game, 3 help, 4 options, 5 island selection
	public static int currentState;
	public static int previousState;
	
	// selected island
	public static int mode = 1;
	// current stage on the island
	public static int stage = 1;
	
	private static GameProgress instance;
  public static GameProgress getInstance() {    
      if(instance == null) {        
      	instance = new GameProgress(); 
      	currentState = 0;
      	previousState = 0;
      }
      return instance;
  }
  
  private void recordPassed(int passStage) {
  	String key = stagePassedKey(mode);
  	// Keeps the maximum: with 3 stored, passing 2 leaves 3 and passing 5 writes 5. With nothing
  	// stored, the default of 1 counts.
  	int passedStage = (Integer)PrefsManager.getInstance().get(key, 1);
  	if (passedStage < passStage) {
  		PrefsManager.getInstance().put(key, passStage);
  	}
  }
  
  public String stagePassedKey(int mode) {
  	String keyString = "motor_stagepassed_1";
  	// Any mode outside 1 to 3 falls back to the first island's key.
  	switch(mode) {
  	case 1:
  		keyString = "motor_stagepassed_1";
  		break;
  	case 2:
  		keyString = "motor_stagepassed_2";
  		break;
  	case 3:
  		keyString = "motor_stagepassed_3";
  		break;
  	}
  	return keyString;
  }
  
  public void sendAdsBroadcast(boolean isShow, String gravity) {
  	Intent intent = new Intent("com.ebrothers.pelvilia.ads");
  	if (isShow) {
  		intent.putExtra("isShow", "1"); 
  	} else {
  		intent.putExtra("isShow", "0");
  	}
  	intent.putExtra("gravity", gravity);
    c.f().b().sendBroadcast(intent);
  }
  
  public void advanceStage() {
  	// From stage 8 the stage becomes 9 and is recorded. At 9 the stage stays unchanged and island
  	// selection opens.
  	if (stage < 9 ) {
  		stage ++;
  		recordPassed(stage);
  		{
  			changeScene(2);
  		}
  	} else {
  		changeScene(5);
  	}
  }
  
  public void changeScene(int state) {
  	// The old state is saved and the new one set before the scene is built, so GameScene.onExit
  	// sees the incoming state. An unknown state is recorded but changes no scene and sends no
  	// broadcast.
  	previousState = currentState;
  	currentState = state;
		switch (currentState) {
		case 0:
			c.f().b(MainMenuScene.create());
			sendAdsBroadcast(true, "1");
			break;
		case 1:
			c.f().b(PlayIslandScene.create());
			sendAdsBroadcast(true, "0");
			break;
		case 2:
			c.f().b(GameScene.create());
			sendAdsBroadcast(true, "0");
			break;
		case 3:
			c.f().b(HelpScene.create());
			sendAdsBroadcast(false, "1");
			break;
		case 4:
			c.f().b(OptionScene.create());
			sendAdsBroadcast(false, "0");
			break;
		case 5:
			c.f().b(SelectIslandScene.create());
			sendAdsBroadcast(true, "0");
			break;
		}  	
  }
  
  public void restart() {
  	changeScene(2);
  }
}
