/*
 * Feeds hand-built domain objects straight into three dashboard mappers, each given an empty
 * MutableStateFlow, and checks the card models they return. The credit test compares the title and
 * value of the repayment row on the card's back. The account test checks the front texts and the
 * classes of the button ids. The debit card test checks the mobile payment state and the action it
 * points to. Only the debit card mapper suspends, and it needs a device fake that reports NFC.
 */
package pl.dorlelor.square.app.feature.dashboard.presentation.mapper

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.MobilePayment
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.account.domain.AccountsWithDetails
import pl.dorlelor.square.app.common.domain.Bank
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CardLimits
import pl.dorlelor.square.app.feature.card.domain.Cards
import pl.dorlelor.square.app.feature.card.domain.CreditCardContracts
import pl.dorlelor.square.app.feature.card.presentation.CardActionResolver
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardAction2
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardCardModel2

/** Dashboard product cards: an account card shows its available balance and its transfer and history buttons; a credit card's status row reads the overdue text when a sum is overdue, otherwise the repayment date; a debit card not yet in Google Pay offers its activation, whose button and icon open the mobile payments. */
class DashboardProductCardsTest {
    /**
     * The credit type is the first one that is not LIMIT; the installment date of 15 May 2024 is
     * what the on-time card shows, as 15.05.2024.
     */
    private fun credit(id: String, overdue: String?) = CreditDetails(id = id, productName = "Kredyt $id", proposals = emptyList(), type = CreditDetails.Type.values().first { it != CreditDetails.Type.LIMIT },
        sum = Money.ofStrings("10000.00", "PLN"), totalOverdue = overdue?.let { Money.ofStrings(it, "PLN") }, installment = Money.ofStrings("500.00", "PLN"),
        installmentDate = LocalDate(2024, 5, 15), contractNumber = "K/$id", interestRate = "7.5", startDate = LocalDate(2023, 1, 1))

    @Test
    fun statusRowReadsOverdueOrTheRepaymentDate() {
        // The first credit has 120.00 overdue and reads Zaległości: with Natychmiast; the second
        // has nothing overdue and reads Termin spłaty: with its installment date.
        val (overdue, onTime) = CreditDashboardMapper(MutableStateFlow(null)).mapCredits(listOf(credit("1", "120.00"), credit("2", null)))
        assertEquals(listOf("Zaległości:", "Natychmiast", "Termin spłaty:", "15.05.2024"),
            listOf(overdue, onTime).flatMap { listOf(it.back.repaymentDate?.title?.text, it.back.repaymentDate?.value?.text) })
    }

    @Test
    fun accountCardShowsItsBalanceAndItsButtons() {
        // Only TRANSFER and VIEW_HISTORY are permitted, and the card is expected to show exactly
        // two buttons.
        val account = AccountDetails(productIdentifier = "a1", name = "Konto osobiste", givenName = null, type = Account.Type.ROR, typeName = null, isBlocked = false,
            balance = Money.ofStrings("1250.50", "PLN"), availableBalance = Money.ofStrings("1200.00", "PLN"), accountNumber = AccountNumber("PL", "61109010140000071219812874"),
            cards = null, authorizationAmount = null, interestRate = null, interestRates = emptyList(), openDate = LocalDate(2024, 1, 2),
            safe = null, savingsGoal = null, bank = Bank("BIC", "Bank", "Ulica 1"), executions = null, proposals = null, promotion = null,
            relatedAccounts = null, roles = emptyList(), companyProxies = null,
            permittedOperations = PermittedOperations(listOf(ActionType.TRANSFER, ActionType.VIEW_HISTORY)))
        val card = AccountDashboardMapper(MutableStateFlow(null)).mapAccounts(AccountsWithDetails(listOf(account), null)).single()
        // The first line is the available balance, 1200.00, with no-break spaces both as the
        // thousands separator and before PLN; the second line is the full balance, 1250.50, with a
        // plain space before PLN.
        assertEquals(listOf("Konto osobiste", "1\u00a0200,00\u00a0PLN", "Saldo 1\u00a0250,50 PLN"), listOf(card.frontTitle.text, card.firstLine.text, card.secondLine?.text))
        // Button ids are compared by simple class name, so the two must be of these classes in
        // this order.
        assertEquals(listOf("AccountDetailsAction", "TransactionHistoryAction"), card.actionButtons.map { it.id::class.simpleName })
    }

    @Test
    fun debitCardsMobilePaymentsOfferOpensTheMobilePayments() {
        // One zero PLN amount fills all six limits.
        val pln = Money.ofStrings("0", "PLN")
        val card = Card.DebitCard(id = "d1", status = Card.Status.ACTIVE, keepTheChangeEnabled = false, name = "Karta debetowa",
            issuer = Card.Issuer.MASTERCARD, cardNumber = "**** 2222", validUntil = LocalDate(2030, 1, 31), activationDate = LocalDate(2026, 2, 13),
            imagePath = "", proposals = emptyList(), limits = CardLimits(pln, pln, pln, pln, pln, pln), cardOwner = "Jan Kowalski",
            permittedOperations = PermittedOperations(listOf(ActionType.MANAGE_MOBILE_PAYMENT)),
            mobilePayments = listOf(MobilePayment(MobilePayment.Type.GOOGLE_PAY, MobilePayment.Status.INACTIVE)))
        // Only hasNfc is overridden, answering true; every other member comes from stub().
        val nfcPhone = object : DeviceInformation by stub() { override fun hasNfc() = true }
        val debit = runBlocking {
            DashboardCardsMapper(MutableStateFlow(null), CardActionResolver(nfcPhone), stub()).loadDashboardCards(Cards(listOf(card)), CreditCardContracts(emptyList()))
        }.single()
        // An inactive mobile payment on a phone with NFC is expected to give InactiveState; the
        // cast fails the test otherwise.
        val offer = debit.mobilePayments as DashboardCardModel2.CardState.InactiveState
        // the action DashboardPresenter2 opens the mobile payments for
        assertSame(DashboardAction2.PaymentsAction.MobilePayments, offer.button.action)
        // Both the text button's action and the icon button's id must be the same MobilePayments
        // object.
        assertSame(DashboardAction2.PaymentsAction.MobilePayments, offer.iconButton.id)
    }
}
