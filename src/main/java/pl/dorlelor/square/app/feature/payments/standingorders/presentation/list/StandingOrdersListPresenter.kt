/*
 * Backs the standing-orders list. Loading runs the paginated use case and maps each response to
 * numbered entries. As a side effect it shows the add button and stores the built list, which
 * detail pages later receive. Cancelling an order wraps the repository call in an operation run by
 * deleteStandingOrderUseCase, and its result goes through a ProcessResultMapper. openDetailsPages
 * depends on a completed loadDetails.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.list

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.uitl.FormDataSource
import pl.dorlelor.square.app.common.presentation.uitl.UseCaseList
import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetails
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetailsRequest
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.AddStandingOrderView
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.StandingOrderFormMode
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.pages.StandingOrderPagesView
import pl.dorlelor.square.app.feature.payments.standingorders.repository.StandingOrdersRepository
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.get
import pl.dorlelor.square.lib.translations.Translations

internal class StandingOrdersListPresenter(
    request: StandingOrdersDetailsRequest,
    private val getStandingOrders: PaginatedUseCase<StandingOrdersDetails>,
    private val presentationFactory: AppPresentationFactory2,
    private val authorizationResultFactory: ValueSupplier<*>,
    private val deleteStandingOrderUseCase: PostprocessedUseCase,
    private val presentationRefresher: RefreshListener,
    private val standingOrdersRepository: StandingOrdersRepository
) : BasePresentation(), StandingOrderListView, ActionPresentation {

    /**
     * Replaced on every loadDetails call. Until the first one, it is null and openDetailsPages
     * throws IllegalArgumentException from requireNotNull.
     */
    private var loadedState: FormDataSource? = null

    override fun getLoadingIndicator() = loadingIndicator
    private val loadingIndicator: RichText = Translations.StandingOrderTranslations.list.title

    override fun getListItems() = listItems
    /**
     * Holds the constructor's request; no code in this class writes to it.
     */
    private val listItems: StateHolder<StandingOrdersDetailsRequest?> = FlowFactory.createReadOnlyValue(request)

    override fun getListener() = listener
    /**
     * addNewButton keeps its null default here and is set later by loadDetails.
     */
    private val listener: ListScreenState = ListScreenState(
        header = Translations.StandingOrderTranslations.list.header,
    )

    /**
     * Read from presentationRefresher on every call rather than stored here.
     */
    override fun getDomainResult()
        = presentationRefresher.domainResult

    /**
     * Every call creates a fresh add presentation in Add mode.
     */
    override fun getAddView(): AddStandingOrderView
        = presentationFactory.createStandingOrderAddPresentation(StandingOrderFormMode.Add())

    override fun loadDetails(request: StandingOrdersDetailsRequest) = GuardedTask {
        // The mapper throws ClassCastException if a response is not StandingOrdersDetails.
        // Numbering starts at itemCount with a post-increment, so an itemCount of 20 and three
        // orders give indices 20, 21 and 22.
        val result = UseCaseList.createWithTitle(
            title = Translations.StandingOrderTranslations.list.title,
            useCase = getStandingOrders,
            mapper = { getStandingOrdersResponse ->
                getStandingOrdersResponse as StandingOrdersDetails
                // The add button is shown only once and only when adding is permitted
                if (listener.addNewButton.readCurrent() == null &&
                    getStandingOrdersResponse.permittedOperations.contains(ActionType.ADD)
                ) {
                    // After the first write, later responses see a non-null value and skip this,
                    // even if they no longer permit ADD.
                    listener.addNewButton.writeCurrent(
                        TextAction(
                            text = Translations.StandingOrderTranslations.list.addNewButtonText
                        )
                    )
                }

                // Entries continue the numbering of the already loaded ones
                var index = itemCount
                getStandingOrdersResponse.list.map { item ->
                    StandingOrderListMapper.createListEntry(
                        item,
                        index++
                    )
                }
            }
        )

        // Stored before returning, so openDetailsPages hands the most recently built list to the
        // pages presentation.
        loadedState = result

        return@GuardedTask result
    }

    /**
     * The cast runs before the task is created, so a wrong entity type fails when this method is
     * called, not when the task runs. The cast also lets the operation read entity.accountName.
     */
    override fun getOrdersState(entity: Placeholder) = run {
        entity as StandingOrdersDetails.Item
        GuardedTask {
            // The repository call is only wrapped in a lambda here; deleteStandingOrderUseCase
            // decides when to invoke it, using the order's accountName as the id.
            val executeOperationUseCaseParams = ExecuteOperationUseCaseParams(
                operationType = FeatureAction.OrderAction.Remove,
                operation = {
                    standingOrdersRepository.cancelStandingOrder(
                        id = entity.accountName,
                    )
                },
            )

            // A mapper is taken from the supplier on each cancel, inside the task.
            val resultMapper = authorizationResultFactory.get<ProcessResultMapper>()

            val executeOperationUseCaseResult = deleteStandingOrderUseCase.execute(executeOperationUseCaseParams)

            // The mapped outcome of the cancel operation becomes the task's result.
            resultMapper.mapResult(
                result = executeOperationUseCaseResult
            )
        }
    }

    /**
     * The tapped order is passed with the list stored by the last loadDetails. A non-Item entity
     * throws ClassCastException.
     */
    override fun openDetailsPages(entity: Placeholder): StandingOrderPagesView {
        val item = entity as StandingOrdersDetails.Item
        return presentationFactory.createStandingOrderPagesPresentation(
            item,
            requireNotNull(loadedState)
        )
    }

}
