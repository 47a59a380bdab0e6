/*
 * Builds the transaction-history filter form from the request in the shared flow, keeps it live
 * through chain objects, and turns the edited form into a new request. Order matters: FilterState
 * seeds every field, picker and range from the flow's value at that moment and from the skeleton,
 * the screen state is made from those same objects, and the init block then wires the chains to
 * them under the lifecycle scope. buildRequest validates that shared state and reads it into a
 * request, while buildDatePicker writes picks into the range bridge the validator checks. The
 * private top-level declarations rename arguments and members for those calls.
 */
package pl.dorlelor.square.app.feature.history.presentation.filters

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.datetime.LocalDate

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.Paginator
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.domain.Period
import pl.dorlelor.square.app.common.domain.ProductItem
import pl.dorlelor.square.app.common.domain.value
import pl.dorlelor.square.app.common.formatter.DefaultFormatConfig
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CallbackErrorReceiver
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DateRangePickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFocusTarget
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.DatePickerValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.DateTimeUtils
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.validation.AmountRangeValidator2
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.history.GetHistorySkeletonResponse
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest
import pl.dorlelor.square.app.feature.history.HistoryCategory
import pl.dorlelor.square.app.feature.history.HistoryStatus
import pl.dorlelor.square.app.feature.history.HistoryDirection
import pl.dorlelor.square.app.feature.history.HistoryLabels
import pl.dorlelor.square.app.feature.history.presentation.chain.CustomPeriodChain
import pl.dorlelor.square.app.feature.history.presentation.chain.DatePickerChain
import pl.dorlelor.square.app.feature.history.presentation.chain.TransactionsChain
import pl.dorlelor.square.app.feature.history.presentation.chain.ProductsSummaryChain
import pl.dorlelor.square.app.feature.history.presentation.chain.SelectAllChain
import pl.dorlelor.square.app.feature.history.presentation.chain.SelectGroupChain
import pl.dorlelor.square.app.feature.history.presentation.chain.HistoryChainBinder
import pl.dorlelor.square.app.feature.history.presentation.bridges.HistoryFilterBridge
import pl.dorlelor.square.app.feature.history.presentation.bridges.TransactionHistoryFormPresenter
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerViewModel
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerViewModelImpl
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.LabeledValue
import pl.dorlelor.square.app.widget.lists.base.ListWithErrors
import pl.dorlelor.square.app.widget.lists.base.ListWithPlaceholder
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.lists.dropdown.IconPicker
import pl.dorlelor.square.app.widget.lists.option.OptionListItem
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.transactionHistory.FilterTranslations

/**
 * The request flow is read twice: once while the fields are seeded, and again in buildRequest,
 * where skipPages and the paginator are taken from whatever value it holds at that later moment.
 */
