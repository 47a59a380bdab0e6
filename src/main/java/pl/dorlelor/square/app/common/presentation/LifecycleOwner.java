/*
 * Declares a single getter through which an object exposes its Lifecycle.
 */
package pl.dorlelor.square.app.common.presentation;

public interface LifecycleOwner {
	Lifecycle getLifecycle();
}
