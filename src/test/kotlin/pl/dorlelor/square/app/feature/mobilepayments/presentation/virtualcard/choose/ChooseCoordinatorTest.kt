/*
 * Drives ChooseCoordinator, which builds a virtual-card order form from a list of accounts, an
 * agreement list and a card type, and turns it into a VirtualCardProductSummary through
 * buildSelection. The lifecycle's onStack scope is handed to the coordinator and then stacked, and
 * taps are repeated by settle until the form's state shows them. buildSelection fails while the
 * agreement checkbox is unticked, with or without an account picked. Once it is ticked,
 * buildSelection returns the picked account, the agreements and the card type.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.choose

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.DocumentFileData
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.presentation.TouchLifecycle
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.agreement.domain.Agreement
import pl.dorlelor.square.app.feature.agreement.domain.AgreementList
import pl.dorlelor.square.app.feature.mobilepayments.CardType
import pl.dorlelor.square.app.feature.mobilepayments.VirtualCardProductSummary

/** Virtual card chooser, built as its presenter builds it: the first account preselected, the picked account and the required agreement make the order. */
class ChooseCoordinatorTest {
    private val lifecycle = TouchLifecycle {}
    /**
     * Unstacks the lifecycle after each test; each test stacks it again itself.
     */
    @After fun leaveTheStack() = lifecycle.setStacked(false)

    /**
     * The id is spliced into the account number, so the two products get distinct numbers.
     */
    private fun product(id: String) = BaseProduct(id, "Konto $id", accountNumber = AccountNumber("PL", "6110900014000000${id}1234567"),
        availableBalance = Money.ofStrings("1", "PLN"))
    private val first = product("100")
    private val second = product("200")
    /**
     * Compared only by equality with the file carried by the document item's action.
     */
    private val file = DocumentFileData(null, "regulamin.pdf", "/files/regulamin.pdf", null)
    private val agreement = Agreement("A1", "Regulamin", listOf(file))

    /**
     * Repeats tap every 10 ms until done holds or 3000 ms pass. A timeout returns null without
     * failing, so the assertion after each call is what reports a tap that never landed.
     */
    private fun settle(done: () -> Boolean, tap: () -> Unit) {
        runBlocking { withTimeoutOrNull(3000) { while (!done()) { tap(); delay(10) } } }
    }

    @Test
    fun picksTheCardAccountAndRequiresTheAgreement() {
        // Created before the lifecycle is stacked on the next line.
        val coordinator = ChooseCoordinator(lifecycle.onStack, listOf(first, second), AgreementList(listOf(agreement)), CardType.DEBIT_CARD)
        lifecycle.setStacked(true)
        val page = coordinator.presentation
        // With accounts given, the first one is preselected.
        assertEquals(first, page.picker.currentlyPicked.current)
        // The third item of the document section is the agreement link, whose action carries the
        // agreement's file.
        val (_, _, document) = page.documentSection.items
        assertEquals(file, ((document as pl.dorlelor.square.app.widget.TextAction).action as VirtualCardChoice.ViewAgreement).agreementFile)

        // taps reach the form once its collectors listen (on a background scope): tap until each lands
        settle({ page.picker.currentlyPicked.current == second }) { page.picker.picked(second) }
        assertEquals(second, page.picker.currentlyPicked.current)
        val consent = page.documentSection.checkboxModel.checkbox
        // the agreement starts unticked, so no order goes without it
        assertTrue(runCatching { runBlocking { coordinator.buildSelection() } }.isFailure)
        settle({ consent.isChecked.current }) { consent.toggle() }
        assertEquals(VirtualCardProductSummary(second, listOf(agreement), CardType.DEBIT_CARD), runBlocking { coordinator.buildSelection() })

        // Unticking makes buildSelection fail again, so the tick is read at each call rather than
        // once.
        settle({ !consent.isChecked.current }) { consent.toggle() }
        assertTrue(runCatching { runBlocking { coordinator.buildSelection() } }.isFailure)
    }

    @Test
    fun withNoAccountToPickTheMissingAgreementIsReportedAsTheFormsError() {
        // No accounts at all, so the picker has nothing to preselect.
        val coordinator = ChooseCoordinator(lifecycle.onStack, emptyList(), AgreementList(listOf(agreement)), CardType.DEBIT_CARD)
        lifecycle.setStacked(true)
        assertEquals(null, coordinator.presentation.picker.currentlyPicked.current)
        // the agreement left unticked: the form's validation error, not a failed read of the empty picker
        val failure = runCatching { runBlocking { coordinator.buildSelection() } }.exceptionOrNull()
        // failure.toString() as the message shows which exception came instead.
        assertTrue(failure.toString(), failure is pl.dorlelor.square.app.feature.common.presentation.PresentationException)
    }
}
