/*
 * States of the BLIK activation screen: a guarded task that is either available or failed, a
 * presented external screen, and two data-less singletons, Hidden and Empty. Only ResultAvailable
 * and ResultFailed carry a GuardedTask.
 */
package pl.dorlelor.square.app.feature.blik.activation.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen

internal sealed class BlikActivationState : CommonMarker {

    class ResultAvailable(val result: GuardedTask) : BlikActivationState()
    class ExternalPresented(val presentation: ExternalScreen) : BlikActivationState()
    object HiddenState : BlikActivationState()

    class ResultFailed(val presentation: GuardedTask) : BlikActivationState()
    object EmptyState : BlikActivationState()
}
