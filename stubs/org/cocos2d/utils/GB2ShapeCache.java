// Stand-in for the engine's Box2D shape cache: shared and empty, cleared by dispose().
package org.cocos2d.utils;

import java.util.HashMap;
import java.util.Map;

public class GB2ShapeCache {
    private static final GB2ShapeCache shared = new GB2ShapeCache();
    private final Map<String, Object> shapes = new HashMap<>();

    public static GB2ShapeCache sharedShapeCache() {
        return shared;
    }

    public void dispose() {
        shapes.clear();
    }
}
