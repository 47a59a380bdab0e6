package pl.dorlelor.square.app.feature.deposit.presentation.termination

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

interface DepositTerminationScreen : LifecycleOwner {
    val title: GuardedTask

    val picker: RichText

    /**
     * Returns the TerminationState for the option chosen in the picker.
     */
    fun createEditor(option: Placeholder): TerminationState
}
