package pl.dorlelor.square.app.feature.deposit.presentation.create

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

interface DepositCreateScreen : LifecycleOwner, ActionPresentation {
    fun getPicker(): RichText

    val description: GuardedTask

    val title: GuardedTask

    /**
     * Returns the action for an editable option; the screen also emits actions as an
     * ActionPresentation.
     */
    fun openEditor(placeholder: Placeholder): DepositCreateAction
}
