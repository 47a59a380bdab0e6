/*
 * Checks mapSavingsGoal on a savings account with a 5000.00 target, an end date and a monthly plan
 * of 1200.50. The balance divided by the target gives the progress, in progress below the target
 * and exceeded above it. The title either describes the saving plan or, once the target is passed,
 * shows the exceeded text. Without an end date no goal section is produced.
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
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.account.domain.RecurrenceInterval
import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel.SavingProgressModel.ProgressState
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.lib.translations.Translations

/** The savings account's goal progress: the balance against the target gives the bar's state, the target label and the saving plan text. */
class SavingsGoalDetailsMapperTest {

    /**
     * The mapper is built for an individual customer's context; none of its values appear in the
     * texts checked below.
     */
    private val mapper = SavingsGoalDetailsMapper(Context(type = ContextType.INDIVIDUAL, hash = "h", name = "Anna", surname = "Nowak", isDefault = true))

    /**
     * The type is the enum's first constant; the balance argument sets both balances, and the goal
     * is fixed at 5000.00, monthly, 1200.50.
     */
    private fun account(balance: String, date: LocalDate? = LocalDate(2027, 6, 30)) = AccountDetails(
        name = "Konto oszczędnościowe", givenName = null, type = Account.Type.values().first(), typeName = null, isBlocked = false,
        balance = Money.ofStrings(balance, "PLN"), availableBalance = Money.ofStrings(balance, "PLN"), accountNumber = AccountNumber("PL", "27109010140000071219812875"),
        cards = null, authorizationAmount = null, interestRate = null, interestRates = emptyList(), openDate = LocalDate(2024, 1, 2), safe = null,
        savingsGoal = AccountDetails.SavingsGoal(Money.ofStrings("5000.00", "PLN"), date, RecurrenceInterval.MONTHLY, Money.ofStrings("1200.50", "PLN")),
        bank = Bank("BIC", "Bank", "Ulica 1"), executions = null, proposals = null, promotion = null, relatedAccounts = null, roles = emptyList(), companyProxies = null,
    )

    @Test
    fun balanceAgainstTargetGivesTheProgress() {
        val texts = Translations.current.savingsGoal
        val saving = mapper.mapSavingsGoal(account("1250.00"))!!
        // 1250.00 of 5000.00 gives InProgress(0.25).
        assertEquals(ProgressState.InProgress(0.25), saving.state)
        // The goal label is the target amount, labelled through MoneyOptionsMapper.
        assertEquals(MoneyOptionsMapper.toLabel(Money.ofStrings("5000.00", "PLN")).text, saving.goalAmount.text)
        // the rate's whole part is grouped with no-break spaces
        assertEquals("${texts.goalDate.text} 1\u00A0200,50 PLN ${texts.monthly.text}, ${texts.rateSuffix.text}", saving.title.text)

        val over = mapper.mapSavingsGoal(account("6000.00"))!!
        // 6000.00 of 5000.00 gives Exceeded(1.2), and the title switches to the exceeded text.
        assertEquals(ProgressState.Exceeded(1.2), over.state)
        assertEquals(texts.goalExceeded.text, over.title.text)

        // A goal with no end date maps to null.
        assertNull(mapper.mapSavingsGoal(account("1250.00", date = null)))
    }
}
