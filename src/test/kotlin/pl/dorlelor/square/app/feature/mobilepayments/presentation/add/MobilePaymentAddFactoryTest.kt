/*
 * Checks the failure screen shown when a card could not be added to the device's wallet.
 * PlatformPayErrorMapper.createErrorScreen builds it from a card alone, and
 * MobilePaymentAddFactory.createPresentation from a card and a Platform. The description names the
 * card kind, credit or debit, and the wallet: Apple Pay on IOS, and Google Pay both with no
 * platform given and on HUAWEI. The screen is an error result with a heading, exactly one text
 * item and two destination buttons, retry first and the way back to mobile payments second.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.add

import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.Platform
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultItem.ProcessResultTextItem
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CardLimits

/** The wallet failure screen (NotAddedToPlatformPay): card kind and platform in the text, retry and back buttons. */
class MobilePaymentAddFactoryTest {

    /**
     * Every limit is zero PLN; amounts play no part in the failure text.
     */
    private val pln = Money.ofStrings("0", "PLN")
    private val limits = CardLimits(pln, pln, pln, pln, pln, pln)
    /**
     * Only the card's kind reaches the checked text; its name, number and issuer do not appear in
     * it.
     */
    private val credit = Card.CreditCard(
        status = Card.Status.ACTIVE, id = "c1", name = "Karta kredytowa", issuer = Card.Issuer.VISA,
        cardNumber = "**** 1111", imagePath = "", limits = limits, permittedOperations = PermittedOperations.empty,
    )
    private val debit = Card.DebitCard(
        id = "d1", status = Card.Status.ACTIVE, keepTheChangeEnabled = false, name = "Karta debetowa",
        issuer = Card.Issuer.MASTERCARD, cardNumber = "**** 2222", validUntil = LocalDate(2030, 1, 31),
        imagePath = "", proposals = emptyList(), limits = limits,
    )

    /**
     * Reads the only info item as text; single() throws when there are none or several, so every
     * call also pins that count.
     */
    private fun ProcessResultModel.description() = (info.single() as ProcessResultTextItem).value.text

    @Test
    fun failureNamesTheCardKindAndPlatformAndOffersRetry() {
        // No platform is passed here, yet the expected description names Google Pay.
        val creditScreen = PlatformPayErrorMapper.createErrorScreen(credit)
        assertEquals(ProcessResultType.ProcessResultError, creditScreen.result)
        assertEquals("Nie udało nam się dodać karty.", creditScreen.message.text)
        assertEquals(
            "Twoja karta kredytowa nie została dodana do usługi Google Pay. Spróbuj ponownie lub skontaktuj się z naszą infolinią.",
            creditScreen.description()
        )
        // Retry maps to Activate and the second button to Reload, in this order; the cast fails if
        // a destination is not an entity destination.
        assertEquals(
            listOf(AuthorizationAction2.Activate, AuthorizationAction2.Reload),
            creditScreen.destinationButtons.map { (it.destination as ProcessResultEntityDestination).action }
        )
        assertEquals(listOf("Spróbuj ponownie", "Przejdź do płatności mobilnych"), creditScreen.destinationButtons.map { it.text.text })

        assertEquals(
            "Twoja karta debetowa nie została dodana do usługi Apple Pay. Spróbuj ponownie lub skontaktuj się z naszą infolinią.",
            MobilePaymentAddFactory.createPresentation(debit, Platform.IOS).description()
        )
        // For HUAWEI only a substring is checked: the card kind and Google Pay, not the whole
        // sentence.
        assertTrue(MobilePaymentAddFactory.createPresentation(debit, Platform.HUAWEI).description().contains("karta debetowa nie została dodana do usługi Google Pay"))
    }
}
