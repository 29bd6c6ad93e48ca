// Stand-in for the cocos2d engine's cache entry that a reloaded texture belongs to.
package org.cocos2d.j;

public class m {
}
