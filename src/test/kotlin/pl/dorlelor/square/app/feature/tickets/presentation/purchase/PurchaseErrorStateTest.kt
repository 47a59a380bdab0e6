package pl.dorlelor.square.app.feature.tickets.presentation.purchase

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.tickets.presentation.list.TicketsListModel.TicketItemModel.TicketState
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader

/** Ticket purchase form state (as PurchaseFormBuilder builds it): its sections in display order without the absent ones, and the header section's inputs as the fields whose errors it reports. */
class PurchaseErrorStateTest {

    @Test
    fun theSectionsAreShownInOrderAndTheHeaderInputsAreTheFieldsChecked() {
        val ticket = PurchaseErrorState.TicketSection(PurchaseListItem(TicketState.BUY, emptyList<Any>(), emptyList<Any>()))
        val name = TextInputFactory.createDefaulted(label = TextNodeFactory.createPlainText("Imię"), apiFieldName = "name")
        val email = TextInputFactory.createDefaulted(label = TextNodeFactory.createPlainText("E-mail"), apiFieldName = "email")
        val header = ItemList(FlowFactory.createReadOnlyValue(listOf(ButtonHeader(title = TextNodeFactory.createPlainText("Dane")), name, email)))
        val state = PurchaseErrorState(PurchaseErrorState.PurchaseSections(ticket, null, header, null, null, null), FlowFactory.createReadOnlyValue(true))

        assertEquals(listOf(ticket, header), state.sections.items)
        // the fields the form's validation checks are the header's inputs, not its title
        assertEquals(listOf(name, email), state.children)
        assertEquals(state, state.parent)
        // without a header there is nothing to check
        assertEquals(emptyList<Any>(), PurchaseErrorState(PurchaseErrorState.PurchaseSections(ticket, null, null, null, null, null), state.proceed).children)
    }
}
