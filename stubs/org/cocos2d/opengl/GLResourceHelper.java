// Stand-in for the cocos2d engine's GL resource helper: the types a resource reloader implements.
package org.cocos2d.opengl;

public class GLResourceHelper {
    public interface Resource {
    }

    public interface GLResourceLoader {
        void load(Resource resource);
    }
}
