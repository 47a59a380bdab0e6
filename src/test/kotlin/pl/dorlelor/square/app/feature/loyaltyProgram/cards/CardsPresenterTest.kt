/*
 * Drives loyalty programme activation across two steps: RequiredAgreementsCollector for the
 * regulations and CardsPresenter for the cards. Each repository delegates to stub() and overrides
 * only the calls the flow makes. The consents ticked in the first step reach the second through an
 * ActivationCardsEntryModel. The cards step loads two debit cards and no credit cards, one card is
 * ticked, and the confirm action's proceed task must call syncCards with the ticked consents and
 * card ids. The regulations scope is activated before ticking, and the cards screen is stacked
 * after its strings load and before its card is ticked.
 */
package pl.dorlelor.square.app.feature.loyaltyProgram.cards

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.DocumentFileData
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.util.ScopeHolder
import pl.dorlelor.square.app.feature.authorization.presentation.RecordingResults
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsStatementsFlowRepository
import pl.dorlelor.square.app.feature.card.api.CardApi
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CardLimits
import pl.dorlelor.square.app.feature.card.domain.Cards
import pl.dorlelor.square.app.feature.card.domain.CreditCardContracts
import pl.dorlelor.square.app.feature.card.repository.CardRepository
import pl.dorlelor.square.app.feature.loyaltyProgram.LoyaltyProgramActivationEvent
import pl.dorlelor.square.app.feature.loyaltyProgram.regulations.RequiredAgreementsCollector
import pl.dorlelor.square.app.feature.loyaltyprogram.LoyaltyProgramCardsUseCase
import pl.dorlelor.square.app.feature.loyaltyprogram.LoyaltyProgramRepository
import pl.dorlelor.square.app.feature.loyaltyprogram.domain.LoyaltyProgramAgreement
import pl.dorlelor.square.app.feature.loyaltyprogram.domain.LoyaltyProgramDetailsResponse
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsRepository
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.selection.DelegatingSelectionItem

/** Loyalty programme activation: the accepted regulations and the ticked cards go out in the activation request. */
class CardsPresenterTest {
    // the regulations screen on the stack, its collectors started at once
    private val onStack = ScopeHolder(CoroutineScope(Dispatchers.Unconfined))
    /**
     * A Lifecycle delegating to Lifecycle.create() with onStack replaced by the test's
     * ScopeHolder, so the test decides when the regulations collectors run.
     */
    private val regulationsLifecycle = object : Lifecycle by Lifecycle.create() { override val onStack get() = this@CardsPresenterTest.onStack }
    private var cardsScreen: CardsPresenter? = null
    /**
     * Both screens leave the stack after each test, so their collectors stop.
     */
    @After fun leaveTheStack() { onStack.setActive(false); cardsScreen?.lifecycle?.setStacked(false) }

    /**
     * One zero PLN amount fills all six card limits; the test never reads them.
     */
    private val pln = Money.ofStrings("0", "PLN")
    private fun card(id: String) = Card.DebitCard(id = id, status = Card.Status.ACTIVE, keepTheChangeEnabled = false, name = "Karta $id",
        issuer = Card.Issuer.MASTERCARD, cardNumber = "**** $id", validUntil = LocalDate(2030, 1, 31), imagePath = "", proposals = emptyList(),
        limits = CardLimits(pln, pln, pln, pln, pln, pln))

