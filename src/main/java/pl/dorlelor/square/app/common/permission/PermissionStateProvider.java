/*
 * Exposes one getter returning a StateHolder, for implementers to supply.
 */
package pl.dorlelor.square.app.common.permission;

import pl.dorlelor.square.app.common.domain.StateHolder;

public interface PermissionStateProvider {
	StateHolder getState();
}
