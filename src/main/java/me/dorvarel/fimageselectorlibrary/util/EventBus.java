/*
 * Process-wide publish and subscribe hub. A single instance is obtained through getEventBus and
 * keeps its listeners in a copy-on-write list. post logs the event, then synchronously calls every
 * registered listener with the key and value on the posting thread.
 */
package me.dorvarel.fimageselectorlibrary.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The library's one event bus. The adapters post an event under a key: "folderSelect" with the
 * position of the folder tapped, "itemOnClick" when a photo page is tapped. The library's screens
 * register a listener to receive them.
 */
public class EventBus {

    private static final EventBus eventBus = new EventBus();

    /**
     * Copy-on-write lets a listener register or unregister while post is looping; the running loop
     * keeps iterating the snapshot it started with.
     */
    private final List<OnEventListener> listeners = new CopyOnWriteArrayList<>();

    private EventBus() {
    }

    public static EventBus getEventBus() {
        return eventBus;
    }

    public void register(OnEventListener listener) {
        listeners.add(listener);
    }

    public void unregister(OnEventListener listener) {
        listeners.remove(listener);
    }

    public void post(String key, Object value) {
        Logger.log("event " + key + ": " + value);
        for (OnEventListener listener : listeners) {
            listener.onEvent(key, value);
        }
    }

    public interface OnEventListener {
        void onEvent(String key, Object value);
    }
}
