// Stand-in for the scene SDK's event handler class.
package unnamed;

public class SceneEventHandler {
}
