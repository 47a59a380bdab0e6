/*
 * Drives the ticket purchase details presenter over a fake repository whose prepared purchase,
 * `offer`, each test reshapes before opening the form, and records every purchase request and
 * every authorized action. open() puts the presenter's lifecycle on the stack, shows it and reads
 * the form; the extension members below pick the quantity selector, price row, single parameter
 * input, button and checkboxes out of its sections. buy() presses the button through onInteraction
 * and runs the action it returns, handing back any thrown exception, so a null result means the
 * purchase went through. A test must reassign `offer` before open(), because activateTicket reads
 * it when the presenter prepares the purchase.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.purchase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.update
import pl.dorlelor.square.app.common.presentation.postprocessor.AuthorizationPostProcessor
import pl.dorlelor.square.app.common.repository.countdownTimer.CountdownTimerRepositoryImpl
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.RecordingResults
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.tickets.PrepareTicketPurchase
import pl.dorlelor.square.app.feature.tickets.PrepareTicketPurchase.TicketPurchaseParameterType
import pl.dorlelor.square.app.feature.tickets.Ticket
import pl.dorlelor.square.app.feature.tickets.TicketPurchaseRequest
import pl.dorlelor.square.app.feature.tickets.ValidateTicketsRequest
import pl.dorlelor.square.app.feature.tickets.additionalFunctionalities.TicketAdditionalFunctionalities
import pl.dorlelor.square.app.feature.tickets.repository.TicketPurchaseRepository
import pl.dorlelor.square.app.feature.tickets.usecase.purchase.PurchaseTicketsUseCase
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.app.widget.QuantitySelectorModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.TextValue
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.row.CaptionedTextRow
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.selection.DescribedSelectionItem
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.ui.view.input.textValue

/** Ticket purchase details (as AppPresentationFactory.createTicketsPurchaseDetailsPresentation builds it): the prepared purchase's form is filled and submitted to the purchase use case, an empty required parameter stops it, and the auto-validate checkbox picks the button's intent. */
class TicketPurchasePresenterTest {
    /**
     * Priced at 3.40 PLN, so a quantity of 3 gives the 10,20 PLN total the first test waits for (3
     * × 3.40 = 10.20, printed with a decimal comma).
     */
    private val ticket = Ticket(id = "t20", cityId = "c1", merchantId = "m1", name = "Bilet 20-minutowy", price = Money.ofStrings("3.40", "PLN"),
        sectorId = null, tid = "t20", usageType = "TIME", labels = emptyList())
    /**
     * The one required text parameter. Its key "vehicle" is what the request's KeyValue carries,
     * and its required flag is what lets an empty field stop the purchase.
     */
    private val line = PrepareTicketPurchase.TicketPurchaseParameter(TicketPurchaseParameterType.TEXT, "vehicle", "Numer pojazdu", required = true)
    /**
     * A var so each test can copy it with canFavorite, autoUse = null or other parameters;
     * maxQuantity 5 and autoUse false are the defaults the first test relies on.
     */
    private var offer = PrepareTicketPurchase("s1", "t20", maxQuantity = 5, autoUse = false, parameters = listOf(line),
        additionalFunctionalities = TicketAdditionalFunctionalities())

    // the tickets API: the prepared purchase for the ticket, and each purchase sent
    private val purchases = mutableListOf<TicketPurchaseRequest>()
    /**
     * Every other repository method goes to the stub; only these two overrides are reached by the
     * purchase flow.
     */
    private val api = object : TicketPurchaseRepository by stub() {
        // Returns whatever `offer` holds at the moment the presenter asks, which is why tests
        // change it before open().
        override suspend fun activateTicket(ticket: Ticket, id: String?): Any = offer
        // Records each request and answers with a completed result whose "ok" payload is what
        // results.completed later holds.
        override suspend fun purchaseTickets(request: TicketPurchaseRequest): Any = ConfirmationResult.CompletedResult("ok").also { purchases += request }
    }
    // the purchase use case as the hub builds it; its post-processor gets the authorized action
    private val authorized = mutableListOf<FeatureAction>()
    /**
     * The real use case, with a post-processor that records the FeatureAction it would authorize
     * instead of acting on it.
     */
    private val useCase = PurchaseTicketsUseCase(api, object : AuthorizationPostProcessor {
        override suspend fun process(result: ConfirmationResult, action: FeatureAction) { authorized += action }
    })
    /**
     * Collects what reaches the authorization result screens; the presenter gets its mapper
     * through the lambda passed below.
     */
    private val results = RecordingResults()
    /**
     * A fixed clock, so nothing in the form depends on real time passing.
     */
    private val clock = object : DateTimeProvider {
        override fun getInstant() = Instant.parse("2026-05-04T08:00:00Z")
        override fun getDate() = LocalDate(2026, 5, 4)
    }
    // as the hub builds it for a new ticket (nothing to prolong, no flow timer); the screens' factories are not reached
    private val presenter = TicketPurchasePresenter(stub(), stub(), api, ticket, null, clock, { results.mapper() }, useCase,
        CountdownTimerRepositoryImpl(), stub(), stub(), null)

