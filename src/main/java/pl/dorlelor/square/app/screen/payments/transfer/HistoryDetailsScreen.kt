/*
 * Shows one history entry's details and routes its quick actions, and gives Kotlin and Java
 * callers entry points to it. addHistoryDetailsRoute pushes a named route whose renderer draws
 * OperationHistoryDetailsScreen. That composable sets the title only when its context has a
 * navigation bar. It loads the view's task behind a history header skeleton, then lists the
 * header, the rows that are present and the action buttons. Each button's placeholder goes to
 * handleDetailsAction, which asks the view for a DetailsDestination and opens the matching screen.
 * The remaining functions forward to two routes: details for a TransactionDetailsView and the
 * pager for a HistoryPage.
 */
package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.history.presentation.details.DetailsDestination
import pl.dorlelor.square.app.feature.history.presentation.details.TransactionDetailsModel
import pl.dorlelor.square.app.feature.history.presentation.details.TransactionDetailsView
import pl.dorlelor.square.app.feature.history.presentation.pages.HistoryPage
import pl.dorlelor.square.app.nav.createRenderer
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.blik.activation.navigateToEncouragement
import pl.dorlelor.square.app.screen.blik.processAgreement.navigateToProcessAgreement
import pl.dorlelor.square.app.screen.payments.definedrecipients.NavigateToForm
import pl.dorlelor.square.app.screen.pdf.navigateToPdfReader
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.view.buttons.ButtonLink
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.ListRowCaptionSection
import pl.dorlelor.square.ui.widget.list.styleguide.header.ListHeaderHistoryLoading
import pl.dorlelor.square.ui.widget.list.styleguide.header.Widget
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * One history entry's details: the amount header, the amount, account, name, address and
 * transaction rows that are present, and the quick actions, each opening what the view resolves.
 */
@Composable
fun OperationHistoryDetailsScreen(renderContext: RenderContext, presentation: TransactionDetailsView) {
    // A history pager's page is drawn with the context that opened the pager, which has no navigation bar of its
    // own: the pager titles the screen (HorizontalPagingListFeature.SetTitle), so the page sets no title there.
    if (runCatching { renderContext.getFeature(NavigationBarFeature::class) }.isSuccess) renderContext.setupTitle(presentation.title)
    // presentation.task supplies the model, and the history header skeleton shows until it
    // arrives.
    SkeletonLoading(
        state = presentation.task,
        loading = { ListHeaderHistoryLoading() }
    ) { model ->
        val details = model as TransactionDetailsModel
        // The details scroll as one column, so a long list of rows and actions stays reachable.
        Column(Modifier.verticalScroll(rememberScrollState())) {
            details.historyHeader.Widget()
            // listOfNotNull drops the rows that are absent while keeping this order. For example,
            // with no address row only four rows are drawn.
            listOfNotNull(details.amountRow, details.accountRow, details.nameRow, details.addressRow, details.transactionInfo)
                .forEach { ListRowCaptionSection(it) }
            // Each button gets its own ScreenComponent, so every action sits in its own padded
            // block.
            details.actionButtonList.forEach { button ->
                ScreenComponent {
                    // The destination is resolved when the button is clicked, not during
                    // composition.
                    ButtonLink(model = button.textButton) { renderContext.handleDetailsAction(presentation, it) }
                }
            }
        }
    }
}

/**
 * This is an extension so that the navigate functions resolve on the same context that drew the
 * screen.
 */
private fun RenderContext.handleDetailsAction(presentation: TransactionDetailsView, placeholder: Placeholder) {
    when (val destination = presentation.getDestination(placeholder)) {
        is DetailsDestination.PdfDestination -> navigateToPdfReader(destination.presentation)
        is DetailsDestination.AddRecipientDestination -> NavigateToForm(destination.presentation)
        is DetailsDestination.TransferMainDestination -> addTransferRoute(destination.presentation)
        is DetailsDestination.ProcessAgreementDestination -> navigateToProcessAgreement(destination.presentation)
        is DetailsDestination.EncourageDestination -> navigateToEncouragement(destination.presentation)
        // An empty destination leaves the click without effect.
        DetailsDestination.EmptyDestination -> Unit
    }
}

/**
 * The named route requires the navigation bar, so the title check in OperationHistoryDetailsScreen
 * succeeds on this path.
 */
fun RenderContext.addHistoryDetailsRoute(presentation: TransactionDetailsView) {
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.history.details") {
            addRequiredFeatures(NavigationBarFeature())
        },
        createRenderer(presentation) { OperationHistoryDetailsScreen(this, it) }
    )
}

/**
 * The extension compiles to a static method taking (RenderContext, TransactionDetailsView), the
 * same signature as this one. JvmName keeps the two apart on the JVM.
 */
@JvmName("addHistoryDetailsRouteIn")
fun addHistoryDetailsRoute(renderContext: RenderContext, presentation: TransactionDetailsView) =
    renderContext.addHistoryDetailsRoute(presentation)

/** A history list's entry opens in the pager of its neighbours' details. */
fun RenderContext.addHistoryDetailsRoute(presentation: HistoryPage) = pushOperationHistoryPagesPresentation(presentation)

/**
 * This avoids the same signature clash for the HistoryPage form, and it goes straight to the pages
 * presentation, just as the extension above does.
 */
@JvmName("addHistoryPagesRouteIn")
fun addHistoryDetailsRoute(renderContext: RenderContext, presentation: HistoryPage) =
    renderContext.pushOperationHistoryPagesPresentation(presentation)

/**
 * This is another name for the details route, so a caller using it gets the same named screen.
 */
fun RenderContext.pushOperationHistoryDetailsScreen(presentation: TransactionDetailsView) = addHistoryDetailsRoute(presentation)

/**
 * JvmName is needed here for the same reason as for the other forwarders, since this form has the
 * same parameters as the extension above.
 */
@JvmName("pushOperationHistoryDetailsScreenIn")
fun pushOperationHistoryDetailsScreen(renderContext: RenderContext, presentation: TransactionDetailsView) =
    renderContext.addHistoryDetailsRoute(presentation)
