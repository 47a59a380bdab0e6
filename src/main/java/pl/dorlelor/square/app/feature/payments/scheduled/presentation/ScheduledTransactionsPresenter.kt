/*
 * Runs the scheduled payments screen, which has a transaction-type picker and a date-range picker.
 * Their picks are merged into a ScheduledTransactionsRequest state that the screen reads through
 * getState and then passes back to getFiltersTask, which builds the paged list for that request.
 * Every filter change clears the shared sections mapper, so the next list starts its headers and
 * row indexes afresh. Each loaded page is mapped with the count of rows already shown.
 * getScheduledTask cancels a standing order or a future transfer by running the repository call as
 * a confirmation and mapping its result through the process's authorization handler.
 */
package pl.dorlelor.square.app.feature.payments.scheduled.presentation

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.domain.createStateFromFlow
import pl.dorlelor.square.app.common.domain.currentState
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.create
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.di.scope.ProcessAuthorizationComponent
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.widget.lists.option.OptionListItem
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.DateRange
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.mutableStateOf
import pl.dorlelor.square.app.common.domain.set
import pl.dorlelor.square.app.common.domain.stateOf
import pl.dorlelor.square.app.common.domain.value
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2 as AppPresentationFactory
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
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper as AuthorizationResultProcessor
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
// The screen contract (ScheduledHistoryView) hands the presenter plain placeholders: its entity
// parameters take them under this name.
import pl.dorlelor.square.app.widget.Placeholder as IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextActionItem
import pl.dorlelor.square.app.widget.lists.dropdown.DropdownItem
import pl.dorlelor.square.app.widget.lists.option.OptionItem
import pl.dorlelor.square.lib.ProcessAuthorizationScopeFactory
import pl.dorlelor.square.lib.translations.Translations

