/*
 * Wires TransactionHistoryFormPresenter to the chains that keep its product checkboxes, the
 * select-all toggle, the validated form value and the filter summary in step. It then toggles
 * widgets and polls until the expected state appears. The fixture has product 1 with cards 11 and
 * 12, and product 2 with no cards. The request has no product or card filter, so everything starts
 * ticked. The chains run in the lifecycle's onStack scope and react asynchronously once it is
 * stacked, which is why reads go through assertSettles.
 */
package pl.dorlelor.square.app.feature.history.presentation.bridges

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.ProductItem
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.history.GetHistorySkeletonResponse
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest
import pl.dorlelor.square.app.feature.history.presentation.chain.HistoryChainBinder
import pl.dorlelor.square.app.feature.history.presentation.chain.ProductsSummaryChain
import pl.dorlelor.square.app.feature.history.presentation.chain.SelectAllChain
import pl.dorlelor.square.app.feature.history.presentation.chain.SelectGroupChain
import pl.dorlelor.square.app.feature.history.presentation.chain.TransactionsChain
import pl.dorlelor.square.app.feature.history.presentation.filters.FilterOptionsSource
import pl.dorlelor.square.app.feature.history.presentation.filters.HistoryFiltersState
import pl.dorlelor.square.app.widget.LabeledValue
import pl.dorlelor.square.app.widget.RichText

/** History product filter, joined as HistoryFilterPresenter joins it: select-all and a product's own toggle set its cards, the form and its summary hold only what is
 * ticked (nothing ticked: the validator's error, which a change clears); no product or card filter in the request: everything starts ticked. */
class TransactionHistoryFormPresenterTest {
    /**
     * onStack is active only while stacked; the teardown unstacks it so the chains stop between
     * tests.
     */
    private val lifecycle = Lifecycle.create()
    @After fun leaveTheStack() = lifecycle.setStacked(false)

    private fun card(id: String) = Card.CardHistory(id, "h$id", Card.Status.ACTIVE, name = "Karta $id", issuer = Card.Issuer.VISA, cardNumber = "*$id", validUntil = LocalDate(2030, 1, 31), imagePath = "", keepTheChangeEnabled = false)
    /**
     * Every product is given SELECTABLE_IN_HISTORY_FILTER.
     */
    private fun product(id: String, vararg cards: Card.CardHistory) = ProductItem(AccountNumber("PL", "611090001400000${id}01234567"), typeName = "Konta",
        cards = cards.toList(), productName = "Konto $id", displayName = null, isDefault = false, id = id,
        permittedOperations = PermittedOperations(listOf(ActionType.SELECTABLE_IN_HISTORY_FILTER)))

    /**
     * The skeleton has two products, and the request has showBlockades false and no product or
     * card filter.
     */
    private val form = TransactionHistoryFormPresenter(GetHistorySkeletonResponse(listOf(product("1", card("11"), card("12")), product("2")), false),
        TransactionHistoryRequest(showBlockades = false), lifecycle.onStack)
    /**
     * One bridge per product, taken from every group.
     */
    private val bridges = form.groupedItems.values.flatten()
    /**
     * The summary starts with null label and value; ProductsSummaryChain writes the text that
     * summary() reads.
     */
    private val summary = HistoryFiltersState.FilterOption(LabeledValue(label = FlowFactory.createReadOnlyValue(null), value = FlowFactory.createReadOnlyValue(null), testTag = "products"), form.widget)

    init {
        // Every chain is attached before setStacked(true) at the end of this block, so each one is
        // running when the lifecycle becomes active.
        TransactionsChain(form, lifecycle.onStack); ProductsSummaryChain(form, summary, lifecycle.onStack)
        SelectAllChain(form, lifecycle.onStack); HistoryChainBinder(form, lifecycle.onStack)
        bridges.forEach { SelectGroupChain(it, lifecycle.onStack) }; lifecycle.setStacked(true)
    }

    private fun text(value: Any?) = (value as RichText?)?.text
    private fun summary() = text(summary.label.label.current) to text(summary.label.value.current)
    /**
     * Polls every 10 ms for up to three seconds until read returns the expected value, then
     * asserts one more read, so a timeout fails with the last value seen.
     */
    private fun <T> assertSettles(expected: T, read: () -> T) = assertEquals(expected, runBlocking { withTimeoutOrNull(3000) { while (read() != expected) delay(10) }; read() })
    /**
     * One list per bridge, the product's checkbox first and then its cards': here product 1 with
     * cards 11 and 12, then product 2.
     */
    private fun ticks() = bridges.map { b -> listOf(b.formSection.item.checkbox) + b.entries.map { it.widget.checkbox } }.map { it.map { t -> t.isChecked.current } }
    /**
     * The first value of the form's validation state, as ids; cards come out ahead of products, so
     * the start is 11, 12, 1, 2.
     */
    private fun checked() = runBlocking { (form.form.validationState as Flow<List<*>>).first().map { (it as? ProductItem)?.id ?: (it as Card).id } }
    @Test
    fun selectAllAndAProductsToggleTickItsCardsAndTheFormSendsWhatIsTicked() {
        // With everything ticked, the summary reads all products.
        assertSettles("Typ produktu" to "Wszystkie") { summary() }
        assertEquals(listOf("11", "12", "1", "2"), checked())
        // Select-all starts checked, so toggling it unticks every product and card.
        form.widget.selectAll.toggle()
        assertSettles(listOf(listOf(false, false, false), listOf(false))) { ticks() }
        assertSettles("Typ produktu" to "Wybierz produkt") { summary() }
        // With nothing ticked, validation fails and the widget shows the domain error.
        assertTrue(runBlocking { FilterOptionsSource(form).validate() } is ValidationResult.Invalid)
        assertEquals("Musisz wybrać co najmniej jedno konto lub kartę", text(form.widget.domainError.current))
        // Ticking product 1's own toggle ticks both of its cards; product 2 stays unticked.
        bridges.first().formSection.item.checkbox.toggle()
        assertSettles(listOf(listOf(true, true, true), listOf(false))) { ticks() }
        assertSettles(listOf("11", "12", "1")) { checked() }
        // The label counts the three ticked entries, and the value lists the product, then its
        // cards.
        assertSettles("Typ produktu (3)" to "Konto 1, Karta 11, Karta 12") { summary() }
        // A change after the failed validation clears the error.
        assertSettles(null) { form.widget.domainError.current }
    }
}
