// Stand-in for the cocos2d engine's CocosBuilder reader: engine scene files (.ccb) are not written,
// so it hands back a plain empty scene or node.
package org.cocos2d.utils;

import org.cocos2d.e.h;
import org.cocos2d.layers.CCScene;

public class CCBReader {
    public static CCScene sceneWithNodeGraphFromFile(String file) {
        return CCScene.node();
    }

    public static h nodeGraphFromFile(String file) {
        return new h();
    }
}
