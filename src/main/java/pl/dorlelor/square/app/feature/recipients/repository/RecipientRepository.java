/*
 * Suspending recipient storage operations: list the defined recipients for an action type, save or
 * update by id, or create from a request. Every method takes a Kotlin Continuation and returns
 * Object.
 */
package pl.dorlelor.square.app.feature.recipients.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.common.domain.ActionType;
import pl.dorlelor.square.app.feature.recipients.Recipient;

public interface RecipientRepository {

    Object getDefinedRecipients(ActionType actionType, Continuation continuation);

    Object saveRecipient(String id, Recipient recipient, Continuation continuation);

    Object updateRecipient(String id, Recipient.Request request, Continuation continuation);

    Object createRecipient(Recipient.Request request, Continuation continuation);

    /**
     * Static helper that lets callers leave out the action type.
     */
    abstract class DefaultImpls {

        // Fills in the default (null) action type when bit 0 of the mask is set.
        public static Object getDefinedRecipients$default(
                RecipientRepository repository,
                ActionType actionType,
                Continuation continuation,
                int mask,
                Object superCall
        ) {
            // A non-null superCall is always rejected, so this helper only serves direct calls on
            // the given repository.
            if (superCall != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: getDefinedRecipients"
                );
            } else {
                // Example: mask 1 forces actionType to null even if a value was passed, while mask
                // 0 keeps the caller's value.
                if ((mask & 1) != 0) {
                    actionType = null;
                }

                return repository.getDefinedRecipients(actionType, continuation);
            }
        }
    }
}
