/*
 * Holds the document list's filter choices as an immutable value whose defaults select every
 * product type, every document type and every period, with an empty search by title. The start and
 * end dates are kept private and read through getters that work only when the period is CUSTOM, so
 * callers must check documentPeriod before reading them.
 */
package pl.dorlelor.square.app.feature.document.domain

import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.Placeholder

data class DocumentFilters(
    val productType: DocumentDetailsResponse.PermanentStorageDocument.ProductType = DocumentDetailsResponse.PermanentStorageDocument.ProductType.ALL,
    val documentType: DocumentDetailsResponse.PermanentStorageDocument.DocumentType = DocumentDetailsResponse.PermanentStorageDocument.DocumentType.ALL,
    val documentPeriod: DocumentPeriod = DocumentPeriod.ALL,
    private val _startDate: LocalDate? = null,
    private val _endDate: LocalDate? = null,
    val searchText: String = "",
    val searchCriteria: SearchCriteria = SearchCriteria.TITLE,
) : Placeholder {

    /**
     * For any period other than CUSTOM this throws IllegalArgumentException; for CUSTOM it returns
     * the stored date, and `!!` throws if no date was set.
     */
    val startDate: LocalDate
        get() = if (documentPeriod == DocumentPeriod.CUSTOM) {
            _startDate!!
        } else {
            throw IllegalArgumentException("startDate is only available for custom period")
        }

    val endDate: LocalDate
        get() = if (documentPeriod == DocumentPeriod.CUSTOM) {
            _endDate!!
        } else {
            throw IllegalArgumentException("endDate is only available for custom period")
        }

    enum class DocumentPeriod : IdentifiablePlaceholder {
        ALL, CURRENT_MONTH, LAST_MONTH, LAST_90_DAYS, LAST_YEAR, CUSTOM;

        /**
         * The id is the constant's own name, so LAST_90_DAYS has the id "LAST_90_DAYS".
         */
        override val id: String get() = name
    }

    enum class SearchCriteria {
        TITLE, SHA
    }
}