internal class HistoryFilterPresenter(
    private val lifecycle: Lifecycle,
    private val request: MutableStateFlow<TransactionHistoryRequest?>,
    private val skeleton: GetHistorySkeletonResponse,
) {

    /**
     * Must come before screenState, because Kotlin runs property initializers top to bottom and
     * screenState is built from this object; declared after it, state would still be null there.
     */
    private val state = FilterState()
    /**
     * Made once: the same instance is the receiver of runValidation in buildRequest, is handed to
     * the chains below and is what getFormState returns on every call.
     */
    private val screenState = state.createState()

    /**
     * The chains are built only for their side effects and no reference is kept; each takes
     * lifecycle.onStack as its scope provider, and both fields above are already set when this
     * block runs.
     */
    init {
        CustomPeriodChain(
            model = screenState,
            customPeriodPicker = state.periodFilter,
            datePickerBridge = state.datePickerBridge,
            scopeProvider = lifecycle.onStack,
        )
        // Gets the same datePickerBridge and periodFilter instances as the chain above, so both
        // chains act on one range and one period picker.
        DatePickerChain(
            datePickerBridge = state.datePickerBridge,
            periodPicker = state.periodFilter,
            scopeProvider = lifecycle.onStack,
        )
        // This chain and the next three all take state.productSection.product, which is the single
        // TransactionHistoryFormPresenter built in FilterState.
        TransactionsChain(
            mainBridge = state.productSection.product,
            scopeProvider = lifecycle.onStack,
        )
        // Also gets the screen's product picker option, whose value is that presenter's selection
        // widget.
        ProductsSummaryChain(
            mainSectionBridge = state.productSection.product,
            model = screenState.multiLevelProductPicker,
            scopeProvider = lifecycle.onStack,
        )
        SelectAllChain(
            mainSectionBridge = state.productSection.product,
            scopeProvider = lifecycle.onStack,
        )
        HistoryChainBinder(
            mainBridge = state.productSection.product,
            scopeProvider = lifecycle.onStack,
        )
        // groupedItems is walked once, here, so a SelectGroupChain is created only for the groups
        // that exist at construction, one per group in each entry's value.
        state.productSection.product.groupedItems.forEach {
            it.value.forEach { group ->
                SelectGroupChain(
                    bridge = group,
                    scopeProvider = lifecycle.onStack,
                )
            }
        }
    }

    /**
     * A suspend call that can fail: throwIfInvalid runs twice, first right after the product
     * section and again after every other field, so a failing product check stops the build before
     * the pickers, dates and amounts are read.
     */
    suspend fun buildRequest(): TransactionHistoryRequest = screenState.runValidation {
        // The result's data is read further down as a mixed iterable that holds both cards and
        // product items.
        val validChain = validate(state.productSection)
        throwIfInvalid()

        // The cast is to a nullable type: a null pick passes through as null, while a value of
        // another type throws ClassCastException.
        val validPeriod = state.periodFilter.selectedItem.value as Period?
        val validKind = state.kindFilter.selectedItem.value as HistoryCategory?
        val validStatus = state.statusFilter.selectedItem.value as HistoryStatus?

        val validType = validate(state.typeFilterSource)
        // The range validator runs only for the CUSTOM period. For example, if the period is
        // CUSTOM and a range from S to E is picked, the pair is (S, E); for any other period the
        // result is (null, null) and the range check never runs, so an empty range cannot block
        // the build.
        val (validStartDate, validEndDate) =
            if (validPeriod == Period.CUSTOM) validate(state.dateValidator)
                .takeIf { it.isValid }
                ?.run { data as DatePickerModel.Selection.RangeSelection? }
                ?.let { it.startDate to it.endDate }
                ?: (null to null)
            else (null to null)

        // Each amount field is checked on its own first; their data become minAmount and maxAmount
        // below.
        val validFrom = validate(state.fromAmountInput)
        val validTo = validate(state.toAmountInput)
        // The cross-field range check's result is not used; it is called only so that its outcome
        // counts toward the next throwIfInvalid.
        validate(state.amountRange)
        // The toggle's current checked state is read at build time, not its starting value.
        val showBlockades = state.widget.isChecked.value
        // One data set is split by type: Card elements become cardIds, ProductItem elements become
        // productIds, and any other element is dropped.
        val ids = (validChain.data as Iterable<*>).filterIsInstance<Card>()
        val categories = (validChain.data as Iterable<*>).filterIsInstance<ProductItem>()
        throwIfInvalid()
        // Each ALL choice becomes null in the filters. For example, a kind of ALL gives kind =
        // null, while any other kind is passed on as picked. The period and the dates exclude each
        // other: a CUSTOM period gives period = null plus the two dates, and any other period
        // gives the period with both dates null. A null request in the flow leaves skipPages and
        // the paginator null.
        TransactionHistoryRequest(
            skipPages = this@HistoryFilterPresenter.request.value?.skipPages,
            showBlockades = showBlockades,
            filters = TransactionHistoryRequest.Filters(
                productIds = categories,
                cardIds = ids,
                kind = validKind?.takeIf { ele -> ele != HistoryCategory.ALL },
                status = validStatus.takeIf { it != HistoryStatus.ALL },
                direction = validType.data.takeIf { it != HistoryDirection.ALL },
                dateFrom = validStartDate,
                dateTo = validEndDate,
                period = validPeriod.takeIf { it != Period.CUSTOM },
                minAmount = validFrom.data,
                maxAmount = validTo.data,
            ),
            paginator = this@HistoryFilterPresenter.request.value?.paginator,
        )
    }

    /**
     * Builds a new view model on every call, opened on the bridge's current range. Picks go back
     * into state.datePickerBridge, the same object that the range validator, the chains and the
     * screen's custom-period field read. The require check rejects any non-range selection with
     * its own message before select casts it.
     */
    fun buildDatePicker(maxDateForPicker: LocalDate): DatePickerViewModel =
        DatePickerViewModelImpl(
            datePickerModel = DatePickerModel(
                title = Translations.TransactionHistoryTranslations.current.datePickerTitle,
                minDateForPicker = null,
                maxDateForPicker = maxDateForPicker,
                mode = DatePickerModel.Mode.RANGE,
                currentDate = DateTimeUtils.currentLocalDateTime(),
                selection = state.datePickerBridge.selection,
            ),
            onDateChanged = { dates ->
                require(dates is DatePickerModel.Selection.RangeSelection) { "Unexpected selection" }
                state.datePickerBridge.select(dates)
            },
        )

    /**
     * Always returns the one screenState built at construction.
     */
    fun getFormState(): HistoryFiltersState = screenState

    /**
     * An inner class, so its initializers read the outer request, skeleton and lifecycle;
     * request.value is sampled only while these properties initialize, and later changes to the
     * flow do not reseed the form. Properties are read by later ones in textual order, for example
     * dateFrom and dateTo by period and periodPickerState, and datePickerBridge by dateValidator,
     * so reordering them would make those reads see null.
     */
    private inner class FilterState {

        /**
         * Seeded from the stored minAmount as text, or from empty text when there is no request or
         * no minimum; the field has its own validator instance and its own format config.
         */
        val fromAmountInput = FormFieldValidator(
            input = FormBridge(
                inputModel = TextInputFactory.createDefaulted(
                    input = (request.value?.filters?.minAmount?.toString())
                        ?.let(TextNodeFactory::createPlainText)
                        ?: TextNodeFactory.createPlainText(""),
                    label = Translations.TransactionHistoryTranslations.current.amountFromLabel
                ),
                formatConfig = DefaultFormatConfig.getDefaultConfig(),
            ),
            validator = AmountRangeValidator2(),
            notifier = lifecycle.onStack
        )

        /**
         * Mirrors the minimum field but reads maxAmount; the two fields share no validator
         * instance.
         */
        val toAmountInput = FormFieldValidator(
            input = FormBridge(
                inputModel = TextInputFactory.createDefaulted(
                    input = (request.value?.filters?.maxAmount?.toString())
                        ?.let(TextNodeFactory::createPlainText)
                        ?: TextNodeFactory.createPlainText(""),
                    label = Translations.TransactionHistoryTranslations.current.amountToLabel
                ),
                formatConfig = DefaultFormatConfig.getDefaultConfig(),
            ),
            validator = AmountRangeValidator2(),
            notifier = lifecycle.onStack
        )

        /**
         * All four pickers follow one pattern: the widget's pick callback feeds a trigger flow,
         * the bridge consumes that flow, and the widget plus three header variants share one pair
         * of holders. This one stays private and is reached only through typeFilterSource and
         * createState.
         */
        private val typeFilter = run {
            val label = Translations.TransactionHistoryTranslations.current.typeFilter.label
            // Replay is 0 with one extra buffer slot and DROP_OLDEST, so tryEmit from the UI
            // callback never suspends and never fails. A second pick that arrives before the first
            // is consumed replaces it, and a pick made while nothing collects is lost.
            val trigger = MutableSharedFlow<HistoryDirection>(
                replay = 0,
                extraBufferCapacity = 1,
                onBufferOverflow = BufferOverflow.DROP_OLDEST,
            )
            // Created once per picker so that the widget and all three headers bind the same two
            // holders.
            val expand = FlowFactory.createReadOnlyValue(null)
            val visibility = FlowFactory.createReadOnlyValue(true)
            // The callback casts the picked item to HistoryDirection; an item of any other type
            // throws instead of being emitted.
            val store = PickerWidget(
                visibility = visibility,
                id = label.withSuffix("picker"),
                expand = expand,
                layoutStyle = "none",
                onItemSelected = { item -> trigger.tryEmit(item as HistoryDirection) },
            )
            // The options are every HistoryDirection value in declaration order, and each row's
            // tag comes from the label plus that option's index. The initial pick is the stored
            // direction, or ALL when there is none.
            PickerBridge(
                store = store,
                triggerFlow = trigger,
                optionLabelMapper = { item, index ->
                    OptionListItem(
                        code = item,
                        icon = null,
                        label = HistoryLabels.directionLabel(item as HistoryDirection),
                        id = label.withIndex(index).id,
                    )
                },
                selectedLabelMapper = { item, index ->
                    IconPicker(
                        pickerPlaceholder = label,
                        trigger = HistoryLabels.directionLabel(item as HistoryDirection),
                        error = null,
                        id = label.withIndex(index).id,
                    ).apply {
                        bindExpanded(expand)
                        bindVisibility(visibility)
                    }
                },
                selectedPlaceholder = IconPicker(
                    pickerPlaceholder = label,
                    trigger = null,
                    id = label.id,
                ).apply {
                    bindExpanded(expand)
                    bindVisibility(visibility)
                },
                emptyPlaceholder = IconPicker(
                    pickerPlaceholder = label,
                    trigger = null,
                    id = label.id,
                ).apply {
                    bindExpanded(expand)
                    bindVisibility(visibility)
                },
                options = HistoryDirection.values().toList(),
                selected = request.value?.filters?.direction ?: HistoryDirection.ALL,
                errorReceiver = CallbackErrorReceiver(ErrorFocusHandler.Picker(PickerFocusTarget(store))),
                notifier = lifecycle.onStack,
            )
        }

        /**
         * Read once from the request that is current when the form is built.
         */
        private val dateFrom: LocalDate? = request.value?.filters?.dateFrom

        private val dateTo: LocalDate? = request.value?.filters?.dateTo

        // Without a stored period, a stored date range means a custom period.
        private val period: Period = request.value?.filters?.period
            ?: if (dateFrom != null && dateTo != null) Period.CUSTOM else Period.LAST_90_DAYS

        /**
         * Public, unlike the type picker, because the chains and buildRequest read it directly;
         * its initial pick is the period derived above, so a stored range with no stored period
         * opens on CUSTOM.
         */
        val periodFilter = run {
            val label = Translations.TransactionHistoryTranslations.current.periodFilter.label
            val trigger = MutableSharedFlow<Period>(
                replay = 0,
                extraBufferCapacity = 1,
                onBufferOverflow = BufferOverflow.DROP_OLDEST,
            )
            val expand = FlowFactory.createReadOnlyValue(null)
            val visibility = FlowFactory.createReadOnlyValue(true)
            val store = PickerWidget(
                visibility = visibility,
                id = label.withSuffix("picker"),
                expand = expand,
                layoutStyle = "none",
                onItemSelected = { item -> trigger.tryEmit(item as Period) },
            )
            PickerBridge(
                store = store,
                triggerFlow = trigger,
                optionLabelMapper = { item, index ->
                    OptionListItem(
                        code = item,
                        icon = null,
                        label = HistoryLabels.periodLabel(item as Period),
                        id = label.withIndex(index).id,
                    )
                },
                selectedLabelMapper = { item, index ->
                    IconPicker(
                        pickerPlaceholder = label,
                        trigger = HistoryLabels.periodLabel(item as Period),
                        error = null,
                        id = label.withIndex(index).id,
                    ).apply {
                        bindExpanded(expand)
                        bindVisibility(visibility)
                    }
                },
                selectedPlaceholder = IconPicker(
                    pickerPlaceholder = label,
                    trigger = null,
                    id = label.id,
                ).apply {
                    bindExpanded(expand)
                    bindVisibility(visibility)
                },
                emptyPlaceholder = IconPicker(
                    pickerPlaceholder = label,
                    trigger = null,
                    id = label.id,
                ).apply {
                    bindExpanded(expand)
                    bindVisibility(visibility)
                },
                options = Period.values().toList(),
                selected = period,
                errorReceiver = CallbackErrorReceiver(ErrorFocusHandler.Picker(PickerFocusTarget(store))),
                notifier = lifecycle.onStack,
            )
        }

        /**
         * Same pattern as the type picker for HistoryCategory, starting from the stored kind or
         * ALL; buildRequest reads its pick directly.
         */
        val kindFilter = run {
            val label = Translations.TransactionHistoryTranslations.current.kindFilter.label
            val trigger = MutableSharedFlow<HistoryCategory>(
                replay = 0,
                extraBufferCapacity = 1,
                onBufferOverflow = BufferOverflow.DROP_OLDEST,
            )
            val expand = FlowFactory.createReadOnlyValue(null)
            val visibility = FlowFactory.createReadOnlyValue(true)
            val store = PickerWidget(
                visibility = visibility,
                id = label.withSuffix("picker"),
                expand = expand,
                layoutStyle = "none",
                onItemSelected = { item -> trigger.tryEmit(item as HistoryCategory) },
            )
            PickerBridge(
                store = store,
                triggerFlow = trigger,
                optionLabelMapper = { item, index ->
                    OptionListItem(
                        code = item,
                        icon = null,
                        label = HistoryLabels.categoryLabel(item as HistoryCategory),
                        id = label.withIndex(index).id,
                    )
                },
                selectedLabelMapper = { item, index ->
                    IconPicker(
                        pickerPlaceholder = label,
                        trigger = HistoryLabels.categoryLabel(item as HistoryCategory),
                        error = null,
                        id = label.withIndex(index).id,
                    ).apply {
                        bindExpanded(expand)
                        bindVisibility(visibility)
                    }
                },
                selectedPlaceholder = IconPicker(
                    pickerPlaceholder = label,
                    trigger = null,
                    id = label.id,
                ).apply {
                    bindExpanded(expand)
                    bindVisibility(visibility)
                },
                emptyPlaceholder = IconPicker(
                    pickerPlaceholder = label,
                    trigger = null,
                    id = label.id,
                ).apply {
                    bindExpanded(expand)
                    bindVisibility(visibility)
                },
                options = HistoryCategory.values().toList(),
                selected = request.value?.filters?.kind ?: HistoryCategory.ALL,
                errorReceiver = CallbackErrorReceiver(ErrorFocusHandler.Picker(PickerFocusTarget(store))),
                notifier = lifecycle.onStack,
            )
        }

        /**
         * Same pattern for HistoryStatus, starting from the stored status or ALL; buildRequest
         * reads its pick directly.
         */
        val statusFilter = run {
            val label = Translations.TransactionHistoryTranslations.current.statusFilter.label
            val trigger = MutableSharedFlow<HistoryStatus>(
                replay = 0,
                extraBufferCapacity = 1,
                onBufferOverflow = BufferOverflow.DROP_OLDEST,
            )
            val expand = FlowFactory.createReadOnlyValue(null)
            val visibility = FlowFactory.createReadOnlyValue(true)
            val store = PickerWidget(
                visibility = visibility,
                id = label.withSuffix("picker"),
                expand = expand,
                layoutStyle = "none",
                onItemSelected = { item -> trigger.tryEmit(item as HistoryStatus) },
            )
            PickerBridge(
                store = store,
                triggerFlow = trigger,
                optionLabelMapper = { item, index ->
                    OptionListItem(
                        code = item,
                        icon = null,
                        label = HistoryLabels.statusLabel(item as HistoryStatus),
                        id = label.withIndex(index).id,
                    )
                },
                selectedLabelMapper = { item, index ->
                    IconPicker(
                        pickerPlaceholder = label,
                        trigger = HistoryLabels.statusLabel(item as HistoryStatus),
                        error = null,
                        id = label.withIndex(index).id,
                    ).apply {
                        bindExpanded(expand)
                        bindVisibility(visibility)
                    }
                },
                selectedPlaceholder = IconPicker(
                    pickerPlaceholder = label,
                    trigger = null,
                    id = label.id,
                ).apply {
                    bindExpanded(expand)
                    bindVisibility(visibility)
                },
                emptyPlaceholder = IconPicker(
                    pickerPlaceholder = label,
                    trigger = null,
                    id = label.id,
                ).apply {
                    bindExpanded(expand)
                    bindVisibility(visibility)
                },
                options = HistoryStatus.values().toList(),
                selected = request.value?.filters?.status ?: HistoryStatus.ALL,
                errorReceiver = CallbackErrorReceiver(ErrorFocusHandler.Picker(PickerFocusTarget(store))),
                notifier = lifecycle.onStack,
            )
        }

        /**
         * The products and cards form, seeded from the skeleton and from the request at
         * construction, which may be null.
         */
        private val filterBridge = HistoryFilterBridge(
            skeleton = skeleton,
            request = request.value,
            notifier = lifecycle.onStack,
        )

        /**
         * Its product member is this same filterBridge, so the chains, the summary row and the
         * group walk in init all work on one object.
         */
        val productSection = ProductFilterSection(filterBridge)

        /**
         * Wraps the private type picker so buildRequest can validate it and read the picked
         * direction as its data.
         */
        val typeFilterSource = PickerFilterSource(typeFilter)

        /**
         * Takes the maximum field first and the minimum second; both field properties must already
         * be initialized above this line.
         */
        val amountRange = AmountRangeValidator(toAmountInput, fromAmountInput)

        /**
         * A starting range exists only when both stored dates do. With only one date stored this
         * is null, and since period then falls back to LAST_90_DAYS, the picker and the period
         * agree.
         */
        private val periodPickerState =
            if (dateFrom != null && dateTo != null) {
                DatePickerModel.Selection.RangeSelection(startDate = dateFrom, endDate = dateTo)
            } else null

        /**
         * One range holder for the whole form: the date picker reads and writes it, the validator
         * checks it and the screen shows its display state.
         */
        val datePickerBridge = DateRangePickerBridge(
            state = periodPickerState,
            label = Translations.TransactionHistoryTranslations.current.periodFilter.customRangeLabel,
        )

        /**
         * Declared after datePickerBridge because it reads it; its error text is the
         * no-custom-period message.
         */
        val dateValidator = DatePickerValidator(
            selectedDate = datePickerBridge,
            errorHint = Translations.TransactionHistoryTranslations.current.periodFilter.customRangeError,
            notifier = lifecycle.onStack,
        )

        /**
         * Starts from the stored showBlockades, falling back to the skeleton's default only when
         * there is no request; buildRequest later reads its isChecked value.
         */
        val widget = ToggleItem(
            enabled = request.value?.showBlockades ?: skeleton.showBlockades,
            label = Translations.TransactionHistoryTranslations.current.blockadesLabel,
        )

        /**
         * Called only from the outer screenState initializer, after this whole object has finished
         * initializing. It hands the screen the same input models, widget stores, toggle and range
         * display state that validation and buildRequest read; the product row's label texts are
         * fixed.
         */
        fun createState() = HistoryFiltersState(
            minAmount = this.fromAmountInput.input.inputModel,
            maxAmount = this.toAmountInput.input.inputModel,
            selectedType = typeFilter.store,
            selectedPeriod = periodFilter.store,
            selectedStatus = statusFilter.store,
            selectedKind = kindFilter.store,
            multiLevelProductPicker = HistoryFiltersState.FilterOption(
                label = LabeledValue(
                    label = FlowFactory.createReadOnlyValue(Translations.TransactionHistoryTranslations.current.productFilter.label),
                    selectedValue = FlowFactory.createReadOnlyValue(Translations.TransactionHistoryTranslations.current.allProductsLabel),
                    id = Translations.TransactionHistoryTranslations.current.productFilter.label.id,
                ),
                value = this.productSection.product.selectionSummary,
            ),
            showButton = TextAction(Translations.TransactionHistoryTranslations.current.dateRangePickerLabel),
            showBlockades = this.widget,
            selectedPeriodCustom = datePickerBridge.selectionState,
        )
    }

}

