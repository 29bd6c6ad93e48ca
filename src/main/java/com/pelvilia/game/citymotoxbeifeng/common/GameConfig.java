package com.pelvilia.game.citymotoxbeifeng.common;

/**
 * Global mutable settings shared by all screens; the Activity writes them during onCreate.
 */
public class GameConfig {
	public static boolean smallScreen = false;
	
	/**
	 * Multipliers from screen pixels to the 800x480 design space; 1 until the Activity sets them.
	 */
	public static float scaleX = 1;
	
	public static float scaleY = 1;
	
	public static ControlHandler handler;
	
	public static String marketUrl = "market://search?q=pub:Example Games";
	
	/**
	 * Restarts or ends the stage through the running game's handler.
	 */
	public static class GameRestarter {
		public static void restart() {
			handler.begin();
		}

		public static void win() {
			handler.end();
		}
	}
}