    /**
     * An unconfined main dispatcher runs main-thread work inline on whichever thread resumes it.
     */
    @Before fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
    /**
     * Taking the presenter off the stack ends its work before the main dispatcher is restored for
     * the next test.
     */
    @After fun leave() { presenter.lifecycle.setStacked(false); resetMainWhenFree() }

    /**
     * Stacks the presenter and makes it visible, as a shown screen, then reads its state; the cast
     * fails the test if anything other than the purchase form comes out.
     */
    private suspend fun open(): PurchaseErrorState {
        presenter.lifecycle.setStacked(true)
        presenter.lifecycle.setVisible(true)
        // the form's collectors attach on background threads as it shows: a user's first tap comes after a pause
        return (presenter.state.runSuspending() as PurchaseErrorState).also { delay(500) }
    }
    /**
     * Writes the text straight into the input's value holder, in place of keystrokes.
     */
    private fun TextInputModel.type(text: String) = textValue().update(TextValue(TextNodeFactory.createPlainText(text)))
    /**
     * The single QuantitySelectorModel among the ticket section's bottom rows; single() throws if
     * there is none or more than one.
     */
    private val PurchaseErrorState.quantity get() = sections.ticketSection.ticketModel.bottom.filterIsInstance<QuantitySelectorModel>().single().selector
    /**
     * The price row is the only CaptionedTextRow under the ticket; its text is cast to a RichText
     * holder so a test can await the formatted total.
     */
    @Suppress("UNCHECKED_CAST")
    private val PurchaseErrorState.price get() = sections.ticketSection.ticketModel.bottom.filterIsInstance<CaptionedTextRow>().single().text as StateHolder<RichText>
    /**
     * The header section's one item, the input for `line`; the !! throws if the form has no header
     * section.
     */
    private val PurchaseErrorState.parameter get() = (sections.headerSection!!.items.current as List<*>).single() as TextInputModel
    /**
     * Casts proceed to a TextAction holder: its action is the intent the button sends, its text
     * the label shown.
     */
    @Suppress("UNCHECKED_CAST")
    private val PurchaseErrorState.buttonState get() = proceed as StateHolder<TextAction>
    /**
     * The button as it is now; tests that expect a change await buttonState instead.
     */
    private val PurchaseErrorState.button get() = buttonState.current
    /**
     * Drops the first ItemListModel among the sections and takes the index-th of the rest, whose
     * only row must be a DescribedSelectionItem with a ToggleItem checkbox.
     */
    private fun PurchaseErrorState.checkbox(index: Int) = (sections.items.filterIsInstance<ItemListModel>().drop(1)[index].items.current as List<*>)
        .single().let { (it as DescribedSelectionItem).checkbox as ToggleItem }
    /**
     * Suspends until the holder's flow emits a value passing the check; withTimeout throws after 5
     * s, so a value that never arrives fails the test.
     */
    private suspend fun <T> StateHolder<T>.await(check: (T) -> Boolean) = withTimeout(5000) { flow.first(check) }

    /** Taps the screen's purchase button and runs the action it gives. */
    private suspend fun PurchaseErrorState.buy(): Any? =
        runCatching { (presenter.onInteraction(button.action) as PurchaseEffect.ActionEffect).action.runSuspending() }.exceptionOrNull()