// The presenter's calls in the form written above; each hands on to the declaration under its own names.

/**
 * A filter picker's widget under the names this presenter passes: the shared enabled flag
 * (visibility), the tag, the shared error holder the picker's headers also bind (expand) and the
 * pick. The widget has no layout style; "none" is what it does without one.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
private fun PickerWidget(
    visibility: StateHolder<Boolean>,
    id: Tag,
    expand: StateHolder<*>,
    layoutStyle: String,
    onItemSelected: (Any?) -> Unit,
) = PickerWidget(isEnabled = visibility, testTag = id, error = expand as StateHolder<String?>, picked = onItemSelected)

/**
 * A filter picker's bridge under the names this presenter passes: the option rows, the picked
 * option's header, the prompt while nothing is picked (selectedPlaceholder) and the header of an
 * empty list (emptyPlaceholder).
 */
private fun PickerBridge(
    store: PickerWidget,
    triggerFlow: MutableSharedFlow<*>,
    optionLabelMapper: (IdentifiablePlaceholder, Int) -> ListWithPlaceholder,
    selectedLabelMapper: (IdentifiablePlaceholder, Int) -> ListWithErrors,
    selectedPlaceholder: ListWithErrors,
    emptyPlaceholder: ListWithErrors,
    options: List<IdentifiablePlaceholder>,
    selected: IdentifiablePlaceholder?,
    errorReceiver: CallbackErrorReceiver,
    notifier: ChangeNotifier,
) = PickerBridge(
    uiModel = store,
    userPicks = triggerFlow as kotlinx.coroutines.flow.Flow<IdentifiablePlaceholder?>,
    convertToItem = optionLabelMapper,
    convertToHeader = selectedLabelMapper,
    emptyHeader = emptyPlaceholder,
    promptHeader = selectedPlaceholder,
    initialItems = options,
    initialPick = selected,
    errorReceiver = errorReceiver,
    scopeProvider = notifier,
)

