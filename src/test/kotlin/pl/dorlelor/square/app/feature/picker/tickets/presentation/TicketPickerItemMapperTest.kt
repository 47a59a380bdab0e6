package pl.dorlelor.square.app.feature.picker.tickets.presentation

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.feature.picker.single.presentation.PickerScreenModel.PickerItem
import pl.dorlelor.square.app.feature.tickets.PrepareTicketPurchase.DropdownValue
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets.City
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets.City.TicketMerchant
import pl.dorlelor.square.app.feature.tickets.Tree
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem

/** Ticket purchase pickers: the rows offered (cities with the chosen one first, a city's merchants, a tree's branches, a dropdown's values), each picking its own entity under its own name and tag. */
class TicketPickerItemMapperTest {

    private fun List<PickerItem>.rows() = map { it.uiModel }.filterIsInstance<StatefulListItem>()
    private fun List<PickerItem>.titles() = rows().map { it.title!!.text }

    @Test
    fun theChosenCityLeadsTheCities() {
        val krakow = City("1", "m1", "Kraków", merchants = emptyList())
        val gdansk = City("2", "m2", "Gdańsk", merchants = emptyList())
        val items = TicketPickerItemMapper.cityListItems(listOf(gdansk, krakow), krakow)

        // the chosen city under its header, then every city under the all-cities header, the chosen one again among them
        assertEquals(listOf(true, false, true, false, false), items.map { it.uiModel is ButtonHeader })
        assertEquals(listOf(krakow, gdansk, krakow), items.rows().map { it.id })
        assertEquals(listOf("Kraków", "Gdańsk", "Kraków"), items.titles())
        assertEquals(listOf(krakow, gdansk, krakow), items.filter { it.uiModel is StatefulListItem }.map { it.id })
        // each row of the all-cities list is tagged with its own position
        assertEquals(listOf("_0", "_1"), items.rows().drop(1).map { it.testTag.takeLast(2) })
        // none chosen yet: the cities alone
        assertEquals(listOf(gdansk, krakow), TicketPickerItemMapper.cityListItems(listOf(gdansk, krakow), null).map { it.id })
    }

    @Test
    fun merchantsBranchesAndValuesAreOfferedInTheirOrder() {
        val merchants = listOf(TicketMerchant("a", "1", "MPK Kraków", displayOrder = 1), TicketMerchant("b", "1", "Koleje Małopolskie", displayOrder = 2))
        val merchantItems = TicketPickerItemMapper.merchantItems(merchants)
        assertEquals(merchants, merchantItems.map { it.id })
        assertEquals(listOf("MPK Kraków", "Koleje Małopolskie"), merchantItems.titles())
        assertEquals(listOf("_0", "_1"), merchantItems.rows().map { it.testTag.takeLast(2) })

        // only the tree's own branches, not their children
        val zone = Tree("z1", "Strefa I", "I", emptyList(), true, listOf(Tree("t1", "20 minut", "20", listOf("t1"), false)))
        val tree = Tree("root", "Bilety", "B", emptyList(), false, listOf(zone, Tree("z2", "Strefa II", "II", emptyList(), true)))
        assertEquals(listOf("Strefa I", "Strefa II"), TicketPickerItemMapper.treeItems(tree).titles())
        assertEquals(tree.children, TicketPickerItemMapper.treeItems(tree).map { it.id })

        val values = listOf(DropdownValue(1, "Normalny"), DropdownValue(2, "Ulgowy"))
        assertEquals(values, TicketPickerItemMapper.dropdownItems(values).map { it.id })
        assertEquals(listOf("Normalny", "Ulgowy"), TicketPickerItemMapper.dropdownItems(values).titles())
    }
}
