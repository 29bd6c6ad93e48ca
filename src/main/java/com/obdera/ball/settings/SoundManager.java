package com.obdera.ball.settings;

import android.content.Context;

import com.obdera.ball.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Lazily created singleton mapping small sound ids to raw resources; id 1 has no entry and is
 * ignored.
 */
public class SoundManager {

	private static Map soundIds;
	private static SoundManager instance;

	private SoundManager() {
		SoundManager.soundIds = new HashMap();
		SoundManager.soundIds.put(0, R.raw.menu);
		SoundManager.soundIds.put(2, R.raw.dj);
		SoundManager.soundIds.put(3, R.raw.pz1);
		SoundManager.soundIds.put(4, R.raw.jq);
		SoundManager.soundIds.put(5, R.raw.sl);
		SoundManager.soundIds.put(6, R.raw.sb);
		SoundManager.soundIds.put(7, R.raw.timeclick);
	}

	/**
	 * Not synchronised; meant to be called from one thread.
	 */
	public static SoundManager getInstance() {
		if (SoundManager.instance == null)
			SoundManager.instance = new SoundManager();
		return SoundManager.instance;
	}

	public void playSound(int i) {
		try {
			// Unknown ids are skipped, and engine errors are swallowed so a sound failure never
			// interrupts the game.
			if (SoundManager.soundIds.containsKey(i)) {
				int j = (Integer) SoundManager.soundIds.get(i);
				org.cocos2d.h.a.a().b(org.cocos2d.e.c.f().b(), j);
			}
		} catch (Exception e) {
		}
	}

	public void playSoundLoop(int i, boolean flag) {
		// Unlike playSound, engine exceptions here propagate to the caller.
		if (SoundManager.soundIds.containsKey(i))
			org.cocos2d.h.a.a().a(org.cocos2d.e.c.f().b(),
					((Integer) SoundManager.soundIds.get(Integer.valueOf(i))).intValue(),
					flag);
	}

	public void preloadSounds(Context context) {
		org.cocos2d.h.a soundEngine = org.cocos2d.h.a.a();
		int j;
		for (Iterator iterator = SoundManager.soundIds.values().iterator(); iterator
				.hasNext(); ) {
			j = ((Integer) iterator.next()).intValue();
			// the menu music is loaded as a long sound, the rest as short effects
			if (R.raw.menu == j)
				soundEngine.c(context, j);
			else
				soundEngine.a(context, j);
		}

	}

	public void pauseSounds() {
		org.cocos2d.h.a.a().b();
	}

	public void resumeSounds() {
		org.cocos2d.h.a.a().c();
	}
}
