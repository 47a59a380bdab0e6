package pl.dorlelor.square.app.feature.payments.scheduled.presentation

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import pl.dorlelor.square.app.common.domain.DateRange
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.mutableStateOf
import pl.dorlelor.square.app.common.domain.set
import pl.dorlelor.square.app.common.domain.stateOf
import pl.dorlelor.square.app.common.domain.value
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory
import pl.dorlelor.square.app.common.presentation.refresher.PresentationRefresher
import pl.dorlelor.square.app.common.presentation.uitl.FormDataSource
import pl.dorlelor.square.app.common.presentation.uitl.ListDataSource
import pl.dorlelor.square.app.common.presentation.uitl.form.FormField
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DateRangePickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickablePickerModel
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFieldAdapter
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFormBinding
import pl.dorlelor.square.app.common.presentation.usecase.ExecuteOperationUseCase
import pl.dorlelor.square.app.common.util.DateTimeUtils
import pl.dorlelor.square.app.di.scope.AuthorizationScope
import pl.dorlelor.square.app.feature.authorization.domain.AuthorizationProcess
import pl.dorlelor.square.app.feature.authorization.presentation.AuthorizationResultProcessor
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultActionHandler
import pl.dorlelor.square.app.feature.confirmations.usecase.ConfirmationUseCase
import pl.dorlelor.square.app.feature.history.presentation.scheduled.ScheduledHistoryView
import pl.dorlelor.square.app.feature.history.presentation.scheduled.ScheduledScreenSections
import pl.dorlelor.square.app.feature.payments.scheduled.presentation.chain.SectionStateScheduledFilterChain
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetails
import pl.dorlelor.square.app.feature.payments.standingorders.repository.StandingOrdersRepository
import pl.dorlelor.square.app.feature.payments.transfers.ScheduledTransactionsRequest
import pl.dorlelor.square.app.feature.payments.transfers.ScheduledTransactionsResponse
import pl.dorlelor.square.app.feature.payments.transfers.repository.TransferFutureRepository
import pl.dorlelor.square.app.feature.payments.transfers.usecase.transaction.scheduled.ScheduledTransactionsUseCaseFactory
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerScreen
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerViewModel
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextActionItem
import pl.dorlelor.square.app.widget.lists.dropdown.DropdownItem
import pl.dorlelor.square.app.widget.lists.option.OptionItem
import pl.dorlelor.square.lib.ProcessAuthorizationScopeFactory
import pl.dorlelor.square.lib.translations.Translations

