package pl.dorlelor.square.app.screen.blik.transferrequest

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestState
import pl.dorlelor.square.app.feature.blik.transferRequest.request.TransferRequestContract
import pl.dorlelor.square.app.nav.createDefault
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.picker.addPickerDestination
import pl.dorlelor.square.app.screen.summary.navigateToSummary
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.overlay.OverlaySheetWrapper
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems
import pl.dorlelor.square.ui.widget.list.styleguide.SectionItem
import pl.dorlelor.square.ui.widget.list.styleguide.button.ListTextButtons
import pl.dorlelor.square.ui.widget.list.styleguide.header.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.input.IconInputStyleguide
import pl.dorlelor.square.ui.widget.loader.SkeletonItem
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

@Composable
private fun BlikTransferRequestLoading() {
    // Placeholder layout mirrors the loaded screen: intro text, a card with icon, text and chip, a
    // card with three table rows, then two chips.
    fullColumnSkeleton(content = {
        SkeletonItem.text()
        SectionCard {
            SkeletonItem.icon()
            SkeletonItem.text()
            SkeletonItem.actionChip(true)
        }
        SectionCard {
            SkeletonItem.table()
            SkeletonItem.table()
            SkeletonItem.table()
        }
        SkeletonItem.actionChip()
        SkeletonItem.actionChip()
    })
}

@Composable
private fun BlikTransferRequestScreen(
    feature: RenderContext,
    content: TransferRequestContract,
) {
    // Remembered without keys, so the handler keeps the feature and content from the first
    // composition and stays the same instance on every recomposition.
    val onEntitySelected: (Placeholder) -> Unit = remember {
        { entity: Placeholder -> handleEntitySelected(feature, content, entity) }
    }
    // Runs on every recomposition, so the title follows the contract's current value.
    feature.setupTitle(content.title())
    pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
        content.state(),
        loading = { BlikTransferRequestLoading() },
    ) { model ->
        pl.dorlelor.square.ui.widget.popup.DialogEffects(model.dialog)
        // Dismissing the sheet goes through the same handler as a tap, using the sheet's button
        // id; if the content, button or id is null, dismissal triggers nothing.
        OverlaySheetWrapper(
            sheetLoading = model.content,
            isVisible = true,
            onDismiss = { model.content?.button?.id?.let(onEntitySelected) },
            content = {
                TooltipScrollableColumn(
                    modifier = Modifier.fillMaxWidth(),
                    content = {
                        Spacer(Modifier.height(getPadding().vertical.top))
                        model.description.ListItems(onClick = onEntitySelected)
                        Spacer(Modifier.height(getPadding().vertical.top))
                        model.details2.ListItems(onClick = onEntitySelected)
                        Spacer(Modifier.height(getPadding().vertical.bottom))
                        SectionCard {
                            model.recipients.header.Widget()
                            Separators.StartingLeft()
                            IconInputStyleguide(model.recipients.input, onEntitySelected)
                            // Collected inside the card, so new recipients recompose this section
                            // without rebuilding the sheet.
                            val recipients = model.recipients.items.collectAsState().value
                            // The divider under the input is drawn only when recipients exist, so
                            // an empty list leaves no trailing separator.
                            if (recipients.isNotEmpty()) {
                                Separators.StartingLeft()
                            }
                            SectionItem(recipients, onClick = onEntitySelected)
                        }
                        Spacer(Modifier.height(getPadding().vertical.bottom))
                        model.footer.ListItems(onClick = onEntitySelected)
                        Spacer(Modifier.height(getPadding().vertical.inner))
                        pl.dorlelor.square.ui.widget.list.styleguide.button.ListTextButtons(onClick = onEntitySelected)
                        Spacer(Modifier.height(getPadding().vertical.top))
                    },
                )
            }
        )
    }
}

// Routes the state produced for a selected entity to the matching navigation action.
private fun handleEntitySelected(
    feature: RenderContext,
    content: TransferRequestContract,
    it: Placeholder,
) {
    // The contract decides the outcome for each tapped entity; any state not listed here is
    // ignored.
    when (val state = content.stateFor(it)) {
        is TransferRequestState.Presented -> {
            // Shows the presented content and registers the picker destination the user can go to
            // from it.
            feature.getNavFeature().showWithDefaults(content = state.presentation) { addPickerDestination(feature, it) }
        }
        is TransferRequestState.Success -> {
            // Shows the result and then moves on to the summary screen.
            feature.getNavFeature().showWithDefaults(content = state.result) { navigateToSummary(feature, it) }
        }
        is TransferRequestState.Empty -> {
            // Empty means there is nothing to continue with, so the whole screen is closed.
            feature.navigator.close()
        }
        is TransferRequestState.ModelReady -> {
            feature.getNavFeature().showModel(model = state.model)
        }
        else -> {}
    }
}

fun RenderContext.navigateToRequestTransfer(
    presentation: TransferRequestContract,
) {
    renderWithOptions(
        options = NavOptions("pl.dorlelor.user.home.blik.request_transfer") {
            addFeatures(
                NavigationBarFeature(),
                AlwaysDismissible,
            )
        },
        rendererFactory = createDefault(presentation) { context, contract ->
            BlikTransferRequestScreen(context, contract)
        }
    )
}

/** The host whose back stack this screen leaves or closes (as other screens name it). */
private val RenderContext.navigator get() = host
