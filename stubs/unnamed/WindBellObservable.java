package unnamed;

import java.util.ArrayList;
import java.util.List;

import tercel.org.windbell.controller.WindBellController;

// Stand-in for the wind bell SDK's observable: it keeps its observers.
public class WindBellObservable {
    public final List<WindBellController> observers = new ArrayList<WindBellController>();

    public void register(WindBellController controller) {
        synchronized (observers) {
            observers.add(controller);
        }
    }

    public void unregister(WindBellController controller) {
        synchronized (observers) {
            observers.remove(controller);
        }
    }
}
