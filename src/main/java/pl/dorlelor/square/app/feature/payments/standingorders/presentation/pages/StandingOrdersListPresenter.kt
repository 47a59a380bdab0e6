package pl.dorlelor.square.app.feature.payments.standingorders.presentation.pages

import kotlin.math.max
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.uitl.FormDataSource
import pl.dorlelor.square.app.common.presentation.uitl.PaginatedList
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetails
import pl.dorlelor.square.lib.translations.Translations.StandingOrderTranslations

class StandingOrdersListPresenter(
    private val initialItem: StandingOrdersDetails.Item,
    private val paginator: FormDataSource,
    private val presentationFactory: AppComponent,
) : BasePresentation(),
    StandingOrderPagesView {

    override val screenState = FlowFactory.createReadOnlyValue(StandingOrderTranslations.listTitles.title)

    /**
     * Opens the pager at initialItem's position among the orders of all loaded pages. indexOf
     * returns -1 when no equal item is found, and max turns that into 0, the first entry.
     */
    override fun loadPages() = GuardedTask(
        task = {
            val selected = paginator.options.flatMap { it.standingOrders }
                .let { max(it.indexOf(initialItem), 0) }
            PaginatedList(selected, paginator) { responses ->
                responses
                    .flatMap(StandingOrdersDetails::standingOrders)
                    .map(presentationFactory::createStandingOrderHistoryPresentation)
            }
        },
    )
}
