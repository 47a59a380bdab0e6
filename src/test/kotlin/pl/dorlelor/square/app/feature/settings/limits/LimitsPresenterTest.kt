/*
 * Checks LimitsPresenter on a transaction-limits response. Opening the screen loads the limit
 * details and gives one text input per editable limit; submitting checks the amounts, asks for
 * authorization and sends the request. The repository records each update request, and the
 * operation records what it authorized. A refused submit throws and leaves both records empty, and
 * its errors stay on the inputs until a later submit passes.
 */
package pl.dorlelor.square.app.feature.settings.limits

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.PassThroughOperation
import pl.dorlelor.square.app.feature.authorization.presentation.RecordingResults
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.settings.domain.limit.LimitDetailsResponse
import pl.dorlelor.square.app.feature.settings.domain.limit.LimitDetailsResponse.LimitDetailsValue
import pl.dorlelor.square.app.feature.settings.domain.limit.SectionLimitResponse.SectionLimitItemResponse.SectionLimitItemType
import pl.dorlelor.square.app.feature.settings.domain.limit.SectionLimitResponse.SectionLimitItemResponse.TransactionLimitsResponse
import pl.dorlelor.square.app.feature.settings.domain.limit.SectionLimitResponse.SectionLimitItemResponse.TransactionLimitsResponse.SingleLimitResponse
import pl.dorlelor.square.app.feature.settings.domain.limit.SingleLimitType
import pl.dorlelor.square.app.feature.settings.domain.limit.TransactionLimitRequest
import pl.dorlelor.square.app.feature.settings.domain.limit.TransactionLimitsType
import pl.dorlelor.square.app.feature.settings.repository.SettingsRepository
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.lib.translations.Translations

/** Transaction limits (internet banking): the edit form, the single-vs-daily rule and the authorized change. */
class LimitsPresenterTest {

    /**
     * Amounts in PLN, from decimal strings.
     */
    private fun pln(value: String) = Money.of(value, Currency.pln())

    /**
     * Details the repository returns when the limits are applied: a maximum of 50000 for both,
     * with current values of 1000 single and 5000 daily.
     */
    private val details = LimitDetailsResponse(
        limitSingle = LimitDetailsValue(maxValue = pln("50000"), actualValue = pln("1000")),
        limitDay = LimitDetailsValue(maxValue = pln("50000"), actualValue = pln("5000")),
    )
    /**
     * Each request sent by a passing submit, in order.
     */
    private val updated = mutableListOf<TransactionLimitRequest?>()

    private val repository = object : SettingsRepository by stub() {
        // Returns the same details whatever limits are passed.
        override suspend fun applyTransactionLimits(limits: TransactionLimitsResponse) = details
        override suspend fun updateTransactionLimit(request: TransactionLimitRequest?): ConfirmationResult {
            updated += request
            // Always completes, with no data.
            return ConfirmationResult.CompletedResult(data = null)
        }
    }

    private val executeOperation = PassThroughOperation()
    /**
     * Actions passed for authorization, read after each submit.
     */
    private val authorized get() = executeOperation.authorized
    private val results = RecordingResults()

    /**
     * Wraps the given limits in a BI response with id limits-1, which the request must carry.
     */
    private fun limits(vararg limits: SingleLimitResponse) =
        TransactionLimitsResponse("limits-1", limits.toList(), null, PermittedOperations.empty, null, TransactionLimitsType.BI)

    /** Opens the screen: loads the details and returns the limit inputs in display order. */
    private fun open(response: TransactionLimitsResponse): Pair<LimitsPresenter, List<TextInputModel>> {
        // The trailing lambda gives the presenter its results mapper from RecordingResults.
        val presenter = LimitsPresenter(SectionLimitItemType.BANKING, response, repository, executeOperation) { results.mapper() }
        // Runs the navigation to its first screen; the cast fails unless that screen is
        // LimitsContent.
        val content = runBlocking { presenter.getNavigation().runSuspending() } as LimitsContent
        return presenter to content.limitsSection.children
    }

