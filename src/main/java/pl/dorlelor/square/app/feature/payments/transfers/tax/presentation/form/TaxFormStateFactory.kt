package pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.mapper.amount.CurrencyMapper
import pl.dorlelor.square.app.common.presentation.uitl.form.chain.bindTextInput
import pl.dorlelor.square.app.common.presentation.uitl.form.chain.bindTextModel
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.util.asPlainText
import pl.dorlelor.square.app.feature.instantonboarding.InstantOnboardingMapper
import pl.dorlelor.square.app.feature.payments.transfers.SwitchInputModel
import pl.dorlelor.square.app.feature.payments.transfers.tax.TaxTransferRequest2
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferFormModel
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.createDefaulted
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton
import pl.dorlelor.square.lib.translations.TransferTranslations

/**
 * Assembles the tax transfer form model from the bridge's bindings and the request skeleton. Every
 * buildState call builds a new model over the same bridge.
 */
internal class TaxFormStateFactory(
    private val bridge: TaxTransferForm,
    private val skeleton: TaxTransferRequest2,
    private val sendInstantOnboardingUserBehaviourUseCase: ParamSupplierUseCase,
) {

    private fun buildHeaderItem() = ProductPickerRowModel(
        title = TransferTranslations.taxForm()
            .header()
            .title(),

        productPicker = bridge.productField.productPicker(),

        subtitle = TransferTranslations.taxForm().header().subtitle(),

        createProduct = bridge.taxOfficeCheck,
    )

    /**
     * Returns null when the skeleton has no taxPayerId, which leaves definedRecipients null.
     * Otherwise the payer id is shown as plain text under the details description hint.
     */
    private fun buildInfoField(taxSkeleton: TaxTransferRequest2): SwitchInputModel? = taxSkeleton.taxPayerId?.let { pid ->
        bridge.confirmAction.bindTextModel(
            createDefaulted(
                hint = TransferTranslations.details().description(),
                text = pid.asPlainText(),
                isCurrent = false
            )
        )
    }

    /**
     * item controls both the onboarding screen and whether the section keys below are set. Passing
     * null sets all of them to null.
     */
    fun buildState(item: InstantOnboardingItem?): TaxTransferFormModel {

        // Any non-null onboarding item turns the keys on, whatever it contains. A null item gives
        // null labels, caption, current value and error text.
        val required = item != null

        // Arguments are written in the order in which they are evaluated.
        return TaxTransferFormModel(
            headerItem = buildHeaderItem(),

            dateChanges = bridge.datePresenter.stateHolder(),

            header = TransferTranslations.additional().header().apply {
                // The header label only carries a key while onboarding is shown. The additional
                // and details headers below follow the same rule.
                setLabel(if (required) "transfer_tax_type_header" else null)
            },

            payerField = InputWithIconButton(
                bridge.payerNameField.textInput().getOrCreateTextBehaviour(),
                AwesomeIconModel(
                    badge = RichText.Span.Icon.create("f2b9"),
                    accessibilityProvider = AccessibilityProvider.of(TransferTranslations.taxForm().payer().title()),
                    contentDescriptor = createReadOnlyValue(!skeleton.definedRecipients.isEmpty()),
                )
            ),

            formPicker = bridge.taxFormTypePicker.captionedField().apply {
                // Onboarding puts the tax type end key into the caption, not the label.
                setCaption(
                    caption = if (required) {
                        "transfer_tax_type_end"
                    } else {
                        null
                    }
                )
            },

            pickerSelection = bridge.pendingSelection,

            selectedSettlementOffice = bridge.selectedTaxOffice,

            selectedFormType = bridge.selectedFormType,

            amountSelection = bridge.amountSelection,

            additionalVisibilitySwitch = ToggleItem(
                initialState = false,
                label = TransferTranslations.additional().label
            ),

            postFlag = TransferTranslations.additional().end.apply {
                setLabel(if (required) "transfer_tax_additional_header" else null)
            },

            suggestionPicker = bridge.formState.picker().item(),

            selectedSuggestion = bridge.selectedSettlement,

            nameField = bridge.nameField.textInput().getOrCreateTextBehaviour().apply {
                // This key goes into the name input's current value rather than a label. With
                // onboarding, the field starts out holding that string.
                setCurrentValue(if (required) "transfer_tax_additional_end" else null)
            },

            nameFieldHint = createDefaulted(
                hint = TransferTranslations.additional().hint,
                text = skeleton.reference?.asPlainText() ?: skeleton.onBehalfOfName.asPlainText(),
                isCurrent = false
            ),

            nameFieldValue = bridge.chainStepField.bindTextInput(bridge.ibanField),

            settlementHeader = TransferTranslations.details().header().apply {
                setLabel(if (required) "transfer_tax_details_header" else null)
            },

            amountCaption = TextInputItem(
                content = CurrencyMapper.map(Currency.defaultCurrency()).asPlainText(),
                textBehaviour = bridge.amountField.textInput().getOrCreateTextBehaviour()
            ),

            settlementPicker = bridge.settlementState.settlementPicker().picker().apply {
                // The details end key travels in the error text slot, and null is passed when
                // there is no onboarding item.
                setErrorText(
                    errorText = if (required) {
                        "transfer_tax_details_end"
                    } else {
                        null
                    }
                )
            },

            selectedType = bridge.settlementState.selectedType(),
            
            state = bridge.settlementState.chainStep(),

            addonFlow = bridge.settlementState.state(),
            
            amountRepresentation = bridge.settlementState.amount(),

            addonCurrencyRepresentation = bridge.settlementState.currency(),

            addonInfoModel = bridge.settlementState.recipientAccount(),

            feeField = bridge.feeField.textInput().getOrCreateTextBehaviour(),

            datePicker = bridge.dateField.datePicker().captioned(),

            futureModel = createReadOnlyValue(null),

            definedRecipients = buildInfoField(skeleton),

            footerAction = TextAction(TransferTranslations.taxForm().action()),

            onboardingModel = item
                ?.run {
                    // A new mapper is created on each call and bound to the behaviour use case.
                    // Without an item, onboardingModel stays null.
                    InstantOnboardingMapper(this, sendInstantOnboardingUserBehaviourUseCase).createScreen()
                }
        )
    }

}
