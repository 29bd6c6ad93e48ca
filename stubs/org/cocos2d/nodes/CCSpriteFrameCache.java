// Stand-in for the cocos2d engine's CCSpriteFrameCache, the plain name of the frame cache
// org.cocos2d.e.l.
package org.cocos2d.nodes;

import org.cocos2d.e.l;

public class CCSpriteFrameCache {
    private static final CCSpriteFrameCache shared = new CCSpriteFrameCache();

    public static CCSpriteFrameCache sharedSpriteFrameCache() {
        return shared;
    }

    public void a(String plist) {
        l.a().a(plist);
    }
}