    /**
     * With canFavorite left at its default, a filled form buys the typed quantity and the action
     * carries no ticket.
     */
    @Test
    fun aValidPurchaseReachesTheUseCaseWithTheTicketAndQuantityAndNoFavouriteWhenNotAllowed() = runBlocking {
        val form = open()
        form.quantity.type("3")
        // the quantity is read on the lifecycle's dispatcher: the price row shows when it has landed
        form.price.await { it.text == "10,20 PLN" }
        // typed text goes through the field's own formatting, and a text parameter keeps letters only
        form.parameter.type("Jan Kowalski")
        // Null means the action ran without throwing, so validation passed and the use case was
        // called.
        assertNull(form.buy())

        // Session id s1 and auto_use false come from the offer, quantity 3 from the typed value,
        // and the single parameter from the filled field.
        assertEquals(listOf(TicketPurchaseRequest(idSession = "s1", quantity = 3, auto_use = false,
            parameters = listOf(ValidateTicketsRequest.KeyValue("vehicle", "Jan Kowalski", null)))), purchases)
        // The merchant id comes from the ticket; the ticket itself is left out because the offer
        // does not allow a favourite.
        val action = authorized.single() as FeatureAction.TicketAction.TicketPurchase
        assertEquals("m1", action.idMerchant)
        assertNull(action.ticket)
        // the completed purchase goes to the authorization result screens
        assertEquals(listOf<Any?>("ok"), results.completed)
    }

    /**
     * With canFavorite on, the ticket reaches the action without any checkbox being touched, and
     * the untouched quantity goes out as 1.
     */
    @Test
    fun aFavouriteAllowedByTheServerAndCheckedIsPassedAsTheChosenTicket() = runBlocking {
        // Set before open() so the prepared purchase the presenter reads already allows a
        // favourite.
        offer = offer.copy(canFavorite = true)
        val form = open()
        form.parameter.type("Jan Kowalski")
        assertNull(form.buy())
        assertEquals(ticket, (authorized.single() as FeatureAction.TicketAction.TicketPurchase).ticket)
        assertEquals(1, purchases.single().quantity)
    }

    /**
     * Pressing the button with the required field still empty throws out of the action instead of
     * sending a request.
     */
    @Test
    fun anEmptyRequiredParameterStopsThePurchaseAndShowsTheFieldError() = runBlocking {
        val form = open()
        // A non-null result is the exception that stopped the purchase.
        assertTrue(form.buy() != null)
        assertEquals(emptyList<TicketPurchaseRequest>(), purchases)
        // The same check writes its message onto the field's error holder, where the screen shows
        // it.
        assertEquals("Pole nie może być puste", (form.parameter.errorMessage.current as? RichText)?.text)
    }

    @Test
    fun aParameterWithoutAFieldIsLeftOutOfThePurchaseAsItIsLeftOffTheForm() = runBlocking {
        // Adds a SELECT parameter; it gets no input on the form, so the header still holds one
        // input and the request only the typed parameter.
        offer = offer.copy(parameters = listOf(line, line.copy(type = TicketPurchaseParameterType.SELECT, menuVariable = "zone")))
        val form = open()
        form.parameter.type("Jan Kowalski")
        assertNull(form.buy())
        assertEquals(listOf(ValidateTicketsRequest.KeyValue("vehicle", "Jan Kowalski", null)), purchases.single().parameters)
    }

    /**
     * With autoUse null the first checkbox decides the button: unchecked it sends BackIntent,
     * checked it sends ConfirmIntent with the purchase label.
     */
    @Test
    fun theAutoValidateCheckboxSwitchesTheButtonBetweenValidateAndPlainPurchase() = runBlocking {
        offer = offer.copy(autoUse = null)
        val form = open()
        val autoValidate = form.checkbox(0)
        assertEquals(PurchaseIntent.BackIntent, form.button.action)
        autoValidate.toggle()
        // The toggle is handled asynchronously, so the test waits for the new intent before
        // reading the label.
        form.buttonState.await { it.action == PurchaseIntent.ConfirmIntent }
        assertEquals(Translations.TicketsTranslations.purchase.purchaseButton.purchaseText.text, form.button.text.text)
        form.parameter.type("Jan Kowalski")
        assertNull(form.buy())
        // The request still carries auto_use false after the checkbox was toggled.
        assertEquals(false, purchases.single().auto_use)
    }

    /**
     * With a CODE parameter the button sends DismissIntent both before and after the toggle; only
     * its label changes.
     */
    @Test
    fun withACodeParameterTheAutoValidateCheckboxOnlyChangesTheTextAndTheButtonGoesOnToTheValidationMethod() = runBlocking {
        offer = offer.copy(autoUse = null, parameters = listOf(line.copy(type = TicketPurchaseParameterType.CODE, menuVariable = "code")))
        val form = open()
        assertEquals(PurchaseIntent.DismissIntent, form.button.action)
        form.checkbox(0).toggle()
        // Waits on the label, since the intent is expected to stay as it was.
        form.buttonState.await { it.text.text == Translations.TicketsTranslations.purchase.purchaseButton.purchaseText.text }
        assertEquals(PurchaseIntent.DismissIntent, form.button.action)
    }
}
