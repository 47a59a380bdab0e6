/*
 * Checks that a DepositDetailsPresenter3, built with a fixed clock and stubs for the parts it does
 * not use, shows the renew notice for a deposit close to its end. The deposit permits EXTEND, is
 * active and not renewable, and ends three days after the clock's date. The assertion only needs
 * endDateInDaysLeftRenew to be present in the initial form state.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.details

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertNotNull
import org.junit.Test
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.feature.account.usecase.DefaultProductHolderFlowUseCase
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsStatementsFlowRepository
import pl.dorlelor.square.app.feature.deposit.domain.Deposit
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.lib.DateTimeProvider

/** Deposit details as AppComponent.createDepositDetailsPresentation builds them: the extend notice of a deposit near its end. */
class DepositDetailsPresenterTest {
    /**
     * A fixed clock, so the days left until the deposit's end do not depend on when the test runs.
     */
    private val clock = object : DateTimeProvider {
        override fun getInstant() = Instant.parse("2026-05-04T08:00:00Z")
        override fun getDate() = LocalDate(2026, 5, 4)
    }
    /**
     * Every member except observeState falls back to stub(); observeState emits null, so no
     * default product code is set.
     */
    private val defaultProduct = object : BillingsStatementsFlowRepository by stub() { override fun observeState() = MutableStateFlow<CodedValue?>(null) }
    private val context = Context(type = ContextType.INDIVIDUAL, hash = "h", name = "Anna", surname = "Nowak", isDefault = true)

    @Test
    fun anActiveNonRenewableDepositEndingInThreeDaysShowsTheExtendNotice() {
        // The end date is three days after the clock's date, with renewable false and EXTEND
        // permitted, the combination the test expects to bring up the notice.
        val deposit = DepositDetails(id = "D7", productName = "Lokata", permittedOperations = PermittedOperations(listOf(ActionType.EXTEND)),
            status = Deposit.DepositStatus.ACTIVE, availableFunds = Money.ofStrings("1", "PLN"), endDate = LocalDate(2026, 5, 7),
            proposals = emptyList(), balance = Money.ofStrings("1000", "PLN"), interestValue = 2.5, renewable = false)
        val screen = DepositDetailsPresenter3(deposit, stub(), clock, stub(), DefaultProductHolderFlowUseCase(defaultProduct), stub(), context)
        // Read from formState.current right after construction, without stacking any lifecycle.
        assertNotNull(screen.formState.current.detailsSection.endDateInDaysLeftRenew)
    }
}
