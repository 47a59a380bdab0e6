/*
 * Backs the history screen of one standing order. It keeps a history request in an observable
 * holder, filtered by the order's account name and the chosen date range, and turns a request into
 * a list of dated rows through the history use case and HistoryItemsMapper. Picking a range in the
 * date picker updates the picker's displayed range and writes a new request with those dates for
 * observers of getHistoryItems. Tapping a row opens transaction details through the presentation
 * factory.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.history

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.TransactionHistoryPresentationFactory as AppPresentationFactory2
import pl.dorlelor.square.app.common.presentation.uitl.UseCaseList
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DateRangePickerBridge
import pl.dorlelor.square.app.common.util.DateTimeUtils
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.history.Transaction
import pl.dorlelor.square.app.feature.history.TransactionHistory
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest
import pl.dorlelor.square.app.feature.history.presentation.TransactionHistoryUseCaseFactory
import pl.dorlelor.square.app.feature.history.presentation.details.TransactionDetailsView
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetails
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerViewModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

/**
 * standingOrdersDetails is not kept as a property; it is read only while building the initial
 * request and the header.
 */
internal class StandingOrdersHistoryPresenter(
    standingOrdersDetails: StandingOrdersDetails.Item,
    private val getStandingOrderHistory: TransactionHistoryUseCaseFactory,
    private val userPresentationFactory: AppPresentationFactory2,
    private val dateTimeProvider: DateTimeProvider
) : BasePresentation(), StandingOrderHistoryView {

    /**
     * Built with null as its first argument. The request below reads its range through safe calls,
     * so dateFrom and dateTo stay null until a range is selected.
     */
    private val dateRangePicker = DateRangePickerBridge(
        null,
        Translations.StandingOrderTranslations.history.dateRange
    )

    override fun getHistoryItems() = historyItems
    /**
     * Must stay below dateRangePicker, because property initializers run in declaration order and
     * this one reads the picker. The order is matched by accountName, and blockades are excluded.
     * getDatePicker's callback throws IllegalArgumentException for a non-range selection.
     * Otherwise it replaces this value with a copy holding the picked dates; if filters is null,
     * the copy keeps filters null.
     */
    private val historyItems: StateHolder<TransactionHistoryRequest> = FlowFactory.createReadOnlyValue(
        TransactionHistoryRequest(
            showBlockades = false,
            filters = TransactionHistoryRequest.Filters(
                dateFrom = dateRangePicker.getSelectedRange()?.startDate,
                dateTo = dateRangePicker.getSelectedRange()?.endDate,
                idStandingOrder = standingOrdersDetails.accountName,
            ),
        )
    )
    override fun getPresenter() = presenter
    /**
     * Also depends on initialization order, since dateRange is the picker's own displayState. A
     * null order name gives an empty header instead of failing.
     */
    private val presenter = HistoryScreenState(
        screenTitle = Translations.StandingOrderTranslations.history.screenTitle,
        settingsRow = Translations.StandingOrderTranslations.history.settings,
        dateRange = dateRangePicker.displayState,
        itemsHeaderTitle = (standingOrdersDetails.name ?: "").createPlainText()
    )

    /**
     * A new picker model is built on each read, so it always opens with the range chosen last and
     * today's instant as the latest date.
     */
    override fun getDatePicker(): DatePickerView
        = DatePickerViewModel(
            model = DatePickerModel(
                title = Translations.StandingOrderTranslations.history.screenTitle,
                maxDate = dateTimeProvider.getDate(),
                minDate = null,
                mode = DatePickerModel.DatePickerMode.RANGE,
                highlightedDate = DateTimeUtils.currentLocalDateTime(),
                selection = dateRangePicker.getSelectedRange()
            ),
            onDateSelection = { dateModel ->
                val selection = dateModel as? DatePickerModel.Selection.RangeSelection
                    ?: throw IllegalArgumentException("Unexpected selection")

                dateRangePicker.setRange(selection)
                historyItems.writeCurrent(
                    historyItems.readCurrent().copy(
                        filters = historyItems.readCurrent().filters?.copy(
                            dateFrom = selection.startDate,
                            dateTo = selection.endDate
                        )
                    )
                )
            }
        )

    /**
     * The task's header subtitle depends only on the request's date bounds. The use case is built
     * from the request's filters and blockade flag, with null as its first argument.
     */
    override fun loadHistory(request: TransactionHistoryRequest) = GuardedTask {
        // The mapper casts the use case's result to TransactionHistory, so a result of any other
        // type throws ClassCastException.
        UseCaseList.createWithHeader(
            // Without any date filter the unfiltered title is shown
            subtitle = if (request.filters?.dateFrom == null && request.filters?.dateTo == null) {
                // Also chosen when filters itself is null, because both safe calls then yield
                // null.
                Translations.StandingOrderTranslations.history.emptyHistory
            } else {
                // Chosen when at least one bound is set, for example a dateFrom with a null
                // dateTo.
                Translations.StandingOrderTranslations.history.emptyResults
            },
            useCase = getStandingOrderHistory.createHistoryUseCase(
                null,
                request.filters,
                request.showBlockades
            ),
            mapper = { HistoryItemsMapper(this, it as TransactionHistory) }
        )
    }

    /**
     * The entity must be a Transaction.HistoryItem; any other type throws ClassCastException at
     * the cast.
     */
    override fun openTransactionDetails(entity: Placeholder): TransactionDetailsView =
        userPresentationFactory.createTransactionDetailsPresentation(entity as Transaction.HistoryItem)

}
