/*
 * Sealed set of requests a consent screen can make: run a guarded task, show a result screen, or
 * one of three states that carry no data.
 */
package pl.dorlelor.square.app.feature.consent.presentation.base

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter

sealed class ConsentAction : CommonMarker {
    data class ExecuteTask(val single: GuardedTask) : ConsentAction()
    data class ShowResultScreen(val presentation: ProcessResultPresenter) : ConsentAction()
    object Empty : ConsentAction()
    object Pending : ConsentAction()
    object NoAction : ConsentAction()
}
