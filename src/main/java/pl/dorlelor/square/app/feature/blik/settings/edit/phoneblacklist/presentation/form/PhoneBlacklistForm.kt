/*
 * Builds the phone blacklist screen's widgets: a header, a description row, a validated phone
 * input and a counter row for the entries list. The init block fills every field once. The header
 * and row are then exposed together as a read-only domain state, and the validator ties the phone
 * input's bridge to the lifecycle's notifier. createEntryRow does not touch that state and builds
 * a fresh row on each call.
 */
package pl.dorlelor.square.app.feature.blik.settings.edit.phoneblacklist.presentation.form

import pl.dorlelor.square.app.common.domain.FlowFactory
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
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneblacklist.EditAction
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.CounterOptionItem
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow
import pl.dorlelor.square.lib.translations.Translations

/**
 * The lifecycle is used only in init, where its onStack notifier becomes the validator's listener.
 */
class PhoneBlacklistForm(
    lifecycle: Lifecycle,
) : PhoneListScreen {

    /**
     * The getter reads the field at call time, so declaring it above the property does not matter.
     */
    override fun getValidator() = validator
    private val validator: FormFieldValidator

    val header: ButtonHeader
    val row: TaggedFlagRow

    override fun getDomainState() = domainState
    private val domainState: StateHolder<*>

    init {
        val phoneBlacklist = Translations.Blik.settings.phoneBlacklist

        header = ButtonHeader(phoneBlacklist.headerTitle)

        row = TaggedFlagRow(title = phoneBlacklist.description)

        // The header and row must be assigned before this line, because the list captures them;
        // the cell is built from exactly these two widgets.
        domainState = FlowFactory.createReadOnlyCell(listOf(header, row))

        // The phone field shows a fixed "+48" prefix and formats its text with PhoneFormatter;
        // that text is checked by the lookup validator wrapped in the non-blank one.
        validator = FormFieldValidator(
            lengthFormState = FormBridge(
                input = TextInputFactory.createDefaulted(
                    placeholder = phoneBlacklist.placeholder,
                    inputType = Choice.Third,
                ),
                handler = PhoneFormatter,
                prefix = TextNodeFactory.createPlainText("+48"),
            ),

            validator = NonBlankValidator(PhoneNumberLookupValidator()),
            listener = lifecycle.onStack,
        )
    }

    /**
     * Example: a count of 3 gives the subtitle "(3)", and 0 gives "(0)". The clear-all action's
     * enabled cell is fixed at true, so the button stays enabled whatever the count.
     */
    fun createEntryRow(count: Int): CounterOptionItem {
        val phoneBlacklist = Translations.Blik.settings.phoneBlacklist

        return CounterOptionItem(
            title = phoneBlacklist.headerTitle,
            subtitle = TextNodeFactory.createPlainText("($count)"),
            trailing = TextAction(
                text = phoneBlacklist.clearAllLabel,
                mainAction = FlowFactory.createReadOnlyCell(true),
                action = EditAction.ClearAll,
            ),
        )
    }
}

// The form's widgets under the argument names it passes; each hands them on under the declaration's own names.

/** The phone field's bridge: the phone formatter styles the text, the +48 prefix stands as the placeholder value. */
private fun FormBridge(input: TextInputModel, handler: TextStyles, prefix: RichText) =
    FormBridge(uiModel = input, textFormatting = handler, placeholder = prefix)

/**
 * Maps the form's argument names onto the validator's bridge, text input validator and scope
 * provider.
 */
private fun FormFieldValidator(lengthFormState: FormBridge, validator: Validator, listener: ChangeNotifier) =
    FormFieldValidator(bridge = lengthFormState, textInputValidator = validator, scopeProvider = listener)

private fun TaggedFlagRow(title: RichText) = TaggedFlagRow(description = title)

/**
 * The subtitle becomes the counter and the trailing action becomes the button.
 */
private fun CounterOptionItem(title: RichText, subtitle: RichText, trailing: TextAction) =
    CounterOptionItem(title = title, counter = subtitle, button = trailing)

/** Clear-all's button: its enabled cell is the main action's. */
private fun TextAction(text: RichText, mainAction: StateHolder<Boolean>, action: Placeholder) =
    TextAction(text = text, action = action, isEnabled = mainAction)
