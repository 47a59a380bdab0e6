/*
 * Loads the FAQ list for a user segment and submits a question, both in Kotlin suspend style, with
 * results delivered through the Continuation.
 */
package pl.dorlelor.square.app.feature.faq.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.faq.domain.FaqListResponse;
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment;

public interface FaqRepository {

	Object getFaqList(UserSegment userSegment, Continuation continuation);

	Object submitQuestion(FaqListResponse.Question question, Continuation continuation);
}
