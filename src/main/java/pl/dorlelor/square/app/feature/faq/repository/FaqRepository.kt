package pl.dorlelor.square.app.feature.faq.repository

import pl.dorlelor.square.app.feature.faq.domain.FaqListResponse
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.app.feature.faq.domain.FaqDetailsResponse

interface FaqRepository {

	/**
	 * The list requested depends on the segment passed. The result comes back through the
	 * continuation.
	 */
	suspend fun getFaqList(userSegment: UserSegment?): FaqListResponse

	suspend fun submitQuestion(question: FaqListResponse.Question): FaqDetailsResponse
}