/**
 * The repositories are only reached from the cancel tasks; the use case factory is only reached
 * from the list task.
 */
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
     * Assigned only when a filter request task runs; getPage throws through requireNotNull
     * if it is called before that.
     */
    private var filterState: FormDataSource? = null
    /**
     * Shared by two paths: the request combine clears it on every filter change, and the list's
     * page mapper builds sections with it, so a new request's list starts with no headers carried
     * over.
     */
    private val pendingState = PendingState()

    /**
     * Starts with no range picked; the label comes from the shared date-range form translation.
     */
    private val datePickerModel = DateRangePickerBridge(null, Translations.Forms.dateRange().label())
    /**
     * Has no initializer, so it is assigned in the init block below. Kotlin runs initializers and
     * init blocks in source order, so filtersModel and requestFlow, which read it, must stay below
     * that block.
     */
    private val transactionFilter: PickablePickerModel<ScheduledTransactionsRequest.Type>

    init {
        // Every collector the picker model starts lives in this scope.
        val scope = lifecycle.current()
        val typeLabel = Translations.Payments.scheduled().typeLabel()
        val types = ScheduledTransactionsRequest.Type.values().toList()
        val defaultType = ScheduledTransactionsRequest.Type.ALL
        val typeTag = Translations.Payments.scheduled().typeTag()
        // No replay and a one-slot buffer that drops the oldest value, so tryEmit from the pick
        // callback never suspends or fails. A burst of picks keeps only the newest unhandled one,
        // and a pick made with no collector is not kept.
        val typeChanges = MutableSharedFlow<ScheduledTransactionsRequest.Type>(0, 1, BufferOverflow.DROP_OLDEST)
        // These two cells are bound to the picker and to every dropdown item, so an error or a
        // disable shows on all of them at once.
        val errorState = mutableStateOf(null)
        val enabledState = mutableStateOf(true)
        // The callback casts the picked id to a Type, so a pick that is not a Type throws
        // ClassCastException.
        val pickerWidget = PickerWidget(
            isEnabled = enabledState,
            tag = typeTag.child("picker"),
            error = errorState,
            selectedId = "none",
            onSelected = { typeChanges.tryEmit(it as ScheduledTransactionsRequest.Type) },
        )
        // The binding built from this field is handed to the picker model along with the widget.
        val formField = FormField.Single(PickerFieldAdapter(pickerWidget))
        // Used as the selected-item slot; it has the label but no value, and it shares the type
        // tag.
        val selectedDropdownItem = DropdownItem(typeLabel, null, tag = typeTag.asString())
        selectedDropdownItem.bindError(errorState)
        selectedDropdownItem.bindEnabled(enabledState)
        // Used as the shown item when nothing is picked; it has the same label, tag and bound
        // cells as the selected slot.
        val emptyDropdownItem = DropdownItem(typeLabel, null, tag = typeTag.asString())
        emptyDropdownItem.bindError(errorState)
        emptyDropdownItem.bindEnabled(enabledState)
        val formBinding = PickerFormBinding(formField)
        // The arguments are the widget, its pick stream, the factories for an option row and a
        // dropdown row, the empty and selected items, all types, ALL as the default, the form
        // binding and the lifecycle scope.
        transactionFilter = PickablePickerModel(
            pickerWidget,
            typeChanges,
            { type, index ->
                val optionTag = typeTag.indexed(index)
                OptionItem(
                    type,
                    null,
                    (type as ScheduledTransactionsRequest.Type).displayName(),
                    tag = optionTag.asString(),
                )
            },
            { type, index ->
                val optionTag = typeTag.indexed(index)
                // Builds the dropdown row for a picked type: the label stays the same and the
                // value is the type's display name, so picking FUTURE shows the label with the
                // future translation.
                val item = DropdownItem(
                    typeLabel,
                    (type as ScheduledTransactionsRequest.Type).displayName(),
                    null,
                    optionTag.asString(),
                )
                // Binding here means rows built later still follow the shared error and enabled
                // cells.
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
     * Both widgets shown here are live objects owned by the models above, so the section follows
     * every pick without being rebuilt.
     */
    private val filtersModel = ScheduledScreenSections.FilterSection(
        transactionFilter.widget(),
        datePickerModel.state(),
        mutableStateOf(null),
    )
    /**
     * The filters cell starts as null and the button starts with the collapsed label, which
     * matches the branch of toggleFilter that shows the panel on the first tap.
     */
    private val scheduledSectionState = ScheduledScreenSections(
        Translations.Payments.scheduled().dateRangeLabel(),
        mutableStateOf(null),
        mutableStateOf(createFilterActionItem(false)),
    )
    /**
     * combine emits only after both update flows have emitted once, and then again on every change
     * to either one. Until then the state holds the request built from the current picks. For
     * example, picking FUTURE with no range gives type FUTURE and no duration.
     */
    private val requestFlow = stateOf(
        combine(
            transactionFilter.updates().flow(),
            datePickerModel.updates().flow(),
        ) { type, range ->
            // Any filter change resets the pending state before building a new request
            pendingState.reset()
            // ALL is sent as a null type, so picking ALL gives a request with no type filter.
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
     * Runs after filtersModel exists, because the chain receives it. It is started in the same
     * lifecycle scope as the picker.
     */
    init {
        SectionStateScheduledFilterChain(
            lifecycle.current(),
            datePickerModel,
            transactionFilter,
            filtersModel,
        )
    }

    /**
     * The panel's presence is the toggle state: a null filters cell means it is collapsed. Each
     * tap flips the cell and rebuilds the button with the matching label.
     */
    private fun toggleFilter() {
        if (scheduledSectionState.filters.value == null) {
            scheduledSectionState.filters.set(filtersModel)
            scheduledSectionState.filtersButton.set(createFilterActionItem(true))
        } else {
            scheduledSectionState.filters.set(null)
            scheduledSectionState.filtersButton.set(createFilterActionItem(false))
        }
    }

    /**
     * A picked range, or any type other than ALL, counts as a filter. Only the case of no range
     * with ALL gives false.
     */
    private val isFilterApplied
        get() = datePickerModel.selection != null ||
                transactionFilter.selected != ScheduledTransactionsRequest.Type.ALL

    /**
     * Returns the same holder object every time, so the screen observes the live cells that
     * toggleFilter and the list mapper write.
     */
    override fun getSections(): ScheduledScreenSections {
        return scheduledSectionState
    }

    override fun getDomainResult() = presentationRefresher.getDomainResult()

    /**
     * Builds a fresh range picker on each call. Range mode is required, because the callback
     * rejects any other selection with IllegalArgumentException.
     */
    override fun getDatePicker(): DatePickerScreen {
        val title = Translations.Payments.scheduled().dateRangeLabel()
        val selectionMode = DatePickerModel.DatePickerMode.RANGE
        // Used as the picker's upper bound, so no day after the moment of opening can be picked.
        // The initial date is read from the clock separately.
        val maxDateTime = DateTimeUtils.currentLocalDateTime()
        val currentDateTime = DateTimeUtils.currentLocalDateTime()
        return DatePickerViewModel(
            DatePickerModel(title, currentDateTime, null, selectionMode, maxDateTime, null),
            { selection ->
                require(selection is DatePickerModel.Selection.RangeSelection) { "Unexpected selection type" }
                // Setting the bridge's range feeds its update flow, which rebuilds the request
                // through requestFlow and clears the section mapper.
                datePickerModel.select(selection)
            }
        )
    }

    override fun getTitle() = Translations.Payments.scheduled().title()

    override fun getState() = requestFlow

    /**
     * Wraps the data source that the latest getFiltersTask run stored in filterState, so a page
     * always belongs to the most recent request.
     */
    override fun getPage(
        entity: IdentifiablePlaceholder
    ) = presentationFactory.createHistoryPagesPresentation(
        entity,
        requireNotNull(filterState)
    )

    /**
     * The entity's type picks the cancel flow. Any other type throws when this method is called,
     * before any task exists.
     */
    override fun getScheduledTask(entity: IdentifiablePlaceholder) = when (entity) {
        is StandingOrdersDetails.Item -> {
            // Nothing runs until the task runs. The confirmation use case wraps the cancel call,
            // executeOperationUseCase runs it, and the result is mapped by the standing-order
            // cancel process's handler.
            GuardedTask {
                val process = AuthorizationProcess.StandingOrders.Cancel
                val confirmation = ConfirmationUseCase(process) {
                    // A standing order is cancelled by its account name.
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
            // Same flow as the standing order branch, but with the scheduled-transfer cancel
            // process and the transfer's id.
            GuardedTask {
                val process = AuthorizationProcess.ScheduledTransfers.Cancel
                val confirmation = ConfirmationUseCase(process) {
                    transferFutureRepository.cancelWaitingTransfer(entity.transferFutureId) as ConfirmationResult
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

    /**
     * The entity must be the request that getState produced, because the cast below throws
     * ClassCastException for any other type.
     */
    override fun getFiltersTask(
        filterEntity: IdentifiablePlaceholder
    ): GuardedTask {
        filterEntity as ScheduledTransactionsRequest
        return GuardedTask {
            // isFilterApplied is read when the task runs, so the empty-list texts match the
            // filters at that moment. With no filter the header is null and the empty description
            // is the plain one.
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
            // The list takes its title, the two empty-state texts, a use case for this request's
            // type and duration, and a mapper that turns each loaded page into sections.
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
                    // An empty page with no filter applied removes the filters button. This writes
                    // the same cell toggleFilter writes, so the button stays gone until
                    // createFilterActionItem sets it again.
                    if (scheduledTransactions.transactions.isEmpty() && !isFilterApplied) {
                        scheduledSectionState.filtersButton.set(null)
                    }
                    // The offset keeps row indexes unique across pages. For example, with two
                    // earlier pages of 20 rows each, loadedCount is 40, so the next page's rows
                    // are numbered from 40.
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

        // The item holds a reference to toggleFilter, so each tap flips the panel.
        return TextActionItem(
            RichText(filterText),
            ::toggleFilter
        )
    }
}

/**
 * The list's paging state is the sections mapper: reset forgets which month summaries already got
 * a header, map builds a loaded page's sections with row indexes that continue after the rows
 * already shown.
 */
private typealias PendingState = ScheduledSectionsMapper

/**
 * Clears the mapper's memory of emitted headers; buildSections runs against whatever state is
 * left.
 */
private fun PendingState.reset() = clear()

/**
 * loadedCount is the number of rows on earlier pages; buildSections uses it to continue the row
 * numbering.
 */
private fun PendingState.map(response: ScheduledTransactionsResponse, loadedCount: Int) =
    buildSections(response, loadedCount)

/** The type's label in the filter picker (transaction_history.scheduled transaction_type). */
private fun ScheduledTransactionsRequest.Type.displayName(): RichText =
    Translations.TransactionHistory.scheduled.transactionTypeTranslations.let {
        // An exhaustive when expression, so adding a Type value fails to compile until it gets a
        // translation here.
        when (this) {
            ScheduledTransactionsRequest.Type.CYCLIC -> it.cyclic
            ScheduledTransactionsRequest.Type.FUTURE -> it.future
            ScheduledTransactionsRequest.Type.ALL -> it.all
        }
    }

/** A future transfer is cancelled by its id. */
private val ScheduledTransactionsResponse.TransferFuture.transferFutureId: String get() = id

/** The presenter's persistent scope: the filter picker and the filter chain collect in it. */
private fun Lifecycle.current(): ChangeNotifier = onStack

/**
 * The type filter's picker in the argument form the presenter builds it by: the shared enabled and
 * error cells, the tag, the API field name and the pick callback.
 */
@Suppress("UNCHECKED_CAST")
private fun PickerWidget(
    isEnabled: StateHolder<Boolean>,
    tag: Tag,
    error: StateHolder<*>,
    selectedId: String,
    onSelected: (Any?) -> Unit,
) = PickerWidget(
    isEnabled = isEnabled,
    testTag = tag,
    error = error as StateHolder<String?>,
    apiFieldName = selectedId,
    picked = onSelected,
)

/** A type option of the picker: the type, no label, its name, tagged [tag]. */
private fun OptionItem(type: pl.dorlelor.square.app.widget.IdentifiablePlaceholder, label: RichText?, title: RichText, tag: String) =
    OptionListItem(type, label, title, tag)

/** The picker's widget, which the filter section shows. */
private fun PickablePickerModel<ScheduledTransactionsRequest.Type>.widget(): PickerWidget = uiModel

/** The picked type, or null before anything is picked. */
private val PickablePickerModel<ScheduledTransactionsRequest.Type>.selected: ScheduledTransactionsRequest.Type?
    get() = current as ScheduledTransactionsRequest.Type?

/** The picked type as it changes with the picker's items or pick, starting with the current one. */
private fun PickablePickerModel<ScheduledTransactionsRequest.Type>.updates(): Flow<ScheduledTransactionsRequest.Type?> =
    formSource.flow().map { it as ScheduledTransactionsRequest.Type? }

/** The date range bridge's shown widget, which the filter section shows. */
private fun DateRangePickerBridge.state() = displayState

/** The picked range, or null. */
private val DateRangePickerBridge.selection: DatePickerModel.Selection.RangeSelection?
    get() = getSelectedRange()

/** The picked range as it changes, starting with the current one. */
private fun DateRangePickerBridge.updates(): Flow<DatePickerModel.Selection.RangeSelection?> =
    rangeFlowProvider.flow().map { it as DatePickerModel.Selection.RangeSelection? }

/** A range picked in the date picker replaces the filter's range. */
private fun DateRangePickerBridge.select(selection: DatePickerModel.Selection.RangeSelection) = setRange(selection)

/**
 * The range's first day, used as the start of a request's DateRange.
 */
private val DatePickerModel.Selection.RangeSelection.start get() = startDate

/**
 * The range's last day, used as the end of a request's DateRange.
 */
private val DatePickerModel.Selection.RangeSelection.end get() = endDate

/** The flows above are read as they come: a typed flow is its own flow. */
private fun <T> Flow<T>.flow(): Flow<T> = this

/** A state that starts with [initial] and follows [flow]. */
private fun <T> stateOf(flow: Flow<T>, initial: T): StateHolder<T> = createStateFromFlow(flow, initial)

/** The section holders are untyped: the filters panel (or null) and the filters button (or null). */
@Suppress("UNCHECKED_CAST")
private fun StateHolder<*>.set(value: Any?) = (this as StateHolder<Any?>).writeCurrent(value)

/** The list's loaded sections: the mapper turns each loaded page into sections of rows. */
private val ListDataSource.pages: StateHolder<List<ScheduledScreenSections.ListSection>>
    get() = createReadOnlyValue(items().currentState().filterIsInstance<ScheduledScreenSections.ListSection>())

/** A loaded section's rows. */
private val ScheduledScreenSections.ListSection.items get() = transactions

/** The scope's authorization component for [process]. */
private fun AuthorizationScope.forProcess(process: FeatureAction) = createComponent(process)

/** The component's authorization process, which maps the operation's result. */
private fun ProcessAuthorizationComponent.resultHandler() = processAuthorization()

/** The operation's result as the screen to show next (the authorization form or its summary). */
private fun AuthorizationResultProcessor.process(result: ConfirmationResult) = mapResult(result)

/** A loaded page's transfers and standing orders. */
private val ScheduledTransactionsResponse.transactions get() = list

/** The filters toggle's label: the translation is already rich text. */
private fun RichText(text: RichText) = text
