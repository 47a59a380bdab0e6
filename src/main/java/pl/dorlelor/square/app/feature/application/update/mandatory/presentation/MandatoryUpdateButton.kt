/*
 * Click targets that OptionalUpdatePresenter assigns to its close icon, update button and
 * remind-me-later button.
 */
package pl.dorlelor.square.app.feature.application.update.mandatory.presentation

import pl.dorlelor.square.app.action.ActionItem

sealed class MandatoryUpdateButton : ActionItem {

    object Later : MandatoryUpdateButton()

    object Dismiss : MandatoryUpdateButton()

    object Update : MandatoryUpdateButton()
}
