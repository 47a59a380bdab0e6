/*
 * Turns a flow of DocumentFilters into a flow of how many of three fields (document type, period
 * and product type) differ from ALL. searchText and searchCriteria are never counted, so the count
 * ranges from 0 to 3.
 */
package pl.dorlelor.square.app.feature.document.list

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.dorlelor.square.app.feature.document.domain.DocumentDetailsResponse
import pl.dorlelor.square.app.feature.document.domain.DocumentFilters

/**
 * Emits the number of filters that are set to something other than ALL.
 */
class FilterCountFlow(private val source: Flow<DocumentFilters>) : Flow<Int> {

    /**
     * Each collect subscribes to source anew and emits one count per source value. Repeated counts
     * are not dropped.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(FilterCountCollector(collector))
    }

    private class FilterCountCollector(private val collector: FlowCollector<Int>) : FlowCollector<DocumentFilters> {

        override suspend fun emit(value: DocumentFilters) {
            // For example, defaults emit 0, and filters where only documentPeriod differs from ALL
            // emit 1.
            var count = 0
            
            if (value.documentType != DocumentDetailsResponse.PermanentStorageDocument.DocumentType.ALL) {
                count += 1
            }
            if (value.documentPeriod != DocumentFilters.DocumentPeriod.ALL) {
                count += 1
            }
            if (value.productType != DocumentDetailsResponse.PermanentStorageDocument.ProductType.ALL) {
                count += 1
            }
            
            collector.emit(count)
        }
    }
}
