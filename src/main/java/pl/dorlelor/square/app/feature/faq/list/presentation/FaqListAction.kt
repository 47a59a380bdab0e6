/*
 * Defines the outcomes a FAQ list interaction can produce: do nothing, or open a question's
 * details presentation.
 */
package pl.dorlelor.square.app.feature.faq.list.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.faq.details.presentation.FaqDetailsView

sealed class FaqListAction : CommonMarker {
    object Idle : FaqListAction()
    class OpenDetails(val presentation: FaqDetailsView) : FaqListAction()
}
