package pl.dorlelor.square.app.feature.mobilepayments.presentation.list

import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.dorlelor.square.app.Platform
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CardLimits
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.mobilepayments.CardAvailability
import pl.dorlelor.square.app.feature.mobilepayments.MobilePaymentSummary
import pl.dorlelor.square.app.feature.mobilepayments.TokenReferenceRequest
import pl.dorlelor.square.app.widget.lists.accordion.AccordionCardList
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow

/** Mobile payments list: the wallet's status row, the default card in the footer, one accordion a debit or credit card with its buttons (make default, details, remove from the wallet). */
class MobilePaymentsListBuilderTest {
    private val pln = Money.ofStrings("0", "PLN")
    private val limits = CardLimits(pln, pln, pln, pln, pln, pln)
    private val credit = TokenReferenceRequest("tok-c", Card.CreditCard(status = Card.Status.ACTIVE, id = "c1", name = "Karta kredytowa",
        issuer = Card.Issuer.VISA, cardNumber = "**** 1111", imagePath = "", limits = limits, permittedOperations = PermittedOperations.empty))
    private val debit = TokenReferenceRequest("tok-d", Card.DebitCard(id = "d1", status = Card.Status.ACTIVE, keepTheChangeEnabled = false,
        name = "Karta debetowa", issuer = Card.Issuer.MASTERCARD, cardNumber = "**** 2222", validUntil = LocalDate(2030, 1, 31),
        imagePath = "", proposals = emptyList(), limits = limits))
    private val summary = MobilePaymentSummary(CardAvailability.AVAILABLE, defaultCard = credit, debitCards = listOf(debit), creditCards = listOf(credit))

    private fun AccordionCardList.buttons() = content.filterIsInstance<Button>().map { it.action }

    @Test
    fun eachCardIsAnAccordionWithItsButtons() {
        // as the list presenter builds it on an Android device
        val screen = MobilePaymentsListBuilder(Platform.ANDROID, summary).buildViewModel()
        assertEquals(CardAvailability.AVAILABLE, (screen.header!!.id as MobilePaymentsListItem.StatusItem).status)

        val items = screen.cardList.items
        val cards = items.filterIsInstance<AccordionCardList>()
        assertEquals(2, cards.size)
        assertEquals(emptyList<Any>(), items.filterIsInstance<TaggedFlagRow>())
        // the debit card (not the default one) can be made default, opened and removed from the wallet
        val (makeDefault, details, remove) = cards[0].buttons()
        assertEquals(debit, (makeDefault as MobilePaymentsListItem.CardItem).card)
        assertEquals(debit.card, (details as MobilePaymentsListItem.DebitCardItem).card)
        assertEquals(debit, (remove as MobilePaymentsListItem.ExpiredCardItem).card)
        // the default card is not offered as default again
        assertEquals(2, cards[1].buttons().size)
        assertEquals(credit.card, (cards[1].buttons()[0] as MobilePaymentsListItem.CreditCardItem).card)
        // the footer shows the default card
        val footer = screen.footer!!.items
        assertEquals(credit.card, ((footer[2] as AccordionCardList).buttons()[0] as MobilePaymentsListItem.CreditCardItem).card)
        assertNull(footer[3])
    }

    @Test
    fun theWalletFollowsThePlatform() {
        val none = MobilePaymentSummary(CardAvailability.AVAILABLE, defaultCard = null, debitCards = emptyList(), creditCards = emptyList())
        // Apple Pay has no default card; no cards of a kind is said in a row of its own
        val ios = MobilePaymentsListBuilder(Platform.IOS, none).buildViewModel()
        assertEquals(Icon.FeatureIcon.APPLE_PAY, (ios.header!!.value as ImageSource.IconImage).icon)
        assertNull(ios.footer)
        assertEquals(2, ios.cardList.items.filterIsInstance<TaggedFlagRow>().size)
        // a Huawei device goes with Google Pay, as Android does
        val huawei = MobilePaymentsListBuilder(Platform.HUAWEI, none).buildViewModel()
        assertEquals(Icon.FeatureIcon.GOOGLE_PAY, (huawei.header!!.value as ImageSource.IconImage).icon)
        assertEquals(true, huawei.footer!!.items[3] is TaggedFlagRow)
        // no wallet on the device: no status row
        assertNull(MobilePaymentsListBuilder(Platform.ANDROID, none.copy(status = CardAvailability.NOT_AVAILABLE)).buildViewModel().header)
    }
}
