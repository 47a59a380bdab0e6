/*
 * Drives EditLimitPresenter through its edit layout and confirm action, using a recording
 * repository stub and a pass-through authorization operation. open loads the layout and hands back
 * its input fields, the tests type into them, and confirm runs the ConfirmEdition result. A
 * confirm that the assertions accept adds a BlikLimitsRequest to fetched and a ChangeLimit action
 * to authorized. A rejected confirm leaves error texts on the fields, and the test checks that it
 * reaches neither list.
 */
package pl.dorlelor.square.app.feature.blik.limits.edit

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.mapper.amount.OptionalCentsMapper
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.PassThroughOperation
import pl.dorlelor.square.app.feature.authorization.presentation.RecordingResults
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.blik.domain.limits.BlikLimitsRequest
import pl.dorlelor.square.app.feature.blik.domain.limits.BlikLimitsResponse.BlikLimit
import pl.dorlelor.square.app.feature.blik.domain.limits.LimitType
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.lib.translations.Translations

/** BLIK limit edit: the field shown per limit type, range and "amount or count" checks, the authorized change. */
class EditLimitPresenterTest {

    private fun pln(value: String) = Money.of(value, Currency.pln())

    /**
     * Every request passed to getLimits, in call order.
     */
    private val fetched = mutableListOf<BlikLimitsRequest>()

    /**
     * All other BlikApiService members go to stub(). getLimits records the request and completes
     * with no data.
     */
    private val repository = object : BlikApiService by stub() {
        override suspend fun getLimits(request: BlikLimitsRequest): ConfirmationResult {
            fetched += request
            return ConfirmationResult.CompletedResult(data = null)
        }
    }

    private val useCase = PassThroughOperation()
    /**
     * A getter, so each read sees the operation's list as it is at that moment.
     */
    private val authorized get() = useCase.authorized
    private val results = RecordingResults()

    /**
     * The amount range is fixed at 10 to 5000 PLN with 200 used, and only the quantity bounds
     * vary. The CHEQUE test passes none and gets a single input.
     */
    private fun limit(type: LimitType, quantityMin: Int? = null, quantityMax: Int? = null) = BlikLimit(
        amountLimit = pln("1000"), amountLimitMax = pln("5000"), amountLimitMin = pln("10"), amountUsed = pln("200"),
        quantityLimitMin = quantityMin, quantityLimitMax = quantityMax, type = type,
    )

    /** Opens the edit screen and returns the presenter with its inputs (amount, then count if any). */
    private fun open(limit: BlikLimit): Pair<EditLimitPresenter, List<TextInputModel>> {
        val presenter = EditLimitPresenter(LimitEditModel(limit), useCase, { results.mapper() }, repository)
        // If the domain state is anything other than an EditLayout, the cast throws and the test
        // fails.
        val layout = runBlocking { presenter.getDomainState().runSuspending() } as EditLayout
        return presenter to layout.sections.children
    }

    private fun EditLimitPresenter.confirm() = runBlocking {
        (createPresenter(EditEntity.Confirm) as EditResult.ConfirmEdition).result.runSuspending()
    }

    /**
     * Any Exception from confirm counts as the expected rejection. fail throws AssertionError,
     * which is an Error rather than an Exception, so it escapes the catch and a passing confirm
     * still fails the test.
     */
    private fun EditLimitPresenter.confirmFails() {
        try {
            confirm()
            fail("confirm passed")
        } catch (expected: Exception) {
        }
    }

    @Test
    fun limitWithACountNeedsOneOfTheTwoAndKeepsTheAmountInRange() {
        val (presenter, inputs) = open(limit(LimitType.NONCASH, quantityMin = 1, quantityMax = 10))
        val (amount, count) = inputs
        val limits = Translations.BlikTranslations.limits

        // With both fields empty, the same bridge error is shown on the amount and on the count.
        presenter.confirmFails() // both empty
        assertEquals(limits.amountRules.bridgeError, amount.domainError.current)
        assertEquals(limits.amountRules.bridgeError, count.domainError.current)

        // 6000 is above the 5000 maximum, so the error carries the maximum formatted by
        // OptionalCentsMapper.
        amount.setText("6000")
        presenter.confirmFails()
        assertEquals(limits.amountRules.maxAmountError(OptionalCentsMapper.toLabel(pln("5000"), false)), amount.domainError.current)
        assertTrue(authorized.isEmpty() && fetched.isEmpty())

        // A count alone is accepted: the first request carries a null amount and count 5. Typing
        // 2500 afterwards sends a second request with both values.
        amount.setText("")
        count.setText("5")
        presenter.confirm()
        amount.setText("2500")
        presenter.confirm()
        assertEquals(listOf(BlikLimitsRequest(LimitType.NONCASH, null, 5), BlikLimitsRequest(LimitType.NONCASH, pln("2500"), 5)), fetched)
        // Each sent request is also authorized as a ChangeLimit, in the same order.
        assertEquals(fetched.map { FeatureAction.BlikAction.ChangeLimit(it) }, authorized)
    }

    @Test
    fun chequeLimitIsEditedInItsOwnFieldWithoutACount() {
        val (presenter, inputs) = open(limit(LimitType.CHEQUE))
        val amount = inputs.single()
        // 4 is below the 10 minimum, so the minimum error is shown with the formatted minimum.
        amount.setText("4")
        presenter.confirmFails()
        assertEquals(Translations.BlikTranslations.limits.amountRules.minAmountError(OptionalCentsMapper.toLabel(pln("10"), false)),
            amount.domainError.current)
        amount.setText("300")
        presenter.confirm()
        assertEquals(listOf(BlikLimitsRequest(LimitType.CHEQUE, pln("300"), null)), fetched)
        // Cancel is checked by identity against the Closed object.
        assertTrue(presenter.createPresenter(EditEntity.Cancel) === EditResult.Closed)
    }
}
