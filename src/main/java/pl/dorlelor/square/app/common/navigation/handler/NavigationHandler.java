/*
 * Declares a check of whether a handler accepts a given navigation task.
 */
package pl.dorlelor.square.app.common.navigation.handler;

import pl.dorlelor.square.app.common.navigation.service.NavigationTask;

public interface NavigationHandler {
	boolean handles(NavigationTask task);
}
