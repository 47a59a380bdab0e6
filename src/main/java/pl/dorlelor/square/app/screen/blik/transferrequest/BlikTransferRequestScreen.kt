package pl.dorlelor.square.app.screen.blik.transferrequest

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestState
import pl.dorlelor.square.app.feature.blik.transferRequest.request.TransferRequestContract
import pl.dorlelor.square.app.nav.createDefault
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.picker.addPickerDestination
import pl.dorlelor.square.app.screen.summary.navigateToSummary
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.screen.transfer.TransferSkeleton
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.overlay.OverlaySheetWrapper
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems
import pl.dorlelor.square.ui.widget.list.styleguide.SectionItem
import pl.dorlelor.square.ui.widget.list.styleguide.button.ListTextButtons
import pl.dorlelor.square.ui.widget.list.header.ListHeaderSkeleton
import pl.dorlelor.square.ui.widget.list.styleguide.header.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.input.IconInputStyleguide
import pl.dorlelor.square.ui.widget.list.styleguide.option.ListOptionSkeleton
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton
import pl.dorlelor.square.ui.widget.picker.PaymentMethodPickerLoading

@Composable
private fun BlikTransferRequestLoading() {
    // Placeholder layout mirrors the loaded screen: a large top gap, a card with two text blocks, a
    // card with a header and an option, then the transfer and the picker skeletons.
    fullColumnSkeleton(content = {
        Spacer(Modifier.height(getPadding().vertical.large))
        SectionCard {
            Spacer(Modifier.height(getPadding().vertical.medium))
            Shimmer(
                Modifier
                    .padding(horizontal = getPadding().horizontal.medium)
                    .width(150.dp)
                    .height(PaddingTokens.paddingLarge)
            )
            Spacer(Modifier.height(getPadding().vertical.medium))
            Shimmer(
                Modifier
                    .padding(horizontal = getPadding().horizontal.medium)
                    .height(PaddingTokens.paddingLarge * 3)
                    .fillMaxWidth()
            )
            Spacer(Modifier.height(getPadding().vertical.medium))
        }
        SectionCard {
            Spacer(Modifier.height(getPadding().vertical.medium))
            ListHeaderSkeleton()
            Spacer(Modifier.height(getPadding().vertical.medium))
            Separators.StartingLeft()
            Spacer(Modifier.height(getPadding().vertical.medium))
            ListOptionSkeleton()
            Separators.StartingLeft()
        }
        ScreenComponent { TransferSkeleton() }
        ScreenComponent { PaymentMethodPickerLoading() }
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
        // The domain task yields the request form (BlikTransferRequestPresenter.screenState).
        model as pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestForm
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
                        pl.dorlelor.square.ui.widget.list.styleguide.button.ListTextButtons(buttons = model.buttonSection, onClick = onEntitySelected)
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

/** The screen title: the contract's header. */
private fun TransferRequestContract.title() = header

/** The task that loads the request form: the contract's domain. */
private fun TransferRequestContract.state() = domain

/** What a tapped entity leads to, as the contract decides it. */
private fun TransferRequestContract.stateFor(entity: Placeholder): TransferRequestState = createPresenter(entity)

/** Shows the task's outcome with the default options; [onButtonClick] gets its result. */
private fun pl.dorlelor.square.ui.nav.feature.SnackbarFeature.showWithDefaults(
    content: pl.dorlelor.square.app.common.domain.GuardedTask,
    onButtonClick: (Any?) -> Unit,
) = showWithDefaults(action = content, onButtonClick = onButtonClick)

/** Shows the snackbar the contract built. */
private fun pl.dorlelor.square.ui.nav.feature.SnackbarFeature.showModel(model: pl.dorlelor.square.app.widget.SnackbarModel) =
    showSnackbar(model)

private fun RenderContext.renderWithOptions(options: NavOptions, rendererFactory: pl.dorlelor.square.ui.nav.Renderer) =
    renderWithOptions(options, rendererFactory)

/** The default renderer with the render context handed to [content] as its first argument. */
private fun <P : pl.dorlelor.square.app.common.presentation.LifecycleOwner> createDefault(
    presentation: P,
    content: @Composable (RenderContext, P) -> Unit,
) = createDefault(presentation) { content(this, it) }

// The request form's sections under the names this screen reads them by, in the form's order (the receipt share
// screen draws the same form): details, amount, the recipients card, the account selector.

private typealias RequestForm = pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestForm

/** The no-access sheet laid over the form, when the form has one. */
private val RequestForm.content get() = overlay

private val RequestForm.description get() = detailsSection

private val RequestForm.details2 get() = amountSection

private val RequestForm.recipients get() = recipientSection

private val RequestForm.footer get() = accountSelectorSection

/** The recipients card's phone input. */
private val pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestForm.RecipientsData.input get() = search

/** The recipients picked so far. */
private val pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestForm.RecipientsData.items get() = phoneList

/** The form under its overlay sheet while [isVisible]; the sheet's button calls [onDismiss]. */
@Composable
private fun OverlaySheetWrapper(
    sheetLoading: pl.dorlelor.square.app.widget.OverlaySheet?,
    isVisible: Boolean,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit,
) = OverlaySheetWrapper(overlaySheet = if (isVisible) sheetLoading else null, onClick = onDismiss, content = content)

/** A form section's rows, each tap handed to [onClick]. */
@Composable
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
private fun pl.dorlelor.square.app.widget.lists.base.ItemList.ListItems(onClick: (Placeholder) -> Unit) =
    SectionItem(onClickListener = onClick)

/** The picked recipients as one section of rows. */
@Composable
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
private fun SectionItem(items: List<Any>, onClick: (Placeholder) -> Unit) =
    remember(items) { pl.dorlelor.square.app.widget.lists.base.ItemList(items) }.SectionItem(onClickListener = onClick)

/**
 * The dialog the form raises: its limits holder, the recipient-limit dialog (the request flow's only dialog, "the limit
 * dialog" the recipients chain shows when one more phone than the limit is added).
 */
@Suppress("UNCHECKED_CAST")
private val RequestForm.dialog
    get() = limitsSection as pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder<pl.dorlelor.square.app.common.presentation.DialogPresentation>
