package pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation.form

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.blik.domain.alias.BlikAliasResponse
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation.PhoneAssignmentPresenter
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation.PhoneAssignmentScreenState

/**
 * Builds the phone-assignment form: the register form, whose actions go to the given handler (a
 * registrar or the screen's routing). The form is the same in every screen mode.
 */
object PhoneAssignmentFormFactory {
    fun create(
        lifecycle: Lifecycle,
        alias: BlikAliasResponse,
        mode: PhoneAssignmentScreenState.ScreenMode,
        actionHandler: PhoneAssignmentPresenter,
    ): PhoneAssignmentFormPresenter = RegisterPhoneFormPresenter(lifecycle, alias, actionHandler)
}
