package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.form

import pl.dorlelor.square.app.common.domain.AccessibilityText
import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.common.domain.readOnly
import pl.dorlelor.square.app.common.presentation.uitl.form.chain.applyWithDefaultValue
import pl.dorlelor.square.app.common.presentation.uitl.form.chain.bindTextInput
import pl.dorlelor.square.app.common.presentation.usecase.SendInstantOnboardingUserBehaviourUseCase
import pl.dorlelor.square.app.common.util.toFieldValue
import pl.dorlelor.square.app.feature.instantonboarding.InstantOnboardingMapper
import pl.dorlelor.square.app.feature.payments.transfers.domestic.TransferSourceSelection
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferEntryModel
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferScreenModel
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.SettlementOptionsSection
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.TransferFormViews
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.hasSelectedDate
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.createTextInput
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton
import pl.dorlelor.square.lib.translations.Translations

internal class DomesticTransferFormFactory(
    private val bridge: DomesticTransferForm,
    private val entryModel: DomesticTransferEntryModel?,
    private val sendInstantOnboardingUserBehaviourUseCase: SendInstantOnboardingUserBehaviourUseCase,
) {

    /**
     * The item doubles as a flag: when it is non-null the sections get their test tags, and the
     * onboarding screen is built. When it is null, every test tag and onboardingScreenModel stay
     * null.
     */
    fun build(
        input: TransferSourceSelection,
        item: InstantOnboardingItem?
    ) = item.run {
        DomesticTransferScreenModel(
            senderSection = buildSenderSection(this != null),
            recipientSection = buildRecipientSection(input, this != null),
            changeTransferTypeModel = bridge.formState.changeTransferType,
            detailsHeader = Translations.Strings.general.detailsHeader,
            recipientAccountModel = bridge.currencyPicker.binding.inputModel,
            recipientNameRichText = bridge.summaryValidator.binding.inputModel,
            recipientAccountHint = null.readOnly(),
            dateModel = bridge.dateValidator.futureModel,
            amountModel = bridge.feeField.options.settlementModel,
            transferModeSection = buildTransferModeSection(this != null),
            transferTypeToggle = null.readOnly(),
            switchInputModel = buildNoteField(input = input),
            switchValue = bridge.switchValue,
            timeAndCostAction = TextAction(Translations.Strings.transfer.timeAndCost),
            onboardingScreenModel = this?.let {
                // A new mapper is made on every build call, and only when an onboarding item is
                // present.
                InstantOnboardingMapper(
                    it,
                    sendInstantOnboardingUserBehaviourUseCase,
                ).createScreen()
            },
        )
    }

    /**
     * showHeader only decides the test tag. The header text and items are the same either way.
     */
    private fun buildSenderSection(
        showHeader: Boolean
    ) = ProductPickerRowModel(
        header = Translations.Strings.transfer.sections.sender,
        items = bridge.sourcePicker.items,
        selectedItem = bridge.selectedSource,
        testTag = if (showHeader) "transfer_sender_section" else null,
    )

    /**
     * The recipient picker button is enabled only when the source has no selected account and the
     * entry model has no selected date. Either one locks the recipient choice.
     */
    private fun buildRecipientSection(
        input: TransferSourceSelection,
        showHeader: Boolean
    ) = TransferFormViews(
        recipientNameHeader = RichText(
            Translations.Strings.transfer.sections.recipient.decoration,
            Translations.Strings.transfer.sections.recipient.text,
            if (showHeader) "transfer_recipient_header_item" else null,
        ),
        recipientNameInput = InputWithIconButton(
            inputModel = bridge.recipientNameField.binding.inputModel,
            buttonModel = AwesomeIconModel(
                icon = RichText.Decoration.Icon.fromCode("f2b9"),
                textAccessibility = AccessibilityText.of(Translations.Strings.transfer.recipientPicker.buttonDescription),
                enableState = (!input.source.hasSelectedAccount() && !entryModel.hasSelectedDate()).readOnly(),
            ),
        ),
        recipientAccountInput = bridge.recipientAccountField.binding.inputModel,
        recipientSearch = bridge.titleField
            .bindTextInput(bridge.dateField),
        addressSection = ToggleItem(Translations.Strings.address.showAddress)
    )

    private fun buildTransferModeSection(
        showHeader: Boolean,
    ) = SettlementOptionsSection(
        header = Translations.Strings.transfer.transferMode.header,
        modeTooltip = ClickableMessageModel(
            title = Translations.Strings.transfer.transferMode.feeInfoHeader,
            message = Translations.Strings.transfer.transferMode.feeInfoMessage,
        ),
        expressElixirOffer = bridge.modeChain.expressElixirType.value,
        expressElixirUnavailableReason = bridge.modeChain.expressElixirUnavailableReason.value,
        validationError = null.readOnly(),
        testTag = if (showHeader) "transfer_mode_section" else null,
    )

    /**
     * Gives null when the selection carries no reference, so switchInputModel is null too.
     * Otherwise the field starts with that reference as its value.
     */
    private fun buildNoteField(
        input: TransferSourceSelection,
    ) = input.reference?.let {
        // The text input is built here from the reference and the reference label, then given to
        // recipientLookup as its default value.
        bridge.recipientLookup.applyWithDefaultValue(
            createTextInput(it.toFieldValue(), Translations.Strings.general.referenceLabel, false)
        )
    }
}
