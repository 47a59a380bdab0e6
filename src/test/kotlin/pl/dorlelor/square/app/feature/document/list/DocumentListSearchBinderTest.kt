/*
 * Checks DocumentListSearchBinder, which links the search-criterion checkbox group to the search
 * field. Toggling a criterion should give the field that criterion's translated label and empty
 * it. The label is read by waiting on its flow for the expected text for up to 2000 ms; a timeout
 * yields null and fails the assertion after it.
 */
package pl.dorlelor.square.app.feature.document.list

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxFormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.SearchCriteriaCheckboxOption
import pl.dorlelor.square.app.feature.document.domain.DocumentFilters.SearchCriteria
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.translations.Translations

/** Document list search: picking the search criterion relabels the search field and clears the query typed for the other one. */
class DocumentListSearchBinderTest {

    // the list's stack scope, handed to listeners as the lifecycle does
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    /**
     * Cancels the scope so that collectors started by the binder end with the test.
     */
    @After fun leave() = scope.cancel()

    @Test
    fun aPickedCriterionRelabelsTheFieldAndClearsTheQuery() {
        // Hands each listener the unconfined scope right away, as stacking would.
        val onStack = ChangeNotifier { it(scope) }
        // One option per SearchCriteria entry, labelled by its id.
        val criteria = CheckboxFormBridge(onStack, null, SearchCriteria.entries.map(::SearchCriteriaCheckboxOption), { createPlainText(it.id) })
        val search = FormBridge(TextInputFactory.createDefaulted(label = createPlainText("Szukaj")))
        DocumentListSearchBinder(search, criteria, onStack)
        val labels = Translations.DocumentTranslations.searchCriteria.labels
        // The destructuring takes the options in entry order, title first and SHA second.
        val (title, sha) = criteria.layout.options.map { it as ToggleItem }

        // Text typed under one criterion, which the toggle below must clear.
        search.updateText("umowa")
        sha.toggle()
        val shaLabel = runBlocking { withTimeoutOrNull(2000) { search.uiModel.label.flow.first { it?.text == labels.sha.text } } }
        assertEquals(labels.sha.text, shaLabel?.text)
        // Checked after the label has changed, so the field was emptied by then.
        assertEquals("", search.currentText)

        search.updateText("9f86d081")
        title.toggle()
        val titleLabel = runBlocking { withTimeoutOrNull(2000) { search.uiModel.label.flow.first { it?.text == labels.title.text } } }
        assertEquals(labels.title.text, titleLabel?.text)
        assertEquals("", search.currentText)
    }
}
