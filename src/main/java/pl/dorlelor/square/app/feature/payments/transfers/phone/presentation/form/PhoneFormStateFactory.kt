package pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.form

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.common.domain.createReadOnlyCell
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.mapper.amount.CurrencyMapper
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.common.util.createStyledText
import pl.dorlelor.square.app.feature.instantonboarding.InstantOnboardingMapper
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.PhoneTransferOutcome
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.PhoneTransferScreen
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.lists.input.IconTextInput
import pl.dorlelor.square.app.widget.lists.input.InfoTextInput
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.feature.instantonboarding.usecase.HideOnboardingParams

/**
 * Builds the phone transfer screen model from the fields of bridge, which are the same fields the
 * presenter validates.
 */
class PhoneFormStateFactory(
    private val bridge: PhoneTransferForm,
    private val dateTimeProvider: DateTimeProvider,
    private val sendInstantOnboardingUserBehaviourUseCase: ParamSupplierUseCase<HideOnboardingParams, Unit>,
) {
    /**
     * The presenter calls this once and keeps the result as its screen.
     */
    fun create(item: InstantOnboardingItem?): PhoneTransferScreen {
        // Test tags are only attached while an instant onboarding item is shown.
        val hasOnboarding = item != null
        val translations = Translations.Transfer

        // The account-number action is enabled or disabled by bridge.pendingState.
        val source = ProductPickerRowModel(
            label = translations.form.sourceSection.title,
            accountNumberAction = bridge.contactPicker.pickerWidget(),
            isAccountNumberActionEnabled = bridge.pendingState,
        )

        val recipientHeader = RichText(
            translations.phone.recipientSection.header,
            translations.phone.recipientSection.description,
            if (hasOnboarding) "transfer_blik_phone_recipient_section_header" else null,
        )

        val recipient = InfoTextInput(
            bridge.recipientField.input.toModel(),
            AwesomeIconModel(
                PhoneTransferOutcome.RecipientInfo,
                icon = RichText.Content.Icon.of("f2b9"),
                accessibilityLabel = AccessibilityProvider.of(translations.form.recipientInfo.accessibilityLabel),
            ),
        )

        val phoneNumber = IconTextInput(
            bridge.phoneField.input.toModel(),
            createReadOnlyValue(false),
            if (hasOnboarding) "transfer_blik_phone_recipient_section_number_item" else null,
        )

        val detailsHeader = RichText(
            translations.details.detailsSection.header,
            testTag = if (hasOnboarding) "transfer_blik_phone_details_section_header" else null,
        )

        val title = bridge.titleField.input.toModel()

        // The amount input is labelled with the PLN symbol, matching the currency that
        // checkTransfer always uses.
        val amount = TextInputItem(
            createPlainText(
                CurrencyMapper.symbol(Currency.PLN),
                translations.details.amount.forKey("picker").label,
            ),
            bridge.amountField.input.toModel(),
            if (hasOnboarding) "transfer_blik_phone_details_section_title_item" else null,
        )

        // The date is formatted once, when the screen is built, and is read-only. checkTransfer
        // reads the clock again on submit, so the two can differ if the day changes in between.
        val date = CaptionedInput(
            translations.details.dateCaption,
            formatDayMonthYear(dateTimeProvider.getInstant()).createStyledText(),
            createReadOnlyCell(false),
        )

        val next = TextAction(
            translations.form.nextButton,
            onAction = PhoneTransferOutcome.Success,
        )

        // Starts with no infotip. The presenter passes it to PhoneTransferChainBuilder.
        val detailsInfotip = createReadOnlyValue(null)

        // Without an item, the screen has no onboarding part.
        val instantOnboarding = if (item != null) {
            InstantOnboardingMapper(
                item = item,
                sendInstantOnboardingUserBehaviourUseCase = sendInstantOnboardingUserBehaviourUseCase
            ).createScreen()
        } else {
            null
        }

        // Arguments are positional, so their order must match the PhoneTransferScreen constructor.
        return PhoneTransferScreen(
            source,
            recipientHeader,
            recipient,
            phoneNumber,
            detailsHeader,
            title,
            amount,
            date,
            detailsInfotip,
            next,
            instantOnboarding,
        )
    }
}
