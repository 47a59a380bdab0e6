/*
 * Draws the fee statements tab. SkeletonLoading on the presenter's content shows
 * showSettingsLoading until a BillingsScreenState arrives. After that it shows a scrolling column:
 * the product picker card, the statements section and the marketing banner. The statements come
 * from the loaded state until the presenter's snapshot holds a picked Placeholder. From then on, a
 * nested SkeletonLoading loads getActions for that product. FeeStatementsSection shows each period
 * with up to two action buttons. The details action opens the PDF reader. The download action
 * fetches a PdfInfo and then either saves it through a create-document launcher or shares it.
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
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsScreenState
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsStatementsSettingsView
import pl.dorlelor.square.app.feature.pdf.PdfInfo
import pl.dorlelor.square.app.helpers.copyPdfTo
import pl.dorlelor.square.app.helpers.sharePdf
import pl.dorlelor.square.app.screen.marketing.MarketingSection
import pl.dorlelor.square.app.screen.pdf.navigateToPdfReader
import pl.dorlelor.square.app.widget.ItemsWidget
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TitledContent
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.nav.navigationFeature
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.dropdown.DropdownChooseOptionLoading
import pl.dorlelor.square.ui.widget.list.ListEmptyState
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.option.ListElementTwoButtons
import pl.dorlelor.square.ui.widget.list.option.ListElementTwoButtonsLoading
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton
import pl.dorlelor.square.ui.widget.picker.AccordionSection

/**
 * The fee statements tab of the billings host, built as [BillingsTab] is: the product picker, the
 * picked product's fee statements (each with its details and download actions) and the tab's marketing
 * banner. Its loading layout is the one [FeeStatementsTabSingletons] keeps.
 */
@Composable
fun RenderContext.FeeStatementsView(presentation: BillingsStatementsSettingsView) {
    // The loaded value is cast to BillingsScreenState, so the content must yield one.
    SkeletonLoading(presentation.content, skeleton = { showSettingsLoading() }) { loaded ->
        val state = loaded as BillingsScreenState
        Column(Modifier.verticalScroll(rememberScrollState())) {
            Spacer(Modifier.height(getPadding().spacing.section))

            SectionCard {
                AccordionSection(model = state.productPicker, header = { ListHeader(state.pickerHeader) })
            }

            // The statements loaded with the tab stand until a product is picked; each pick loads
            // that product's statements.
            val product = presentation.snapshot.collectAsState().value as? Placeholder
            if (product == null) {
                FeeStatementsSection(state.feeStatementList, presentation)
            } else {
                // The nested load is keyed on the picked product and has its own smaller skeleton,
                // so only the statements card shows as loading.
                SkeletonLoading(
                    presentation.getActions(product),
                    key = product,
                    skeleton = { showFeeStatementsSectionLoading() },
                ) { FeeStatementsSection(it as TitledContent, presentation) }
            }

            // The banner comes from the tab's first load and stays the same across product picks.
            MarketingSection(state.banner)

            Spacer(Modifier.height(getPadding().spacing.section))
        }
    }
}

@Composable
private fun RenderContext.FeeStatementsSection(
    content: TitledContent,
    presentation: BillingsStatementsSettingsView,
) {
    val context = LocalContext.current
    // The document the user picks to save a downloaded statement in, and that statement.
    val currentUriState: MutableState<Uri?> = remember { mutableStateOf(null) }
    val rememberedPdfInfo: MutableState<PdfInfo?> = remember { mutableStateOf(null) }
    // The launcher only records the URI the user chose; the copy happens in the effect below. A
    // cancelled pick gives null, which skips the effect and leaves nothing to copy.
    val activityContract = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.CreateDocument(),
        onResult = { uri -> currentUriState.value = uri }
    )

    // The effect runs for each new URI. It copies on the IO dispatcher so file work stays off the
    // main thread. If no statement was remembered, it returns without copying.
    currentUriState.value?.let { newUri ->
        LaunchedEffect(newUri) {
            withContext(Dispatchers.IO) {
                val pdfInfo = rememberedPdfInfo.value ?: return@withContext
                context.copyPdfTo(pdfInfo, newUri)
            }
        }
    }

    // Details open the statement in the PDF reader; the other action downloads it to be saved (or
    // shared, before Android O).
    fun handleItemClick(item: ItemsWidget?) {
        when (item) {
            is ItemsWidget.ItemDetailWidget -> navigateToPdfReader(presentation.buildPdfViewModel(item))

            is ItemsWidget.SingleItemWidget -> navigationFeature.showWithDefaults(
                presentation.buildStatementsResource(item)
            ) { result ->
                val pdfInfo = result as PdfInfo
                // The statement is stored before the launcher starts, because the chosen URI
                // arrives later and the copy effect reads it then.
                rememberedPdfInfo.value = pdfInfo
                // On Android O and later, the user picks where to save, with pdfInfo.fileName
                // proposed as the name. Below O, the file is shared instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activityContract.launch(pdfInfo.fileName)
                } else {
                    context.sharePdf(pdfInfo.file, pdfInfo.fileName)
                }
            }

            else -> { /* Not supported */
            }
        }
    }

    SectionCard {
        when (content) {
            is TitledContent.PeriodList -> {
                ListHeader(content.title)

                // The first and second entries of a period's actionList become its two buttons. A
                // missing entry, or one that is not an ItemsWidget, gives null button text, and a
                // click on it reaches the no-op branch. For example, a period with one action has
                // a null second button.
                content.periodList.forEach { period ->
                    val firstAction = period.actionList.getOrNull(0) as? ItemsWidget
                    val secondAction = period.actionList.getOrNull(1) as? ItemsWidget

                    // A separator comes before each row, the first one included, so it also
                    // divides the header from the rows.
                    Separators.StartingLeft()

                    ListElementTwoButtons(
                        text = period.text,
                        firstButtonText = firstAction?.text,
                        firstButtonAction = { handleItemClick(firstAction) },
                        secondButtonText = secondAction?.text,
                        secondButtonAction = { handleItemClick(secondAction) },
                    )
                }
            }

            is TitledContent.TitledText -> {
                ListHeader(content.title)
                // TitledText shows the header and an empty-state message instead of period rows.
                ListEmptyState(content.text)
            }
        }
    }
}

@Composable
private fun showSettingsLoading() {
    // This loading layout mirrors the loaded screen: a picker card with header and dropdown
    // placeholders, then a statements card.
    fullColumnSkeleton {
        Spacer(Modifier.height(getPadding().spacing.section))
        SectionCard {
            Spacer(Modifier.height(getPadding().spacing.section))
            ListHeaderLoading()
            Spacer(Modifier.height(getPadding().spacing.section))
            DropdownChooseOptionLoading()
            Spacer(Modifier.height(getPadding().spacing.section))
        }
        SectionCard {
            showFeeStatementsLoading()
        }
    }
}

@Composable
private fun showFeeStatementsSectionLoading() {
    // Shown while a picked product's statements load; only this card is a skeleton, and the picker
    // above stays usable.
    SectionCard {
        Spacer(Modifier.height(getPadding().spacing.section))
        showFeeStatementsLoading()
    }
}

@Composable
private fun showFeeStatementsLoading() {
    // One header and four two-button rows, whatever the number of periods that later load.
    ListHeaderLoading()
    ListElementTwoButtonsLoading()
    ListElementTwoButtonsLoading()
    ListElementTwoButtonsLoading()
    ListElementTwoButtonsLoading()
}
