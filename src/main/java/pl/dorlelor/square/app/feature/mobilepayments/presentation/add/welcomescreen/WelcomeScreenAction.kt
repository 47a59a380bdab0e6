/*
 * Declares the one action that the welcome screen's proceed button carries.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.add.welcomescreen

import pl.dorlelor.square.app.action.ActionItem

sealed class WelcomeScreenAction : ActionItem {

    object ProceedAction : WelcomeScreenAction()
}
