/*
 * Checks that RorVatMapper.map turns each related account of a ROR_VAT account into a card, with
 * the account's name, a shortened number and its available funds. The card's id is the action that
 * opens that account's details. For any other account type the mapper returns null, even when
 * related accounts are present.
 */
package pl.dorlelor.square.app.feature.account.presentation.mappers

import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Bank
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.account.domain.AccountBase
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.account.presentation.AccountAction

/** The VAT account's screen: a card per related account, opening that account's details. */
class RorVatMapperTest {

    /**
     * funds sets both the balance and the available balance.
     */
    private fun related(name: String, number: String, funds: String) = AccountBase(
        name = name, givenName = null, type = Account.Type.ROR, isBlocked = false, balance = Money.ofStrings(funds, "PLN"),
        availableBalance = Money.ofStrings(funds, "PLN"), accountNumber = AccountNumber("PL", number), cards = null,
    )

    /**
     * Only the account type and the related accounts vary; everything else is fixed.
     */
    private fun details(type: Account.Type, relatedAccounts: List<Account>) = AccountDetails(
        name = "Rachunek VAT", givenName = null, type = type, typeName = null, isBlocked = false,
        balance = Money.ofStrings("50.00", "PLN"), availableBalance = Money.ofStrings("50.00", "PLN"), accountNumber = AccountNumber("PL", "27109010140000071219812875"),
        cards = null, authorizationAmount = null, interestRate = null, interestRates = emptyList(), openDate = LocalDate(2024, 1, 2),
        safe = null, savingsGoal = null, bank = Bank("BIC", "Bank", "Ulica 1"), executions = null, proposals = null, promotion = null,
        relatedAccounts = relatedAccounts, roles = emptyList(), companyProxies = null,
    )

    @Test
    fun eachRelatedAccountOfAVatAccountIsACardOpeningIt() {
        val accounts = listOf(related("Konto firmowe", "61109010140000071219812874", "1200.00"), related("Konto walutowe", "83109010140000071219812876", "7.50"))
        val cards = RorVatMapper.map(details(Account.Type.ROR_VAT, accounts))!!.accounts

        // The card's id is the ShowAccountDetail action for the related account's number, which is
        // what opens it.
        assertEquals(accounts.map { AccountAction.ShowAccountDetail(it.accountNumber) }, cards.map { it.id })
        assertEquals(listOf("Konto firmowe", "Konto walutowe"), cards.map { it.title.text })
        // The number is shortened to its first two digits, " ... ", and its last four:
        // "61109010140000071219812874" becomes "61 ... 2874".
        assertEquals(listOf("61 ... 2874", "83 ... 2876"), cards.map { it.description?.text })
        // The amount shown is the available balance, labelled through MoneyOptionsMapper.
        assertEquals(accounts.map { MoneyOptionsMapper.toLabel(it.availableBalance).text }, cards.map { it.amount?.text })
        // The same related accounts on a plain ROR account give null.
        assertNull(RorVatMapper.map(details(Account.Type.ROR, accounts)))
    }
}
