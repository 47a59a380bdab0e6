/*
 * Builds the regulations step's form parts: a checkbox for terms, checkbox-with-description forms
 * for personal data and e-mail marketing, an accept button and a validator. Each checkbox is a
 * bridge fed by its own tap flow, all scoped to the lifecycle's onStack. The validator covers
 * terms and personal data only, so e-mail marketing stays optional. isAgreementSelected turns an
 * agreement's name into an AgreementType, picks the matching checkbox and reports whether it is
 * ticked. The private functions at the end only pass arguments through to the real constructors.
 */
package pl.dorlelor.square.app.feature.loyaltyProgram.regulations

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.firstOrNull
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxTextBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.BridgeFormValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidations
import pl.dorlelor.square.app.feature.loyaltyProgram.LoyaltyProgramAction
import pl.dorlelor.square.app.feature.loyaltyprogram.domain.AgreementType
import pl.dorlelor.square.app.feature.loyaltyprogram.domain.LoyaltyProgramAgreement
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.lib.translations.Translations

class RegulationsForms(lifecycle: Lifecycle) {

    /**
     * Terms is a bare checkbox; the two forms below wrap a checkbox of the same kind with a
     * description text.
     */
    val termsForm = createTermsForm(
        label = Translations.LoyaltyProgramTranslations.activation().regulations().agreements().termsAndConditions(),
        lifecycle = lifecycle,
    )

    val personalDataForm = createPersonalDataForm(
        label = Translations.LoyaltyProgramTranslations.activation().regulations().agreements().personalDataProcessing(),
        checkboxLabel = Translations.LoyaltyProgramTranslations.activation().regulations().agreements().personalDataProcessingDescription(),
        lifecycle = lifecycle,
    )

    /**
     * Built like the personal data form but left out of the validator, so the validator does not
     * check whether it is ticked.
     */
    val emailMarketingForm = createPersonalDataForm(
        label = Translations.LoyaltyProgramTranslations.activation().regulations().agreements().emailMarketing(),
        checkboxLabel = Translations.LoyaltyProgramTranslations.activation().regulations().agreements().emailMarketingDescription(),
        lifecycle = lifecycle,
    )

    val agreementButton = Button(
        style = Button.ButtonStyle.primary(),
        label = Translations.LoyaltyProgramTranslations.activation().regulations().acceptButton(),
        action = LoyaltyProgramAction.CloseAction,
    )

    /**
     * Two validators, one for terms and one for the personal data checkbox, each showing its own
     * required-agreement message.
     */
    val validator = FormFieldValidations(
        forms = listOf(
            BridgeFormValidator(
                form = termsForm,
                errorMessage = Translations.LoyaltyProgramTranslations.activation().validationErrors().termsAndConditionsRequired(),
                lifecycle = lifecycle.onStack
            ),
            BridgeFormValidator(
                form = personalDataForm.checkboxBridge,
                errorMessage = Translations.LoyaltyProgramTranslations.activation().validationErrors().personalDataProcessingRequired(),
                lifecycle = lifecycle.onStack
            ),
        ),
        lifecycle = lifecycle.onStack,
    )

    private fun createTermsForm(
        label: RichText,
        lifecycle: Lifecycle,
    ): CheckboxBridge {
        // No replay and one buffered slot with DROP_OLDEST, so tryEmit from a tap always succeeds
        // without suspending; a tap not yet collected is replaced by the next one.
        val disclose = MutableSharedFlow<Placeholder>(
            replay = 0, extraBufferCapacity = 1, BufferOverflow.DROP_OLDEST
        )
        return CheckboxBridge(
            initialValue = Placeholder.create(),
            formInteractionFlow = disclose,
            reactiveEnabled = true,
            itemProducer = { item ->
                ToggleItem(
                    selected = false,
                    innerText = label,
                    onTapAction = { disclose.tryEmit(item) }
                )
            },
            coroutineScope = lifecycle.onStack,
        )
    }

    private fun createPersonalDataForm(
        label: RichText,
        checkboxLabel: RichText,
        lifecycle: Lifecycle,
    ): CheckboxTextBridge {
        // The checkbox part reuses createTermsForm with the heading label, and checkboxLabel
        // becomes the full description text.
        val checkboxBridge = createTermsForm(
            label = label,
            lifecycle = lifecycle,
        )

        return CheckboxTextBridge(
            checkboxBridge = checkboxBridge,
            labelText = checkboxLabel,
            coroutineScope = lifecycle.onStack,
        )
    }

    suspend fun isAgreementSelected(agreement: LoyaltyProgramAgreement): Boolean {
        // A name with no matching AgreementType yields false, so the collector drops that
        // agreement.
        val agreement = AgreementType.fromName(agreement.name) ?: return false
        val form = formForType(agreement)
        // Takes the first value of the checked source, which per the note on source is non-null
        // only while the box is ticked.
        return form.source.values().firstOrNull() != null
    }

    /**
     * The when has no else branch, so a new AgreementType must get a form here for this to
     * compile.
     */
    private fun formForType(type: AgreementType): CheckboxBridge = when (type) {
        AgreementType.TERMS_AND_CONDITION -> termsForm
        AgreementType.PERSONAL_DATA_PROCESSING -> personalDataForm.checkboxBridge
        AgreementType.EMAIL_MARKETING -> emailMarketingForm.checkboxBridge
    }
}

// The bridges, toggles and validators under the argument names these forms pass; each hands them on under the
// declaration's own names.

private fun CheckboxBridge(
    initialValue: Placeholder,
    formInteractionFlow: MutableSharedFlow<Placeholder>,
    reactiveEnabled: Boolean,
    itemProducer: (Placeholder) -> SelectionItem,
    coroutineScope: ChangeNotifier,
) = CheckboxBridge(initialValue, formInteractionFlow, reactiveEnabled, { itemProducer(it as Placeholder) }, coroutineScope)

private fun ToggleItem(selected: Boolean, innerText: RichText, onTapAction: () -> Unit) =
    ToggleItem(isChecked = selected, toggle = onTapAction, text = innerText)

private fun CheckboxTextBridge(checkboxBridge: CheckboxBridge, labelText: RichText, coroutineScope: ChangeNotifier) =
    CheckboxTextBridge(checkboxBridge = checkboxBridge, fullText = labelText, scopeProvider = coroutineScope)

private fun BridgeFormValidator(form: CheckboxBridge, errorMessage: RichText, lifecycle: ChangeNotifier) =
    BridgeFormValidator(bridge = form, errorMessage = errorMessage, scopeProvider = lifecycle)

/** The form's checked value: the bridge's value while ticked, null while not. */
private val CheckboxBridge.source get() = checkedSource

/**
 * Gives the validation state under the name isAgreementSelected reads; firstOrNull there takes its
 * first value.
 */
private fun ValidationStateSource.values() = getValidationState()
