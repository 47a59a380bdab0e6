package pl.dorlelor.square.app.feature.payments.basket.presentation.edit

import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.TestTag
import pl.dorlelor.square.app.common.domain.stateHolderOf
import pl.dorlelor.square.app.common.mapper.amount.AmountTextMapper
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.chain.withTextInput
import pl.dorlelor.square.app.common.util.toTextNode
import pl.dorlelor.square.app.feature.payments.transfers.CheckboxInputModel
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.TextNode
import pl.dorlelor.square.app.widget.lists.dropdown.DropdownItem
import pl.dorlelor.square.app.widget.textInputModel
import pl.dorlelor.square.lib.translations.Translations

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
}
