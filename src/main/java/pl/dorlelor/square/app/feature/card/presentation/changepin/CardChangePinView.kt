package pl.dorlelor.square.app.feature.card.presentation.changepin

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.RichText

interface CardChangePinView : LifecycleOwner {

    val state: GuardedTask

    /**
     * The router here is typed as ChangePinView, with no placeholder.
     */
    val router: ChangePinView

    val toolbar: RichText
}
