package pl.dorlelor.square.app.feature.blik.transferRequest.request.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.NotificationProvider
import pl.dorlelor.square.app.feature.blik.transferRequest.common.PhoneListForm
import pl.dorlelor.square.app.integration.PhoneNumberParserImpl

/** BLIK transfer request: each new list of phones is mapped into the recipients' phone list (a list, as the form reads it) and clears the search field. */
class ItemsChainPresenterTest {

    private val scope = CoroutineScope(Dispatchers.Unconfined)
    @After fun leave() = scope.cancel()

    @Test
    fun theMappedPhonesAreTheFormsPhoneListAndTheSearchIsCleared() {
        NotificationProvider.INSTANCE = PhoneNumberParserImpl()
        val form = PhoneListForm(Lifecycle.create(), createPlainText("Odbiorcy"), createPlainText("Szukaj"), 5) { createPlainText("Telefon") }
        val phones = MutableStateFlow(listOf("600700800"))
        ItemsChainPresenter(ChangeNotifier { it(scope) }, ValidationStateSource { phones }, { list -> list.map { "+48 $it" } }, form)
        assertEquals(listOf("+48 600700800"), form.getDomainState().current)

        val search = form.getValidator().bridge
        val blank = search.currentText // the +48 prefix alone
        search.updateText("601")
        assertNotEquals(blank, search.currentText)
        phones.value = listOf("600700800", "601202303")
        assertEquals(listOf("+48 600700800", "+48 601202303"), form.getDomainState().current)
        assertEquals(blank, search.currentText)
        // the request form reads the holder as a list when it gathers the rows' errors
        assertEquals(emptyList<AppError>(), form.formSection.phoneList.current.filterIsInstance<AppError>())
    }
}
