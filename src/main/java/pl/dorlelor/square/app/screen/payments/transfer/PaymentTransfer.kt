/*
 * Renders the payments transfers screen: it shows a skeleton while the tab view's amount state is
 * loading, then lays out the loaded model as up to three optional sections. Each section reports a
 * tap as a Placeholder. The tab view turns that Placeholder into a TransfersTab, and
 * handleTabAction maps the tab to one navigation call on the RenderContext receiver.
 */
package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.payments.transfers.presentation.tabs.TransfersModel
import pl.dorlelor.square.app.feature.payments.transfers.presentation.tabs.TransferTabsView
import pl.dorlelor.square.app.feature.payments.transfers.presentation.tabs.TransfersTab
import pl.dorlelor.square.app.screen.blik.activation.navigateToEncouragement
import pl.dorlelor.square.app.screen.blik.processAgreement.navigateToProcessAgreement
import pl.dorlelor.square.app.screen.blik.transferrequest.navigateToOptions
import pl.dorlelor.square.app.screen.home.navigateToDashboard
import pl.dorlelor.square.app.screen.payments.standingorders.navigateToStandingOrderList
import pl.dorlelor.square.app.screen.payments.transfer.photo.scanner.navigateToScanner
import pl.dorlelor.square.app.widget.IconBadgeButtonItem
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.scroll.ScrollToTopColumn
import pl.dorlelor.square.ui.widget.carousel.shortcut.CardsCarousel
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideList
import pl.dorlelor.square.ui.widget.list.styleguide.header.Widget
import pl.dorlelor.square.ui.widget.loader.FullColumnSkeleton
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
fun RenderContext.PaymentTransfersComponent(
    transfersPresentation: TransferTabsView,
) {
    SkeletonLoading(
        state = transfersPresentation.amount,
        loading = { Loading() },
    ) { loaded ->
        val model = loaded as TransfersModel
        // The lambda is remembered and keyed on both the receiver and the tab view. Recompositions
        // therefore reuse the same callback instance until either key changes, and the callback
        // never keeps a stale context or presentation.
        val onTabAction = remember(this@PaymentTransfersComponent, transfersPresentation) {
            { placeholder: Placeholder ->
                this@PaymentTransfersComponent
                    .handleTabAction(
                        tab = transfersPresentation.createTab(placeholder),
                    )
            }
        }
        TransfersContent(
            model = model,
            onAction = onTabAction,
        )
    }
}

@Composable
private fun TransfersContent(
    model: TransfersModel,
    onAction: (Placeholder) -> Unit,
) {
    ScrollToTopColumn(
        modifier = Modifier.fillMaxSize(),
    ) {
        // Matching large spacers at the top and bottom frame the sections.
        Spacer(
            modifier = Modifier
                    .height(getPadding().spacing.large),
        )

        // Sections stack in a fixed order: prompt, transfer options, then other transfers. Each
        // one is skipped entirely when its part of the model is null.
        PromptSection(
            prompt = model.prompt,
            onAction = onAction,
        )

        TransferOptionsSection(
            options = model.transferOptions,
            onAction = onAction,
        )

        OtherTransfersSection(
            section = model.otherTransfers,
            onAction = onAction,
        )

        Spacer(
            modifier = Modifier
                    .height(getPadding().spacing.large),
        )
    }
}

@Composable
private fun PromptSection(
    prompt: TransfersModel.Prompt?,
    onAction: (Placeholder) -> Unit,
) {
    // A null prompt leaves no gap, because no list and no extra spacing are emitted.
    if (prompt != null) {
        StyleguideList(
            prompt.items,
            onAction,
        )
    }
}

@Composable
private fun TransferOptionsSection(
    options: TransfersModel.TransferOptions?,
    onAction: (Placeholder) -> Unit,
) {
    if (options != null) {
        StyleguideList(
            options.items,
            onAction,
        )
    }
}

@Composable
private fun OtherTransfersSection(
    section: TransfersModel.OtherTransfers?,
    onAction: (Placeholder) -> Unit,
) {
    if (section != null) {
        // The bottom padding is added only when this section exists, so a missing section leaves
        // no empty space.
        Box(
            modifier = Modifier.padding(bottom = getPadding().spacing.large)
        ) {
            Column {
                // Header buttons pass their Placeholder straight to onAction, the same path the
                // list sections use.
                section.header.Widget(
                    onButtonClicked = onAction,
                )
                // Every carousel item is cast to IconBadgeButtonItem, and its id is used as the
                // Placeholder. Any other item type would throw on click.
                CardsCarousel(
                    items = section.buttons,
                    onClick = { onAction((it as IconBadgeButtonItem).id) },
                )
            }
        }
    }
}

/**
 * The screen's own skeleton shows only a large-height box inside FullColumnSkeleton. Being
 * internal, it can also be used elsewhere in the module.
 */
@Composable
internal fun Loading() {
    FullColumnSkeleton {
        Box(
            modifier = Modifier
                .height(
                    getPadding().spacing.large,
                ),
        )
    }
}

// Routes the tab chosen by the user to its screen.
private fun RenderContext.handleTabAction(tab: TransfersTab) {
    // Each tab that carries a presentation forwards it to the target screen's navigation function.
    when (tab) {
        is TransfersTab.BlikActivationTab -> {
            navigateToEncouragement(tab.presentation)
        }

        is TransfersTab.TransferRequestOptionsTab -> {
            navigateToOptions(tab.presentation)
        }

        is TransfersTab.CommonPresentationTab -> {
            // This is the only branch that navigates without passing the tab's presentation on.
            navigateToDashboard()
        }

        is TransfersTab.StandingOrdersTab -> {
            navigateToStandingOrderList(
                presentation = tab.presentation,
            )
        }

        is TransfersTab.MainTab -> {
            addTransferRoute(
                presentation = tab.presentation,
            )
        }

        is TransfersTab.ProcessAgreementTab -> {
            navigateToProcessAgreement(tab.presentation)
        }

        is TransfersTab.PhotoTab -> navigateToScanner(tab.presentation)
        // NoneTab matches by equality as a single value, and selecting it leaves the screen
        // unchanged.
        TransfersTab.NoneTab -> Unit
    }
}
