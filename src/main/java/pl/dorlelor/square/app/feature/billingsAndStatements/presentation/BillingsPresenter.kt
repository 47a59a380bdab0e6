/*
 * Builds the billings tab: a header with a product picker, a year picker and a banner, plus a
 * content area driven by what the two pickers hold. Picks from both pickers are merged into one
 * state flow that starts at LOADING and is exposed by getSnapshot. getActions turns a value of
 * that flow into either a message or billing rows fetched for the picked product and year.
 * getResource and getActions both rebuild the year options from fetched billings and enable the
 * year picker only when more than one year exists. createRow turns one list of billings into a
 * period screen, newest first.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements.presentation

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.presentation.factory.PdfPresentationFactory
import pl.dorlelor.square.app.feature.pdf.PdfInfo
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.IntValue
import pl.dorlelor.square.app.common.domain.PurchaseSelection
import pl.dorlelor.square.app.common.domain.StateAccessors
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.MonthTranslations
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.banner.domain.BannerPlacementType
import pl.dorlelor.square.app.feature.banner.presentation.provider.bannerFlow
import pl.dorlelor.square.app.feature.banner.presentation.provider.BannerPlacementProvider
import pl.dorlelor.square.app.feature.billingsAndStatements.Billing
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.mapper.BillingListMapper
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.mapper.actionsFor
import pl.dorlelor.square.app.feature.billingsAndStatements.usecase.BillingsParams
import pl.dorlelor.square.app.feature.file.domain.FileRequest
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.ItemsWidget
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TitledContent.PeriodList.PeriodAction
import pl.dorlelor.square.app.widget.TitledContent.TitledText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

/**
 * Passes BILLING as the file request type to the shared base and forwards the other constructor
 * values; the billings use case, the clock and the banner provider are used only here.
 */
