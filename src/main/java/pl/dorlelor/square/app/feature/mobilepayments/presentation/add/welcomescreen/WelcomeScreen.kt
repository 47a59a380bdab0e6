package pl.dorlelor.square.app.feature.mobilepayments.presentation.add.welcomescreen

import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

/**
 * Exposes the next step as a WelcomeScreenModel instead of strings, and its presenter yields
 * WelcomeScreenEvent.
 */
interface WelcomeScreen : LifecycleOwner {
    fun createPresenter(placeholder: Placeholder): WelcomeScreenEvent

    val header: RichText

    val nextStep: WelcomeScreenModel
}
