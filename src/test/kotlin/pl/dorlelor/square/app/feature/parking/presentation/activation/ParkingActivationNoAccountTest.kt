/*
 * Checks the parking account picker when the user has no accounts and no shortcuts. The offer
 * repository records each type it is asked for and returns one tab with a popular section holding
 * a single personal account proposal. The external presentation factory always returns the same
 * screen. The test runs proceed, stacks the presenter, and waits until the picker publishes a
 * create button. That button must carry CreateAccount for the proposal, and navigating it must
 * open the factory's screen as an external presentation. The lookup must run exactly once.
 */
package pl.dorlelor.square.app.feature.parking.presentation.activation

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Listing
import pl.dorlelor.square.app.common.presentation.factory.ExternalPresentationFactory
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementAction
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementContent
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementNavigation
import pl.dorlelor.square.app.feature.authorization.presentation.PassThroughOperation
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.feature.parking.presentation.activation.ParkingActivationPresenter.PickAccountType
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferDetails
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferSection
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferTab
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferTabType
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsRepository
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.TextAction

/** Parking account picker for a user with no account: with nothing picked the offer lookup runs and the personal account offer opens as an external service. */
class ParkingActivationNoAccountTest {
    /**
     * This proposal is compared by equality in the button's action, so every field matters.
     */
    private val account = OfferProposal("Konto osobiste", "offers/ror-pln", "Załóż konto")
    /**
     * The offer types requested, in order.
     */
    private val asked = mutableListOf<OfferType>()
    /**
     * Only countOffers is given behavior here. All other members come from stub().
     */
    private val offers = object : ProposalHubRepository by stub() {
        // Whatever type is asked, the answer is the same tab. The type is recorded after the
        // result has been built.
        override suspend fun countOffers(type: OfferType) = OfferDetails(tabs = listOf(OfferTab(OfferTabType.PAYMENT_INSTRUMENTS_ROR_PLN, "Konta",
            listOf(OfferSection("Konta", type = OfferSection.Type.POPULAR, template = OfferSection.Template.LIST, proposals = listOf(account)))))).also { asked += type }
    }
    /**
     * The test compares identity with this instance after navigation.
     */
    private val externalScreen = stub<ExternalScreen>()
    /**
     * The accounts API returns an empty listing, so there is nothing to pick. The shortcuts API
     * returns no shortcuts.
     */
    private val presenter = ParkingActivationPresenter(PickAccountType.ACTIVATION, UserSegment.DETAIL, offers,
        object : BillingsAndFeeStatementsApi by stub() { override suspend fun loadTransactions() = Listing(emptyList()) },
        object : ShortcutsRepository by stub() { override suspend fun fetchShortcuts(section: ShortcutsRepository.ShortcutSection) = emptyList<pl.dorlelor.square.app.feature.shortcuts.Shortcut>() },
        { stub() }, PassThroughOperation(), stub(),
        object : ExternalPresentationFactory by stub() { override fun createExternalPresentation(externalServicePresentationModel: pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel) = externalScreen })
    /**
     * This undoes the stacking done in the test, so lifecycle-bound work ends with the test.
     */
    @After fun leaveTheStack() = presenter.lifecycle.setStacked(false)

    @Test
    fun withNoAccountToPickThePersonalAccountOfferIsShownAndOpensExternally() {
        // proceed runs before the presenter is stacked, and its task returns the agreement
        // content.
        val content = runBlocking { withTimeout(5000) { presenter.proceed().runSuspending() } } as AgreementContent
        presenter.lifecycle.setStacked(true)
        // The picker is the first section's model.
        val picker = (content.sections.first() as AgreementContent.ModelRow).model as ProductPickerRowModel
        // The test waits for the first non-null value instead of reading the current one, because
        // the button may be published only after the offer lookup finishes.
        val button = runBlocking { withTimeout(5000) { picker.createProduct.flow.first { it != null } } } as TextAction

        // One lookup, for payment instruments only.
        assertEquals(listOf(OfferType.PAYMENTS_INSTRUMENTS), asked)
        assertEquals(AgreementAction.CreateAccount(account), button.action)
        // navigate maps the button's action to a navigation without running it.
        val navigation = presenter.navigate(button.action)
        assertTrue(navigation is AgreementNavigation.ShowExternal)
        // assertSame checks that the factory's screen is passed through as the same instance.
        assertSame(externalScreen, (navigation as AgreementNavigation.ShowExternal).presentation)
    }
}
