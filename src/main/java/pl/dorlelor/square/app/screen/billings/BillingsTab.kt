/*
 * Renders the billings tab, where a loader waits for the statements header and then a scrolling
 * column shows the settings card (product accordion and year dropdown), the statements card and a
 * marketing banner. The statements card has its own loader keyed on the presenter's snapshot, so
 * picking another product or year shows its placeholder and loads the list again. A statement
 * button either opens the PDF reader, or downloads a PDF to save or share, or opens a popup whose
 * picks go back through the same click handler. Saving takes two steps: the downloaded PdfInfo is
 * remembered, the create-document picker returns a Uri, and an effect keyed on that Uri copies the
 * file on the IO dispatcher. The private helpers and the BillingsTab object at the end give the
 * widgets and loaders the names and forms this tab calls them by.
 */
package pl.dorlelor.square.app.screen.billings

import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsStatementsFullView
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.StatementsHeaderModel
import pl.dorlelor.square.app.feature.pdf.PdfInfo
import pl.dorlelor.square.app.helpers.copyPdfTo
import pl.dorlelor.square.app.helpers.sharePdf
import pl.dorlelor.square.app.nav.appContext
import pl.dorlelor.square.app.nav.context
import pl.dorlelor.square.app.nav.navFeature
import pl.dorlelor.square.app.nav.popupHost
import pl.dorlelor.square.app.screen.marketing.MarketingSection
import pl.dorlelor.square.app.screen.pdf.navigateToPdfReader
import pl.dorlelor.square.app.widget.ItemsWidget
import pl.dorlelor.square.app.widget.ItemsWidget.ItemListWidget as ActionListWidget
import pl.dorlelor.square.app.widget.ItemsWidget.ItemDetailWidget
import pl.dorlelor.square.app.widget.ItemsWidget.SingleItemWidget
import pl.dorlelor.square.app.widget.TitledContent
import pl.dorlelor.square.app.widget.TitledContent.PeriodList
import pl.dorlelor.square.app.widget.TitledContent.TitledText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.loadResource
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.dropdown.DropdownChooseOptionLoading
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.option.ListElementTwoButtons
import pl.dorlelor.square.ui.widget.list.option.ListElementTwoButtonsLoading
import pl.dorlelor.square.ui.widget.list.row.RenderDescription
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton
import pl.dorlelor.square.ui.widget.picker.AccordionSection
import pl.dorlelor.square.ui.widget.picker.DropdownPicker
import pl.dorlelor.square.ui.widget.popup.showWithDefaults

/**
 * The outer loader shows BillingsTabLoading until presentation.resource yields the header. Both
 * the settings card and the banner read that header, so nothing in the column renders before it
 * arrives.
 */
@Composable
fun RenderContext.BillingsTab(presentation: BillingsStatementsFullView) {
    SkeletonLoading(
        source = presentation.resource,
        loadingContent = { BillingsTabLoading() },
    ) { header ->
        val scrollState = rememberScrollState()
        // The scroll state is remembered inside the loaded content, so the position survives
        // recompositions of this column.
        Column(Modifier.verticalScroll(scrollState)) {
            Spacer(Modifier.height(getPadding().vertical.large))

            ScreenComponent {
                SettingsSection(header)
            }

            ScreenComponent {
                // The snapshot is read as state, so this block recomposes when it changes. The
                // same value is passed as the loader key, so a new product or year pick starts
                // getActions again and shows BillingSectionLoading meanwhile.
                val placeholder = presentation.snapshot.collectAsState().value
                SkeletonLoading(
                    source = presentation.getActions(placeholder),
                    customPlaceholder = placeholder,
                    loadingContent = { BillingSectionLoading() },
                    content = { content ->
                        BillingsSection(content, presentation)
                    }
                )
            }

            // Marketing banner
            val marketingConfig = header.banner
            // The banner config comes from the header, so the banner appears only once the header
            // task has finished.
            MarketingSection(marketingConfig)

            Spacer(Modifier.height(getPadding().vertical.large))
        }
    }
}

/**
 * Lays out the product accordion under pickerHeader, then a separator, then the year dropdown, all
 * in one card.
 */
@Composable
private fun SettingsSection(header: StatementsHeaderModel) {
    ComponentCard {
        Column {
            AccordionSection(
                model = header.productPicker,
                header = { ListHeader(header.pickerHeader) },
            )

            Separators.StartingLeft()

            YearPicker(header)
        }
    }
}

@Composable
private fun YearPicker(header: StatementsHeaderModel) {
    DropdownPicker(header.yearPeriodPicker)
    // The separator after the dropdown closes the card's last row.
    Separators.StartingLeft()
}

