/*
 * Single suspending load step; the Continuation parameter makes load a Kotlin coroutine call.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.add;

import kotlin.coroutines.Continuation;

public interface AddRecipientLoader {

    Object load(Continuation continuation);

}