/** A picker's widget, under the name the form state reads it by. */
private val PickerBridge.store get() = uiModel

/** An option row: the option, no label, its text as the title, tagged [id]. */
private fun OptionListItem(code: IdentifiablePlaceholder, icon: RichText?, label: RichText, id: String) =
    OptionListItem(code, icon, label, tagCaption = id)

/** A picker header: the filter's label as the caption, the picked option's text as the title, no icon, tagged [id]. */
private fun IconPicker(pickerPlaceholder: RichText, trigger: RichText?, error: ClickableMessageModel? = null, id: String) =
    IconPicker(pickerPlaceholder, trigger, error, id)

/** The header binds the picker's shared error holder and enabled flag, as the widget does. */
private fun ListWithErrors.bindExpanded(expand: StateHolder<*>) = bindError(expand)
/**
 * Used for every header of each picker, so toggling one shared flag changes the widget and all of
 * its headers together.
 */
private fun ListWithErrors.bindVisibility(visibility: StateHolder<*>) = bindEnabled(visibility)

/** A tag's name, under the name the option and header tags are read by. */
private val Tag.id get() = name

/** The history filter texts (transaction_history.filters) under the names this presenter reads them by. */
private val Translations.TransactionHistoryTranslations.current get() = filters
/**
 * The date picker's title reuses the custom-period text, the same text that customRangeLabel
 * returns for the range field.
 */
