/*
 * Implements LifecycleOwner by creating one Lifecycle per instance and returning that same object
 * on every call.
 */
package pl.dorlelor.square.app.common.presentation;

public final class PresentationLifecycleOwner
	implements LifecycleOwner {

	private final Lifecycle lifecycle = Lifecycle.Companion.create();

	public PresentationLifecycleOwner() {
	}

	@Override
	public Lifecycle getLifecycle() {
		return lifecycle;
	}
}
