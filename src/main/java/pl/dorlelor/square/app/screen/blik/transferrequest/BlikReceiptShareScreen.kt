package pl.dorlelor.square.app.screen.blik.transferrequest

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestForm
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestState
import pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.TransferRequestReceiptScreen
import pl.dorlelor.square.app.nav.createRenderer
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.summary.navigateToSummary
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.buttons.PrimaryButton
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.overlay.OverlaySheetWrapper
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.list.styleguide.ListItem
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

/**
 * The BLIK receipt share screen: the presenter's receipt form (details, amount, recipients and
 * account sections, then its button) once the domain task has loaded it. Every tap goes to the
 * presenter, and the state it returns says what follows.
 */
@Composable
private fun BlikReceiptShareScreen(renderContext: RenderContext, presentation: TransferRequestReceiptScreen) {
    val onClick: (Placeholder) -> Unit = remember(presentation) {
        { entity -> renderContext.handleReceiptState(presentation.createPresenter(entity)) }
    }
    renderContext.setupTitle(presentation.header)
    SkeletonLoading(presentation.domain, loading = { ReceiptShareLoading() }) { model ->
        val form = model as TransferRequestForm
        OverlaySheetWrapper(form.overlay) {
            // The scrolling column that holds the tooltips of its rows (the amount header's), as the request form's does.
            TooltipScrollableColumn(Modifier.fillMaxWidth()) {
                Spacer(Modifier.height(getPadding().vertical.top))
                ReceiptSection(form.detailsSection, onClick)
                ReceiptSection(form.amountSection, onClick)
                SectionCard {
                    ListItem(form.recipientSection.header, onClick = onClick)
                    ListItem(form.recipientSection.search, onClick = onClick)
                    form.recipientSection.phoneList.collectAsState().value.forEach { ListItem(it, onClick = onClick) }
                }
                ReceiptSection(form.accountSelectorSection, onClick)
                ScreenComponent {
                    PrimaryButton(
                        text = form.buttonSection.text,
                        enabled = form.buttonSection.isEnabled.collectAsState().value,
                        onClick = { onClick(form.buttonSection.action) },
                    )
                }
                Spacer(Modifier.height(getPadding().vertical.bottom))
            }
        }
    }
}

/**
 * The loading column while the domain task loads: the screen's skeleton singleton (a shimmer card, a header card and
 * the amount and payment method placeholders, [BlikReceiptShareComposables.fullColumnSkeleton]).
 */
@Composable
private fun ReceiptShareLoading() {
    fullColumnSkeleton(content = BlikReceiptShareComposables.fullColumnSkeleton)
}

@Composable
private fun ReceiptSection(section: ItemList, onClick: (Placeholder) -> Unit) {
    SectionCard {
        (section.items.collectAsState().value as? List<*>)?.forEach { ListItem(it, onClick = onClick) }
    }
}

/**
 * Closed leaves the screen, Success shows the summary once its task is done. Presented carries the
 * recipients multi-picker, which this screen does not show: it falls to the ignored states.
 */
private fun RenderContext.handleReceiptState(state: TransferRequestState) {
    when (state) {
        is TransferRequestState.Closed -> host.goBack()
        is TransferRequestState.Success -> getNavFeature().showWithDefaults(state.result) { navigateToSummary(this, it) }
        else -> Unit
    }
}

fun RenderContext.navigateToReceiptShare(presentation: TransferRequestReceiptScreen) {
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.blik.receipt_share") {
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
        },
        createRenderer(presentation) { BlikReceiptShareScreen(this, it) }
    )
}

// The BLIK dashboard's name for it.
fun RenderContext.NavigateToReceiptShare(presentation: TransferRequestReceiptScreen) = navigateToReceiptShare(presentation)

private val receiptShareContent: @Composable (RenderContext, TransferRequestReceiptScreen) -> Unit =
    { renderContext, presentation -> BlikReceiptShareScreen(renderContext, presentation) }

private val receiptShareLoadingContent: @Composable () -> Unit = { ReceiptShareLoading() }

/** [BlikReceiptShareScreen] in the form the lowered singletons call it, with the composer and the changed flags passed on. */
@Suppress("UNCHECKED_CAST")
internal fun ShowReceiptShareScreen(renderContext: RenderContext, presentation: TransferRequestReceiptScreen, composer: androidx.compose.runtime.Composer, changed: Int) {
    (receiptShareContent as androidx.compose.runtime.internal.ComposableLambda)(renderContext, presentation, composer, changed) }

/** [ReceiptShareLoading] (the receipt share's transfer request loading) in the form the lowered singletons call it. */
@Suppress("UNCHECKED_CAST")
internal fun ShowTransferRequestLoading(composer: androidx.compose.runtime.Composer, changed: Int) =
    (receiptShareLoadingContent as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, changed)
