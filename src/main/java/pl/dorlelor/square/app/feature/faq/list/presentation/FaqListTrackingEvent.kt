/*
 * Carries the category and question behind a tapped FAQ row, which the presenter turns into a
 * details action.
 */
package pl.dorlelor.square.app.feature.faq.list.presentation

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.faq.domain.FaqListResponse

sealed class FaqListTrackingEvent : ActionItem {

    class OpenQuestion(
        val category: FaqListResponse.Category,
        val question: FaqListResponse.Question
    ) : FaqListTrackingEvent()
}