    /**
     * Each syncCards call as its (currentCards, changedCards) pair, in call order.
     */
    private val synced = mutableListOf<Pair<List<*>?, List<*>?>>()
    /**
     * Only syncCards is overridden: it records its arguments and answers with a CompletedResult.
     */
    private val server = object : LoyaltyProgramRepository by stub() {
        override suspend fun syncCards(currentCards: List<*>?, changedCards: List<*>?): Any? =
            ConfirmationResult.CompletedResult(data = "activated").also { synced += currentCards to changedCards }
    }
    /**
     * Two debit cards, 1111 and 2222; the second is ticked below, so "2222" is the id expected in
     * the sync.
     */
    private val cardsServer = object : CardRepository by stub() { override suspend fun getIssuerCards(issuer: Card.Issuer) = Cards(listOf(card("1111"), card("2222"))) }
    private val creditCardsServer = object : CardApi by stub() { override suspend fun getCardsByIssuer(issuer: Card.Issuer) = CreditCardContracts(emptyList()) }
    /**
     * No default product: the observed state holds null.
     */
    private val defaultProduct = object : BillingsStatementsFlowRepository by stub() { override fun observeState() = MutableStateFlow<CodedValue?>(null) }

    // a tap made before the screen's background collectors have started is dropped: tap again until one has taken it
    private fun ToggleSwitchItem.tick() {
        // Up to five tries. Each try taps only while the box is still unchecked, then waits up to
        // 2 s for the flow to report true, so a tap that was taken is never undone by a later one.
        repeat(5) { if (isChecked.current != true) { toggle(); runBlocking { withTimeoutOrNull(2000) { isChecked.flow.first { it } } } } }
        assertEquals(true, isChecked.current)
    }

    @Test
    fun acceptedRegulationsAndTickedCardsAreActivatedByTheConfirmButton() {
        val agreements = listOf("TERMS_AND_CONDITION", "PERSONAL_DATA_PROCESSING", "EMAIL_MARKETING").map { LoyaltyProgramAgreement(it) }
        val regulations = RequiredAgreementsCollector(LoyaltyProgramDetailsResponse(agreements, DocumentFileData(null, "r.pdf", "docs/r.pdf", null)), regulationsLifecycle)
        // Activated before any tap, so the consents' collectors are running when the taps arrive.
        onStack.setActive(true)
        // the user ticks the two required consents and leaves the e-mail marketing one
        val consents = regulations.agreementsState.getSections().flatMap { (it.items.current as List<*>).filterIsInstance<DelegatingSelectionItem>() }
        // Only the first two consents are ticked, so only the first two agreements should appear
        // in the sync.
        consents.take(2).forEach { it.checkbox.tick() }
        // as RegulationsPresenter hands the accepted regulations to the cards step
        val entry = runBlocking {
            // The accepted agreements are read only after submitAgreements has run.
            regulations.submitAgreements()
            ActivationCardsEntryModel(null, regulations.collectRequiredAgreements(), regulations.isRegulationsAccepted())
        }

        // as AppComponent.createLoyaltyCardsPresentation builds the cards step
        val presenter = CardsPresenter(entry, server, object : ShortcutsRepository by stub() {
            override suspend fun fetchShortcuts(section: ShortcutsRepository.ShortcutSection) = emptyList<pl.dorlelor.square.app.feature.shortcuts.Shortcut>()
        }, LoyaltyProgramCardsUseCase(cardsServer, creditCardsServer, defaultProduct)) { RecordingResults().mapper() }.also { cardsScreen = it }
        // The strings task loads the cards before the screen goes on the stack; the card is ticked
        // only after stacking.
        val model = runBlocking { presenter.strings.runSuspending() } as LoyaltyProgramActivationCardsModel
        presenter.lifecycle.setStacked(true)
        (model.sections.first() as LoyaltyProgramActivationCardsModel.CardsSection).cardsModels[1].checkbox.tick()

        // the confirm button proceeds (it was once handled as a cancel)
        val confirm = presenter.createPresenter(model.confirmButton.action) as LoyaltyProgramActivationEvent.ConfirmCards
        runBlocking { confirm.proceed.runSuspending() }
        // A single sync is expected: the first two agreement objects as current and the ticked
        // card's id "2222" as changed.
        assertEquals(listOf<Pair<List<*>?, List<*>?>>(agreements.take(2) to listOf("2222")), synced)
    }
}