class ScheduledTransactionsPresenter(
    private val presentationFactory: AppPresentationFactory,
    private val processAuthorizationScopeFactory: ProcessAuthorizationScopeFactory<AuthorizationScope>,
    private val useCaseFactory: ScheduledTransactionsUseCaseFactory,
    private val presentationRefresher: PresentationRefresher,
    private val processResultActionHandler: ProcessResultActionHandler,
    private val executeOperationUseCase: ExecuteOperationUseCase,
    private val transferFutureRepository: TransferFutureRepository,
    private val standingOrdersRepository: StandingOrdersRepository,
) : BasePresentation(),
    ScheduledHistoryView,
    ActionPresentation {

    /**
     * Assigned only when a filter request task runs; createPagesItem throws through requireNotNull
     * if it is called before that.
     */
    private var filterState: FormDataSource? = null
    private val pendingState = PendingState()

    private val datePickerModel = DateRangePickerBridge(null, Translations.Forms.dateRange().label())
    private val transactionFilter: PickablePickerModel<ScheduledTransactionsRequest.Type>

    init {
        val scope = lifecycle.current()
        val typeLabel = Translations.Payments.scheduled().typeLabel()
        val types = ScheduledTransactionsRequest.Type.values().toList()
        val defaultType = ScheduledTransactionsRequest.Type.ALL
        val typeTag = Translations.Payments.scheduled().typeTag()
        // With no replay and a one-slot buffer that drops the oldest value, tryEmit never fails or
        // suspends, and a slow collector sees only the latest selected type.
        val typeChanges = MutableSharedFlow<ScheduledTransactionsRequest.Type>(0, 1, BufferOverflow.DROP_OLDEST)
        val errorState = mutableStateOf(null)
        val enabledState = mutableStateOf(true)
        val pickerWidget = PickerWidget(
            isEnabled = enabledState,
            tag = typeTag.child("picker"),
            error = errorState,
            selectedId = "none",
            onSelected = { typeChanges.tryEmit(it as ScheduledTransactionsRequest.Type) },
        )
        val formField = FormField.Single(PickerFieldAdapter(pickerWidget))
        // The selected and empty items share the error and enabled states with the picker, so all
        // of them update together.
        val selectedDropdownItem = DropdownItem(typeLabel, null, tag = typeTag.asString())
        selectedDropdownItem.bindError(errorState)
        selectedDropdownItem.bindEnabled(enabledState)
        val emptyDropdownItem = DropdownItem(typeLabel, null, tag = typeTag.asString())
        emptyDropdownItem.bindError(errorState)
        emptyDropdownItem.bindEnabled(enabledState)
        val formBinding = PickerFormBinding(formField)
        transactionFilter = PickablePickerModel(
            pickerWidget,
            typeChanges,
            { t, index ->
                val optionTag = typeTag.indexed(index)
                OptionItem(
                    t,
                    null,
                    (t as ScheduledTransactionsRequest.Type).displayName(),
                    tag = optionTag.asString(),
                )
            },
            { t, index ->
                val optionTag = typeTag.indexed(index)
                val item = DropdownItem(
                    typeLabel,
                    (t as ScheduledTransactionsRequest.Type).displayName(),
                    null,
                    optionTag.asString(),
                )
                item.bindError(errorState)
                item.bindEnabled(enabledState)
                item
            },
            emptyDropdownItem,
            selectedDropdownItem,
            types,
            defaultType,
            formBinding,
            scope,
        )
    }

    /**
     * Property initializers and init blocks run in source order, so this has to stay below the
     * init block that assigns transactionFilter.
     */
    private val filtersModel = ScheduledScreenSections.FilterSection(
        transactionFilter.widget(),
        datePickerModel.state(),
        mutableStateOf(null),
    )
    private val scheduledSectionState = ScheduledScreenSections(
        Translations.Payments.scheduled().dateRangeLabel(),
        mutableStateOf(null),
        mutableStateOf(createFilterActionItem(false)),
    )
    /**
     * The second argument is the value used before either filter emits, built from the current
     * selections.
     */
    private val requestFlow = stateOf(
        combine(
            transactionFilter.updates().flow(),
            datePickerModel.updates().flow(),
        ) { type, range ->
            // Any filter change resets the pending state before building a new request
            pendingState.reset()
            ScheduledTransactionsRequest(
                type = if (type == ScheduledTransactionsRequest.Type.ALL) null else type,
                duration = range?.let { DateRange(it.start, it.end) },
            )
        },
        ScheduledTransactionsRequest(
            type = transactionFilter.selected,
            duration = datePickerModel.selection?.let { DateRange(it.start, it.end) },
        )
    )

    /**
     * This must run after filtersModel is initialized, because the chain receives it as a
     * constructor argument.
     */
    init {
        SectionStateScheduledFilterChain(
            lifecycle.current(),
            datePickerModel,
            transactionFilter,
            filtersModel,
        )
    }

    private fun toggleFilter() {
        // A null filters value means the panel is collapsed. Each branch swaps both the panel and
        // the button label so the two stay in step.
        if (scheduledSectionState.filters.value == null) {
            scheduledSectionState.filters.set(filtersModel)
            scheduledSectionState.filtersButton.set(createFilterActionItem(true))
        } else {
            scheduledSectionState.filters.set(null)
            scheduledSectionState.filtersButton.set(createFilterActionItem(false))
        }
    }

    /**
     * True when a date range is chosen or the type is anything other than ALL. It selects the
     * empty-list texts and decides whether the filter button can be hidden.
     */
    private val isFilterApplied
        get() = datePickerModel.selection != null ||
                transactionFilter.selected != ScheduledTransactionsRequest.Type.ALL

    override fun getSections(): ScheduledScreenSections {
        return scheduledSectionState
    }

    override fun getDomainResult() = presentationRefresher.getDomainResult()

    override fun getDatePickerScreen(): DatePickerScreen {
        val title = Translations.Payments.scheduled().dateRangeLabel()
        val selectionMode = DatePickerModel.SelectionMode.RANGE
        val maxDateTime = DateTimeUtils.currentLocalDateTime()
        val currentDateTime = DateTimeUtils.currentLocalDateTime()
        return DatePickerViewModel(
            DatePickerModel(title, currentDateTime, null, selectionMode, maxDateTime, null),
            { selection ->
                require(selection is DatePickerModel.Selection.Range) { "Unexpected selection type" }
                datePickerModel.select(selection)
            }
        )
    }

    override fun getTitle() = Translations.Payments.scheduled().title()

    override fun getRequestFlow() = requestFlow

    override fun createPagesItem(
        entity: IdentifiablePlaceholder
    ) = presentationFactory.createHistoryPagesPresentation(
        entity,
        requireNotNull(filterState)
    )

    /**
     * Only standing orders and scheduled transfers can be cancelled; any other entity throws as
     * soon as its action is created.
     */
    override fun createDetailsAction(entity: IdentifiablePlaceholder) = when (entity) {
        is StandingOrdersDetails.Item -> {
            GuardedTask {
                val process = AuthorizationProcess.StandingOrders.Cancel
                // The cancel call is wrapped in a confirmation for this process and only runs
                // through executeOperationUseCase.
                val confirmation = ConfirmationUseCase(process) {
                    standingOrdersRepository.cancelStandingOrder(entity.accountName)
                }
                val resultProcessor = AuthorizationResultProcessor(
                    processAuthorizationScopeFactory.get().forProcess(process).resultHandler(),
                    processResultActionHandler,
                )
                resultProcessor.process(executeOperationUseCase.execute(confirmation))
            }
        }

        is ScheduledTransactionsResponse.TransferFuture -> {
            GuardedTask {
                val process = AuthorizationProcess.ScheduledTransfers.Cancel
                val confirmation = ConfirmationUseCase(process) {
                    transferFutureRepository.cancelWaitingTransfer(entity.transferFutureId)
                }
                val resultProcessor = AuthorizationResultProcessor(
                    processAuthorizationScopeFactory.get().forProcess(process).resultHandler(),
                    processResultActionHandler,
                )
                resultProcessor.process(executeOperationUseCase.execute(confirmation))
            }
        }

        else -> throw NotImplementedError("Unsupported transfer type")
    }

    override fun createFilterRequest(
        filterEntity: IdentifiablePlaceholder
    ): GuardedTask {
        // Throws ClassCastException for any other entity; after this line filterEntity is
        // smart-cast for the task below.
        filterEntity as ScheduledTransactionsRequest
        return GuardedTask {
            // Without an active filter there is no header, and only the general empty description
            // is shown.
            val header = if (isFilterApplied) {
                Translations.Payments.scheduled().filteredEmptyTitle()
            } else {
                null
            }
            val subHeader = if (isFilterApplied) {
                Translations.Payments.scheduled().filteredEmptyDescription()
            } else {
                Translations.Payments.scheduled().emptyDescription()
            }
            val title = Translations.history().listHeader()
            ListDataSource.create(
                title,
                header,
                subHeader,
                useCaseFactory.createScheduledTransactions(
                    filterEntity.type,
                    filterEntity.duration,
                ),
                { scheduledTransactions ->
                    // Number of items already loaded across all pages
                    val loadedCount = this.pages.value?.flatMap { it.items }?.size ?: 0
                    // With no results and no filter applied there is nothing to filter, so the
                    // button is removed. A filtered empty result keeps the button so the filters
                    // stay reachable.
                    if (scheduledTransactions.transactions.isEmpty() && !isFilterApplied) {
                        scheduledSectionState.filtersButton.set(null)
                    }
                    // The loaded count lets pendingState place this page after the items that are
                    // already shown.
                    pendingState.map(scheduledTransactions, loadedCount)
                }
            ).also { filterState = it }
        }
    }

    private fun createFilterActionItem(
        isExpandFilter: Boolean,
    ): TextActionItem {
        val filterText = if (isExpandFilter) {
            Translations.Payments.scheduled().expandedFiltersLabel()
        } else {
            Translations.Payments.scheduled().collapsedFiltersLabel()
        }

        return TextActionItem(
            RichText(filterText),
            ::toggleFilter
        )
    }
}
