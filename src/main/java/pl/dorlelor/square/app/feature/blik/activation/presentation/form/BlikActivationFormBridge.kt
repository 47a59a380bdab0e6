package pl.dorlelor.square.app.feature.blik.activation.presentation.form

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFactory
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerPresenter
import pl.dorlelor.square.app.feature.payments.transfers.TransferErrorButtons
import pl.dorlelor.square.app.widget.Action
import pl.dorlelor.square.app.widget.Text
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.lib.translations.Translations

class BlikActivationFormBridge(lifecycle: Lifecycle) {

    /**
     * Starts with null, so no error shows until a binder writes a value here.
     */
    val errorState: StateHolder<Text?> = FlowFactory.createReadOnlyValue(null)

    /**
     * A missing selection reuses the placeholder text as its error message.
     */
    val picker = PickerFactory.createProductPicker(
        changeNotifier = lifecycle.onStack,
        mandatoryErrorMessage = Translations.TransferTranslations.form.accountPicker.placeholder,
        title = Translations.TransferTranslations.form.accountPicker.title,
        subtitle = Translations.TransferTranslations.form.accountPicker.subtitle
    )

    // Toggle clicks go to a one-slot buffer that keeps only the latest click.
    val primaryBridge = run {
        // Replay 0 means a late collector never receives an earlier click. With DROP_OLDEST,
        // tryEmit never fails or suspends: a new click replaces an unconsumed one.
        val clicks = MutableSharedFlow<Action>(0, 1, BufferOverflow.DROP_OLDEST)
        CheckboxBridge(
            Action.empty(),
            clicks,
            true,
            {
                // Emits into the same clicks flow that was handed to CheckboxBridge above, so
                // toggle taps reach the bridge.
                ToggleItem(
                    false,
                    { clicks.tryEmit(it) },
                    Translations.BlikTranslations.activation.disclaimer.consent.label
                )
            },
            lifecycle.onStack
        )
    }

    val secondaryBridge = run {
        // Same one-slot, latest-wins buffer as the primary toggle, kept separate so the two
        // toggles never share clicks.
        val clicks = MutableSharedFlow<Action>(0, 1, BufferOverflow.DROP_OLDEST)
        CheckboxBridge(
            Action.empty(),
            clicks,
            true,
            {
                ToggleSwitchItem(
                    true,
                    { clicks.tryEmit(it) },
                    Translations.BlikTranslations.activation.shortcut.label
                )
            },
            lifecycle.onStack
        )
    }

    /**
     * Wraps the same picker instance, so form validation checks the account chosen in the row.
     */
    val transferForm: ProductPickerPresenter = ProductPickerPresenter(
        picker = picker,
        errorButtons = TransferErrorButtons.create(Translations.BlikTranslations.activation.transfer.errorButtons),
        scope = lifecycle.scope
    )

}
