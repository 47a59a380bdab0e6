package pl.dorlelor.square.app.feature.contact.messages.list.presentation

import pl.dorlelor.square.app.feature.document.domain.DocumentFilters
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

/** One search-criteria checkbox of the messages and documents filters. */
data class SearchCriteriaCheckboxOption(
    val option: DocumentFilters.SearchCriteria
) : IdentifiablePlaceholder {
    override val id: String get() = option.name
}
