package pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.form

import pl.dorlelor.square.app.common.domain.AccessibilityLabel
import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.common.domain.asState
import pl.dorlelor.square.app.common.domain.mutableStateHolderOf
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.common.presentation.uitl.form.chain.bindTextInput
import pl.dorlelor.square.app.common.presentation.uitl.form.chain.bindTextModel
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.util.text
import pl.dorlelor.square.app.feature.instantonboarding.InstantOnboardingMapper
import pl.dorlelor.square.app.feature.payments.transfers.SwitchInputModel
import pl.dorlelor.square.app.feature.payments.transfers.foreign.ForeignTransferFormData
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.FeeCoverOptions
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.ForeignTransferModel
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

/**
 * Maps ForeignTransferFormData onto field objects held by bridge. The same bridge instances are
 * reused, and some are changed in place on every build.
 */
class ForeignTransferFormBuilder(
    private val bridge: ForeignTransferForm,
    private val dateTimeProvider: DateTimeProvider,
    private val sendInstantOnboardingUserBehaviourUseCaseT: ParamSupplierUseCase,
) {

    /**
     * Build again whenever the onboarding item changes. The anchor setters run on every call and
     * write null when no item is given, which clears anchors left by an earlier call that had one.
     * The recipients icon shows only when input.definedRecipients is non-empty.
     */
    fun buildFormState(
        input: ForeignTransferFormData,
        recipientInstantOnboardingItem: InstantOnboardingItem?,
    ): ForeignTransferModel {
        // One instance serves as both the tooltip and the infoMessage of the date field, so both
        // show the same title and message.
        val detailsDateTooltip = ClickableMessageModel(
            title = Translations.TransferTranslations.transferForeign.detailsDate.tooltipTitle,
            message = Translations.TransferTranslations.transferForeign.detailsDate.tooltipMessage,
        )
        // Onboarding anchors are only set while an instant onboarding item is shown
        val showInstantOnboarding = recipientInstantOnboardingItem != null

        // The date field gets today's date from dateTimeProvider, read once when this model is
        // built.
        return ForeignTransferModel(
            header = createHeader(),
            summaryState = Translations.TransferTranslations.form.header.subtitle,
            recipientState = InputWithIconButton(
                bridge.nameField.input.orCreateTextBehaviour(),
                AwesomeIconModel(
                    visible = mutableStateHolderOf(!input.definedRecipients.isEmpty()),
                    icon = RichText.Segment.Icon.fromCode("f2b9"),
                    description = AccessibilityLabel.from(Translations.TransferTranslations.form.accessibility.recipientsButton),
                ),
            ),
            detailsAccount = bridge.recipientNameField.input.orCreateTextBehaviour().apply { setCurrentValue(if (showInstantOnboarding) "transfer_foreign_details_header" else null) },
            detailsChallenge = bridge.detailsEnd.label.apply { setText(if (showInstantOnboarding) "transfer_foreign_details_end" else null) },
            detailsName = bridge.bankNameField.input.orCreateTextBehaviour(),
            detailsBankAccountNumber = bridge.bankHeaderField.input.orCreateTextBehaviour().apply { setCurrentValue(if (showInstantOnboarding) "transfer_foreign_bank_header" else null) },
            detailsBankAddress = InputWithIconButton(
                bridge.bankAddressField.input.orCreateTextBehaviour(),
                AwesomeIconModel(
                    icon = RichText.Segment.Icon.fromCode("f002"),
                    description = AccessibilityLabel.from(Translations.TransferTranslations.form.accessibility.bankButton),
                ),
            ),
            detailsBankDetails = bridge.bankEndField.input.orCreateTextBehaviour().apply { setCurrentValue(if (showInstantOnboarding) "transfer_foreign_bank_end" else null) },
            amountToggle = ToggleItem(Translations.TransferTranslations.transferForeign.amountLabel),
            amountField = Translations.TransferTranslations.foreign.amountNote,
            currencyInput = bridge.currencyField.input.orCreateTextBehaviour(),
            accountDetailsInput = bridge.accountNumberField
                .input
                .orCreateTextBehaviour(),
            accountNumberErrorState = mutableStateHolderOf(null),
            accountAddressInput = bridge.recipientAddressState.state(),
            bankCountryInput = bridge.countryField.input.orCreateTextBehaviour(),
            chargesState = createChargesState(showInstantOnboarding),
            checkboxState = bridge.feeProductPicker.item(),
            noteInput = CaptionedInput(
                title = Translations.TransferTranslations.transferForeign.detailsDate.title,
                value = DateFormats.formatDayMonthYear(dateTimeProvider.getInstant()).text(),
                loading = false.asState(),
                tooltip = detailsDateTooltip,
                infoMessage = detailsDateTooltip,
            ),
            confirmationState = bindTextInput(bridge.transferSkeletonSource(), bridge.currencySource()),
            initialInput = createRecipientField(
                input = input,
            ),
            saveAsDefined = bridge.bankSubtitle,
            successState = TextAction(Translations.TransferTranslations.form.saveRecipient),
            failureState = recipientInstantOnboardingItem?.let {
                // A new mapper is created on each build. failureState stays null when no
                // onboarding item is given.
                InstantOnboardingMapper(it, sendInstantOnboardingUserBehaviourUseCaseT).createScreen()
            },
        )
    }

    /**
     * legacyApi carries the charges anchor only while onboarding is shown, in step with the other
     * anchors set in buildFormState.
     */
    private fun createChargesState(showInstantOnboarding: Boolean): FeeCoverOptions {
        return FeeCoverOptions(
            title = Translations.TransferTranslations.transferForeign.feeCover.title,
            tooltip = ClickableMessageModel(
                title = Translations.TransferTranslations.transferForeign.feeCover.tooltipTitle,
                message = Translations.TransferTranslations.transferForeign.feeCover.getTooltipBodyRich(),
            ),
            payer = bridge.chargeTypeChain.payer().item(),
            recipient = bridge.chargeTypeChain.recipient().item(),
            shared = bridge.chargeTypeChain.bothPayerRecipient().item(),
            currency = Translations.TransferTranslations.transferForeign.feeCover.message.type.asState(),
            legacyApi = if (showInstantOnboarding) "transfer_foreign_charges" else null,
        )
    }

    /**
     * Returns null when input.reference is null, which leaves initialInput empty. Otherwise the
     * reference is shown in a disabled field, so it cannot be edited here.
     */
    private fun createRecipientField(
        input: ForeignTransferFormData,
    ): SwitchInputModel? {
        return input.reference?.let {
            bridge.toggleFlow.bindTextModel(
                text = TextInputFactory.createDefaulted(
                    value = it.text(),
                    hint = Translations.TransferTranslations.foreign.countryPrompt,
                    enable = false,
                ),
            )
        }
    }

    /**
     * The header pairs the country picker with bridge.valueHolder as its product source.
     */
    private fun createHeader(): ProductPickerRowModel {
        val header = ProductPickerRowModel(
            title = Translations.TransferTranslations.form.header.title,
            productPicker = bridge.countryPicker.picker,
            createProduct = bridge.valueHolder,
        )

        return header
    }
}