/**
 * Mirrors the loaded layout: a top gap, then a settings placeholder and a statements placeholder,
 * each in its own SectionCard.
 */
@Composable
private fun BillingsTabLoading() {
    fullColumnSkeleton(
        loadingItemContent = {
            Spacer(Modifier.height(getPadding().spacing.topGap))
            SectionCard { BillingsSettingsLoading() }
            SectionCard { BillingLoading() }
        },
    )
}

/** The settings card's placeholder: a header and the product and year dropdowns. */
@Composable
internal fun BillingsSettingsLoading() {
    Spacer(Modifier.height(getPadding().spacing.itemGap))
    ListHeaderLoading()
    DropdownChooseOptionLoading()
    DropdownChooseOptionLoading()
}

@Composable
private fun BillingSectionLoading() {
    ComponentCard {
        BillingLoading()
    }
}

/**
 * The statements card placeholder is a header and four two-button rows. The count is fixed and
 * does not follow how many periods later load.
 */
@Composable
fun BillingLoading() {
    Column {
        Spacer(Modifier.height(getPadding().vertical.small))
        ListHeaderLoading()
        ListElementTwoButtonsLoading()
        ListElementTwoButtonsLoading()
        ListElementTwoButtonsLoading()
        ListElementTwoButtonsLoading()
    }
}

@Composable
private fun RenderContext.BillingsSection(
    content: TitledContent,
    billingsPresentation: BillingsStatementsFullView,
) {
    // Holds the document the create-document picker returned. It stays null until a pick is made,
    // and the launcher sets it to null again when the picker is cancelled.
    val currentUriState: MutableState<Uri?> = remember { mutableStateOf(null) }
    // Keeps the downloaded PDF from the moment it loads until the picker result arrives, since
    // that result comes back later in a separate callback.
    val rememberedPdfInfo: MutableState<PdfInfo?> = remember { mutableStateOf(null) }
    // The result callback only stores the Uri. The copy runs in the effect below, so it happens in
    // a coroutine rather than in the callback.
    val activityContract = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.CreateDocument(),
        onResult = { uri ->
            currentUriState.value = uri
        }
    )

    // Once a target document was chosen, copy the downloaded PDF into it
    currentUriState.value?.let { newUri ->
        LaunchedEffect(newUri) {
            // The copy is file I/O, so it leaves the main thread. If no PdfInfo has been
            // remembered, nothing is copied. Because the effect is keyed on the Uri, the same Uri
            // returned twice does not start a second copy.
            withContext(Dispatchers.IO) {
                val pdfInfo = rememberedPdfInfo.value ?: return@withContext
                appContext.copyPdfTo(pdfInfo, newUri)
            }
        }
    }

    // Dispatches on the widget kind. A null item, from a period with fewer than two actions or an
    // action that is not an ItemsWidget, falls to else and does nothing.
    fun handleItemClick(item: ItemsWidget?) {
        when (item) {
            is ItemDetailWidget -> {
                // A detail widget opens the in-app PDF reader on a view model built from that
                // item.
                navigateToPdfReader(billingsPresentation.buildPdfViewModel(item))
            }

            is SingleItemWidget -> {
                // Downloads the statement. In onSuccess the PdfInfo is remembered first, because
                // the picker result that triggers the copy reads it later.
                navFeature.loadResource(
                    resource = billingsPresentation.buildStatementsResource(item),
                    onSuccess = { pdfInfo ->
                        rememberedPdfInfo.value = pdfInfo
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // On API 26 (Build.VERSION_CODES.O) and later, the user picks where to
                            // save, and the file name is the suggested title. Older versions share
                            // the file instead.
                            activityContract.launch(pdfInfo.fileName)
                        } else {
                            context.sharePdf(pdfInfo.file, pdfInfo.fileName)
                        }
                    }
                )
            }

            is ActionListWidget -> {
                // Shows a popup of further actions. Each pick that is an ItemsWidget re-enters
                // handleItemClick, so a popup row can itself open the reader, download a file or
                // open another popup. Any other pick is ignored.
                popupHost.showWithDefaults(
                    resource = billingsPresentation.createRow(item),
                    onItemClick = { extraAction ->
                        when (extraAction) {
                            is ItemsWidget -> {
                                handleItemClick(extraAction)
                            }
                        }
                    },
                )
            }

            else -> { /* Not supported */
            }
        }
    }

    ComponentCard {
        Column {
            // A PeriodList shows a header and one row per period. A TitledText shows a title, a
            // description and a small bottom gap.
            when (content) {
                is PeriodList -> {
                    ListHeader(content.title)

                    // Each period gets a separator and a row whose buttons come from its first two
                    // actions. For example, a period with one action gets null for button2Text and
                    // a second button action that does nothing.
                    content.periods.forEach { period ->
                        val configForButton1 = period.actions.firstOrNull()
                        val configForButton2 = period.actions.getOrNull(1)

                        Separators.StartingLeft()

                        ListElementTwoButtons(
                            text = period.text,
                            button1Text = configForButton1?.toRichText(),
                            button1Action = {
                                handleItemClick(configForButton1)
                            },
                            button2Text = configForButton2?.toRichText(),
                            button2Action = {
                                handleItemClick(configForButton2)
                            },
                        )
                    }
                }

                is TitledText -> {
                    ListHeader(content.title)
                    RenderDescription(content.text)
                    Spacer(Modifier.height(getPadding().vertical.small))
                }
            }
        }
    }
}

