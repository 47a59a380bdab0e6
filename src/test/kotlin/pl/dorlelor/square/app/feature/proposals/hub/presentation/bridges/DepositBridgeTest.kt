package pl.dorlelor.square.app.feature.proposals.hub.presentation.bridges

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.writeValue
import pl.dorlelor.square.app.common.util.ScopeHolder
import pl.dorlelor.square.app.feature.proposals.hub.domain.DepositPeriodType
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposalDepositData
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposalDepositDataVariant
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleItem

/** Deposit offer in the proposals hub: the days typed are held within the slider's bounds, pick the variant whose period holds them and go on as the deposit's term; a listed offer goes on with its first variant until another is tapped. */
class DepositBridgeTest {
    // the offer tab's scope, its collectors started at once (unconfined)
    private val scope = ScopeHolder(CoroutineScope(Dispatchers.Unconfined))
    @After fun leave() = scope.setActive(false)

    private fun variant(id: String, rate: String, from: Int? = null, to: Int? = null, period: Int? = null) = OfferProposalDepositDataVariant(
        minAmount = Money.of("1000.00", Currency.pln()), interest = rate, content = "<p>Lokata $id</p>", idAcrmOffer = id,
        idOfferInterval = "i-$id", minPeriod = from, maxPeriod = to, period = period)
    private fun deposit(type: OfferProposalDepositData.PresentationType, vararg variants: OfferProposalDepositDataVariant) = OfferProposalDepositData(
        idOffer = "dep-1", presentationType = type, minPeriodValue = 30, maxPeriodValue = 365, defaultPeriodValue = 90,
        depositPeriodType = DepositPeriodType.DAY, variants = variants.toList())
    // the rate shown as the block collects it
    private fun DepositBridge.rate() = runBlocking { withTimeoutOrNull(3000) { (uiState.interest.flow.first() as RichText).text } }

    @Test
    fun typedDaysStayWithinTheBoundsAndPickTheVariantWhosePeriodHoldsThem() {
        // as the offer tab builds it for a deposit proposal
        val bridge = DepositBridge(deposit(OfferProposalDepositData.PresentationType.SLIDER,
            variant("short", "4.5", 30, 180), variant("long", "5.5", 181, 365)), scope)
        scope.setActive(true)
        val slider = bridge.uiState.sliderModel!!
        val days = bridge.sliderForm!!
        assertEquals(30.0 to 365.0, slider.minValue to slider.maxValue)
        assertEquals("90", days.bridge.value)

        days.setText("400")
        assertEquals("365", days.bridge.value)
        assertEquals(365, (slider.selectedValue.value as Number).toInt())
        assertEquals("5,50%", bridge.rate())
        // days below the minimum stay as typed (the start of a longer number) until the field is left
        days.setText("7")
        assertEquals("7", days.bridge.value)
        days.bridge.uiModel.blur()
        assertEquals("30", days.bridge.value)
        assertEquals("4,50%", bridge.rate())
        // a drag of the slider writes the days into the field, which the deposit form takes as the term
        slider.selectedValue.writeValue(200.0)
        assertEquals("200", days.bridge.value)
        assertEquals("5,50%", bridge.rate())

        assertEquals(true, days.validateCurrentText().isValid)
        // letters are not taken; what is left is held within the bounds
        days.setText("12a")
        days.bridge.uiModel.blur()
        assertEquals("30", days.bridge.value)
    }

    @Test
    fun aListedOfferGoesOnWithTheVariantTapped() {
        val bridge = DepositBridge(deposit(OfferProposalDepositData.PresentationType.RADIO,
            variant("3m", "4.0", period = 3), variant("6m", "4.8", period = 6)), scope)
        scope.setActive(true)
        assertNull(bridge.sliderForm)
        val toggles = bridge.uiState.items!!.map { it as ToggleItem }
        // before any tap the first variant, shown highlighted, is the one the offer goes on with
        assertEquals(listOf(true, false), toggles.map { it.isChecked.current })
        assertEquals("3m", bridge.selectedVariant.idAcrmOffer)

        toggles[1].toggle()
        assertEquals("6m", bridge.selectedVariant.idAcrmOffer)
        assertEquals(listOf(false, true), toggles.map { it.isChecked.current })
        assertEquals("4,80%", bridge.rate())
    }
}
