/*
 * Builds the phone transfer screen model from the form's bridges: the source picker row, the
 * recipient and phone inputs, the title and amount inputs, the date row, an empty infotip holder
 * and the next button. Test tags are set only when an onboarding item is passed, and that same
 * item alone decides whether an onboarding screen is built. The private helpers below map the
 * names create uses onto the widget and translation constructors. Two of these helpers make
 * unchecked casts of state holders. The presenter later reads the phone row and the infotip holder
 * back from the result.
 */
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
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton
import pl.dorlelor.square.lib.DateTimeProvider
import kotlinx.datetime.toLocalDateTime
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.feature.instantonboarding.usecase.HideOnboardingParams

/**
 * Holds the form whose bridges supply every input and picker model, the clock for the date row and
 * the use case that is passed on to the onboarding screen.
 */
class PhoneFormStateFactory(
    private val bridge: PhoneTransferForm,
    private val dateTimeProvider: DateTimeProvider,
    private val sendInstantOnboardingUserBehaviourUseCase: ParamSupplierUseCase<HideOnboardingParams, Unit>,
) {
    /**
     * Builds a new screen on each call. The presenter calls it once and keeps the result, so the
     * date text is fixed at the day of that call.
     */
    fun create(item: InstantOnboardingItem?): PhoneTransferScreen {
        // Test tags are only attached while an instant onboarding item is shown.
        val hasOnboarding = item != null
        // Translations.Transfer is read through the private extension properties at the bottom,
        // which fetch each text from Translations.TransferTranslations.
        val translations = Translations.Transfer

        // The form's pendingState goes into the row's createProduct slot. The presenter's
        // OfferFlowBinder gets the same holder, so the offer it loads ends up in this row.
        val source = ProductPickerRowModel(
            label = translations.form.sourceSection.title,
            accountNumberAction = bridge.contactPicker.pickerWidget(),
            isAccountNumberActionEnabled = bridge.pendingState,
        )

        // The description is passed but dropped by the local RichText helper. Only the header
        // reaches the screen, with its test tag when onboarding is shown.
        val recipientHeader = RichText(
            translations.phone.recipientSection.header,
            translations.phone.recipientSection.description,
            if (hasOnboarding) "transfer_blik_phone_recipient_section_header" else null,
        )

        // The icon button targets PhoneTransferOutcome.RecipientInfo, and its accessibility label
        // is the open-receiver text from the general transfer translations.
        val recipient = InfoTextInput(
            bridge.recipientField.input.toModel(),
            AwesomeIconModel(
                PhoneTransferOutcome.RecipientInfo,
                icon = RichText.Content.Icon.of("f2b9"),
                accessibilityLabel = AccessibilityProvider.of(translations.form.recipientInfo.accessibilityLabel),
            ),
        )

        // The presenter passes this whole row to PhoneTransferChainBuilder, reading it back as
        // transferRecipientPhoneNumber. It starts with createReadOnlyValue(false).
        val phoneNumber = IconTextInput(
            bridge.phoneField.input.toModel(),
            createReadOnlyValue(false),
            if (hasOnboarding) "transfer_blik_phone_recipient_section_number_item" else null,
        )

        val detailsHeader = RichText(
            translations.details.detailsSection.header,
            testTag = if (hasOnboarding) "transfer_blik_phone_details_section_header" else null,
        )

        // The title input is the bridge's model as it is, with no test tag.
        val title = bridge.titleField.input.toModel()

        // The prefix is built from two parts: what CurrencyMapper.toCode returns for PLN (the
        // local symbol helper calls toCode), and the tag of the amount label's "picker" child. The
        // amount is always PLN, matching the Money the presenter builds.
        val amount = TextInputItem(
            createPlainText(
                CurrencyMapper.symbol(Currency.PLN),
                translations.details.amount.forKey("picker").label,
            ),
            bridge.amountField.input.toModel(),
            if (hasOnboarding) "transfer_blik_phone_details_section_title_item" else null,
        )

        // The caption shows the day of dateTimeProvider's instant in the device's time zone,
        // formatted by formatDayMonthYear.
        val date = CaptionedInput(
            translations.details.dateCaption,
            formatDayMonthYear(dateTimeProvider.getInstant()).createStyledText(),
            createReadOnlyCell(false),
        )

        // Next carries PhoneTransferOutcome.Success as its action.
        val next = TextAction(
            translations.form.nextButton,
            onAction = PhoneTransferOutcome.Success,
        )

        // Starts empty. The presenter casts this holder to StateHolder<BorderedTextItem?> and
        // hands it to PhoneTransferChainBuilder together with the phone status.
        val detailsInfotip = createReadOnlyValue(null)

        // The onboarding screen is built only for a non-null item, the same condition that turns
        // the test tags on.
        val instantOnboarding = if (item != null) {
            InstantOnboardingMapper(
                item = item,
                sendInstantOnboardingUserBehaviourUseCase = sendInstantOnboardingUserBehaviourUseCase
            ).createScreen()
        } else {
            null
        }

        // Arguments are positional, so this order must follow PhoneTransferScreen's parameter
        // order. The presenter reads transferRecipientPhoneNumber and detailsInfotip back from the
        // result.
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

// The parts of the screen under the names this factory builds them with.

/** The source row: its title, the source picker and the open-an-account offer under it (the holder the offer binder fills). */
@Suppress("UNCHECKED_CAST")
private fun ProductPickerRowModel(
    label: RichText,
    accountNumberAction: pl.dorlelor.square.app.widget.PickerWidget,
    isAccountNumberActionEnabled: pl.dorlelor.square.app.common.domain.StateHolder<*>,
) = ProductPickerRowModel(
    title = label,
    productPicker = accountNumberAction,
    createProduct = isAccountNumberActionEnabled as pl.dorlelor.square.app.common.domain.StateHolder<Any?>,
)

/**
 * Returns the picker bridge's uiModel, which the source row shows as its product picker.
 */
private fun pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge.pickerWidget() = uiModel

/**
 * Returns the bridge's uiModel. It is used for the recipient, phone, title and amount inputs.
 */
private fun pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge.toModel() = uiModel

/** The recipient's name input with the button that opens the recipient picker. */
private fun InfoTextInput(input: pl.dorlelor.square.app.widget.TextInputModel, button: AwesomeIconModel) =
    InputWithIconButton(input = input, iconButton = button)

/**
 * Maps id onto the target parameter and accessibilityLabel onto accessibility.
 */
private fun AwesomeIconModel(
    id: pl.dorlelor.square.app.widget.Placeholder,
    icon: RichText.Segment.Badge,
    accessibilityLabel: pl.dorlelor.square.app.common.domain.AccessibilityProvider,
) = AwesomeIconModel(target = id, icon = icon, accessibility = accessibilityLabel)

/** The glyph badges, as this factory names them (`RichText.Content.Icon.of(code)`). */
private val RichText.Companion.Content
    get() = GlyphIcons

/**
 * Icon is RichText.Segment.Badge itself, so RichText.Content.Icon.of(code) calls Badge.of with
 * that code.
 */
private object GlyphIcons {
    val Icon = RichText.Segment.Badge
}

/** A section header with its test tag; a header has no slot for [description], which is not shown. */
@Suppress("UNUSED_PARAMETER")
private fun RichText(header: RichText, description: RichText? = null, testTag: String?) =
    testTag?.let { header.withTestTag(it) } ?: header

/** The date row's text: the day of [instant] in this device's time zone. */
private fun formatDayMonthYear(instant: kotlinx.datetime.Instant) =
    formatDayMonthYear(instant.toLocalDateTime(kotlinx.datetime.TimeZone.currentSystemDefault()).date)

/**
 * Wraps the formatted date string with createStyledText.
 */
private fun String.createStyledText() = createStyledText(this)

/**
 * Returns the currency's code from toCode, which create uses as the amount field's prefix.
 */
private fun CurrencyMapper.symbol(currency: Currency) = toCode(currency)

/** The test tag of this text's child [key] (the amount label's "picker"), as [ChildTag.label]. */
private fun RichText.forKey(key: String) = ChildTag(withChild(key).tag)

/**
 * Only carries the child's tag, so create can read it as label.
 */
private class ChildTag(val label: String)

/**
 * Passes item on as input and the use case as useCase. Create then calls createScreen on the
 * result.
 */
private fun InstantOnboardingMapper(
    item: InstantOnboardingItem,
    sendInstantOnboardingUserBehaviourUseCase: ParamSupplierUseCase<HideOnboardingParams, Unit>,
) = InstantOnboardingMapper(input = item, useCase = sendInstantOnboardingUserBehaviourUseCase)

// The transfer texts under the names this factory reads: the source row's title (transfer.general from_account), the
// recipient section's header (transfer.phone header_to_phone_number), the address-book button's description
// (transfer.general accessibility open_receiver), the details header, amount and date labels (transfer.details) and the
// next button (transfer.general).
private val pl.dorlelor.square.lib.translations.transfer.TransferFormTranslations.sourceSection
    get() = SourceSection

/**
 * This text getter and the ones below are get() properties, so each access reads from Translations
 * again rather than a value stored once.
 */
private object SourceSection {
    val title: RichText get() = Translations.TransferTranslations.general.labels.fromAccount
}

private val pl.dorlelor.square.lib.translations.transfer.TransferFormTranslations.recipientInfo
    get() = RecipientInfoTexts

/**
 * The accessibility text of the recipient info button in create.
 */
private object RecipientInfoTexts {
    val accessibilityLabel: RichText get() = Translations.TransferTranslations.general.accessibility.openReceiver
}

/**
 * The next button's text comes from the general transfer translations, not the form ones it
 * extends.
 */
private val pl.dorlelor.square.lib.translations.transfer.TransferFormTranslations.nextButton: RichText
    get() = Translations.TransferTranslations.general.nextButton

private val pl.dorlelor.square.lib.translations.transfer.PhoneTransferTranslations.recipientSection
    get() = RecipientSection

/**
 * Both texts reach create, but only header is shown, because the RichText helper drops the
 * description.
 */
private object RecipientSection {
    val header: RichText get() = Translations.TransferTranslations.phone.headerToPhoneNumber
    val description: RichText get() = Translations.TransferTranslations.phone.phoneNumberRecipient
}

private val pl.dorlelor.square.lib.translations.transfer.DetailsTranslations.detailsSection
    get() = DetailsSection

/**
 * The details header is the details translations' title.
 */
private object DetailsSection {
    val header: RichText get() = Translations.TransferTranslations.details.title
}

/**
 * amount and dateCaption return the details translations' own detailsAmountLabel and
 * detailsDateLabel.
 */
private val pl.dorlelor.square.lib.translations.transfer.DetailsTranslations.amount: RichText
    get() = detailsAmountLabel

private val pl.dorlelor.square.lib.translations.transfer.DetailsTranslations.dateCaption: RichText
    get() = detailsDateLabel
