package pl.dorlelor.square.app.feature.highways.presentation.settings.edit.form.bridge

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.util.ScopeHolder
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.highway.HighwayStatus
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerBinder
import pl.dorlelor.square.app.widget.ToggleItem

/** Highways settings edit: the linked account is picked from the user's accounts and goes out with the form; a status toggle reaches the status form. */
class HighwaysSettingsBridgesTest {
    // the screen on the stack, its collectors started at once (unconfined), so a tap lands only after they listen
    private val onStack = ScopeHolder(CoroutineScope(Dispatchers.Unconfined))
    private val lifecycle = object : Lifecycle by Lifecycle.create() { override val onStack get() = this@HighwaysSettingsBridgesTest.onStack }
    @After fun leaveTheStack() = onStack.setActive(false)

    private fun account(id: String) = BaseProduct(id, "Konto $id", accountNumber = AccountNumber("PL", "6110900014000000${id}1234567"), availableBalance = Money.ofStrings("1", "PLN"))

    @Test
    fun theAccountsAreListedAndThePickedOneIsWhatTheFormSends() {
        val linked = account("100"); val other = account("200")
        val picker = PickerBridge(lifecycle).picker
        // as HighwaysSettingsForm binds them: the user's accounts, the one linked now picked
        ProductPickerBinder(accountNumber = linked.accountNumber, sourceProducts = listOf(other, linked), dropDownPickerBridge = picker)
        assertEquals(linked, picker.selectedValue())
        assertEquals(1, picker.uiModel.items.current.size)
        onStack.setActive(true)
        picker.uiModel.picked(other)
        // what the form hands to fetchProduct
        assertEquals(other, runBlocking { withTimeoutOrNull(3000) { picker.selectedItem.first { it == other } } })
        assertEquals(other, picker.selectedValue())
    }

    @Test
    fun aToggledStatusIsTheOneTheStatusFormReads() {
        val bridge = ServiceStatusBridge(lifecycle, HighwayStatus.ACTIVE)
        assertEquals(HighwayStatus.ACTIVE, bridge.model.selectedValue())
        val (active, inactive) = bridge.model.checkboxes
        onStack.setActive(true)
        (inactive as ToggleItem).toggle()
        assertEquals(false, runBlocking { withTimeoutOrNull(3000) { active.isChecked.flow.first { !it } } })
        assertEquals(HighwayStatus.INACTIVE, bridge.model.selectedValue())
    }
}
