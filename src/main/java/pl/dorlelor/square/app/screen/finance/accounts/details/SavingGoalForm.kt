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
    presentation: AccountView, private val context: RenderContext
) : ConfirmableInputBehaviour(keyboardButtonsBarModel, focusManager) {

    /**
     * Resolved on first use, so getActions runs once and every provider and callback shares that
     * one AccountActions.
     */
    val accountActions: AccountActions by lazy { presentation.actions }

    /**
     * The providers read the property each time they are called, so they never return a TextAction
     * fixed when the form was built.
     */
    private val tertiaryAction: () -> TextAction = { accountActions.tertiaryAction }

    private val secondaryAction: () -> TextAction = { accountActions.secondaryAction }

    override fun cancelLabel(): () -> TextAction {
        return tertiaryAction
    }

    override fun applyLabel(): () -> TextAction {
        return secondaryAction
    }

    /**
     * The bar's cancel asks this before it hides the bar: the edit is cancelled and the bar always
     * hides.
     */
    override fun isEditable(): Boolean {
        accountActions.cancel()
        return true
    }

    /**
     * Shows nothing while the actions are disabled. The primary action is shown only when they are
     * enabled.
     */
    override fun onApply() {
        val isEnabled = accountActions.isEnabled
        if (isEnabled) {
            context.getNavigationFeature().showWithDefaults(accountActions.primaryAction)
        }
    }
}
