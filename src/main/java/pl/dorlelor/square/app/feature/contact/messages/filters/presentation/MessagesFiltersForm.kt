/*
 * Builds the messages filter form from the current request: a period picker over all Period
 * values, a date range bridge for the custom period, and a validator for that range. FormFields
 * reads the saved filters once at construction, so the initial pick and range reflect the request
 * at that moment only. The form's init then wires PeriodTypeObserver and FilterPeriodPresenter to
 * the same picker and bridge through the lifecycle scope. buildRequest reads the picked period,
 * validates the range only for CUSTOM, and copies the other request fields into a new
 * MessagesRequest; createDatePicker opens a range picker seeded from the bridge and writes picks
 * back into it.
 */
package pl.dorlelor.square.app.feature.contact.messages.filters.presentation

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CallbackErrorReceiver
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DateRangePickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.ItemSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.DatePickerValidator
import pl.dorlelor.square.app.common.util.DateTimeUtils
import pl.dorlelor.square.app.common.util.plusDays
import pl.dorlelor.square.app.feature.contact.messages.domain.MessagesFiltersRequest
import pl.dorlelor.square.app.feature.contact.messages.domain.MessagesRequest
import pl.dorlelor.square.app.feature.contact.messages.filters.MessageFilters
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel.DatePickerMode
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel.Selection
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerViewModel
import pl.dorlelor.square.app.widget.PickerOption
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.dropdown.IconPicker
import pl.dorlelor.square.app.widget.lists.option.OptionListItem
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations.MessagesTranslations
import pl.dorlelor.square.lib.translations.messages.TranslationLookup

