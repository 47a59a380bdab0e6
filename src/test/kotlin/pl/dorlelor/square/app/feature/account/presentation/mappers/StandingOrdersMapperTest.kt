/*
 * Maps one account and seven standing orders, numbered 1 to 7, through StandingOrdersMapper with
 * an individual context. It then compares every text of the resulting section with the current
 * standing-order translations. Order n has amount n.00 PLN and an interval of one month, so the
 * expected rows are rebuilt from the index alone.
 */
package pl.dorlelor.square.app.feature.account.presentation.mappers

import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Bank
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.Pagination
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.account.domain.StandingOrdersForAccount
import pl.dorlelor.square.app.common.domain.DateRange
import pl.dorlelor.square.app.feature.payments.standingorders.DomesticRecipient
import pl.dorlelor.square.app.feature.payments.standingorders.Interval
import pl.dorlelor.square.app.feature.payments.standingorders.IntervalType
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrderStatus
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetails
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.StandingOrderIntent
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.lib.translations.Translations

/** The account's standing-orders section: more than five orders list the first five rows ("amount, interval, sender") under the total count, with the open-all action. */
class StandingOrdersMapperTest {

    /**
     * The account only travels alongside the orders; none of its fields is asserted, so most of
     * them are null or empty.
     */
    private val account = AccountDetails(
        name = "Konto", givenName = null, type = Account.Type.values().first(), typeName = null, isBlocked = false,
        balance = Money.ofStrings("10.00", "PLN"), availableBalance = Money.ofStrings("10.00", "PLN"), accountNumber = AccountNumber("PL", "27109010140000071219812875"),
        cards = null, authorizationAmount = null, interestRate = null, interestRates = emptyList(), openDate = LocalDate(2024, 1, 2), safe = null,
        savingsGoal = null, bank = Bank("BIC", "Bank", "Ulica 1"), executions = null, proposals = null, promotion = null, relatedAccounts = null,
        roles = emptyList(), companyProxies = null,
    )

    /**
     * Order n has id "so" followed by n, title "order n" and amount n.00 PLN, and is monthly with
     * interval 1; recipient, sender and status are the same for every n.
     */
    private fun order(n: Int) = StandingOrdersDetails.Item(
        id = "so$n", title = "order $n", amount = Money.ofStrings("$n.00", "PLN"), priority = Transfer.PriorityType.NORMAL,
        duration = DateRange(LocalDate(2025, 1, 1)), recipient = DomesticRecipient(AccountNumber("PL", "12345678901234567890123456"), name = "Landlord"),
        status = StandingOrderStatus.SUBMITTED, isWithheldByFraud = false, interval = Interval(IntervalType.MONTH, 1),
        sendNotificationToEmail = false, permittedOperations = PermittedOperations(emptyList()),
        remitterName = "Jan", remitterAddress = "Street 1", shouldRetry = false, relatedAccount = null,
    )

    @Test
    fun accountsStandingOrdersGiveTheListRowsAndOpenAction() {
        val context = Context(type = ContextType.INDIVIDUAL, hash = "h", name = "Anna", surname = "Nowak", isDefault = true)
        // Seven orders with no next page: that is more than the five rows the section lists, which
        // is the case that brings the overflow caption and the show-all picker.
        val orders = StandingOrdersDetails((1..7).map(::order), Pagination(hasNextPage = false))
        // as AccountPresenter calls it
        val model = StandingOrdersMapper(context).map(StandingOrdersForAccount(account, orders))

        val texts = Translations.current.standingOrders
        // The title carries the total count "7" as a string, not the five rows that are shown.
        assertEquals(texts.sectionTitleWithCount("7").text, model.title.text)
        assertEquals(texts.overflowInfo.text, model.caption?.text)
        // The footer translation is what fills emptyLabel, even though this section does have
        // orders.
        assertEquals(texts.footer.text, model.emptyLabel.text)
        assertEquals(texts.showAll.text, model.picker?.text?.text)
        // The picker's id must be the EmptyIntent object itself, checked by identity rather than
        // equality.
        assertSame(StandingOrderIntent.EmptyIntent, model.picker?.id)

        // Every row must be an AccountNumberModel; the cast fails the test on any other row type.
        val rows = model.values.map { it as AccountNumberModel }
        // Only orders 1 to 5 get rows; orders 6 and 7 appear nowhere except in the count.
        assertEquals((1..5).map { texts.getSingleStandingOrderTitle("$it").text }, rows.map { it.title.text })
        // Each value is the MoneyOptionsMapper label of the amount, a comma, the monthly interval
        // text and a trailing ", ". For example, order 3 gives its 3.00 PLN label, then the month
        // text, then ", ".
        assertEquals(
            (1..5).map { "${MoneyOptionsMapper.toLabel(Money.ofStrings("$it.00", "PLN")).text}, ${texts.intervalMonth.text}, " },
            rows.map { it.value.text },
        )
    }
}
