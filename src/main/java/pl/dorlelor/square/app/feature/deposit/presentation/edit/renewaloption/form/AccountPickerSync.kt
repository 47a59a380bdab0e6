/*
 * Keeps the money-back field in step with the yes/no renewal answer. Once the notifier supplies a
 * scope, attach collects the checkbox bridge's answers there. YES clears one state holder and NO
 * writes that field's widget back into it. isNewFunds chooses which holder: the typed
 * account-number input when true, the product picker otherwise.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.edit.renewaloption.form

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.YesNo
import pl.dorlelor.square.app.common.domain.write
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxFormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.TextInputModel

class AccountPickerSync(
    private val accountsPickerBridge: PickerBridge,
    private val productPickerModel: StateHolder<PickerWidget?>,
    private val accountNumberModel: StateHolder<TextInputModel?>,
    private val accountNumberValidation: FormFieldValidator,
    private val optionsBridge: CheckboxFormBridge,
    private val isNewFunds: Boolean,
    scopeProvider: ChangeNotifier
) {
    init {
        // attach runs with every scope the notifier passes in, starting a new collection in that
        // scope.
        scopeProvider.addOnChangeListener(::attach)
    }

    // Hides the money-back field for YES and shows it again for NO.
    private fun attach(scope: CoroutineScope) {
        // distinctUntilChanged skips a repeated answer, so the holder is not written twice for the
        // same choice.
        optionsBridge.formValue.flow.distinctUntilChanged().onEach {
            // This when has no else branch, so any value other than YES or NO leaves both holders
            // unchanged.
            when (it) {
                YesNo.YES -> {
                    if (isNewFunds) accountNumberModel.write(null)
                    else productPickerModel.write(null)
                }

                YesNo.NO -> {
                    // NO writes back the bridge's own uiModel, so the field reappears with
                    // whatever that bridge still holds.
                    if (isNewFunds) accountNumberModel.write(accountNumberValidation.bridge.getUiModel())
                    else productPickerModel.write(accountsPickerBridge.getUiModel())
                }
            }
        }.launchIn(scope)
    }
}

// The segments' widgets: the account picker's widget and the typed number's input, which the renewal screen shows.
private fun PickerBridge.getUiModel(): PickerWidget = uiModel

private fun FormBridge.getUiModel(): TextInputModel = uiModel
