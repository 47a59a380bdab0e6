/*
 * Builds ActivationController with one required and one optional agreement, a single account, a
 * user profile and a ProposalHubRepository stub that reports no offer tabs, then puts the
 * TouchLifecycle on the stack. The test reads the agreement rows from the presenter's agreements
 * section and the boxes from the form. It checks that validation fails while the required box is
 * unticked and that the row then carries an error. It then toggles the row until the box holds the
 * agreement and validation passes.
 */
package pl.dorlelor.square.app.feature.highways.presentation.activation

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.presentation.TouchLifecycle
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.NotificationProvider
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.agreement.domain.Agreement
import pl.dorlelor.square.app.feature.agreement.domain.AgreementList
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferDetails
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.app.integration.PhoneNumberParserImpl

/** Highways activation, the form as HighwaysActivationPresenter loads it (ActivationController): each agreement row is the form box's own switch, so ticking the row ticks the box, and an unticked required agreement fails the agreements check with its error on the row. */
class ActivationControllerTest {
    private val lifecycle = TouchLifecycle {}
    @After fun leaveTheStack() = lifecycle.setStacked(false)

    /**
     * Only _isRequired differs between the two agreements. The required one comes first, which the
     * test relies on when it takes first() of both the rows and the boxes.
     */
    private val required = Agreement("A1", "Regulamin usługi", _isRequired = true)
    private val optional = Agreement("A2", "Zgoda marketingowa", _isRequired = false)
    private val account = BaseProduct("10", "Konto", accountNumber = AccountNumber("PL", "61109000140000001001234567"), availableBalance = Money.ofStrings("1", "PLN"))
    /**
     * countOffers answers an empty OfferDetails for any type; other repository calls go to the
     * stub.
     */
    private val offers = object : ProposalHubRepository by stub() { override suspend fun countOffers(type: OfferType) = OfferDetails(tabs = emptyList()) }
    private val profile = UserProfile(UserSegment.DETAIL, "Jan Kowalski", emptyList(), notificationEmail = "jan@example.com",
        isVerified = true, isAdult = true, blikStatus = null, requiredActions = emptyList(),
        _contexts = listOf(Context(type = ContextType.INDIVIDUAL, hash = "h", name = "Jan", surname = "Kowalski", isDefault = true)))
    /**
     * Property initializers and init blocks run in declaration order, so the formatter is in place
     * before controller is built below.
     */
    init { NotificationProvider.INSTANCE = PhoneNumberParserImpl() } // the phone field's formatter, as the container joins it
    /**
     * The lifecycle is stacked right after construction; leaveTheStack unstacks it after the test.
     */
    private val controller = ActivationController(emptyList(), profile, lifecycle, listOf(account), AgreementList(listOf(required, optional)), offers)
        .also { lifecycle.setStacked(true) }

    /**
     * Runs only the agreements validator, not the whole form.
     */
    private fun checkAgreements() = runBlocking { controller.form.agreementsValidator.validate() }

    @Test
    fun tickingTheRowTicksTheFormsBoxAndAnUntickedRequiredAgreementIsRefused() {
        // Each row's nested checkbox is the switch the test toggles and reads errors from.
        val rows = controller.presenter.agreementsSection.agreements.map { it.checkbox.checkbox }
        val requiredBox = controller.form.agreements.first()
        // One row per agreement, the optional one included.
        assertEquals(2, rows.size)

        assertTrue(checkAgreements() is ValidationResult.Invalid)
        // A failed check puts an error message on the required row.
        assertNotNull(rows.first().errorMessage.current)

        // the box listens to its clicks on a background scope: tap the row until the tick lands
        runBlocking { withTimeoutOrNull(3_000) { while (requiredBox.checkedValue == null) { rows.first().toggle(); delay(50) } } }
        // A ticked box holds as its checked value the very Agreement instance passed in.
        assertSame(required, requiredBox.checkedValue)
        // The optional agreement stays unticked, yet the check passes.
        assertTrue(checkAgreements() is ValidationResult.Valid)
    }
}
