/*
 * Drives IncreaseInterestSession for offer "o1" on a savings account with four interest tiers. The
 * hub repository it uses only records deleted offer ids. Stacking the lifecycle starts the
 * session; the test then reads the rates table from the second submission section. A submit
 * without the consent box must fail and delete nothing. After the box is ticked, submitting must
 * delete the offer and return a completed result whose response is Unit.
 */
package pl.dorlelor.square.app.feature.account.presentation.saving.increaseInterest

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Bank
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.account.domain.InterestRate
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposalInterestRateIncreaseData
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.widget.lists.row.TwoColumnRow

/** The savings account's interest increase offer: the current rates table, and accepting the offer deletes it from the hub. */
class IncreaseInterestSessionTest {

    private val lifecycle = Lifecycle.create()
    /**
     * Undoes the setStacked(true) made inside the test, after each test.
     */
    @After fun leaveTheStack() = lifecycle.setStacked(false)

    private fun pln(value: String) = Money.of(value, Currency.pln())
    private val deleted = mutableListOf<String>()
    /**
     * Only deleteOffer is overridden and every other call goes to the null-returning stub, so the
     * deleted list is the whole record of what acceptance does to the hub.
     */
    private val repository = object : ProposalHubRepository by stub() {
        override suspend fun deleteOffer(id: String) { deleted += id }
    }
    /**
     * Tiers: up to 1000, from 1000 to 50000, over 50000, and a last one with no bounds, which the
     * table labels as the rate on available funds.
     */
    private val rates = listOf(
        InterestRate(1.0, null, pln("1000")), InterestRate(1.5, pln("1000"), pln("50000")), InterestRate(2.0, pln("50000"), null), InterestRate(0.5, null, null),
    )
    private val account = AccountDetails(
        name = "Konto Oszczędnościowe", givenName = null, type = Account.Type.values().first(), typeName = null, isBlocked = false,
        balance = pln("100"), availableBalance = pln("100"), accountNumber = AccountNumber("PL", "61109010140000071219812874"),
        cards = null, authorizationAmount = null, interestRate = null, interestRates = rates, openDate = LocalDate(2024, 1, 2),
        safe = null, savingsGoal = null, bank = Bank("BIC", "Bank", "Ulica 1"), executions = null, proposals = null, promotion = null,
        relatedAccounts = null, roles = emptyList(), companyProxies = null,
    )

    @Test
    fun `the offer shows the current rates and is deleted only once accepted`() {
        val session = IncreaseInterestSession(
            OfferProposalInterestRateIncreaseData("o1", "3.5", 6, pln("20000"), null, account, null), repository, lifecycle.scopeProvider,
        )
        lifecycle.setStacked(true)
        // The items of the section at index 1 are read as a raw list, and only the TwoColumnRow
        // entries are kept: one per tier, in the order of rates.
        val table = (session.submission.items[1].items.current as List<*>).filterIsInstance<TwoColumnRow>()
        val (upTo, range, over) = listOf("Do 1\u00A0000 PLN", "Od 1\u00A0000 PLN do 50\u00A0000 PLN", "Nadwyżka ponad 50\u00A0000 PLN")
        // Both bounded tiers end with "włącznie"; the open top tier and the unbounded tier do not.
        assertEquals(listOf("$upTo włącznie", "$range włącznie", over, "Oprocentowanie dostępnych środków"), table.map { it.column1.text })
        // Rates print with two decimals and a decimal comma, so 1.5 becomes "1,50%".
        assertEquals(listOf("1,00%", "1,50%", "2,00%", "0,50%"), table.map { it.column2.text })

        // The box is still unchecked here, so submit is expected to throw PresentationException
        // and the deleted list must stay empty.
        assertThrows(PresentationException::class.java) { runBlocking { session.submit() } }
        assertEquals(emptyList<String>(), deleted)

        val toggle = session.form.formBridge.model
        // A tap made before the form's collectors start is dropped, and the validator takes the check through its own
        // collector: tap until the box is checked, then submit until the validator has taken it (a refused submit deletes nothing).
        runBlocking {
            // Tapping is retried for at most 5 seconds, waiting up to 500 ms after each tap for
            // the box to report checked. A timeout leaves the loop silently and lets the later
            // assertions decide.
            withTimeoutOrNull(5000) {
                while (!toggle.isChecked.current) {
                    toggle.onClick()
                    withTimeoutOrNull(500) { while (!toggle.isChecked.current) delay(10) }
                }
            }
        }
        val result = runBlocking {
            withTimeoutOrNull(5000) {
                var taken: Any? = null
                // A refused submit is caught, followed by a 20 ms pause and another try. The first
                // non-null result ends the loop; after 5 seconds the block yields null instead.
                while (taken == null) taken = try { session.submit() } catch (e: PresentationException) { delay(20); null }
                taken
            }
        }
        // Exactly one deletion, of the offer's id, even if several submits were tried before one
        // was taken.
        assertEquals(listOf("o1"), deleted)
        // A null from the timeout fails here on the cast to CompletedResult.
        assertEquals(Unit, (result as ConfirmationResult.CompletedResult).response)
    }
}
