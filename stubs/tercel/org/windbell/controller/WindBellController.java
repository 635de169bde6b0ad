package tercel.org.windbell.controller;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import tercel.org.windbell.view.WindBellContainerView;
import unnamed.WindBellObservable;

// Stand-in for the wind bell (floating promotion) SDK's controller: it keeps what it is given and
// shows nothing unless a test gives it a container.
public class WindBellController {
    public final Context context;
    public boolean paused;
    public final EventBus eventBus = new EventBus();
    public Object eventListener = new Object();
    public WindBellContainerView containerView;
    public Object callback;
    public WindBellObservable observable;
    public final DataLoader dataLoader = new DataLoader();

    public WindBellController(Context context) {
        this.context = context;
        eventBus.register(eventListener);
    }

    public static class EventBus {
        public final List<Object> listeners = new ArrayList<Object>();

        public void register(Object listener) {
            listeners.add(listener);
        }

        public void unregister(Object listener) {
            listeners.remove(listener);
        }
    }

    public static class DataLoader {
        public boolean released;

        public void release() {
            released = true;
        }
    }
}
