/*
 * Builds the phone-search part of the transfer request form and the option rows listed under it.
 * The search field is wired through a bridge with phone formatting and a +48 placeholder, and a
 * validator that combines a non-blank check with the phone-number lookup check. Its text input
 * model is reused in the recipients section, so both show the same field. The phone list and
 * own-phone holders are shared with that section too, so values put into them show up there.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.common

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.formatter.PhoneFormatter
import pl.dorlelor.square.app.common.util.text.TextStyles
import pl.dorlelor.square.app.common.util.validation.PhoneNumberLookupValidator
import pl.dorlelor.square.app.common.util.validation.base.NonBlankValidator
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.app.feature.blik.common.phonelist.PhoneListScreen
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton
import pl.dorlelor.square.app.widget.lists.option.CounterOptionItem
import pl.dorlelor.square.lib.translations.Translations

/**
 * header and searchLabel are plain constructor parameters, used only while the properties below
 * initialise; title is a function and is called again for every option created.
 */
class PhoneListForm(
    lifecycle: Lifecycle,
    header: RichText,
    searchLabel: RichText,
    private val phoneCount: Int,
    private val title: () -> RichText
) : PhoneListScreen {
    /**
     * Typed List<Any> so it can hold phone entries and AppError values alike; TransferRequestForm
     * picks out the latter as error children.
     */
    private val phoneList = FlowFactory.createReadOnlyCell<List<Any>>(listOf())
    /**
     * No own phone until something sets it; the recipients section reads this same holder.
     */
    val ownPhone = FlowFactory.createReadOnlyValue<PhoneNumber?>(null)
    /**
     * Takes lifecycle.onStack as the scope the validator is bound to.
     */
    val form = FormFieldValidator(
        bridge = FormBridge(
            uiModel = TextInputFactory.createDefaulted(
                label = searchLabel,
                inputType = Choice.Third
            ),
            displayFormatter = PhoneFormatter,
            prefix = TextNodeFactory.createPlainText("+48")
        ),
        validator = NonBlankValidator(PhoneNumberLookupValidator()),
        bindTo = lifecycle.onStack
    )
    /**
     * Must stay below form and phoneList: properties initialise in declaration order, and
     * getValidator() and getDomainState() read those fields, which would still be null if declared
     * later.
     */
    val formSection = TransferRequestForm.RecipientsData(
        header = ButtonHeader(header),
        ownPhone = ownPhone,
        search = InputWithIconButton(
            uiModel = getValidator().bridge.uiModel,
            awesomeIconModel = AwesomeIconModel(
                itemId = TransferRequestAction.Dismiss,
                iconText = RichText.Icon.Awesome.fromCode("f2b9"),
                accessibility = AccessibilityProvider.fromText(Translations.BlikTranslations.search().label().text().asString())
            )
        ),
        phoneList = getDomainState()
    )
    /**
     * Created empty and never set in this class.
     */
    val dialog: ReadOnlyStateHolder<*> = FlowFactory.createEmptyHolder<Any?>()

    override fun getValidator(): FormFieldValidator = form

    override fun getDomainState(): StateHolder<List<Any>> = phoneList
    /**
     * Builds a fresh option on each call, e.g. index 2 with phoneCount 5 gives the counter
     * "(2/5)"; index is not checked against phoneCount, and the select button is always enabled
     * and sends Close.
     */
    fun createPhoneOption(index: Int) = CounterOptionItem(
        baseText = title(),
        counterText = TextNodeFactory.createPlainText("($index/$phoneCount)"),
        rightAction = TextAction(
            text = Translations.BlikTranslations.selectPhone().label().text(),
            action = TransferRequestAction.Close,
            isEnabledStateHolder = FlowFactory.createReadOnlyCell(true)
        ),
    )
}

// The form's widgets under the argument names it passes; each hands them on under the declaration's own names.

/** The search field's bridge: the phone formatter styles the text, the +48 prefix stands as the placeholder value. */
private fun FormBridge(uiModel: TextInputModel, displayFormatter: TextStyles, prefix: RichText) =
    FormBridge(uiModel = uiModel, textFormatting = displayFormatter, placeholder = prefix)

private fun FormFieldValidator(bridge: FormBridge, validator: Validator, bindTo: ChangeNotifier) =
    FormFieldValidator(bridge = bridge, textInputValidator = validator, scopeProvider = bindTo)

private fun InputWithIconButton(uiModel: TextInputModel, awesomeIconModel: AwesomeIconModel) =
    InputWithIconButton(input = uiModel, iconButton = awesomeIconModel)

/** The contacts button beside the search field (enabled, the icon's default). */
private fun AwesomeIconModel(itemId: Placeholder, iconText: RichText.Segment.Badge, accessibility: AccessibilityProvider) =
    AwesomeIconModel(id = itemId, awesomeIcon = iconText, contentDescriptor = accessibility)

/**
 * Used by createPhoneOption: the counter sits beside the title and the text action becomes the
 * row's button.
 */
private fun CounterOptionItem(baseText: RichText, counterText: RichText, rightAction: TextAction) =
    CounterOptionItem(title = baseText, counter = counterText, button = rightAction)

/**
 * isEnabled takes a holder, so a button's enabled state could change after creation;
 * createPhoneOption passes a fixed true cell.
 */
private fun TextAction(text: RichText, action: Placeholder, isEnabledStateHolder: StateHolder<Boolean>) =
    TextAction(text = text, action = action, isEnabled = isEnabledStateHolder)

/** The contacts button's description from its text, as a plain text. */
private fun AccessibilityProvider.Companion.fromText(text: String) = AccessibilityProvider.fromText(TextNodeFactory.createPlainText(text))
