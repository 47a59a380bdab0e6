/*
 * Opens a paged detail view of parking history items, positioned on a chosen item. The header is a
 * fixed, read-only translated title. getConfig returns a guarded task that, when run, builds a
 * PaginatedList over the paginator and maps every loaded ParkingHistoryResponse item to a detail
 * presentation.
 */
package pl.dorlelor.square.app.feature.parking.presentation.history.pages

import kotlin.math.max
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.uitl.FormDataSource
import pl.dorlelor.square.app.common.presentation.uitl.PaginatedList
import pl.dorlelor.square.app.di.PresentationFactory
import pl.dorlelor.square.app.feature.parking.model.ParkingHistoryResponse
import pl.dorlelor.square.lib.translations.Translations

class HistoryPagePresenter(
    private val item: ParkingHistoryResponse.ParkingHistoryItem?,
    private val paginator: FormDataSource,
    private val presentationFactory: PresentationFactory
) : BasePresentation(), HistoryPagesView {

    private val header = createReadOnlyValue(Translations.ParkingTranslations.historyDetails.title())

    override fun getDomainData(): StateHolder<*> = header

    /**
     * Items from all loaded responses are concatenated in order, so the index spans pages. For
     * example, with two loaded pages of 10 items, the eighth item on page two gives index 17,
     * while a null or missing item gives -1, which is clamped to 0.
     */
    override fun getConfig(): GuardedTask {
        return GuardedTask {
            // Starts at the given item, or at the first position when it is not among the loaded items
            paginator.options.filterIsInstance<ParkingHistoryResponse>()
                .flatMap { it.items }
                .let { items -> max(items.indexOf(item), 0) }
                .let { selectedItem ->
                    PaginatedList(
                        selectedItem,
                        paginator,
                        { responses ->
                            responses.filterIsInstance<ParkingHistoryResponse>().flatMap { it.items }
                                .map { presentationFactory.parkingHistoryItemDetails(it) }
                        },
                    )
                }
        }
    }
}
