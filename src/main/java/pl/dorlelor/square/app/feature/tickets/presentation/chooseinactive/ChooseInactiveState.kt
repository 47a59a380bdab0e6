/*
 * States produced by ChooseInactivePresenter: ShowAuthorization comes from the timer through
 * actions, while ShowValidation and Dismissed come from create. ShowAuthorization and
 * ShowValidation are plain classes, so their instances compare by identity.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.chooseinactive

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.tickets.presentation.validation.TicketsValidationContract

sealed class ChooseInactiveState : CommonMarker {

    class ShowAuthorization(
        val presentation: ProcessResultPresenter
    ) : ChooseInactiveState()

    object Dismissed : ChooseInactiveState()

    class ShowValidation(
        val presentation: TicketsValidationContract
    ) : ChooseInactiveState()

}
