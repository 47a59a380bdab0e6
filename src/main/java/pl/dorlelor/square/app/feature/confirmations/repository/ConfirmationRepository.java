/*
 * Repository contract for confirmations: renewing or cancelling an awaiting one with a token, and
 * confirming a request. Each is a suspending call whose result comes back through the
 * continuation.
 */
package pl.dorlelor.square.app.feature.confirmations.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.confirmations.AwaitingConfirmation;
import pl.dorlelor.square.app.feature.confirmations.ConfirmRequest;

public interface ConfirmationRepository {
    Object renewConfirmation(AwaitingConfirmation awaitingConfirmation, String token, Continuation continuation);

    Object cancelConfirmation(String uuid, String token, Continuation continuation);

    Object confirm(ConfirmRequest confirmRequest, Continuation continuation);

    // Default-argument bridges: bit 2 of the mask replaces the second argument with null.
    abstract class ConfirmationRepositoryDefaults {
        /**
         * A non-null handler is rejected with UnsupportedOperationException before any delegation.
         * Otherwise uuid and continuation pass through unchanged: mask 3 gives (3 & 2) != 0, so
         * the token becomes null, while mask 1 keeps the token.
         */
        public static Object cancelConfirmation(ConfirmationRepository repository, String uuid, String token, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: cancelConfirmation");
            }
            return repository.cancelConfirmation(uuid, (mask & 2) != 0 ? null : token, continuation);
        }

        /**
         * Same pattern for renewal, and the awaiting confirmation is always forwarded as given.
         */
        public static Object renewConfirmation(ConfirmationRepository repository, AwaitingConfirmation awaitingConfirmation, String token, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: renewConfirmation");
            }
            return repository.renewConfirmation(awaitingConfirmation, (mask & 2) != 0 ? null : token, continuation);
        }
    }
}
