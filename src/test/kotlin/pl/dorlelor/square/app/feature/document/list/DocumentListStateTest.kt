/*
 * Checks how DocumentListState drives the filter and clear-filters buttons from a shared filters
 * flow and the chosen search criterion. The state gets a lifecycle whose onStack is a ScopeHolder
 * on an unconfined scope, made active right after construction. Its collectors therefore run at
 * once, and each write to filters shows in the buttons before the next assertion. The buttons are
 * read from the list header and the clear-filter slot, and an absent button reads as null.
 */
package pl.dorlelor.square.app.feature.document.list

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.util.ScopeHolder
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.document.domain.DocumentDetailsResponse
import pl.dorlelor.square.app.feature.document.domain.DocumentDetailsResponse.PermanentStorageDocument
import pl.dorlelor.square.app.feature.document.domain.DocumentFilters
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.lib.translations.Translations

/** Document list filters: the filter button says whether filters are set and offers to clear them; a SHA search drops both, and with no documents the button is off. */
class DocumentListStateTest {
    // the list's stack scope, its collectors started at once
    private val onStack = ScopeHolder(CoroutineScope(Dispatchers.Unconfined))
    /**
     * Keeps everything from Lifecycle.create() except onStack, which comes from the holder above.
     */
    private val lifecycle = object : Lifecycle by Lifecycle.create() { override val onStack get() = this@DocumentListStateTest.onStack }
    /**
     * Deactivating the holder stops the collectors started while it was active.
     */
    @After fun leave() = onStack.setActive(false)

    /**
     * Written both by the test and by the state itself, since toggling the SHA criterion shows up
     * here.
     */
    private val filters = MutableStateFlow(DocumentFilters())
    private val document = PermanentStorageDocument("9f86d081", "d1", PermanentStorageDocument.DocumentType.TOIP,
        listOf(PermanentStorageDocument.ProductType.ROR), PermanentStorageDocument.Version.CURRENT, "Umowa konta", LocalDate(2024, 3, 2))
    // as the list's view model builds it once the documents are loaded
    private fun state(vararg documents: PermanentStorageDocument) =
        DocumentListState(filters, stub(), lifecycle, stub(), DocumentDetailsResponse(documents.toList())).also { onStack.setActive(true) }
    /**
     * Null when the header holds no button, as under the SHA criterion.
     */
    private val DocumentListState.filterButton get() = listState.header.button.current as Button?
    private val DocumentListState.clearButton get() = listState.clearFilterButton.current as Button?
    private val texts = Translations.FiltersTranslations.filters

    @Test
    fun theButtonsFollowTheFiltersSetAndTheSearchCriterion() {
        val state = state(document)
        // With no filter set, the button reads the plain filter text and is enabled, since
        // documents exist.
        assertEquals(texts.filter.text to true, state.filterButton?.text?.text to state.filterButton?.isEnabled?.current)
        // There is no clear button while nothing is filtered.
        assertNull(state.clearButton)

        filters.value = filters.value.copy(documentType = PermanentStorageDocument.DocumentType.ANNOUNCEMENT,
            documentPeriod = DocumentFilters.DocumentPeriod.LAST_MONTH)
        assertEquals(texts.changeFilter.text, state.filterButton?.text?.text)
        // Two filters were set, document type and period, so the clear label carries the count 2.
        assertEquals(texts.getClearFilters("2").text, state.clearButton?.text?.text)

        // searching by SHA takes both away; back to the title brings them back
        val (title, sha) = state.listState.searchTypeSelector.radioGroup.options.map { it as ToggleItem }
        // The toggle writes the criterion back into filters.
        sha.toggle()
        assertEquals(DocumentFilters.SearchCriteria.SHA, filters.value.searchCriteria)
        assertNull(state.filterButton)
        assertNull(state.clearButton)
        // Returning to the title criterion brings the filter button back with the change text,
        // since type and period are still set.
        title.toggle()
        assertEquals(texts.changeFilter.text, state.filterButton?.text?.text)
    }

    @Test
    fun withNoDocumentsTheFilterButtonIsOffUntilAFilterIsSet() {
        // Built with an empty document list.
        val state = state()
        assertEquals(false, state.filterButton?.isEnabled?.current)
        filters.value = filters.value.copy(productType = PermanentStorageDocument.ProductType.ROR)
        // Setting any filter enables the button, even with nothing to list.
        assertEquals(true, state.filterButton?.isEnabled?.current)
    }
}
