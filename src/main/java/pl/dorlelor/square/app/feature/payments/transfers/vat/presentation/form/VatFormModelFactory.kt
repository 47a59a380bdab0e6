package pl.dorlelor.square.app.feature.payments.transfers.vat.presentation.form

import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.mapper.amount.CurrencyMapper
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.instantonboarding.InstantOnboardingMapper
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.SettlementOptions
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.TransferFormViews
import pl.dorlelor.square.app.feature.payments.transfers.vat.VatTransferContext
import pl.dorlelor.square.app.feature.payments.transfers.vat.presentation.VatTransferModel
import pl.dorlelor.square.app.feature.payments.transfers.SwitchInputModel
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.createDefaulted
import pl.dorlelor.square.app.common.presentation.uitl.form.chain.bindTextInput
import pl.dorlelor.square.app.common.presentation.uitl.form.chain.bindTextModel
import pl.dorlelor.square.lib.translations.Translations

/**
 * Builds the VAT transfer screen model from the bridge's form fields and the transfer context.
 */
class VatFormModelFactory(
    private val bridge: VatTransferForm,
    private val skeleton: VatTransferContext,
    private val sendInstantOnboardingUserBehaviourUseCase: ParamSupplierUseCase,
) {

    /**
     * A null item gives a plain form: every tag is null and onboardingTransferScreenModel is null.
     */
    fun createVatForm(
        item: InstantOnboardingItem?,
    ): VatTransferModel {
        // Screen tags are only attached when the form is shown during instant onboarding
        val isInstantOnboarding = item != null
        // Gross and VAT amount inputs share the same label, the code of the default currency, so
        // both amounts are entered in that currency.
        return VatTransferModel(
            recipientAccount = ProductPickerRowModel(
                title = Translations.Transfers.vatTransfer().recipient().account(),
                productPicker = bridge.picker.items(),
                subtitle = Translations.Transfers.vatTransfer().recipient().subtitle(),
                createProduct = bridge.recipientState,
                tag = if (isInstantOnboarding) "transfer_vat_company_account" else null,
            ),
            recipientAccountInfo = AccordionInfoBoxModel(
                title = Translations.Transfers.ownTransfer().title(),
                hiddenText = Translations.Transfers.ownTransfer().hidden(),
            ),
            recipientSection = buildRecipientSection(isInstantOnboarding),
            transferDate = bridge.transferDate.state(),
            timeAndCostLabel = Translations.Transfers.common().timeAndCost(),
            companyNameInput = bridge.ownerName.input()
                .getOrCreateTextBehaviour(),
            grossAmountInput = TextInputItem(
                label = CurrencyMapper.toCode(Currency.defaultCurrency()).createPlainText(),
                input = bridge.transferGrossAmount.input().getOrCreateTextBehaviour(),
                tag = if (isInstantOnboarding) "transfer_vat_detail_section_gross_amount" else null,
            ),
            vatAmountInput = TextInputItem(
                label = CurrencyMapper.toCode(Currency.defaultCurrency()).createPlainText(),
                input = bridge.transferVatAmount.input().getOrCreateTextBehaviour(),
                tag = if (isInstantOnboarding) "transfer_vat_detail_section_vat_amount" else null,
            ),
            invoiceNumberInput = bridge.invoiceNumberInput.input().getOrCreateTextBehaviour(),
            splitInput = bridge.formValidator
                .picker()
                .items(),
            accountTypeInfo = bridge.transferInfo,
            detailsInput = createDefaulted(
                value = getAmountText(skeleton).createPlainText(),
                label = Translations.Transfers.details().label(),
                false,
            ),
            transferModeSection = buildTransferModeSection(
                isInstantOnboarding,
            ),
            confirmation = bridge.transferDetails.settlement().confirmation(),
            transferPrice = createReadOnlyValue(null),
            recipientSectionCheckBox = buildRecipientAccount(skeleton),
            button = TextAction(
                Translations.Transfers.vatTransfer().transfer(),
            ),
            onboardingTransferScreenModel = item?.let { instantOnboardingItem ->
                InstantOnboardingMapper(
                    item = instantOnboardingItem,
                    sendInstantOnboardingUserBehaviourUseCase = sendInstantOnboardingUserBehaviourUseCase,
                ).createScreen()
            },
        )
    }

    private fun getAmountText(data: VatTransferContext): String {
        return data.isSplit
    }

    /**
     * Both settlement toggles come from the same transferModeHolder. The tag is set only during
     * instant onboarding.
     */
    private fun buildTransferModeSection(isInstantOnboarding: Boolean) =
        SettlementOptions(
            settlementTitle = Translations.Transfers.vatTransfer().settlement().text(),
            executionTime = ClickableMessageModel(
                Translations.Transfers.vatTransfer().settlement().title(),
                Translations.Transfers.vatTransfer().settlement().message(),
            ),
            expressElixirToggle = bridge.transferModeHolder.expressElixir().model(),
            standardToggle = bridge.transferModeHolder.standard().model(),
            ekspresToMessage = createReadOnlyValue(null),
            tag = if (isInstantOnboarding) "transfer_mode_section" else null,
        )

    /**
     * Recipient title, name, option and address inputs, all backed by bridge fields. The section
     * header gets a tag only during instant onboarding.
     */
    private fun buildRecipientSection(
        isInstantOnboarding: Boolean,
    ): TransferFormViews {
        return TransferFormViews(
            titleInput = RichText(
                title = Translations.Transfers.vatTransfer().recipient().recipient().title(),
                text = Translations.Transfers.vatTransfer().recipient().recipient().text(),
                tag = if (isInstantOnboarding) "transfer_vat_recipient_section_header" else null,
            ),
            nameInput = InputWithIconButton(
                textInputModel = bridge.nameField.input().getOrCreateTextBehaviour(),
                pictureModel = AwesomeIconModel(
                    awesomeIcon = RichText.Content.Icon.fromCode("f2b9"),
                    tint = AccessibilityProvider.from(Translations.Transfers.vatTransfer().details().accessibility()),
                    onClickListener = createReadOnlyValue(skeleton.isConfirmed),
                ),
            ),
            optionInputButton = bridge.optionField.input().getOrCreateTextBehaviour(),
            addressInput = bindTextModel(
                bridge.optionBridge,
                bridge.addressField,
            ),
            hint = null,
        )
    }

    /**
     * Returns the description input bound to recipientBridge and prefilled with the description,
     * or null when the context has no description.
     */
    private fun buildRecipientAccount(data: VatTransferContext): SwitchInputModel? {
        return if (data.description != null) {
            bindTextInput(
                bridge.recipientBridge,
                createDefaulted(
                    value = data.description.createPlainText(),
                    label = Translations.Transfers.common().descriptionLabel(),
                    false,
                ),
            )
        } else {
            null
        }
    }
}