private val FilterTranslations.datePickerTitle get() = period.custom
private val FilterTranslations.amountFromLabel get() = minAmount
private val FilterTranslations.amountToLabel get() = maxAmount
private val FilterTranslations.typeFilter get() = transactionType
private val FilterTranslations.TransactionTypeTranslations.label get() = header
private val FilterTranslations.periodFilter get() = period
private val FilterTranslations.PeriodTranslations.label get() = header
private val FilterTranslations.PeriodTranslations.customRangeLabel get() = custom
private val FilterTranslations.PeriodTranslations.customRangeError get() = noCustomPeriodSelected
private val FilterTranslations.kindFilter get() = kind
private val FilterTranslations.KindTranslations.label get() = header
private val FilterTranslations.statusFilter get() = status
private val FilterTranslations.StatusTranslations.label get() = header
private val FilterTranslations.blockadesLabel get() = showBlockades
private val FilterTranslations.productFilter get() = product
private val FilterTranslations.ProductTranslations.label get() = header
/**
 * The fixed value text shown on the product row, next to the product header label.
 */
private val FilterTranslations.allProductsLabel get() = product.all
private val FilterTranslations.dateRangePickerLabel get() = show

/** The request under the names this presenter passes; the search text (skipPages) is kept from the request current at build time. */
private fun TransactionHistoryRequest(
    skipPages: String?,
    showBlockades: Boolean,
    filters: TransactionHistoryRequest.Filters,
    paginator: Paginator?,
) = TransactionHistoryRequest(filterText = skipPages, showBlockades = showBlockades, filters = filters, paginator = paginator)

