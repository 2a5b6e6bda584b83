package tasks;

import app.events.LocationSelectedEvent;
import app.ui.servers.ServerAdapter;
import bus.RxBus;

/**
 * Runs after a server row is drawn as selected (kind 1): publishes its location and index on the
 * bus, for the main screen to connect with and the server list to close on.
 */
public final class LocationSelectedPublisher implements Runnable {
    public final int position;
    public final int kind;
    public final ServerAdapter adapter;

    public LocationSelectedPublisher(int position, int kind, ServerAdapter adapter) {
        this.position = position;
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // adapter.location is read when this runs, not when it was built, while position is fixed
        // at construction.
        RxBus.publisher.onNext(new LocationSelectedEvent(adapter.location, position));
    }
}
