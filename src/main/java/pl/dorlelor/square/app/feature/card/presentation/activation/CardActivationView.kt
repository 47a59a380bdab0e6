package pl.dorlelor.square.app.feature.card.presentation.activation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.RichText

interface CardActivationView : LifecycleOwner {

    val state: GuardedTask

    /**
     * Returns an ActivationScreen and takes no placeholder, unlike the createRouter methods.
     */
    val router: ActivationScreen

    val toolbar: RichText
}
