/*
 * Tests RecipientSearchList by capturing the listener it registers on a ChangeNotifier, running it
 * on an unconfined scope and then typing into an alphanumeric input. Each setText is followed at
 * once by reading the last list passed to the callback. The cases show an upper-case query
 * matching mixed-case names, a query with a space matching phone digits, matches ordered by name,
 * and a one-letter query leaving every row in the order given.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.form.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.domain.phone.PhoneRecipient
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.PhoneSelection
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.form.bridge.RecipientRowState
import pl.dorlelor.square.app.widget.TextInputFactory

/** Recipients multi-picker: what is typed in the search field filters the rows by name and phone, sorted by label. */
class RecipientSearchListTest {

    private fun row(name: String, phone: String) =
        RecipientRowState(PhoneSelection.PhoneEntry.Normal(PhoneRecipient(name = name, phoneNumber = PhoneNumber("+48", phone))), false)

    @Test
    fun typedQueryFiltersTheRows() {
        val rows = listOf(row("Zofia Kowal", "600100200"), row("Bartek Nowak", "501222333"), row("Anna Kowalska", "600300400"))
        val listeners = mutableListOf<(CoroutineScope) -> Unit>()
        val input = TextInputFactory.createAlphanumeric()
        var shown: List<RecipientRowState>? = null
        // The constructor only registers listeners; nothing is emitted until they are run with a
        // scope below.
        RecipientSearchList(ChangeNotifier { listeners += it }, input, rows) { shown = it }
        val scope = CoroutineScope(Dispatchers.Unconfined)
        // With the unconfined scope, each text change is handled before setText returns, so the
        // assertions can read the list straight away.
        listeners.forEach { it(scope) }
        fun names() = shown?.map { it.domain.phone.name }

        input.setText("KOWAL")
        // Both names containing the query match. They come back alphabetically, the reverse of
        // their input order.
        assertEquals(listOf("Anna Kowalska", "Zofia Kowal"), names())
        input.setText("222 3")
        assertEquals(listOf("Bartek Nowak"), names())
        // a one-letter query shows every row in the picker's order
        input.setText("z")
        assertEquals(rows.map { it.domain.phone.name }, names())
        // Cancelling stops the collection started by the listeners.
        scope.cancel()
    }
}
