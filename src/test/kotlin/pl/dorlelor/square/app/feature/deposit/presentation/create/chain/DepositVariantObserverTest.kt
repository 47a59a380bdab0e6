/*
 * Checks that DepositVariantObserver writes into the interest field the rate of the offer variant
 * that matches the chosen period. The period comes through a BridgeType, either a text input or a
 * drop-down picker. A typed number is matched against each variant's minPeriod..maxPeriod range. A
 * picked value must equal a variant's fixed period. The shared onStack notifier hands each
 * listener the unconfined scope at once, so each update lands before the next assertion and no
 * waiting is needed.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.create.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.IntValue
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFactory
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.deposit.DepositOffer
import pl.dorlelor.square.app.feature.deposit.DepositOfferSkeleton
import pl.dorlelor.square.app.feature.deposit.presentation.create.bridge.BridgeType
import pl.dorlelor.square.app.feature.proposals.hub.domain.DepositPeriodType
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposalDepositData
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposalDepositDataVariant
import pl.dorlelor.square.app.widget.TextInputFactory

/** Deposit creation: the period, typed into a range or picked from the listed ones, shows the interest of the variant it falls in. */
class DepositVariantObserverTest {
    // the form's stack scope, its collectors started at once
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    /**
     * Runs each registered listener with scope immediately, standing in for the form being put on
     * the stack.
     */
    private val onStack = ChangeNotifier { it(scope) }
    @After fun leave() = scope.cancel()

    /**
     * Builds one variant with a fixed minimum amount; the interval id is derived from the rate, so
     * each variant here gets a distinct one.
     */
    private fun variant(rate: String, increased: String? = null, from: Int? = null, to: Int? = null, period: Int? = null) = OfferProposalDepositDataVariant(
        minAmount = Money.of("1000.00", Currency.pln()), interest = rate, increasedInterestRate = increased, idOfferInterval = "i$rate",
        minPeriod = from, maxPeriod = to, period = period)
    /**
     * Three variants: a fixed 90-day period at 3.0, a 30..180 range at 4.5, and a 181..365 range
     * at 5.0 whose increased rate is 6.0.
     */
    private val offer = DepositOffer(emptyList(), emptyList(), DepositOfferSkeleton(
        idOffer = "o1", renewable = false, defaultRenewable = false, isPayLaterOption = false, expectInterestAmount = false,
        agreements = emptyList(), proposals = emptyList(), moneyBackAccounts = emptyList(), depositPeriodType = DepositPeriodType.DAY,
        presentationType = OfferProposalDepositData.PresentationType.SLIDER,
        variants = listOf(variant("3.0", period = 90), variant("4.5", from = 30, to = 180), variant("5.0", "6.0", from = 181, to = 365))), "Lokata")
    // the interest field the observer writes
    private val interest = TextInputFactory.createDefaulted(label = createPlainText("Oprocentowanie"))

    @Test
    fun aTypedPeriodShowsTheRateOfTheRangeItFallsIn() {
        val period = FormBridge(TextInputFactory.createDefaulted(label = createPlainText("Okres")))
        DepositVariantObserver(offer, BridgeType.TextInputBridgeType(period), interest, onStack)

        // 100 lies only in 30..180, so the second variant's rate is shown, written as the rate
        // followed by " %".
        period.updateText("100")
        assertEquals("4.5 %", interest.valueText)
        // the increased rate wins over the base one
        period.updateText("200")
        assertEquals("6.0 %", interest.valueText)
        // a period no range holds leaves the rate shown
        period.updateText("400")
        // 400 exceeds every maxPeriod, so the field keeps the 6.0 % set for 200.
        assertEquals("6.0 %", interest.valueText)
    }

    @Test
    fun aPickedPeriodShowsTheRateOfTheVariantWithThatPeriod() {
        val period = PickerFactory.createIntValuePicker(onStack, createPlainText("Okres"), initialItems = listOf(IntValue(90), IntValue(180))) {
            createPlainText("${it.value} dni")
        }
        DepositVariantObserver(offer, BridgeType.DropDownBridgeType(period), interest, onStack)

        // 90 equals the first variant's fixed period, giving 3.0 %.
        period.uiModel.picked(IntValue(90))
        assertEquals("3.0 %", interest.valueText)
        // only an exact period counts, not a range
        period.uiModel.picked(IntValue(180))
        assertEquals("3.0 %", interest.valueText)
    }
}
