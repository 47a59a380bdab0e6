/*
 * A lifecycle owner that also exposes a GuardedTask config and a StateHolder of domain data.
 */
package pl.dorlelor.square.app.common.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.StateHolder;

public interface StatefulPresentation
	extends LifecycleOwner {

	GuardedTask getConfig();

	StateHolder getDomainData();
}
