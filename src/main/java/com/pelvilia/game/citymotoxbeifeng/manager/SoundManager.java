/*
 * Plays sound effects by integer tag, mapping tags 0 to 13 to raw resources in a table filled when
 * the single instance is first created.
 */
package com.pelvilia.game.citymotoxbeifeng.manager;

import com.obdera.ball.R;
import com.pelvilia.game.citymotoxbeifeng.common.Logger;

import org.cocos2d.e.c;
import org.cocos2d.h.a;

import java.util.HashMap;
import java.util.Map;

public class SoundManager {

	private static SoundManager instance = null;

	// sound tag to raw resource id
	private static Map<Integer, Integer> soundIds;

	private SoundManager() {

		soundIds = new HashMap<>();
		soundIds.put(0, R.raw.dj);
		soundIds.put(1, R.raw.jq);
		soundIds.put(2, R.raw.menu);
		soundIds.put(3, R.raw.pz1);
		soundIds.put(4, R.raw.pz2);
		soundIds.put(5, R.raw.sb);
		soundIds.put(6, R.raw.sl);
		soundIds.put(7, R.raw.timeclick);

		soundIds.put(8, R.raw.zp1);
		soundIds.put(9, R.raw.zp2);
		soundIds.put(10, R.raw.zp3);
		soundIds.put(11, R.raw.zp4);
		soundIds.put(12, R.raw.zp5);
		soundIds.put(13, R.raw.zp6);
	}

	public static SoundManager getInstance() {

		if (instance == null) {

			instance = new SoundManager();
		}

		return instance;
	}

	public void play(int soundTag) {
		try {
			// An unmapped tag only logs, and any exception during playback is caught and logged
			// instead of reaching the caller.
			if (soundIds.containsKey(soundTag)) {
				int sourceId = soundIds.get(soundTag);
				a.a().b(c.f().b(), sourceId);
			} else {
				Logger.logInfo("game", "sound source null");
			}
		} catch (Exception e) {
			Logger.logError("SoundManager", e);
		}
	}

	public void stopAll() {
		
		a.a().b();
	}
}
