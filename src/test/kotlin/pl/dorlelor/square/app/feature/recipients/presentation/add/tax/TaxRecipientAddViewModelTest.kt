/*
 * Exercises the tax recipient add view model's individual account check. The bank lookup answers
 * with whatever recipient type the test last set, and records each account text it receives. Its
 * fields are driven by setText. With both lifecycle scopes unconfined and active, the lookup and
 * the validation state follow each typed number before the next assertion runs.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.add.tax

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.ScopeHolder
import pl.dorlelor.square.app.feature.payments.transfers.info.BankInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.lib.DateTimeProvider

/** Tax recipient form: the individual (micro) account is looked up and refused when it is an account of this bank, accepted otherwise. */
class TaxRecipientAddViewModelTest {
    // the screen on the stack and shown, its collectors started at once (the form's own scope is the stack's)
    private val onStack = ScopeHolder(CoroutineScope(SupervisorJob() + Dispatchers.Unconfined + CoroutineExceptionHandler { _, _ -> }))
    /**
     * Unlike the stack scope, the visible scope has a plain Job, so a failing collector on it
     * cancels the others on that scope.
     */
    private val onVisible = ScopeHolder(CoroutineScope(Dispatchers.Unconfined))
    /**
     * All three members follow the test's holders; the others are delegated to Lifecycle.create().
     */
    private val lifecycle = object : Lifecycle by Lifecycle.create() {
        override val onStack get() = this@TaxRecipientAddViewModelTest.onStack
        override val onVisible get() = this@TaxRecipientAddViewModelTest.onVisible
        override val isStateAliveFlow get() = onStack
    }
    @After fun leave() { onStack.setActive(false); onVisible.setActive(false) }

    /**
     * Changing this field between inputs changes what the lookup reports for the next account
     * typed; it starts at TAX.
     */
    private var answer = RecipientInfo.Type.TAX
    private val lookedUp = mutableListOf<String>()
    private val bankLookup = object : ParamSuspendUseCase<String, BankInfo> {
        override suspend fun execute(params: String) = BankInfo(recipientType = answer).also { lookedUp += params }
    }
    /**
     * The clock is fixed at 2024-05-10, so any date the form derives does not depend on when the
     * test runs.
     */
    private val clock = object : DateTimeProvider {
        override fun getInstant() = Instant.parse("2024-05-10T08:00:00Z")
        override fun getDate() = LocalDate(2024, 5, 10)
    }
    // as TaxRecipientFormViewModel builds it
    private val form = TaxRecipientAddViewModel(lifecycle, bankLookup, clock,
        Context(type = ContextType.INDIVIDUAL, hash = "h", name = "Anna", surname = "Nowak", isDefault = true))
        .also { onStack.setActive(true); onVisible.setActive(true) }

    @Test
    fun theIndividualAccountIsRefusedWhenItIsAnAccountOfThisBank() = runBlocking {
        // The first number is answered as TAX, so the validator accepts it and the field shows no
        // error.
        form.recipientAccountNumberField.setText("61109010140000071219812874")
        assertEquals(true, form.recipientAccountValidator.validate().isValid)
        assertNull(form.recipientAccountNumberField.bridge.uiModel.domainError.current)

        // The answer is set before the second number is typed, so the lookup for that number
        // reports INNER, an account of this bank.
        answer = RecipientInfo.Type.INNER
        form.recipientAccountNumberField.setText("27114020040000300201355387")
        assertEquals(false, form.recipientAccountValidator.validate().isValid)
        assertNotNull(form.recipientAccountNumberField.bridge.uiModel.domainError.current)
        // The lookups happen in the typed order; distinct() allows repeated calls for the same
        // number.
        assertEquals(listOf("61109010140000071219812874", "27114020040000300201355387"), lookedUp.distinct())
    }
}
