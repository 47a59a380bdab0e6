/*
 * Closed set of outcomes that ActiveChequesPresenter.createPresenter returns. Each outcome is one
 * of: an unrun task, nothing, a create route, a dialog model, or plain share-message text.
 */
package pl.dorlelor.square.app.feature.blik.cheques.active

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.blik.cheques.create.CreateChequesRoute

sealed class ActiveChequesResult : CommonMarker {
    /**
     * The task is handed over unexecuted; building this result starts no work.
     */
    class ActionResult(val action: GuardedTask) : ActiveChequesResult()

    object EmptyResult : ActiveChequesResult()
    class PresentationResult(val presentation: CreateChequesRoute) : ActiveChequesResult()
    class ModelResult(val model: DialogPresentation) : ActiveChequesResult()
    class MessageResult(val message: String) : ActiveChequesResult()
}
