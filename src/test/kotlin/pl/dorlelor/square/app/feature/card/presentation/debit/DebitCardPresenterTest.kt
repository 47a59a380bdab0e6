/*
 * Builds a debit card's details screen through the same refreshing-presentation wiring the app
 * uses and checks the rows and the mobile-payments content it produces. DebitCardMapper turns the
 * card into captioned rows. Through PlatformPaymentsStateBuilder and a CardActionResolver on an
 * NFC device, it also builds the mobile-payments section and its accordion. The state is read once
 * after construction, and the event flows are empty.
 */
package pl.dorlelor.square.app.feature.card.presentation.debit

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.domain.MobilePayment
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.refresher.RefreshingEventsHolder
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.di.util.PresentationRefreshHelper
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CardLimits
import pl.dorlelor.square.app.feature.card.presentation.CardActionResolver
import pl.dorlelor.square.app.feature.card.presentation.PlatformPaymentsStateBuilder
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ListEntry
import pl.dorlelor.square.app.widget.lists.option.ButtonImageListItem
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

/** Debit card details: the card gives its screen's sections, and its mobile payments the platform-payments section and accordion. */
class DebitCardPresenterTest {

    /**
     * Wraps any value as a SupplierUseCase; callers cast it to the typed supplier each constructor
     * parameter expects.
     */
    private fun supplier(value: Any) = object : SupplierUseCase<Any> { override fun get() = value }
    /**
     * One zero amount reused for all six card limits, which the test does not read.
     */
    private val pln = Money.ofStrings("0", "PLN")

    @Test
    fun aDebitCardGivesItsSectionsAndMobilePaymentRows() {
        // The card permits MANAGE_MOBILE_PAYMENT and lists three mobile payments, the last one
        // inactive; the accordion check below expects that inactive payment to be listed as well.
        val card = Card.DebitCard(id = "d1", status = Card.Status.ACTIVE, keepTheChangeEnabled = false, name = "Karta debetowa",
            issuer = Card.Issuer.MASTERCARD, cardNumber = "**** 2222", validUntil = LocalDate(2030, 1, 31), activationDate = LocalDate(2026, 2, 13),
            imagePath = "", proposals = emptyList(), limits = CardLimits(pln, pln, pln, pln, pln, pln), cardOwner = "Jan Kowalski",
            permittedOperations = PermittedOperations(listOf(ActionType.MANAGE_MOBILE_PAYMENT)),
            mobilePayments = listOf(MobilePayment(MobilePayment.Type.GOOGLE_PAY, MobilePayment.Status.ACTIVE),
                MobilePayment(MobilePayment.Type.GARMIN_PAY, MobilePayment.Status.ACTIVE), MobilePayment(MobilePayment.Type.SWATCH_PAY, MobilePayment.Status.INACTIVE)))
        // Reports NFC so CardActionResolver resolves actions as for a device able to pay;
        // everything else comes from a stub.
        val nfcPhone = object : DeviceInformation by stub() { override fun hasNfc() = true }
        // Shared by the product supplier and DebitCardSectionsFactory, so both see the same null
        // default product.
        val defaultProduct = MutableStateFlow<CodedValue?>(null)

        // as AppComponent.createDebitCardPresentation builds it
        @Suppress("UNCHECKED_CAST")
        val presenter = PresentationRefreshHelper.createRefreshingPresentation(supplier(emptyFlow<EventBusEvent>()) as SupplierUseCase<kotlinx.coroutines.flow.Flow<EventBusEvent>>,
            RefreshingEventsHolder(hashMapOf()), null, null) {
            DebitCardPresenter(card, supplier(emptyFlow<EventBusEvent>()) as SupplierUseCase<kotlinx.coroutines.flow.Flow<EventBusEvent>>,
                supplier(defaultProduct) as SupplierUseCase<kotlinx.coroutines.flow.StateFlow<CodedValue?>>, stub(), stub(),
                DebitCardMapper(DebitCardSectionsFactory(defaultProduct), PlatformPaymentsStateBuilder(CardActionResolver(nfcPhone, card = card)), stub()),
                stub(), this)
        }
        // Read once; no event is ever emitted, so this is the state built from the card alone.
        val state = presenter.getDomainState().current

        val texts = Translations.CardTranslations
        // Rows are keyed by caption so each check finds its row regardless of order; associate
        // keeps the last row if a caption repeats.
        val rows = state.sections!!.map { it as MultiTitleRow }.associate { it.title.text to it.description?.text }
        assertEquals("**** 2222", rows[texts.details().cardNumber().text])
        assertEquals("Jan Kowalski", rows[texts.debit().cardOwner().text])
        // The activation date is shown as day, month and year separated by dots.
        assertEquals("13.02.2026", rows[texts.details().activationDate().text])

        // The mobile-payments state is carried in the contacts field of the screen state.
        val payments = state.contacts!!
        val pay = texts.paymentSettings().mobilePayments()
        assertEquals(pay.title().text, payments.platformPaymentsSectionTitle.text)
        // the phone's own platform (Google Pay) is the section's row; the accordion lists the watch payments
        assertEquals(Translations.paymentTitles().googlePayTitle().text, ((payments.platformPaymentsList as ListEntry.ValueEntry).item as MultiTextItem).title?.text)
        // The accordion's first entry is skipped; each later one is either a ButtonImageListItem
        // or a value entry holding a MultiTextItem, and their titles are collected in order.
        val accordion = payments.platformPaymentsAccordion!!.content.drop(1).map {
            if (it is ButtonImageListItem) it.title.text else ((it as ListEntry.ValueEntry).item as MultiTextItem).title?.text
        }
        // Both watch payments are listed in the card's order, the inactive one included.
        assertEquals(listOf(Translations.paymentTitles().garminPayTitle().text, Translations.paymentTitles().swatchPayTitle().text), accordion)
    }
}
