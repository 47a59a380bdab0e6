package pl.dorlelor.square.app.feature.instantonboarding

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextButtonAction
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader

/**
 * Describes one onboarding popup: a button header, a list of state-providing content rows, counter
 * text, a continue action and a secondary action that may be null when the popup has none.
 */
class OnboardingScreen(
    val header: ButtonHeader,
    val content: List<StateProvider>,
    val counterText: RichText,
    val continueButton: TextButtonAction,
    val secondaryButton: TextButtonAction?,
)
