/*
 * Shows the standing orders already loaded by the paginator as a paged list of detail
 * presentations, opened at the chosen item. The title is a read-only value, and the config task
 * builds the paged list on demand from the flattened items of every loaded response.
 */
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

    val screenState = FlowFactory.createReadOnlyValue(StandingOrderTranslations.list.title)

    override fun getDomainData() = screenState

    /**
     * Each call builds a new task, so the starting index is worked out again from the pages loaded
     * at that time.
     */
    override fun getConfig() = loadPages()

    /**
     * For example, with pages [a, b] and [c] and initial item c, the index is 2. If the item is
     * missing, indexOf gives -1 and max clamps it to 0.
     */
    fun loadPages() = GuardedTask(
        function = {
            val selected = paginator.options.flatMap { (it as StandingOrdersDetails).list }
                .let { max(it.indexOf(initialItem), 0) }
            PaginatedList(selected, paginator) { responses ->
                responses
                    .flatMap { (it as StandingOrdersDetails).list }
                    .map { presentationFactory.createStandingOrderDetailsPresentation(it, false) }
            }
        },
    )
}
