/*
 * Shows the foreign exchange rates screen. navigateToForeignRates pushes it with its navigation
 * options, and the screen sets its title and then hands the rates GuardedTask to a loader. The
 * loader shows a skeleton while the task runs and then casts the result to ExchangeRatesTableModel
 * for the content lambda held in ForeignRatesSingletons. SearchRow connects the model's filter
 * input to keyboard and focus handling. The internal functions near the end give the private
 * composables, the row mapping and the column titles the names other code in the module calls.
 */
package pl.dorlelor.square.app.screen.payments.transfer.rates

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.CurrencyRatesItem
import pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTableModel
import pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTableScreen
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.nav.createDefault
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.view.input.SearchInput
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading as ContentLoader
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton
import pl.dorlelor.square.ui.widget.table.Table

@Composable
private fun ForeignRatesAndFeesScreen(
    renderContext: RenderContext,
    presentation: ExchangeRatesTableScreen
) {
    // The title is set on each recomposition before the content, so it follows presentation.title.
    renderContext.setupTitle(presentation.title)
    Content(
        renderContext = renderContext,
        presentation = presentation
    )
}

@Composable
private fun Content(
    renderContext: RenderContext,
    presentation: ExchangeRatesTableScreen
) {
    // This resolves to the private RenderContext.ContentLoader extension below, because of the
    // headerContent and contentLambda argument names.
    renderContext.ContentLoader(presentation.rates,
        headerContent = ForeignRatesSingletons.headerContent,
        contentLambda = ForeignRatesSingletons.ratesContent
    )
}

@Composable
private fun SearchRow(
    model: ExchangeRatesTableModel
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val textInput = model.filterTextInput
    val focusManager = LocalFocusManager.current
    // Keyed on textInput, so collection restarts when the model supplies a new input object and
    // stops when SearchRow leaves composition; each emission clears focus.
    LaunchedEffect(textInput) {
        textInput.clearFocusRequests.collect { focusManager.clearFocus() }
    }

    // Padding is applied at start, end and top only, leaving no gap below the search field.
    Box(
        modifier = Modifier.padding(
            start = getPadding().spacing.x2,
            end = getPadding().spacing.x2,
            top = getPadding().spacing.x2
        )
    ) {
        SearchInput(
            textInputModel = textInput,
            keyboardOptions = KeyboardOptions.Default.copy(
                imeAction = ImeAction.Search
            )
        ) {
            // The controller can be null when no software keyboard is available, hence the safe
            // call; the keyboard is hidden before the model handles the action.
            keyboardController?.hide()
            textInput.onImeAction()
        }
    }
}

@Composable
private fun SkeletonLoading() {
    fullColumnSkeleton(
        skeletonScope = ForeignRatesSingletons.loadingSkeleton,
    )
}

/**
 * Each item becomes one row named after its currency, with cells in the fixed order purchase,
 * sell, average; an empty list yields RowItems with no rows.
 */
private fun mapToTable(
    list: List<CurrencyRatesItem>
) = list.map {
    Table.RowItems.Row(
        name = it.name,
        items = listOf(
            it.purchaseExchange,
            it.sellExchange,
            it.averageExchange
        )
    )
}.let {
    Table.RowItems(rows = it)
}

fun RenderContext.navigateToForeignRates(
    presentation: ExchangeRatesTableScreen
) = renderWithOptions(
    options = NavOptions {
        // The navigation bar and always-dismissible features are required, and
        // AlwaysVisibleNavFeature is removed for this screen.
        addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
        addExpelledFeatures(AlwaysVisibleNavFeature::class)
    },
    screenBlueprint = createDefault(
        presentation = presentation,
        content = ForeignRatesSingletons.renderContent
    )
)

/**
 * Forwards unchanged, so both entry points push the same screen with the same options.
 */
fun RenderContext.navigateToRates(presentation: ExchangeRatesTableScreen) = navigateToForeignRates(presentation)

// The forms ForeignRatesSingletons and this screen call, joined to the screen's composables and the table, input and
// loader widgets under their names.
@Composable
internal fun showForeignRatesAndFeesScreen(renderContext: RenderContext, screen: ExchangeRatesTableScreen) =
    ForeignRatesAndFeesScreen(renderContext, screen)

@Composable
internal fun showSkeletonLoading() = SkeletonLoading()

@Composable
internal fun showSearchRow(ratesModel: ExchangeRatesTableModel) = SearchRow(ratesModel)

/**
 * JvmName is needed because this extension and the private mapToTable(list) would otherwise
 * compile to the same static JVM signature in the file class.
 */
@JvmName("mapItemsToTable")
internal fun List<CurrencyRatesItem>.mapToTable() = mapToTable(this)

/**
 * These getters rename the model's column title properties without copying or formatting them.
 */
internal val ExchangeRatesTableModel.nameColumnTitle get() = currenciesNameColumnTitle
internal val ExchangeRatesTableModel.purchaseValueColumnTitle get() = currenciesPurchaseValueColumnTitle
internal val ExchangeRatesTableModel.sellValueColumnTitle get() = currenciesSellValueColumnTitle
internal val ExchangeRatesTableModel.averageValueColumnTitle get() = currenciesAverageValueColumnTitle

/**
 * Header cells keep the order of the titles list, which must match the row cell order built by
 * mapToTable.
 */
internal fun Table.HeaderItems(titles: List<RichText>) = Table.HeaderItems(items = titles)

/**
 * Passes all four arguments unchanged to the table's EvenDistributedTable.
 */
@Composable
internal fun Table.renderEvenDistributedTable(
    tableHeaderItems: Table.HeaderItems,
    contentItems: Table.RowItems,
    emptyItemsListMessage: RichText,
    withStartPadding: Boolean,
) = EvenDistributedTable(tableHeaderItems, contentItems, emptyItemsListMessage, withStartPadding)

@Composable
internal fun Table.renderEvenDistributedTableLoading() = EvenDistributedTableLoading()

// The rates task yields the table model; the header slot is the loading skeleton.
@Composable
private fun RenderContext.ContentLoader(
    rates: GuardedTask,
    headerContent: @Composable () -> Unit,
    contentLambda: @Composable (ExchangeRatesTableModel) -> Unit,
) = ContentLoader(rates, skeleton = headerContent) { contentLambda(it as ExchangeRatesTableModel) }

/**
 * Renames textInputModel to the widget's model parameter and passes onChange through as given.
 */
@Composable
private fun SearchInput(textInputModel: TextInputModel, keyboardOptions: KeyboardOptions, onChange: () -> Unit) =
    SearchInput(model = textInputModel, keyboardOptions = keyboardOptions, onChange = onChange)

@Composable
private fun fullColumnSkeleton(skeletonScope: @Composable ColumnScope.() -> Unit) = fullColumnSkeleton(content = skeletonScope)

/**
 * The blueprint is passed as content to the renderWithOptions overload that takes that parameter
 * name, not back into this function.
 */
private fun RenderContext.renderWithOptions(options: NavOptions, screenBlueprint: Renderer) =
    renderWithOptions(options, content = screenBlueprint)
