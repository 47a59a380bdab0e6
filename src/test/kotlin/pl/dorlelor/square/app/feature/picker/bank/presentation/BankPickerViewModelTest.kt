/*
 * Drives BankPickerViewModel with a dictionary use case that records each search key and returns
 * the same single page of two banks. A search shorter than three characters gives a ShowMoreList
 * and sends no query. From three characters on, it gives a UseCaseList whose load turns each
 * BankElement into a PickerItem. Showing an item passes that bank to the callback given at
 * construction.
 */
package pl.dorlelor.square.app.feature.picker.bank.presentation

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.dictionary.domain.BanksResponse
import pl.dorlelor.square.app.common.dictionary.domain.BanksResponse.BankElement
import pl.dorlelor.square.app.common.dictionary.usecase.DictionaryUseCase
import pl.dorlelor.square.app.common.domain.Pagination
import pl.dorlelor.square.app.common.domain.Paginator
import pl.dorlelor.square.app.common.presentation.uitl.ShowMoreList
import pl.dorlelor.square.app.common.presentation.uitl.UseCaseList
import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase
import pl.dorlelor.square.app.feature.picker.single.presentation.PickerScreenModel.PickerItem
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem

/** Foreign-transfer bank picker: the dictionary is searched from three typed characters on, and each bank becomes a row. */
class BankPickerViewModelTest {

    /**
     * Both banks share a city, so their rows differ by name, code and test tag.
     */
    private val deutsche = BankElement("DEUTDEFF", "Deutsche Bank", "Frankfurt am Main", true)
    private val commerz = BankElement("COBADEFF", "Commerzbank", "Frankfurt am Main", true)

    @Test
    fun searchStartsAtThreeCharactersAndListsTheFoundBanks() = runBlocking {
        val searched = mutableListOf<String>()
        val dictionary = DictionaryUseCase { key ->
            searched += key
            // Page size 20; the one page reports no next page, so loading stops after it.
            object : PaginatedUseCase<BanksResponse>(20) {
                override suspend fun loadPage(paginator: Paginator) = BanksResponse(listOf(deutsche, commerz), Pagination(hasNextPage = false))
            }
        }
        val picked = mutableListOf<Placeholder>()
        val viewModel = BankPickerViewModel(dictionary) { picked += it }

        // Two characters are too few, so the dictionary is never queried.
        val short = viewModel.searchPicker("De").runSuspending()
        assertTrue(short is ShowMoreList)
        assertTrue(searched.isEmpty())

        // Three characters send exactly one query, with the typed text as its key.
        val found = viewModel.searchPicker("Deu").runSuspending() as UseCaseList
        assertEquals(listOf("Deu"), searched)
        @Suppress("UNCHECKED_CAST")
        val rows = found.load().runSuspending() as List<PickerItem>
        // Each row's id is the bank element itself, in the dictionary's order.
        assertEquals(listOf<Placeholder>(deutsche, commerz), rows.map { it.id })
        val first = rows[0].uiModel as StatefulListItem
        // The title is the bank's name, the description its city and the second description its
        // code.
        assertEquals("Deutsche Bank", first.title?.text)
        assertEquals("Frankfurt am Main", first.description?.text)
        assertEquals("DEUTDEFF", first.description2?.text)
        // Rows get distinct test tags.
        assertTrue(first.testTag != (rows[1].uiModel as StatefulListItem).testTag)

        // Showing a bank hands that bank to the pick callback.
        viewModel.showPickerItem(commerz).runSuspending()
        assertEquals(listOf<Placeholder>(commerz), picked)
    }
}
