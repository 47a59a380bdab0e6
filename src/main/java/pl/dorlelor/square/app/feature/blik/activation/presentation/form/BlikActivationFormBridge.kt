package pl.dorlelor.square.app.feature.blik.activation.presentation.form

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFactory
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerPresenter
import pl.dorlelor.square.app.feature.payments.transfers.TransferErrorButtons
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.Action
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.Text
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.blik.BlikActivationTranslations
import pl.dorlelor.square.lib.translations.transfer.TransferFormTranslations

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
    val transferForm: ProductPickerPresenter<BaseProduct> = ProductPickerPresenter(
        picker = picker,
        errorButtons = TransferErrorButtons.create(Translations.BlikTranslations.activation.transfer.errorButtons),
        scope = lifecycle.scope
    )

}

// The bridge's calls in the form written above; each hands on to the declaration under its own names.

/**
 * The source account picker under the names this bridge passes: the title is the caption (and the
 * test tag), the subtitle the second line under a picked account, and the placeholder, which a
 * missing pick shows as its error too, the prompt while no account is picked.
 */
private fun PickerFactory.createProductPicker(
    changeNotifier: ChangeNotifier,
    mandatoryErrorMessage: RichText,
    title: RichText,
    subtitle: RichText,
) = createProductPicker(
    scopeProvider = changeNotifier,
    caption = title,
    parentTestTag = title,
    tooltipText = subtitle,
    tooltipAuxText = mandatoryErrorMessage,
)

/**
 * The two toggles in the form this bridge builds them: the starting state, the tap and the label.
 * A tap only signals the bridge's click flow (with the empty action the bridge holds as its
 * value), and the bridge flips the box.
 */
private fun ToggleItem(isChecked: Boolean, onToggle: (Action) -> Unit, text: StateHolder<RichText>) =
    ToggleItem(text = text, isChecked = FlowFactory.createReadOnlyValue(isChecked), toggle = { onToggle(Action.empty()) })

/** The shortcut switch is the same toggle item; the activation form shows its label beside it. */
private fun ToggleSwitchItem(isChecked: Boolean, onToggle: (Action) -> Unit, text: StateHolder<RichText>): ToggleSwitchItem =
    ToggleItem(isChecked, onToggle, text)

/** The transfer form's account picker texts (transfer.form product_picker): label, hint and prompt. */
private val TransferFormTranslations.accountPicker get() = productPicker
private val TransferFormTranslations.ProductPicker.title get() = label()
private val TransferFormTranslations.ProductPicker.subtitle get() = hint()
private val TransferFormTranslations.ProductPicker.placeholder get() = placeholder()

/** The source section's texts; a missing PLN account is the source_account_error_message. */
private val BlikActivationTranslations.transfer get() = source
private val BlikActivationTranslations.SourceTranslations.errorButtons get() = sourceAccountErrorMessage

/** The phone assignment checkbox ("Powiąż numer", disclaimer assign_number). */
private val BlikActivationTranslations.DisclaimerTranslations.consent get() = ToggleText(assignNumber)

/** The shortcut checkbox ("Dodaj szybki skrót do usługi BLIK", shortcut checkbox). */
private val BlikActivationTranslations.ShortcutTranslations.label get() = ToggleText(checkbox).label

/** A toggle's label as a toggle item keeps it: a read-only holder of the text. */
private class ToggleText(text: RichText) {
    val label: StateHolder<RichText> = FlowFactory.createReadOnlyValue(text)
}
