// Stand-in for the scene SDK's registry: keeps its scenes and default listener.
package unnamed;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class SceneRegistry {
    public static final Map<String, Object> scenes = new HashMap<>();
    public static Listener defaultListener;

    public static void register(String name, Object scene) {
        scenes.put(name, scene);
    }

    public static void setDefaultListener(Listener l) {
        defaultListener = l;
    }

    public interface Listener {
        void onEvent(int eventId, Bundle bundle);
    }
}