    /**
     * Submit must give a Proceed result; its inner result is run and returned.
     */
    private fun LimitsPresenter.submit() = runBlocking {
        ((createPresenter(LimitsEntity.Submit) as LimitsResult.Proceed).result).runSuspending()
    }

    /**
     * fail throws AssertionError, which is an Error, so the catch of Exception lets it through and
     * the test fails when submit passes.
     */
    private fun LimitsPresenter.submitFails() {
        try {
            submit()
            fail("submit passed")
        } catch (expected: Exception) {
        }
    }

    @Test
    fun singleLimitAboveTheDailyOneIsRefusedOnBothFieldsAndAValidChangeIsAuthorizedAndSent() {
        // SINGLE at 1000 and DAY at 5000 are editable; MONTH at 20000 is not.
        val (presenter, inputs) = open(limits(
            SingleLimitResponse(pln("1000"), true, SingleLimitType.SINGLE),
            SingleLimitResponse(pln("20000"), false, SingleLimitType.MONTH),
            SingleLimitResponse(pln("5000"), true, SingleLimitType.DAY),
        ))
        // only editable limits get an input, ordered DAY, SINGLE
        assertEquals(2, inputs.size)
        // Inputs come in DAY, SINGLE order, whatever the response's order.
        val (day, single) = inputs
        day.setText("3000")
        // A single limit of 6000 against a daily limit of 3000: the single limit is above the
        // daily one.
        single.setText("6000")
        presenter.submitFails()
        assertEquals(Translations.SettingsTranslations.limits().singleLimitError(), single.domainError.current)
        // Both fields get an error, not only the single one.
        assertEquals(Translations.SettingsTranslations.limits().dayLimitError(), day.domainError.current)
        // Nothing was authorized or sent for the refused submit.
        assertTrue(updated.isEmpty() && authorized.isEmpty())

        single.setText("3000") // equal amounts pass, and the cross-field errors go
        // The passing submit gives a summary.
        assertTrue(presenter.submit() is PresentationResult.SummaryResult)
        assertNull(single.domainError.current)
        assertNull(day.domainError.current)
        val request = updated.single()!!
        assertEquals("limits-1", request.id)
        assertEquals(TransactionLimitsType.BI, request.type)
        // Both editable limits are sent in input order with the entered amounts; the MONTH limit
        // is not sent.
        assertEquals(listOf(SingleLimitType.DAY to "3000", SingleLimitType.SINGLE to "3000"),
            request.limits.map { it.type to it.amount.amount.integerPart })
        // The same request object is the one authorized.
        assertEquals(listOf(FeatureAction.SecurityAction.ChangeSecurityLimit(request)), authorized)
    }

    @Test
    fun aFixedDailyLimitStillBoundsTheSingleLimit() {
        // Only SINGLE is editable; DAY is fixed at 5000.
        val (presenter, inputs) = open(limits(
            SingleLimitResponse(pln("1000"), true, SingleLimitType.SINGLE),
            SingleLimitResponse(pln("5000"), false, SingleLimitType.DAY),
        ))
        // The fixed DAY limit gets no input, so there is just one.
        val single = inputs.single()
        single.setText("7000")
        // A single limit of 7000 is above the fixed daily 5000 and is refused.
        presenter.submitFails()
        assertEquals(Translations.SettingsTranslations.limits().singleLimitError(), single.domainError.current)
        single.setText("4000")
        presenter.submit()
        // 4000 is within 5000; only the editable SINGLE limit is sent.
        assertEquals(listOf(SingleLimitType.SINGLE), updated.single()!!.limits.map { it.type })
        // Dismiss gives the Ignored object itself.
        assertTrue(presenter.createPresenter(LimitsEntity.Dismiss) === LimitsResult.Ignored)
    }
}
