/*
 * Wires three fee-cover collaborators to one shared fee-cover bridge and drives them through one
 * scenario, checking the ticked and enabled charges, the message text and the validator's result.
 * The collaborators are the chain fed by transfer info, the currency-and-BIC coordinator and the
 * message presenter. Each registers its collectors through the shared notifier, which only records
 * them. The test then starts them all on an Unconfined scope, so each later state change is
 * handled before the next assertion. Building the collaborators before calling the recorded
 * listeners is what makes them react at all.
 */
package pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.domain.stateOf
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CurrencyPicker
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferChargeType
import pl.dorlelor.square.app.feature.payments.transfers.TransferChargeType.BEN
import pl.dorlelor.square.app.feature.payments.transfers.TransferChargeType.OUR
import pl.dorlelor.square.app.feature.payments.transfers.TransferChargeType.SHA
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfoViewModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.createDefaultTextInput
import pl.dorlelor.square.lib.translations.Translations

/** Foreign transfer fee cover (OUR/BEN/SHA): offered charges, the PLN-only BIC, the message and the validated pick. */
class FeeCoverChainsTest {

    /**
     * Collectors registered by the collaborators under test; nothing runs until the test hands
     * each of them a scope.
     */
    private val listeners = mutableListOf<(CoroutineScope) -> Unit>()
    /**
     * Records instead of starting, so the test decides when the collectors begin.
     */
    private val notifier = ChangeNotifier { listeners += it }
    private val fees = FeeCoverTypeBridge(notifier)
    /**
     * Its inputs are constant flows and its use case answers an empty TransferInfo; the test sets
     * its state directly through loaded.
     */
    private val info = TransferInfoViewModel(ChangeNotifier { }, object : ParamSuspendUseCase<TransferDetails, TransferInfo> {
        override suspend fun execute(params: TransferDetails) = TransferInfo()
    }, Transfer.Type.FOREIGN_TRANSFER, flowOf(null), flowOf(null), flowOf(null), date = flowOf(null), amount = flowOf(null), currency = flowOf(Currency.pln))
    /**
     * EUR is picked at first, so the BIC rule's switch to PLN shows as a change of pick.
     */
    private val currency = CurrencyPicker(listOf(Currency.pln, Currency.eur), Currency.eur, Tag.from("currency"))
    private val bic = FormBridge(createDefaultTextInput())
    private val message = stateOf<RichText>("".createPlainText())

    /**
     * Keeps bridge order (OUR, BEN, SHA by the assertions), so results compare as ordered lists.
     */
    private fun checked() = fees.bridges.filter { (it.model as ToggleItem).isChecked.readCurrent() }.map { it.value }
    private fun enabled() = fees.bridges.filter { it.model.isEnabled.readCurrent() }.map { it.value }
    /**
     * The query details stay fixed; only the offered charges vary from call to call.
     */
    private fun loaded(charges: List<TransferChargeType>?) {
        val query = TransferDetails(AccountNumber("PL", "1"), AccountNumber("DE", "2"), null, Money.ofString("10", Currency.eur),
            LocalDate(2027, 1, 4), Transfer.Type.FOREIGN_TRANSFER, Transfer.Mode.SWIFT, null, null)
        // Writing the state directly stands in for a finished info request and triggers the
        // chain's collector at once.
        info.state.value = TransferInfoViewModel.State.Loaded(TransferInfo(availableTransferCharges = charges), query)
    }

    @Test
    fun offeredChargesBicAndCurrencyDriveTheFeeCoverChoice() = runBlocking {
        FeeCoverChain(notifier, fees, info)
        CurrencyBicCoordinator(notifier, fees, currency, bic)
        FeeCoverTypeMessagePresenter(notifier, fees, message)
        val scope = CoroutineScope(Dispatchers.Unconfined)
        // Iterating a copy keeps the loop valid even if starting a listener registers another one.
        listeners.toList().forEach { it(scope) }
        val texts = Translations.TransferTranslations.foreign.feeCover.getMessageTranslations()

        // BEN is ticked before loading, so the next load shows a pick that is not offered being
        // cleared.
        fees.benBridge.setChecked(true)
        loaded(listOf(OUR, SHA)) // BEN not offered: switched off and unticked
        assertEquals(listOf(OUR, SHA), enabled())
        assertEquals(false, BEN in checked())
        fees.ourBridge.setChecked(true)
        assertEquals(listOf(OUR), checked())
        assertEquals(texts.our, message.readCurrent())
        // The validator reads the same bridges, so its Valid data is the one ticked charge.
        assertEquals(OUR, (FeeCoverTypeValidator(fees).validate() as ValidationResult.Valid).data)

        loaded(null) // no list: every charge offered, the pick stays
        assertEquals(listOf(OUR, BEN, SHA), enabled())
        assertEquals(listOf(OUR), checked())
        loaded(listOf(SHA)) // the pick is no longer offered: the one offered charge is ticked
        assertEquals(listOf(SHA), enabled())
        assertEquals(listOf(SHA), checked())
        // The message follows the pick the chain made, not only picks the user makes.
        assertEquals(texts.sha, message.readCurrent())

        loaded(null)
        // BEN is ticked so that the BIC rule has to replace the user's pick with SHA.
        fees.benBridge.setChecked(true)
        bic.updateText("XIDBAUAUKXXX") // this BIC forces PLN and SHA, none can be changed
        assertEquals(Currency.pln, currency.current)
        assertEquals(listOf(SHA), checked())
        // With the choice forced, every toggle is disabled, so enabled() is empty.
        assertEquals(emptyList<Any>(), enabled())
        currency.updatePick(Currency.eur) // another currency frees the choice again
        assertEquals(listOf(OUR, BEN, SHA), enabled())
        // Cancelling the scope stops every collector the listeners launched.
        scope.cancel()
    }
}
