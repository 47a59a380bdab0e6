package pl.dorlelor.square.app.feature.deposit.presentation.recreate

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.common.presentation.PresentationMarker
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

interface DepositRecreateScreen : LifecycleOwner, PresentationMarker {
    val picker: RichText

    val title: GuardedTask

    /**
     * Maps a selected option to its RecreateState; PresentationMarker is the only addition beyond
     * the lifecycle.
     */
    fun createEditor(option: Placeholder): RecreateState
}
