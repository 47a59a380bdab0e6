package pl.dorlelor.square.app.screen.finance.accounts.details

import androidx.compose.ui.focus.FocusManager
import pl.dorlelor.square.app.feature.account.presentation.AccountActions
import pl.dorlelor.square.app.feature.account.presentation.AccountView
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.nav.getNavigationFeature
import pl.dorlelor.square.ui.widget.bar.button.CancelApplyButtonsState
import pl.dorlelor.square.ui.widget.confirmableinput.ConfirmableInputBehaviour

class SavingGoalForm(
    keyboardButtonsBarModel: CancelApplyButtonsState,
    focusManager: FocusManager,
    presentation: AccountView, private val r: RenderContext
) : ConfirmableInputBehaviour(keyboardButtonsBarModel, focusManager) {

    /**
     * Resolved on first use, so getActions runs once and every provider and callback shares that
     * one AccountActions.
     */
    val accountActions: AccountActions by lazy { presentation.getActions() }

    /**
     * The providers read the property each time they are called, so they never return a TextAction
     * fixed when the form was built.
     */
    private val tertiaryAction: () -> TextAction = { accountActions.tertiaryAction }

    private val secondaryAction: () -> TextAction = { accountActions.secondaryAction }

    override fun tertiaryActionProvider(): () -> TextAction {
        return tertiaryAction
    }

    override fun secondaryActionProvider(): () -> TextAction {
        return secondaryAction
    }

    override fun onCancel() {
        accountActions.cancel()
    }

    /**
     * Returns false and shows nothing while the actions are disabled. The primary action is shown
     * only when they are enabled.
     */
    override fun onConfirm(): Boolean {
        val isEnabled = accountActions.isEnabled
        if (isEnabled) {
            r.getNavigationFeature().showWithDefaults(accountActions.primaryAction)
        }
        return isEnabled
    }
}
