/*
 * Checks the parking account picker when the user has one account. open builds the presenter with
 * that account and the given active shortcuts, runs proceed, and then stacks it and makes it
 * visible. @After undoes this in reverse order. The offer repository only counts its calls, and
 * the shortcuts API returns exactly the shortcuts passed in. The tests check that no offer lookup
 * or create button appears, and how many rows each pick type and shortcut state produce.
 */
package pl.dorlelor.square.app.feature.parking.presentation.activation

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementContent
import pl.dorlelor.square.app.feature.authorization.presentation.PassThroughOperation
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.common.domain.Listing
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferDetails
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.feature.shortcuts.Shortcut
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsRepository
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.feature.parking.presentation.activation.ParkingActivationPresenter.PickAccountType

/** Parking account picker (ParkingActivationPresenter, its view model, state and mapper): the offer lookup sees the picked account, and the rows carry no null header. */
class ParkingActivationPresenterTest {
    /**
     * The single account the accounts API returns, with an available balance of 1 PLN.
     */
    private val account = BaseProduct("10", "Konto", accountNumber = AccountNumber("PL", "61109000140000001001234567"), availableBalance = Money.ofStrings("1", "PLN"))
    /**
     * A parking shortcut. When it is active, the checkbox header row is absent.
     */
    private val parkingShortcut = Shortcut("parking", Shortcut.Type.PARKING, availableBeforeLogin = Shortcut.LoginAvailability.AVAILABLE)

    /**
     * Counts countOffers calls. With an account present, the expected count is 0.
     */
    private val offerLookups = AtomicInteger()
    // the backend edge the hub hands in, as for the tickets picker: offers, the user's accounts and dashboard shortcuts
    private val offers = object : ProposalHubRepository by stub() {
        override suspend fun countOffers(type: OfferType) = OfferDetails(tabs = emptyList()).also { offerLookups.incrementAndGet() }
    }
    /**
     * Each call builds a fresh API that returns the given products as one listing.
     */
    private fun accounts(vararg products: BaseProduct) = object : BillingsAndFeeStatementsApi by stub() {
        override suspend fun loadTransactions() = Listing(products.toList())
    }
    /**
     * Each call builds a fresh repository that returns the given shortcuts for any section.
     */
    private fun shortcuts(vararg active: Shortcut) = object : ShortcutsRepository by stub() {
        override suspend fun fetchShortcuts(section: ShortcutsRepository.ShortcutSection) = active.toList()
    }

    private var presenter: ParkingActivationPresenter? = null
    /**
     * This undoes open in reverse order: first not visible, then not stacked.
     */
    @After fun leaveTheStack() { presenter?.lifecycle?.setVisible(false); presenter?.lifecycle?.setStacked(false) }

    private fun open(type: PickAccountType, vararg active: Shortcut): AgreementContent {
        // The offers repository and counter are shared, while the accounts and shortcuts are
        // rebuilt for each presenter.
        val opened = ParkingActivationPresenter(type, UserSegment.DETAIL, offers, accounts(account), shortcuts(*active),
            { stub() }, PassThroughOperation(), stub(), stub()).also { presenter = it }
        // The content is taken from proceed before the presenter is stacked.
        val content = runBlocking { withTimeout(5000) { opened.proceed().runSuspending() } } as AgreementContent
        opened.lifecycle.setStacked(true)
        opened.lifecycle.setVisible(true)
        return content
    }

    /**
     * The picker row is always the first section.
     */
    private val AgreementContent.picker get() = (sections.first() as AgreementContent.ModelRow).model as ProductPickerRowModel

    @Test
    fun aPickedAccountKeepsTheOfferLookupIdleAndTheCreateAccountButtonHidden() {
        // ACTIVATION with no active shortcut.
        val content = open(PickAccountType.ACTIVATION)
        // the picked account enables proceeding once the screen is up
        runBlocking { withTimeout(5000) { content.confirmButton.isEnabled.flow.first { it } } }

        // With one account available, no offer lookup is made.
        assertEquals(0, offerLookups.get())
        // No create-account button is published.
        assertNull(content.picker.createProduct.getCurrent())
    }

    @Test
    fun aFirstActivationShowsThePickerAndTheShortcutCheckboxHeader() {
        // ACTIVATION and no parking shortcut: the picker row plus a header with a checkbox.
        val rows = open(PickAccountType.ACTIVATION).sections

        assertEquals(2, rows.size)
        assertTrue(rows[0] is AgreementContent.ModelRow)
        assertTrue(rows[1] is AgreementContent.HeaderWithCheckbox)
    }

    @Test
    fun anActiveParkingShortcutLeavesOnlyThePickerRowWithNoNullHeader() {
        // With the parking shortcut active, no checkbox header is added, and no null row takes its
        // place.
        val rows = open(PickAccountType.ACTIVATION, parkingShortcut).sections

        assertEquals(1, rows.size)
        assertTrue(rows.single() is AgreementContent.ModelRow)
    }

    @Test
    fun changingTheAccountShowsOnlyThePickerRowEvenWithoutAParkingShortcut() {
        // CHANGE_ACCOUNT gives only the picker, even though the parking shortcut is absent.
        val rows = open(PickAccountType.CHANGE_ACCOUNT).sections

        assertEquals(1, rows.size)
        assertTrue(rows.single() is AgreementContent.ModelRow)
    }
}
