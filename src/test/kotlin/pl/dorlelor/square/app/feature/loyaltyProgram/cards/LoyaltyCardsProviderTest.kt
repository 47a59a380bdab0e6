package pl.dorlelor.square.app.feature.loyaltyProgram.cards

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.util.ScopeHolder
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CardLimits
import pl.dorlelor.square.app.widget.ToggleSwitchItem

/** Loyalty programme activation: only the cards the user ticks are sent for activation. */
class LoyaltyCardsProviderTest {
    // the screen on the stack, its collectors started at once (unconfined), so a tap lands only after they listen
    private val onStack = ScopeHolder(CoroutineScope(Dispatchers.Unconfined))
    private val lifecycle = object : Lifecycle by Lifecycle.create() { override val onStack get() = this@LoyaltyCardsProviderTest.onStack }
    @After fun leaveTheStack() = onStack.setActive(false)

    private val pln = Money.ofStrings("0", "PLN")
    private fun card(id: String) = Card.DebitCard(id = id, status = Card.Status.ACTIVE, keepTheChangeEnabled = false, name = "Karta $id",
        issuer = Card.Issuer.VISA, cardNumber = "**** $id", validUntil = LocalDate(2030, 1, 31), imagePath = "", proposals = emptyList(),
        limits = CardLimits(pln, pln, pln, pln, pln, pln))

    @Test
    fun onlyTheTickedCardsGiveIds() {
        val cards = listOf(card("1111"), card("2222"), card("3333"))
        // as CardsActivationController builds them, with shortcuts (one checkbox a card)
        val state = CardSelectionState(cards, true, lifecycle)
        val provider = LoyaltyCardsProvider(cards, true, state)
        onStack.setActive(true)
        val ticked = state.findItem(cards[1])!!.model
        (ticked as ToggleSwitchItem).toggle()
        assertEquals(true, runBlocking { withTimeoutOrNull(3000) { ticked.isChecked.flow.first { it } } })
        assertEquals(listOf("2222"), runBlocking { withTimeoutOrNull(3000) { provider.getCardIds() } })
    }
}
