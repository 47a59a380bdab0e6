/*
 * Results the selfie welcome presenter can return: a ready external screen, an idle state with
 * nothing to show, or a guarded task to run later.
 */
package pl.dorlelor.square.app.feature.proposals.newcustomerproduct.selfiewelcomescreen

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen

sealed class WelcomeScreenState : CommonMarker {
    class PresentationState(val presentation: ExternalScreen) : WelcomeScreenState()
    object IdleState : WelcomeScreenState()

    class AsyncState(
        val presentation: GuardedTask,
    ) : WelcomeScreenState()
}
