package pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.RichText

interface SelectAccountScreen : LifecycleOwner {
    /**
     * Exposes an account picker in place of a generic picker, along with a title and a
     * description.
     */
    val accountPicker: RichText

    val title: GuardedTask

    val description: GuardedTask
}
