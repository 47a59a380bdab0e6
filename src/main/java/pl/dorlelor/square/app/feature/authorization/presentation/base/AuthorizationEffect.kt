/*
 * A sealed hierarchy of effects for the authorization presentation. Some cases wrap a GuardedTask
 * (a result, an action, an SMS resend), others carry a dialog or a result presenter, and the
 * dismiss, keyboard and cancel objects carry no data.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.base

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter

/**
 * Because the class is sealed, a when over these effects can be exhaustive without an else branch.
 */
sealed class AuthorizationEffect : CommonMarker {
    class ResultEffect(val authorizationResult: GuardedTask) :
        AuthorizationEffect()

    class ActionEffect(val action: GuardedTask) : AuthorizationEffect()

    object DismissEffect : AuthorizationEffect()

    object ShowKeyboardEffect : AuthorizationEffect()
    object CancelEffect : AuthorizationEffect()
    /**
     * The task declares no result type, so its result cannot be relied on.
     */
    class SendSmsAgainEffect(val sendSmsAgainSingle: GuardedTask) :
        AuthorizationEffect()

    class DialogEffect(val dialog: DialogPresentation) : AuthorizationEffect()
    class PresentationEffect(val presentation: ProcessResultPresenter) : AuthorizationEffect()
}
