package pl.dorlelor.square.app.feature.blik.settings.edit.common.bridge

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createAccountPicker
import pl.dorlelor.square.lib.translations.Translations

/**
 * The account picker follows lifecycle.onStack and takes its title, report message and label from
 * the account-selection translations.
 */
class AccountPickerBridge(lifecycle: Lifecycle) {
    val picker = createAccountPicker(
        observable = lifecycle.onStack,
        title = Translations.Accounts.picker.selection.title,
        report = Translations.Accounts.picker.selection.reportMessage,
        label = Translations.Accounts.picker.selection.label
    )
}
