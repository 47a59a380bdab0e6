/*
 * Checks the money-back and interest account edit screens, both SelectAccountBase, end to end
 * through DepositEditUseCase. A fake repository records each request, and RecordingResults
 * collects completions. A postprocessor records the authorized action and forwards it to a real
 * DepositRenewalPostprocessor whose sender records any behaviour. openAndSave runs the title
 * action, stacks the screen and retries the save until it stops throwing. It then expects one
 * request for the deposit, one EditDeposit action of the given option, no behaviour and one
 * completion. The statement listing and the deposit hold the same account number, so the picker
 * starts on that account and no pick is needed.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.Listing
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.presentation.postprocessor.AuthorizationPostProcessor
import pl.dorlelor.square.app.common.presentation.postprocessor.DepositRenewalPostprocessor
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.RecordingResults
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.behaviour.BehaviourSender
import pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.deposit.DepositOption
import pl.dorlelor.square.app.feature.deposit.create.usecase.DepositEditUseCase
import pl.dorlelor.square.app.feature.deposit.domain.Deposit
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails.MoneyInOutAccount
import pl.dorlelor.square.app.feature.deposit.domain.DepositEditRequest
import pl.dorlelor.square.app.feature.deposit.presentation.edit.moneybackaccount.MoneyBackAccountEdit
import pl.dorlelor.square.app.feature.deposit.presentation.edit.payinterestaccount.PayInterestAccountEdit
import pl.dorlelor.square.app.feature.deposit.repository.DepositRepository

/**
 * A deposit's money-back and interest accounts, each changed from its edit screen built as AppComponent builds it: a
 * change the bank applies at once is the edit of that account (as authorized, and no deposit renewal reported).
 */
class DepositAccountEditTest {
    /**
     * Each edit sent, as the deposit id paired with its request.
     */
    private val sent = mutableListOf<Pair<String, DepositEditRequest>>()
    /**
     * Records the call and answers with a completed result with no payload.
     */
    private val repository = object : DepositRepository by stub() {
        override suspend fun editDeposit(id: String, depositEditRequest: DepositEditRequest) =
            ConfirmationResult.CompletedResult(null).also { sent += id to depositEditRequest }
    }
    private val authorized = mutableListOf<FeatureAction>()
    private val behaviours = mutableListOf<UserBehaviour.UserBehaviourType>()
    /**
     * A real renewal postprocessor whose sender records only behaviour types, so the test can see
     * whether a renewal was reported.
     */
    private val renewalReport = DepositRenewalPostprocessor(object : BehaviourSender {
        override suspend fun send(behaviour: UserBehaviour, sessionId: String?) { behaviours += behaviour.type }
    })
    /**
     * Records every authorized action, then hands the same result and action to the renewal
     * postprocessor: authorization first, report second.
     */
    private val postprocessor = object : AuthorizationPostProcessor {
        override suspend fun process(result: ConfirmationResult, action: FeatureAction) {
            authorized += action
            renewalReport.process(result, action)
        }
    }
    private val results = RecordingResults()
    private var screen: SelectAccountBase? = null
    @After fun leaveTheStack() { screen?.lifecycle?.setStacked(false) }

    /**
     * The deposit's current account number, reused for the listed account and in both expected
     * requests.
     */
    private val number = AccountNumber("PL", "27114020040000300201355387")
    private val account = BaseProduct("acc-2", "Konto Oszczednosciowe", accountNumber = number, availableBalance = Money.ofStrings("1", "PLN"))
    /**
     * Answers any statement method with a listing that holds only the account above.
     */
    private val statements = object : BillingsAndFeeStatementsApi by stub() { override suspend fun loadStatement(method: String) = Listing(listOf(account)) }
    /**
     * Shared by both tests; the postprocessor wired in here is what fills authorized and
     * behaviours.
     */
    private val useCase = DepositEditUseCase(repository, postprocessor)

    /**
     * Both the money-back and the money-out account point at the listed account's number.
     */
    private fun details() = DepositDetails(id = "D7", productName = "Lokata", permittedOperations = PermittedOperations(emptyList()),
        status = Deposit.DepositStatus.ACTIVE, availableFunds = Money.ofStrings("1", "PLN"), proposals = emptyList(),
        moneyBackAccount = MoneyInOutAccount(accountNumber = number), moneyOutAccount = MoneyInOutAccount(accountNumber = number),
        balance = Money.ofStrings("1000", "PLN"), interestValue = 2.5)

    /**
     * Opens [edit] on the deposit's current account (the picker starts on it) and saves it: [request] goes out, authorized
     * as [option], completed, and no deposit renewal is reported.
     */
    private fun openAndSave(edit: SelectAccountBase, request: DepositEditRequest, option: DepositOption) {
        screen = edit
        // The title action runs before stacking, and its result is not used.
        runBlocking { edit.title.runSuspending() }
        edit.lifecycle.setStacked(true)
        // the form's collectors listen on a background scope: save until the edit goes out
        runBlocking { withTimeoutOrNull(3000) { while (runCatching { edit.description.runSuspending() }.isFailure) delay(10) } }
        assertEquals(listOf("D7" to request), sent)
        // The cast throws if the authorized action is not a deposit edit, which also fails the
        // test.
        assertEquals(listOf(option), authorized.map { (it as FeatureAction.DepositAction.EditDeposit).depositEditType })
        assertEquals(emptyList<UserBehaviour.UserBehaviourType>(), behaviours)
        assertEquals(1, results.completed.size)
    }

    @Test
    fun theMoneyBackAccountIsSavedAsAMoneyBackAccountEdit() {
        // The expected request sets only moneyBackAccount.
        openAndSave(MoneyBackAccountEdit(details(), statements, useCase) { _, _ -> results.mapper() },
            DepositEditRequest(moneyBackAccount = number), DepositOption.MONEY_BACK_ACCOUNT)
    }

    @Test
    fun theInterestAccountIsSavedAsAPayInterestAccountEdit() {
        // The expected request sets only moneyOutAccount.
        openAndSave(PayInterestAccountEdit(details(), statements, useCase) { _, _ -> results.mapper() },
            DepositEditRequest(moneyOutAccount = number), DepositOption.PAY_INTEREST_ACCOUNT)
    }
}