/**
 * The read side of the rename, so the filterText of the request current at build time carries over
 * unchanged into the new request.
 */
private val TransactionHistoryRequest.skipPages get() = filterText

/** The products and cards form of the filter screen, under the name and argument names this presenter builds it by. */
private fun HistoryFilterBridge(skeleton: GetHistorySkeletonResponse, request: TransactionHistoryRequest?, notifier: ChangeNotifier) =
    TransactionHistoryFormPresenter(skeleton = skeleton, request = request, scopeProvider = notifier)

/** The product section's check (at least one product or card picked), over the products form ([product]). */
private fun ProductFilterSection(filterBridge: TransactionHistoryFormPresenter) = FilterOptionsSource(filterBridge)

/**
 * Exposes the TransactionHistoryFormPresenter that was passed into ProductFilterSection.
 */
private val FilterOptionsSource.product get() = bridge

/** The products form's selection widget, which the filter state shows under the product label. */
private val TransactionHistoryFormPresenter.selectionSummary get() = widget

/** The amount fields' bridge. */
private val FormFieldValidator.input get() = bridge

/** The custom range field: the stored range and its label. */
private fun DateRangePickerBridge(state: DatePickerModel.Selection.RangeSelection?, label: RichText) =
    DateRangePickerBridge(initialRange = state, caption = label)

