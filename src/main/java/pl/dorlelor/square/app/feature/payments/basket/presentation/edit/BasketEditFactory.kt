package pl.dorlelor.square.app.feature.payments.basket.presentation.edit

import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.domain.TestTag
import pl.dorlelor.square.app.common.domain.stateHolderOf
import pl.dorlelor.square.app.common.mapper.amount.AmountTextMapper
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.chain.withTextInput
import pl.dorlelor.square.app.common.util.toTextNode
import pl.dorlelor.square.app.feature.payments.transfers.CheckboxInputModel
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.TextNode
import pl.dorlelor.square.app.widget.lists.dropdown.DropdownItem
import pl.dorlelor.square.app.widget.lists.dropdown.TextPicker
import pl.dorlelor.square.app.widget.textInputModel
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.paymentsBasket.EditPaymentsBasket

interface BasketEditFactory {
    /**
     * Builds a read-only text input; a null value is shown as empty text rather than failing.
     */
    fun disabledTextInputModel(
        label: TextNode,
        value: String?,
        hint: TextNode? = null,
    ): TextInputModel = textInputModel(
        (value ?: "").toTextNode(),
        label,
        false,
        hint = hint,
    )

    /**
     * Returns null when there is no recipient email, so no e-mail checkbox is offered. Otherwise
     * the email is shown as the checkbox's text input under the fixed checkbox label.
     */
    fun emailCheckboxBridgeFor(
        emailCheckboxBridge: CheckboxBridge,
        recipientEmail: String?,
    ): CheckboxInputModel? {
        when { recipientEmail != null -> {
            val label = Translations.Basket.edit.emailCheckbox
            val textInput = textInputModel(recipientEmail.toTextNode(), label, false)
            return emailCheckboxBridge.withTextInput(textInput)
        } else -> {
                return null
            }
        }
    }

    /**
     * The picker only ever shows the given account: the item list is empty, loading is off and
     * modal changes are ignored. A null balance leaves out the trailing amount.
     */
    fun createAccountPicker(
        name: String,
        number: String,
        accountBalance: Money?,
        testTag: TestTag,
    ): PickerWidget {
        val pickerItem = DropdownItem(
            textNode = name.toTextNode(),
            trailingNode = accountBalance?.let { AmountTextMapper.map(it) },
            trailingSecondaryNode = number.toTextNode(),
            emptyListInfoLabel = "",
        )
        return PickerWidget(
            isLoading = stateHolderOf(false),
            selectedItem = stateHolderOf(pickerItem),
            items = stateHolderOf(emptyList()),
            actionTestTag = testTag.append("picker"),
            onModalChanged = { _ -> }
        )
    }

    /** [createAccountPicker] under the names the tax edit form passes: the transfer amount stands beside the name. */
    fun createSenderPicker(value: String, accountText: String, amount: Money, tag: Tag): PickerWidget =
        createAccountPicker(value, accountText, amount, tag)

    /** [createAccountPicker] under the names the domestic edit form passes; the header text tags the picker. */
    fun createSourceModel(name: String, accountNumber: String, amount: Money?, prefix: RichText): PickerWidget =
        createAccountPicker(name, accountNumber, amount, prefix)

    /** [emailCheckboxBridgeFor] under the names the tax edit form passes, with the user's notification e-mail. */
    fun createTransferPicker(bridge: CheckboxBridge, value: String): CheckboxInputModel =
        requireNotNull(emailCheckboxBridgeFor(bridge, value))

    /** [emailCheckboxBridgeFor] under the name the domestic and tax edit forms call, with the user's notification e-mail (none without one). */
    fun createTransferInput(bridge: CheckboxBridge, value: String?): CheckboxInputModel? =
        emailCheckboxBridgeFor(bridge, value)
}

/** The e-mail confirmation label (payments_basket.edit email_confirmation). */
private val EditPaymentsBasket.emailCheckbox: RichText
    get() = emailConfirmation

/** The account's header row: the name as title, the balance and then the number under it, as accountDropdown builds it. */
@Suppress("UNUSED_PARAMETER")
private fun DropdownItem(
    textNode: RichText,
    trailingNode: RichText?,
    trailingSecondaryNode: RichText,
    emptyListInfoLabel: String,
): TextPicker = TextPicker(
    title = textNode,
    subtitle = trailingNode,
    description = trailingSecondaryNode,
    testTag = textNode.testTag,
)

/** A picker whose header is [selectedItem]; it has no loading state, and [onModalChanged] takes the picks. */
@Suppress("UNUSED_PARAMETER")
private fun PickerWidget(
    isLoading: StateHolder<Boolean>,
    selectedItem: StateHolder<Any?>,
    items: StateHolder<List<Any>>,
    actionTestTag: Tag,
    onModalChanged: (Any?) -> Unit,
): PickerWidget = PickerWidget(
    items = items,
    header = selectedItem,
    testTag = actionTestTag,
    picked = onModalChanged,
)

private fun Tag.append(suffix: String): Tag = withSuffix(suffix)
