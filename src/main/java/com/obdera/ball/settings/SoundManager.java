/*
 * Maps small game sound numbers to raw resource ids and plays, loops, preloads, pauses and resumes
 * them through org.cocos2d.h.a.a(). The map is filled by the private constructor, so callers reach
 * it through getInstance, which creates the single instance on its first call. Number 1 has no
 * entry, and playSound and playSoundLoop do nothing for an unmapped number.
 */
package com.obdera.ball.settings;

import android.content.Context;

import com.obdera.ball.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SoundManager {

	private static Map<Integer, Integer> soundIds;
	private static SoundManager instance;

	private SoundManager() {
		SoundManager.soundIds = new HashMap<>();
		SoundManager.soundIds.put(0, R.raw.menu);
		SoundManager.soundIds.put(2, R.raw.dj);
		SoundManager.soundIds.put(3, R.raw.pz1);
		SoundManager.soundIds.put(4, R.raw.jq);
		SoundManager.soundIds.put(5, R.raw.sl);
		SoundManager.soundIds.put(6, R.raw.sb);
		SoundManager.soundIds.put(7, R.raw.timeclick);
	}

	public static SoundManager getInstance() {
		if (SoundManager.instance == null)
			SoundManager.instance = new SoundManager();
		return SoundManager.instance;
	}

	public void playSound(int soundId) {
		try {
			// Any exception while playing is swallowed here, unlike in playSoundLoop.
			if (SoundManager.soundIds.containsKey(soundId)) {
				int resId = SoundManager.soundIds.get(soundId);
				org.cocos2d.h.a.a().b(org.cocos2d.e.c.f().b(), resId);
			}
		} catch (Exception e) {
		}
	}

	public void playSoundLoop(int soundId, boolean loop) {
		if (SoundManager.soundIds.containsKey(soundId))
			org.cocos2d.h.a.a().a(org.cocos2d.e.c.f().b(),
					SoundManager.soundIds.get(soundId),
					loop);
	}

	public void preloadSounds(Context context) {
		org.cocos2d.h.a soundEngine = org.cocos2d.h.a.a();
		int resId;
		for (Iterator<Integer> iterator = SoundManager.soundIds.values().iterator(); iterator
				.hasNext(); ) {
			resId = iterator.next();
			// the menu music is loaded as a long sound, the rest as short effects
			if (R.raw.menu == resId)
				soundEngine.c(context, resId);
			else
				soundEngine.a(context, resId);
		}

	}

	public void pauseSounds() {
		org.cocos2d.h.a.a().b();
	}

	public void resumeSounds() {
		org.cocos2d.h.a.a().c();
	}
}
