/*
 * Holds the sections of the transfer request form and acts as its own error source. Details,
 * amount and account sections are item lists shown header first; recipient data is a plain holder
 * of the search field, own phone and phone list. Error children are gathered anew on every read,
 * from the amount inputs and from the AppError entries then in the phone list.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.common

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.OverlaySheet
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ListItem
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow

class TransferRequestForm(
    val detailsSection: DetailsSection,
    val amountSection: AmountSection,
    val recipientSection: RecipientsData,
    val accountSelectorSection: AccountSection,
    val buttonSection: Button,
    val limitsSection: ReadOnlyStateHolder<*>,
    val overlay: OverlaySheet?,
) : ErrorContainer, ErrorSource {
    /**
     * Always an empty holder; the form's errors come through children.
     */
    override val details: ReadOnlyStateHolder<*> = FlowFactory.createEmptyHolder<Any?>()
    override val parent: ErrorSource = this

    // Input models of the amount section plus the phone list entries that carry errors
    override val children: List<Any?>
        get() = buildList {
            // Rebuilt on every access, so it reflects the phone list at that moment; e.g. two
            // phone entries and one AppError give three children: the amount item, the title input
            // and that error.
            addAll(listOf(amountSection.amount.item, amountSection.transferTitle))
            addAll(recipientSection.phoneList.current.filterIsInstance<AppError>())
        }

    /**
     * Each section hands its rows to ItemList in display order, header first.
     */
    class DetailsSection(
        private val header: ButtonHeader,
        private val details: AbstractTextRow,
    ) : ItemList(listOf(header, details))

    class AccountSection(
        private val header: ButtonHeader,
        private val picker: PickerWidget,
    ) : ItemList(listOf(header, picker))

    class AmountSection(
        private val header: ButtonHeader,
        val amount: TextInputItem,
        val transferTitle: TextInputModel,
    ) : ItemList(listOf(header, amount, transferTitle))

    /**
     * Not an ItemList; PhoneListForm fills it with holders it keeps, so later changes to them show
     * through here.
     */
    class RecipientsData(
        val header: ButtonHeader,
        val ownPhone: StateHolder<PhoneNumber?>,
        val search: InputWithIconButton,
        val phoneList: StateHolder<List<Any>>,
    )

    /** The details and amount sections under the names the receipt form builds them by. */
    companion object {
        fun DetailsSection(header: ButtonHeader, row: AbstractTextRow) = DetailsSection(header = header, details = row)

        fun AmountSection(header: ButtonHeader, input: TextInputItem, secondInput: TextInputModel) =
            AmountSection(header = header, amount = input, transferTitle = secondInput)
    }
}
