/*
 * Ties the search-type checkbox to the search field: on each change event from the scope notifier
 * it starts collecting the checkbox value in the scope it receives, relabels the search input for
 * the chosen criterion, and clears the typed text.
 */
package pl.dorlelor.square.app.feature.document.list

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.value
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxFormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.document.domain.DocumentFilters
import pl.dorlelor.square.lib.translations.Translations

class DocumentListSearchBinder(
    private val searchInput: FormBridge,
    private val documentsSearchTypeBridge: CheckboxFormBridge,
    scopeProvider: ChangeNotifier
) {

    init {
        // A new collector is launched for each notification, in the scope passed as `it`, so
        // collection follows whichever scope is current.
        scopeProvider.addOnChangeListener {
            documentsSearchTypeBridge.formValue
                .valueFlow()
                .onEach { item ->
                    when (item?.option) {
                        DocumentFilters.SearchCriteria.TITLE -> searchInput.uiModel.label value Translations.DocumentTranslations.searchCriteria.labels.title
                        DocumentFilters.SearchCriteria.SHA -> searchInput.uiModel.label value Translations.DocumentTranslations.searchCriteria.labels.sha
                        else -> {}
                    }
                    // The text is cleared on every emission, even a null or unmatched option, so a
                    // query typed for one criterion doesn't carry over under the other label.
                    searchInput.updateText("")
                }
                .launchIn(it)
        }
    }
}