/** The custom range's check: a range must be picked, else [errorHint] shows. */
private fun DatePickerValidator(selectedDate: DateRangePickerBridge, errorHint: RichText, notifier: ChangeNotifier) =
    DatePickerValidator(bridge = selectedDate, errorMessage = errorHint, scopeProvider = notifier)

/** The picked range as the date picker opens on it, the pick it hands back, and the field the filter state shows. */
private val DateRangePickerBridge.selection get() = getSelectedRange()
/**
 * The cast throws for a non-range selection; buildDatePicker's require check catches that case
 * first.
 */
private fun DateRangePickerBridge.select(range: DatePickerModel.Selection) = setRange(range as DatePickerModel.Selection.RangeSelection)
/**
 * An unchecked cast of the display state so it fits the form state's field.
 */
@Suppress("UNCHECKED_CAST")
private val DateRangePickerBridge.selectionState get() = displayState as StateHolder<Any?>

/** The blockades switch: its starting state and its label. */
private fun ToggleItem(enabled: Boolean, label: RichText) = ToggleItem(isChecked = enabled, text = label)

/** The product filter's label row: the label, the picked value's text and the test tag. */
private fun LabeledValue(label: StateHolder<*>, selectedValue: StateHolder<*>, id: String) =
    @Suppress("UNCHECKED_CAST")
    LabeledValue(label = label as StateHolder<Any?>, value = selectedValue as StateHolder<Any?>, testTag = id)

/** The date picker's model under the names this presenter passes: the bounds, the mode, today (highlighted) and the picked range. */
private fun DatePickerModel(
    title: RichText,
    minDateForPicker: LocalDate?,
    maxDateForPicker: LocalDate?,
    mode: DatePickerModel.DatePickerMode,
    currentDate: LocalDate,
    selection: DatePickerModel.Selection?,
) = DatePickerModel(title = title, minDate = minDateForPicker, maxDate = maxDateForPicker, mode = mode, highlightedDate = currentDate, selection = selection)
