package pl.dorlelor.square.app.feature.home.headerbar.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask

/**
 * What the header bar asks its screen to do: nothing, show the dialog the task builds, or dial a
 * number.
 */
sealed class HeaderBarAction {
    object IdleAction : HeaderBarAction()

    class DialogAction(val dialog: GuardedTask) : HeaderBarAction()

    class PhoneCallAction(val number: String) : HeaderBarAction()
}
