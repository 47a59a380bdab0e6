/*
 * Sends feedback and loads rate options in Kotlin suspend style, with results passed through the
 * Continuation.
 */
package pl.dorlelor.square.app.feature.feedback.repository;

import kotlin.coroutines.Continuation;

public interface FeedbackRepository {

	Object sendFeedback(Continuation continuation);

	Object getRateOptions(Continuation continuation);
}
