/*
 * Defines what the basket screen sends to its host: a task to run, a dialog, a details screen, or
 * a close or back signal. The companion builds these under the names the presenter uses, and each
 * builder returns the base BasketEvent type.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.payments.basket.presentation.details.BasketDetailsScreen

sealed class BasketEvent : CommonMarker {

    /**
     * Holds the task that the companion's SummaryTask builds, so the summary step and the
     * authorize event are the same thing.
     */
    class AuthorizeEvent(val authorize: GuardedTask) : BasketEvent()

    class DialogEvent(val dialog: DialogPresentation) : BasketEvent()

    /**
     * Holds the task that DeleteTask builds. The event keeps its general name, although its
     * builder is named after deletion.
     */
    class ActionEvent(val action: GuardedTask) : BasketEvent()

    object CloseEvent : BasketEvent()

    class DetailsEvent(val presentation: BasketDetailsScreen) : BasketEvent()

    object BackEvent : BasketEvent()

    /**
     * The events under the names the basket presenter builds them by (its DomainTypes): the summary
     * task is the authorize event, the delete task the action event.
     */
    companion object {
        @Suppress("FunctionName")
        fun SummaryTask(task: GuardedTask): BasketEvent = AuthorizeEvent(task)

        @Suppress("FunctionName")
        fun Dialog(dialog: DialogPresentation): BasketEvent = DialogEvent(dialog)

        @Suppress("FunctionName")
        fun Details(presentation: BasketDetailsScreen): BasketEvent = DetailsEvent(presentation)

        @Suppress("FunctionName")
        fun DeleteTask(task: GuardedTask): BasketEvent = ActionEvent(task)

        @Suppress("PropertyName")
        val BackEvent: BasketEvent get() = BasketEvent.BackEvent

        @Suppress("PropertyName")
        val CloseEvent: BasketEvent get() = BasketEvent.CloseEvent
    }
}
