/*
 * Holds the state objects of the messages filter form: a search text input, a two-option
 * search-criteria checkbox group, an empty-search flag and a holder for a clear-filters button.
 * MessagesForm passes these to the presenter mapper and the binders, which read and write them.
 */
package pl.dorlelor.square.app.feature.contact.messages.list.presentation.form.bridge

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxFormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.SearchCriteriaCheckboxOption
import pl.dorlelor.square.app.feature.document.domain.DocumentFilters
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.lib.translations.Translations

class FiltersBridge(lifecycle: Lifecycle) {

    /**
     * Starts as null. MessagesForm passes it to FilterStateChain as the clear-filters button
     * holder.
     */
    val queryState: StateHolder<Button?> = FlowFactory.createReadOnlyValue(null)
    /**
     * The lambda reads emptySearchFlow, which setSearchEmpty in MessagesForm updates.
     */
    val visibilityProvider = ValidationStateSource { emptySearchFlow }
    val emptySearchFlow = MutableStateFlow(false)

    /**
     * Text is formatted with a maximum length of 100.
     */
    val formBridge = FormBridge(
        uiModel = TextInputFactory.createDefaulted(
            label = Translations.MessagesTranslations.list.search.titleText,
            placeholder = Translations.MessagesTranslations.list.search.titlePromptText,
        ),
        textFormatting = TextLengthFormatter(maxLength = 100),
        emptyHint = Translations.MessagesTranslations.list.search.tooltipTitleText,
    )

    /**
     * Order matters: the first entry, TITLE, is selected at construction.
     */
    private val filterItems = listOf(
        SearchCriteriaCheckboxOption(DocumentFilters.SearchCriteria.TITLE),
        SearchCriteriaCheckboxOption(DocumentFilters.SearchCriteria.SHA)
    )

    /**
     * domainMapper casts each value, which holds because filterItems contains only
     * SearchCriteriaCheckboxOption entries.
     */
    val searchTypeBridge = CheckboxFormBridge(
            scopeProvider = lifecycle.onStack,
            values = filterItems,
            domainMapper = { (it as SearchCriteriaCheckboxOption).label }
        ).also {
            // Preselects TITLE so the form starts in title search.
            it.selectEntity(filterItems.first())
        }
}