internal class MessagesFiltersForm(
    private val lifecycle: Lifecycle,
    private val request: MutableStateFlow<MessagesRequest>,
    private val dateTimeProvider: DateTimeProvider,
) {

    /**
     * Holds all widgets and bridges of the form; it is created once as form, and as an inner class
     * its init reads request, lifecycle and dateTimeProvider from the enclosing form.
     */
    private inner class FormFields {

        private val fromDate = request.value.filters?.dateFrom
        private val toDate = request.value.filters?.dateTo
        /**
         * When the saved filters carry no period, the type is inferred: both dates present gives
         * CUSTOM, anything else gives ALL. Example: dateFrom set but dateTo null falls back to
         * ALL.
         */
        private val periodType: MessagesFiltersRequest.Period = request.value.filters?.period
            ?: if (fromDate != null && toDate != null) MessagesFiltersRequest.Period.CUSTOM
            else MessagesFiltersRequest.Period.ALL
        val customPeriodPicker: PickerBridge
        val dateRange: Selection.RangeSelection
        private val effectiveRange: Selection.RangeSelection
        val customPeriodBridge: DateRangePickerBridge
        val validator: DatePickerValidator

        init {
            // One shared null error value and one always-true enabled value are reused by the
            // picker widget and by every header model below.
            val err = FlowFactory.createReadOnlyValue<Any?>(null)
            val enab = FlowFactory.createReadOnlyValue(true)

            val periodSectionPlaceholder = MessagesTranslations.filters.periodHeader
            val periodSectionTag = MessagesTranslations.filters.periodHeader

            val periodOptions = MessagesFiltersRequest.Period.values().toList()

            // With no replay and one extra slot that drops the oldest, tryEmit in the picked
            // callback never suspends; a pick made with no collector is lost, and a full slot
            // discards the older pending pick.
            val periodClicks = MutableSharedFlow<MessagesFiltersRequest.Period>(
                replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
            )

            val pv = PickerWidget(
                error = err as StateHolder<String?>,
                isEnabled = enab,
                testTag = periodSectionTag.withSuffix("picker"),
                apiFieldName = "none",
                picked = {periodClicks.tryEmit(it as MessagesFiltersRequest.Period)}
            )

            // Errors sent through errorReceiver are registered against the picker widget via
            // ItemSubmitter.
            val errorRegistry = ErrorFocusHandler.ErrorRegistry(ItemSubmitter(pv))
            val errorReceiver = CallbackErrorReceiver(errorRegistry)

            val partialModel = IconPicker(
                caption = periodSectionPlaceholder,
                title = null,
                testTag = periodSectionTag.name
            ).apply {
                error = err
                enabled = enab
            }
            val fullModel = IconPicker(
                caption = periodSectionPlaceholder,
                title = null,
                testTag = periodSectionTag.name
            ).apply {
                error = err
                enabled = enab
            }

            // Header factory: maps a picked option and its index to an IconPicker titled with the
            // period name translated from the periodSection key, tagged with the indexed test tag;
            // the cast fails for any option that is not a Period.
            fun createIconPickerCreator() = { t: PickerOption, i: Int ->
                val index = periodSectionTag.withIndex(i)
                val name = TranslationLookup.translate(
                    MessagesTranslations.filters.periodSection,
                    (t as MessagesFiltersRequest.Period).name
                )
                IconPicker(
                    caption = periodSectionPlaceholder,
                    title = name,
                    null,
                    testTag = index.name
                ).apply {
                    error = err
                    enabled = enab
                }
            }
            // Row factory for the option list, using the same enum-name translation lookup and
            // indexed test tag, but producing an OptionListItem instead of a header.
            val periodPresentationCreator = { t: PickerOption, i: Int ->
                with(periodSectionTag.withIndex(i)) {
                    OptionListItem(
                        t,
                        null,
                        title = TranslationLookup.translate(
                            MessagesTranslations.filters.periodSection,
                            (t as MessagesFiltersRequest.Period).name
                        ),
                        testTag = name
                    )
                }
            }

            // The bridge starts with every Period value listed and the inferred periodType picked;
            // fullModel is shown as the empty header and partialModel as the prompt header.
            customPeriodPicker = PickerBridge(
                uiModel = pv,
                userPicks = periodClicks,
                convertToItem = periodPresentationCreator,
                convertToHeader = createIconPickerCreator(),
                emptyHeader = fullModel,
                promptHeader = partialModel,
                initialItems = periodOptions,
                initialPick = periodType,
                errorReceiver = errorReceiver,
                scopeProvider = lifecycle.onStack
            )

            // dateRange is the fallback range used when the request has no complete saved range,
            // and it is also given to PeriodTypeObserver as its default when CUSTOM is picked with
            // no range set.
            dateRange = Selection.RangeSelection(
                startDate = dateTimeProvider.getDate().plusDays(90),
                endDate = dateTimeProvider.getDate(),
            )

            // Saved dates are used only as a pair; if either is missing the fallback dateRange is
            // used.
            effectiveRange = when {
                fromDate != null && toDate != null -> Selection.RangeSelection(fromDate, toDate)
                else -> dateRange
            }

            customPeriodBridge = DateRangePickerBridge(
                initialRange = effectiveRange,
                caption = MessagesTranslations.filters.customPeriodHeader
            )

            // The validator checks the range held by customPeriodBridge; buildRequest runs it only
            // when CUSTOM is picked.
            validator = DatePickerValidator(
                customPeriodBridge, scopeProvider = lifecycle.onStack
            )
        }

        /**
         * The filter model shares the picker's UI model and the bridge's display state rather than
         * copying them, so changes made through the bridges appear in the model.
         */
        fun createFilters() = MessageFilters(
            selectedPeriod = customPeriodPicker.uiModel,
            selectedPeriodCustom = customPeriodBridge.displayState as StateHolder<Any?>,
            showButton = TextAction(text = MessagesTranslations.filters.show)
        )
    }

    private val form = FormFields()
    /**
     * Built once; getModel always returns this same instance.
     */
    private val model = form.createFilters()

    /**
     * Neither helper is stored in a field; each registers a listener on lifecycle.onStack in its
     * constructor, and their work runs from those listeners.
     */
    init {
        PeriodTypeObserver(
            model = model,
            customPeriodPicker = form.customPeriodPicker,
            datePickerBridge = form.customPeriodBridge,
            defaultDateRange = form.dateRange,
            scopeProvider = lifecycle.onStack
        )
        FilterPeriodPresenter(
            customPeriodPicker = form.customPeriodPicker,
            datePickerBridge = form.customPeriodBridge,
            scopeProvider = lifecycle.onStack
        )
    }

    fun getModel() = model

    /**
     * Inside runValidation, validate records the custom range result and throwIfInvalid stops
     * before any request is built if it failed. For any period other than CUSTOM the dates come
     * out null regardless of what the bridge holds.
     */
    suspend fun buildRequest() = runValidation(model) {
        val selectedPeriod = form.customPeriodPicker.current as MessagesFiltersRequest.Period
        val currentSelected =
            if (selectedPeriod == MessagesFiltersRequest.Period.CUSTOM) validate(form.validator).takeIf { it.isValid }?.data
            else null
        val selection = currentSelected as Selection.RangeSelection?

        throwIfInvalid()

        // The message type is not edited by this form: the existing type is kept, defaulting to
        // ALL, and the search fields and paginator are copied unchanged.
        val currentFilter = request.value.filters?.type ?: MessagesFiltersRequest.Type.ALL

        MessagesRequest(
            titleSearch = request.value.titleSearch,
            shaSearch = request.value.shaSearch,
            filters = MessagesFiltersRequest(
                type = currentFilter,
                period = selectedPeriod,
                dateFrom = selection?.startDate,
                dateTo = selection?.endDate
            ),
            paginator = request.value.paginator
        )
    }

    /**
     * maxDate is today, so no later date is selectable; the initial selection is the bridge's
     * current range, which may be null. A non-range selection makes require throw
     * IllegalArgumentException before the bridge is touched.
     */
    fun createDatePicker() = DatePickerViewModel(
        datePickerModel = DatePickerModel(
            title = MessagesTranslations.filters.screenTitle,
            null,
            mode = DatePickerMode.RANGE,
            maxDate = dateTimeProvider.getDate(),
            highlightedDate = DateTimeUtils.currentLocalDateTime(),
            selection = form.customPeriodBridge.getSelectedRange()
        ),
        onDateChanged = {
            require(it is Selection.RangeSelection) { "Unexpected selection" }
            form.customPeriodBridge.setRange(it)
        })
}
