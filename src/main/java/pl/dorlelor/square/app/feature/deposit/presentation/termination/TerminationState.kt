package pl.dorlelor.square.app.feature.deposit.presentation.termination

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen

/**
 * Next step after termination: run the guarded task, open external account creation, or stay idle.
 */
sealed class TerminationState : CommonMarker {
    data class Proceed(val bouncer: GuardedTask) : TerminationState()
    data class CreateAccount(val presentation: ExternalScreen) : TerminationState()
    object Idle : TerminationState()

    /** The steps under the argument names the termination presenter gives them: the task to run, the screen to open. */
    companion object {
        fun Proceed(task: GuardedTask): TerminationState = Proceed(bouncer = task)
        fun CreateAccount(editor: ExternalScreen): TerminationState = CreateAccount(presentation = editor)
    }
}