/**
 * The tab's composables are held as values so the BillingsTab object below can invoke them with a
 * composer and changed flags.
 */
private val billingsTabContent: @Composable (RenderContext, BillingsStatementsFullView) -> Unit =
    { renderContext, presentation -> renderContext.BillingsTab(presentation) }

private val billingsTabLoadingContent: @Composable () -> Unit = { BillingsTabLoading() }

private val billingLoadingContent: @Composable () -> Unit = { BillingLoading() }

private val billingSectionLoadingContent: @Composable () -> Unit = { BillingSectionLoading() }

/**
 * The billings tab's composables in the form the lowered singletons call them (BillingsTab.x), with
 * the composer and the changed flags passed on.
 */
@Suppress("UNCHECKED_CAST")
internal object BillingsTab {
    /**
     * Calls billingsTabContent with the render context and presentation, passing the caller's
     * composer and changed flags unchanged.
     */
    fun billingsTab(renderContext: RenderContext, presentation: BillingsStatementsFullView, composer: androidx.compose.runtime.Composer, changed: Int) {
        (billingsTabContent as androidx.compose.runtime.internal.ComposableLambda)(renderContext, presentation, composer, changed) }

    /**
     * Each of these three functions casts its stored no-argument composable to a function of
     * composer and flags and calls it.
     */
    fun billingsTabLoading(composer: androidx.compose.runtime.Composer, changed: Int) =
        (billingsTabLoadingContent as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, changed)

    fun billingsLoading(composer: androidx.compose.runtime.Composer, changed: Int) =
        (billingLoadingContent as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, changed)

    fun billingSectionLoading(composer: androidx.compose.runtime.Composer, changed: Int) =
        (billingSectionLoadingContent as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, changed)
}

// The loaders, the statement rows and the two-button row under the names and forms this tab calls
// them by.

/** The header task's loader: [loadingContent] until [source] yields the tab's header. */
@Composable
private fun SkeletonLoading(
    source: pl.dorlelor.square.app.common.domain.GuardedTask,
    loadingContent: @Composable () -> Unit,
    content: @Composable (StatementsHeaderModel) -> Unit,
) = SkeletonLoading(source, loading = loadingContent) { content(it as StatementsHeaderModel) }

/** The statements' loader, reloaded for each [customPlaceholder] (the picked product or year). */
@Composable
private fun SkeletonLoading(
    source: pl.dorlelor.square.app.common.domain.GuardedTask,
    customPlaceholder: Any?,
    loadingContent: @Composable () -> Unit,
    content: @Composable (TitledContent) -> Unit,
) = SkeletonLoading(source, key = customPlaceholder, loading = loadingContent) { content(it as TitledContent) }

/** The statements for the presenter's snapshot (a picked value or its placeholder state). */
private fun BillingsStatementsFullView.getActions(origin: Any?) =
    getActions(origin as pl.dorlelor.square.app.widget.Placeholder)

@Composable
private fun fullColumnSkeleton(loadingItemContent: @Composable () -> Unit) = fullColumnSkeleton { loadingItemContent() }

private val PeriodList.periods get() = periodList

/** A period's actions, each the widget its button handles. */
private val PeriodList.PeriodAction.actions get() = actionList.map { it as? ItemsWidget }

/**
 * Returns the widget's own text unchanged as the button label.
 */
private fun ItemsWidget.toRichText() = text

/**
 * Maps the button1 and button2 parameters onto the first and second button parameters of the list
 * widget.
 */
@Composable
private fun ListElementTwoButtons(
    text: pl.dorlelor.square.app.widget.RichText,
    button1Text: pl.dorlelor.square.app.widget.RichText?,
    button1Action: () -> Unit,
    button2Text: pl.dorlelor.square.app.widget.RichText?,
    button2Action: () -> Unit,
) = ListElementTwoButtons(
    text = text,
    firstButtonText = button1Text,
    firstButtonAction = button1Action,
    secondButtonText = button2Text,
    secondButtonAction = button2Action,
)
