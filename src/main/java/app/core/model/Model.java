package app.core.model;

import java.util.ArrayList;
import java.util.List;

/** A model that runs its listeners when it changes. */
public class Model {

	private final List<Runnable> listeners = new ArrayList<>();

	public void addListener(Runnable listener) {
		listeners.add(listener);
	}

	public void removeListener(Runnable listener) {
		listeners.remove(listener);
	}

	public void dispose() {
		listeners.clear();
	}

	protected void changed() {
		// Runs listeners on the caller's thread, iterating the list in place. A listener must not
		// add or remove listeners.
		listeners.forEach(Runnable::run);
	}
}
