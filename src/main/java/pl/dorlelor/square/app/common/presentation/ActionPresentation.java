package pl.dorlelor.square.app.common.presentation;

import pl.dorlelor.square.app.common.domain.StateHolder;

/**
 * Exposes the holder of an action's domain result and a no-argument refresh.
 */
public interface ActionPresentation {
	StateHolder getDomainResult();

	/**
	 * Does nothing unless the presentation has something to reload; most implementers only expose
	 * their refresher's domain result.
	 */
	default void refresh() {
	}
}