class BillingsPresenter(
    productPickerMode: PurchaseSelection,
    products: List<BaseProduct>,
    downloadPdfUseCase: ParamSuspendUseCase<FileRequest, PdfInfo>,
    presentationFactory: ValueSupplier<out PdfPresentationFactory>,
    context: Context,
    currentAccountPicked: MutableStateFlow<CodedValue?>,
    private val getBillingsForProductUseCaseT: ParamSuspendUseCase<BillingsParams, List<Billing>>,
    private val dateTimeProvider: DateTimeProvider,
    private val marketingBannerProvider: BannerPlacementProvider,
) : BillingsAndStatementsPresenter(
    FileRequest.FileRequestType.BILLING,
    productPickerMode,
    products,
    downloadPdfUseCase,
    context,
    presentationFactory,
    currentAccountPicked
),
    BillingsStatementsFullView {

    override fun createRow(action: ItemsWidget.ItemListWidget): StatementPeriodsScreen {
        // mapNotNull drops null items after the nullable cast, while any non-null item that is not
        // a Billing throws a ClassCastException.
        val rows = action.itemList
            .mapNotNull { item ->
                item as Billing?
            }.sortedWith(BillingDateComparator())
            .mapIndexed { index, billing ->
                val periodText = if (billing.type == Billing.Type.PERIODIC) {
                    // PERIODIC billings show a day-month range from dateFrom to dateTo; every
                    // other type shows only dateFrom, with its year.
                    TextNodeFactory.toText(
                        "${DateFormats.formatDayMonth(billing.dateFrom)} - ${DateFormats.formatDayMonth(billing.dateTo)}"
                    )
                } else {
                    TextNodeFactory.toText(DateFormats.formatDayMonthYear(billing.dateFrom))
                }
                // index is the position after sorting, so actionsFor gets 0 for the newest
                // billing.
                PeriodAction(
                    text = periodText,
                    actionList = actionsFor(billing, index)
                )
            }
        // The title month and year come from dateFrom of the list's first entry in its unsorted
        // order; first() throws on an empty list, so the list must hold at least one billing.
        val date = (action.itemList.first() as Billing).dateFrom
        val pickAction = TextAction(Translations.Billings.billings.back())
        val title = Translations.Billings.billings.billingsFor(
            MonthTranslations.getMonthTitle(date.month).text() + " " + date.year
        )
        return StatementPeriodsScreen(title, pickAction, rows)
    }

    override fun getResource(): GuardedTask =
        GuardedTask {
            // With no picked product, no request is made and the year options fall back to the
            // current year.
            val billingCode = selectCurrentProduct().current?.code
            val billings = if (billingCode == null)
                listOf()
            else
                getBillingsForProductUseCaseT.execute(BillingsParams(productCode = billingCode)).orEmpty()

            val billingList = getUniqueBillingOptions(billings)
            // Options are replaced before the pick, and the pick is reset to the first option
            // every time the header is built.
            accountPicker.setItems(billingList)
            accountPicker.updatePick(billingList.firstOrNull())

            // The picker is enabled only with two or more years, so a single year, including the
            // fallback year, leaves it disabled.
            StateAccessors.setValue(accountPicker.uiModel.isEnabled, billingList.size > 1)

            StatementsHeaderModel(
                pickerHeader = Translations.Billings.home.billingsTab().title(),
                productPicker = productPicker.uiModel,
                yearPeriodPicker = accountPicker.uiModel,
                banner = bannerFlow(
                    marketingBannerProvider,
                    BannerPlacementType.BILLINGS_AND_FEES_BILLINGS
                )
            )
        }

    override fun getActions(entity: Placeholder) = GuardedTask {

        // LOADING waits one second and then matches neither EMPTY nor NO_PRODUCTS, so it falls
        // through to the billing fetch below.
        if (entity == ContentState.LOADING) {
            delay(1.seconds)
        }

        when {
            entity == ContentState.EMPTY -> TitledText(
                title = Translations.Billings.home.resultsHeader(),
                text = Translations.Billings.home.noProductSelected()
            )

            entity == ContentState.NO_PRODUCTS -> TitledText(
                title = Translations.Billings.home.resultsHeader(),
                text = Translations.Billings.home.unavailableMessage()
            )

            else -> {
                // The current picks are read as the first value of each picker's flow; the casts
                // throw if a pick is null or of another type.
                val currentProduct =
                    productPicker.formSource.asFlow().distinctUntilChanged().first() as BaseProduct
                val billings =
                    getBillingsForProductUseCaseT.execute(BillingsParams(productCode = currentProduct.code)) as List<Billing>
                val selectedDate =
                    accountPicker.formSource.asFlow().distinctUntilChanged().first() as IntValue

                // Rows are built for the year picked before the options are refreshed below.
                val rows = BillingListMapper.createBillingRows(
                    product = currentProduct,
                    products = productPicker.items.map { it as BaseProduct? },
                    billings = billings,
                    selectedFilter = selectedDate.value
                )

                val billingList = getUniqueBillingOptions(billings)
                accountPicker.setItems(billingList)
                // The pick is kept while its year still exists for this product; otherwise it
                // moves to the first option. For example, with options [5, 3] a pick of 4 moves to
                // 5.
                if (billingList.contains(selectedDate).not()) {
                    accountPicker.updatePick(billingList.firstOrNull())
                }

                StateAccessors.setValue(accountPicker.uiModel.isEnabled, billingList.size > 1)
                rows
            }
        }
    }

    // Picked products pass through; picked years are replaced by a placeholder state when there is nothing to show.
    private val content = FlowFactory.createStateFromFlow(
        merge(
            productPicker.formSource.asFlow(),
            accountPicker.formSource.asFlow().map { year ->
                val product = productPicker.formSource.asFlow().first()
                // NO_PRODUCTS is checked first, so an empty product list wins over a missing pick;
                // the product is read afresh from the product flow on each year emission.
                when {
                    productPicker.items.isEmpty() -> ContentState.NO_PRODUCTS
                    product == null -> ContentState.EMPTY
                    else -> year
                }
            }
        ).distinctUntilChanged(),
        ContentState.LOADING
    )

    /**
     * distinctUntilChanged drops a value equal to the one just before it, so a repeated year or
     * state is not emitted twice in a row.
     */
    override fun getSnapshot() = content

    /**
     * Placeholder states that take the place of a year pick; each id is its key string.
     */
    private enum class ContentState(private val key: String) : IdentifiablePlaceholder {
        LOADING("loading"),
        EMPTY("empty"),
        NO_PRODUCTS("no products");

        override val id get() = key
    }

    /**
     * Distinct years of dateFrom in first-occurrence order. For example, billings giving 5,
     * 5, 3 yield [5, 3]. An empty input yields a single option from the current instant, so the
     * picker is never empty.
     */
    private fun getUniqueBillingOptions(billings: List<Billing>): List<IntValue> =
        billings
            .map { it.dateFrom.year }
            .distinct()
            .map { IntValue(it) }
            .ifEmpty { listOf(IntValue(dateTimeProvider.getDate().year)) }

    /**
     * Orders [Billing] by [Billing.dateFrom], newest first.
     */
    class BillingDateComparator : Comparator<Billing> {
        /**
         * The arguments are swapped to reverse the natural order. For example, compare(March
         * billing, May billing) returns compareValues(May, March), which is positive, so the May
         * billing sorts first.
         */
        override fun compare(left: Billing, right: Billing) = compareValues(right.dateFrom, left.dateFrom)
    }
}
