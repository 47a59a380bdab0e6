/*
 * Keeps the search input in step with the chosen search criterion. For each value of the checkbox
 * bridge's validation state, it sets the input label to the title or SHA text and then clears the
 * typed text. The work starts only when scopeProvider calls the attached block with a coroutine
 * scope.
 */
package pl.dorlelor.square.app.feature.contact.messages.list.presentation.form.chain

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.setState
import pl.dorlelor.square.app.common.domain.writeValue
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxFormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.SearchCriteriaCheckboxOption
import pl.dorlelor.square.app.feature.document.domain.DocumentFilters
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.TextValue
import pl.dorlelor.square.lib.translations.Translations

internal class SearchInputBinder(
    private val searchInput: TextInputModel,
    private val searchTypeBridge: CheckboxFormBridge,
    scopeProvider: ChangeNotifier
) {

    init {
        scopeProvider.attach {
            searchTypeBridge.formValue.validationState
                .onEach { item ->
                    when ((item as? SearchCriteriaCheckboxOption)?.option) {
                        DocumentFilters.SearchCriteria.TITLE -> {
                            searchInput.label.setState(Translations.MessagesTranslations.list.search.titleText)
                        }
                        DocumentFilters.SearchCriteria.SHA -> {
                            searchInput.label.setState(Translations.MessagesTranslations.list.search.shaText)
                        }
                        null -> {}
                    }
                    // Runs for every emission, including the null case, so each criteria change
                    // discards the previous query.
                    searchInput.text.writeValue(TextValue(TextNodeFactory.createPlainText("")))
                }
                .launchIn(it)
        }
    }
}
