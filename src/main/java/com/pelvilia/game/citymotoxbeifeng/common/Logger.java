package com.pelvilia.game.citymotoxbeifeng.common;

// Logging is disabled: all methods are no-ops.
public class Logger {
	
	public static void logInfo(String module, String info) {
	}
	
	public static void logError(String module, Throwable exception) {
	}

	public static void logDebug(String module, String message) {
	}
}
