/*
 * Fetches a phone number for an optional contact reason in Kotlin suspend style. A static helper
 * applies the default argument before it delegates to the repository.
 */
package pl.dorlelor.square.app.feature.getinphone.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.getinphone.domain.ContactReasonParams;

public interface GetinPhoneRepository {

	Object getGetinPhoneNumber(ContactReasonParams contactReasonParams, Continuation continuation);

	public static abstract class GetinPhoneRepositoryDefaults {
		// Bit 0 of the mask means the params argument was omitted and defaults to null.
		public static Object getGetinPhoneNumber$default(
				GetinPhoneRepository getinPhoneRepository,
				ContactReasonParams contactReasonParams,
				Continuation continuation,
				int mask,
				Object defaultsMarker) {
			// A non-null marker denotes a super call. The helper refuses it with
			// UnsupportedOperationException rather than dispatching.
			if (defaultsMarker != null) {
				throw new UnsupportedOperationException(
						"Super calls with default arguments not supported in this target, function: getGetinPhoneNumber");
			} else {
				// Example: mask 1 replaces any passed params with null, while mask 0 forwards them
				// unchanged. Bits other than bit 0 have no effect here.
				if ((mask & 1) != 0) {
					contactReasonParams = null;
				}

				// The call goes through the interface, so whichever implementation is passed in
				// does the actual work.
				return getinPhoneRepository.getGetinPhoneNumber(contactReasonParams, continuation);
			}
		}
	}
}
