package pl.dorlelor.square.app.feature.contact.messages.list.presentation

import pl.dorlelor.square.app.feature.document.domain.DocumentFilters
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

/** One search-criteria checkbox of the messages and documents filters. */
data class SearchCriteriaCheckboxOption(
    val option: DocumentFilters.SearchCriteria
) : IdentifiablePlaceholder {
    override val id: String get() = option.name

    /** The checkbox's text: what the search looks in. */
    val label: RichText
        get() = when (option) {
            DocumentFilters.SearchCriteria.TITLE -> Translations.MessagesTranslations.list.search.titleText
            DocumentFilters.SearchCriteria.SHA -> Translations.MessagesTranslations.list.search.shaText
        }
}
