/*
 * Checks DomesticDateChain, which ties a date picker to the transfer mode chain and the source
 * account picker. The chain's listeners are registered through the ChangeNotifier and started on
 * an Unconfined scope, so each updatePick or setChecked is handled before the next assert. While
 * the date is locked, the picker is disabled and set to the DateTimeProvider's date. While it is
 * free, the picker is enabled and keeps the user's pick, and the callback passed in counts the
 * reported changes.
 */
package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.domain.stateOf
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DatePickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel.Selection.SingleSelection
import pl.dorlelor.square.app.feature.user.base.BaseProductType
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListWithErrors
import pl.dorlelor.square.app.widget.lists.base.ListWithPlaceholder
import pl.dorlelor.square.lib.DateTimeProvider

/** Domestic transfer date: the user picks it only for Elixir from an account that is not a credit card; otherwise today. */
class DomesticDateChainTest {

    private val listeners = mutableListOf<(CoroutineScope) -> Unit>()
    private val notifier = ChangeNotifier { listeners += it }
    /**
     * The picker starts on a date after the provider's date, so a switch to that date is visible.
     */
    private val date = DatePickerBridge(SingleSelection(LocalDate(2027, 3, 15)), "date", "Data".createPlainText())
    private fun picked() = date.getSelectedDate()?.date

    /**
     * The account number reuses the id; only the product type matters for the date rule.
     */
    private fun product(id: String, type: BaseProductType) = BaseProduct(id, "Konto $id", accountNumber = AccountNumber(null, id),
        availableBalance = Money.ofStrings("100.00", "PLN"), type = type)
    /**
     * A minimal header and row that satisfy the PickerBridge's factory lambdas; nothing here
     * asserts on them.
     */
    private val header = object : ListWithErrors {
        override var error: StateHolder<Any?> = stateOf(null)
        override var enabled: StateHolder<Boolean> = stateOf(true)
    }
    private val row = object : ListWithPlaceholder { override val placeholder = product("row", BaseProductType.ROR) }

    @Test
    fun creditCardSourceOrExpressModeFixTheDateToToday() {
        val account = product("1", BaseProductType.ROR)
        val card = product("2", BaseProductType.CREDIT_CARD_CONTRACT)
        // The source picker offers the account and the card, with the account preselected; its
        // error focus handler does nothing.
        val source = PickerBridge(PickerWidget(testTag = Tag.from("source.picker"), picked = {}), MutableSharedFlow(), { _, _ -> row },
            { _, _ -> header }, header, header, listOf(account, card), account,
            object : ErrorFocusHandler { override fun registerWithCaller(text: RichText?, caller: Any) {} }, notifier)
        val mode = TransferModeChain(notifier)
        var notified = 0
        val today = object : DateTimeProvider { // "today" for the form
            override fun getInstant() = Instant.parse("2027-03-01T10:00:00Z")
            override fun getDate() = LocalDate(2027, 3, 1)
        }
        DomesticDateChain(notifier, mode, date, source, { notified++ }, today)
        val scope = CoroutineScope(Dispatchers.Unconfined)
        // toList copies the registered listeners before running them, so a listener that registers
        // another while it runs does not disturb the iteration.
        listeners.toList().forEach { it(scope) }

        assertEquals(true, date.widget.isEnabled.readCurrent()) // Elixir from an account: the user's date
        assertEquals(LocalDate(2027, 3, 15), picked())
        source.updatePick(card)
        assertEquals(false, date.widget.isEnabled.readCurrent())
        // A card source resets the date to the provider's date, and that change calls the callback
        // once.
        assertEquals(LocalDate(2027, 3, 1), picked())
        assertEquals(1, notified)
        source.updatePick(account)
        assertEquals(true, date.widget.isEnabled.readCurrent())
        // The count only reaches two here, so re-enabling the picker for the account did not call
        // the callback.
        date.setDate(SingleSelection(LocalDate(2027, 3, 20)), notifySource = true) // the user's pick is reported
        assertEquals(2, notified)
        // Express mode locks the date to the provider's date even with an account as the source.
        mode.expressBridge.setChecked(true)
        assertEquals(false, date.widget.isEnabled.readCurrent())
        assertEquals(LocalDate(2027, 3, 1), picked())
        // Cancelling stops the collectors started on the scope.
        scope.cancel()
    }
}
