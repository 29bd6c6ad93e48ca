/*
 * Holds game-wide state as static fields shared across scenes, and keeps the persisted part in one
 * SharedPreferences file named myshare. Several fields are set in static initialisers, so
 * TalkingballActivity.instance must be non-null when the class is first used, or building prefs
 * throws NullPointerException. loadSettings and saveSettings use the same five keys, so a value
 * saved by one is the value the other reads back.
 */
package com.obdera.ball.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.obdera.ball.R;
import com.obdera.ball.TalkingballActivity;

public final class Settings {

	public static float winWidth = org.cocos2d.e.c.f().g().a;
	public static float winHeight = org.cocos2d.e.c.f().g().b;
	public static float scaleX = 1.0f;
	public static float scaleY = 1.0f;
	public static float designWidth = 320.0f;
	public static float designHeight = 480.0f;
	public static float screenWidth = 480.0f;
	public static float screenHeight = 800.0f;
	/**
	 * This always works out to 1: (320/480) * (480/320).
	 */
	public static float scaleFactorX = (designWidth / screenWidth)
			* (screenWidth / designWidth);
	/**
	 * This works out to 0.9: (480/800) * (480/320) = 0.6 * 1.5.
	 */
	public static float scaleFactorY = (designHeight / screenHeight)
			* (screenWidth / designWidth);
	public static SharedPreferences prefs = TalkingballActivity.instance
			.getSharedPreferences("myshare", Context.MODE_PRIVATE);
	/**
	 * One editor is shared by every saveSettings call.
	 */
	public static SharedPreferences.Editor prefsEditor = prefs.edit();
	public static int backgroundIndex = 1;
	public static int malletOneIndex = 1;
	public static int malletTwoIndex = 1;
	public static int puckIndex = 1;
	public static boolean soundOn = true;
	public static boolean classicMode = true;
	public static boolean paused = false;
	public static float aiInterval = 0.6f;
	public static String aboutText = "The app of "
			+ org.cocos2d.e.c.f().b().getString(R.string.app_name)
			+ " is an application that repeats everything you say with a funny voice. You"
			+ " can also let him do all kinds of games. Therefore I highly recommend it to you,"
			+ " sincerely hope you will love it. "
			+ "https://play.google.com/store/apps/details?id="
			+ TalkingballActivity.class.getPackage().getName();

	/**
	 * A key that has never been saved falls back to 1 for the indices and to true for sound.
	 */
	public static void loadSettings() {
		malletOneIndex = prefs.getInt("malletsOneIndex", 1);
		malletTwoIndex = prefs.getInt("malletsTwoIndex", 1);
		puckIndex = prefs.getInt("puckIndex", 1);
		backgroundIndex = prefs.getInt("backgroundIndex", 1);
		soundOn = prefs.getBoolean("isSound", true);
	}

	public static void sendAdsBroadcast(boolean showorHide) {
		Intent intent = new Intent("com.timel.game.huskytalking.ads");
		// The extra is the string "1" or "0", not a boolean.
		if (showorHide)
			intent.putExtra("isShow", "1");
		else
			intent.putExtra("isShow", "0");
		org.cocos2d.e.c.f().b().sendBroadcast(intent);
	}

	public static void saveSettings() {
		prefsEditor.putInt("malletsOneIndex", malletOneIndex);
		prefsEditor.putInt("malletsTwoIndex", malletTwoIndex);
		prefsEditor.putInt("puckIndex", puckIndex);
		prefsEditor.putInt("backgroundIndex", backgroundIndex);
		prefsEditor.putBoolean("isSound", soundOn);
		// commit writes the changes synchronously before it returns.
		prefsEditor.commit();
	}

}
