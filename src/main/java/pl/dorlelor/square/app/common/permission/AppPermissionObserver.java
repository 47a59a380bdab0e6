package pl.dorlelor.square.app.common.permission;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import pl.dorlelor.square.app.common.apppermissions.AppPermission;

/**
 * Methods that return Object and take a Continuation are suspending calls; the Flow-returning methods
 * take no Continuation.
 */
public interface AppPermissionObserver {

	Flow observeRequestState(AppPermission permission, boolean ignoreAfterRecreate);

	Object fetchRequestState(AppPermission permission, Continuation continuation);

	Flow observeIsGranted(AppPermission permission, boolean ignoreAfterRecreate);

	Object checkIsGranted(AppPermission permission, Continuation continuation);

	Object requestPermission(AppPermission permission, Continuation continuation);

	Flow observeAllStates(AppPermission permission);

	/** observeRequestState with ignoreAfterRecreate omitted: false, as DefaultImpls fills it in. */
	default Flow observeRequestState(AppPermission permission) {
		return observeRequestState(permission, false);
	}

	/** observeIsGranted with ignoreAfterRecreate omitted: false, as DefaultImpls fills it in. */
	default Flow observeIsGranted(AppPermission permission) {
		return observeIsGranted(permission, false);
	}

	// Fills in omitted default arguments before delegating
	public static abstract class DefaultImpls {
		/**
		 * Mask bit 2 marks ignoreAfterRecreate as omitted, so it falls back to false. Any non-null
		 * last argument throws before delegating.
		 */
		public static Flow observeIsGranted(AppPermissionObserver observer, AppPermission permission, boolean ignoreAfterRecreate, int mask, Object obj) {
			if(obj != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: observeIsGranted");
			} else {
				if((mask & 2) != 0)
					ignoreAfterRecreate = false;
			}
			return observer.observeIsGranted(permission, ignoreAfterRecreate);
		}

		/**
		 * Same rule as observeIsGranted: mask bit 2 means ignoreAfterRecreate defaults to false.
		 */
		public static Flow observeRequestState(AppPermissionObserver observer, AppPermission permission, boolean ignoreAfterRecreate, int mask, Object obj) {
			if(obj != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: observeRequestState");
			} else {
				if((mask & 2) != 0)
					ignoreAfterRecreate = false;
			}
			return observer.observeRequestState(permission, ignoreAfterRecreate);
		}
	}
}
