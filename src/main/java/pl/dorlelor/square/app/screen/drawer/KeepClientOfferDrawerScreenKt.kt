/*
 * Pushes a drawer that shows a bouncer presentation over an optional background image, with one
 * outlined button at its bottom. The presentation loads behind a skeleton into either a currency
 * exchange card or an offer carousel. pushKeepClientOfferDrawerScreen renders a DrawerFrame
 * holding two copies of Content, expanded and collapsed, that differ only in isOpen. Content keeps
 * the background image path as state, filled from whatever content loads, and wires each tap to
 * closing the drawer, pushing a result screen or navigating on. DrawerContent uses a
 * ConstraintLayout to stack the loaded content above the button, and the button above a bottom
 * inset spacer.
 */
package pl.dorlelor.square.app.screen.drawer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.feature.bouncer.presentation.BouncerContent
import pl.dorlelor.square.app.feature.bouncer.presentation.BouncerView
import pl.dorlelor.square.app.feature.bouncer.presentation.Navigation
import pl.dorlelor.square.app.nav.feature.DrawerFeature
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.feature.closeDrawer
import pl.dorlelor.square.app.nav.feature.pushDrawer
import pl.dorlelor.square.app.nav.navFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.session
import pl.dorlelor.square.app.screen.exchange.navigateToTransactionForm
import pl.dorlelor.square.app.screen.navigateToAuth
import pl.dorlelor.square.app.screen.pdf.pushPdfReaderScreen
import pl.dorlelor.square.app.screen.proposals.deposits.navigateToDepositCreate
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.WidgetEntity
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.appDimensions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.pushForResult
import pl.dorlelor.square.ui.view.DocumentImage
import pl.dorlelor.square.ui.view.buttons.OutlinedActionButton
import pl.dorlelor.square.ui.view.drawer.KeepClientExchangeView
import pl.dorlelor.square.ui.view.drawer.KeepClientOfferCarousel
import pl.dorlelor.square.ui.view.echo.EchoModel
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * The second lambda given to render sets the echo to hidden for this drawer, and the trailing one
 * draws its frame.
 */
fun RenderContext.pushKeepClientOfferDrawerScreen(
    presentation: BouncerView,
    onTransferProceed: () -> Unit,
) {
    pushDrawer {
        render(
            presentation,
            { feature(EchoFeature::class).setEcho(this, EchoModel.hidden()) },
        ) {
            // Both copies share the presentation and the proceed callback, so only the sizing and
            // spacing that isOpen selects tell them apart.
            DrawerFrame(
                this@render,
                showHandle = false,
                expanded = { Content(this@render, presentation, true, onTransferProceed) },
                collapsed = { Content(this@render, presentation, false, onTransferProceed) },
            )
        }
    }
}

/**
 * Builds one state of the drawer: the rounded background, the optional image behind, and the
 * content with every callback bound to this renderContext and presentation.
 */
@Composable
private fun Content(
    renderContext: RenderContext,
    presentation: BouncerView,
    isOpen: Boolean,
    onTransferProceed: () -> Unit,
) {
    // Open, the drawer fills the screen; closed, it wraps its content. Both keep clear of the
    // navigation bar.
    val screenModifier = if (isOpen) Modifier.fillMaxSize().navigationBarsPadding() else Modifier.navigationBarsPadding()
    // Keyed by presentation, so a new presentation starts with no image until its loaded content
    // reports one through onImage.
    val backgroundImage = remember(presentation) { mutableStateOf<StaticDocumentPath?>(null) }
    val shape = RoundedCornerShape(topStart = Spacing.large, topEnd = Spacing.large)
    BoxWithConstraints(
        modifier = screenModifier
            .background(AppTheme.colors.backgrounds.primary, shape)
            .imePadding()
    ) {
        // Drawn before DrawerContent, so the content paints on top of the image.
        backgroundImage.value?.let { BackgroundImage(it) }
        // The button closes the drawer before running onTransferProceed. An offer's activate
        // pushes the screen from getTransferState, and its result goes through the Any? overload
        // of handleNavigation. Details pushes the getBreakState screen and opens its result in the
        // PDF reader. The exchange card closes the drawer and opens the transaction form with the
        // session's exchangeContext, ignoring the entity it is given. maxHeight is the
        // BoxWithConstraints bound that the content offset measures against.
        DrawerContent(
            renderContext = renderContext,
            isOpen = isOpen,
            presentation = presentation,
            onButtonClick = {
                renderContext.closeDrawer()
                onTransferProceed()
            },
            onTransferState = {
                renderContext.navFeature.pushForResult(
                    presentation.getTransferState(it),
                    onResult = { result -> handleNavigation(renderContext, result) },
                )
            },
            onBreakState = { entity ->
                renderContext.navFeature.pushForResult(
                    presentation.getBreakState(entity),
                    onResult = { pdfPresentation -> renderContext.pushPdfReaderScreen(pdfPresentation) },
                )
            },
            onTransfer = {
                renderContext.closeDrawer().navigateToTransactionForm(renderContext.session.exchangeContext)
            },
            buttonAction = presentation.buttonAction,
            maxHeight = maxHeight,
            onImage = { backgroundImage.value = it.image },
        )
    }
}

@Composable
private fun BackgroundImage(path: StaticDocumentPath) {
    // A drawer-high shimmer stands in while the image loads and when it fails.
    DocumentImage(
        path,
        Modifier.height(DrawerDimens.imageHeight),
        contentScale = ContentScale.Crop,
        cornerRadius = Spacing.large,
        loading = KeepClientOfferDrawerComposables.loading,
        failure = KeepClientOfferDrawerComposables.failure,
    )
}

/**
 * Lays the loaded content above the button, and the button above a spacer as high as the bottom
 * insets, all centred horizontally in the parent.
 */
@Composable
private fun DrawerContent(
    renderContext: RenderContext,
    isOpen: Boolean,
    presentation: BouncerView,
    onButtonClick: () -> Unit,
    onTransferState: (WidgetEntity) -> Unit,
    onBreakState: (WidgetEntity) -> Unit,
    onTransfer: (WidgetEntity) -> Unit,
    buttonAction: TextAction,
    maxHeight: Dp,
    onImage: (BouncerContent) -> Unit,
) {
    ConstraintLayout(Modifier.wrapContentHeight()) {
        val (content, button, bottomSpacer) = createRefs()
        Column(
            modifier = (if (isOpen) Modifier.fillMaxSize().navigationBarsPadding() else Modifier.navigationBarsPadding())
                .wrapContentHeight(Alignment.Top)
                .layout { measurable, constraints ->
                    val placeable = measurable.measure(constraints)
                    // The measured height in dp, compared with the drawer's maxHeight to find the
                    // room left for the shift.
                    val height = placeable.height.toDp()
                    // When open, the content is shifted down by the top spacing, as far as the
                    // drawer has room below it (none on a short screen, where it would cover the button).
                    val offset = if (isOpen) {
                        // Example, taking topSpacing as 100.dp and maxHeight as 600.dp: content
                        // 550.dp high leaves 50.dp, so it moves down 50.dp. Content 300.dp high
                        // moves the full 100.dp. Content 700.dp high gives a negative room,
                        // clamped to 0, so it does not move.
                        minOf(DrawerDimens.topSpacing, maxOf(0.dp, maxHeight - height)).toPx().toInt()
                    } else {
                        0
                    }
                    // The reported size is the unshifted one, so the offset only moves where the
                    // content is drawn and does not grow the space the constraint layout gives it.
                    layout(placeable.width, placeable.height) {
                        placeable.placeRelative(0, offset)
                    }
                }
                .constrainAs(content) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Tying the content's bottom to the button's top keeps it stacked above the
                    // button whatever its height.
                    bottom.linkTo(button.top)
                }
        ) {
            // Open, the top gap is the inset height; closed, it is the drawer's top spacing.
            Spacer(Modifier.height(if (isOpen) appDimensions().insets.height else DrawerDimens.topSpacing))
            // The wrapper below passes the presentation as the loader key and shows the card
            // skeleton as the placeholder. It casts each loaded value to BouncerContent.
            SkeletonLoading(renderContext, presentation.task, presentation, placeholder = KeepClientOfferDrawerComposables.cardSkeleton) {
                // onImage runs for every kind of loaded content, including kinds the when below
                // draws nothing for. Writing the same path again does not change the state.
                onImage(it)
                when (it) {
                    is BouncerContent.CurrencyExchange -> BouncerSimpleContent(it, onTransfer)
                    is BouncerContent.OfferList -> BouncerOfferContent(it, onTransferState, onBreakState)
                    else -> {}
                }
            }
            Spacer(Modifier.height(DrawerDimens.bottomSpacing))
        }
        // Pinned to the parent's bottom with the inset height, so the button sits above the system
        // insets.
        Spacer(
            Modifier
                .constrainAs(bottomSpacer) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .height(appDimensions().insets.height)
        )
        // The label is the presentation's toolbar text, and a click goes only through
        // onButtonClick.
        OutlinedActionButton(
            Modifier
                .constrainAs(button) {
                    bottom.linkTo(bottomSpacer.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .width(DrawerDimens.buttonWidth),
            buttonAction.text,
            onClick = { onButtonClick() },
        )
    }
}

/**
 * Deposit closes the drawer before navigating; Authorization navigates with the drawer still on
 * the stack, Close only closes it, and Dismiss does nothing.
 */
private fun handleNavigation(renderContext: RenderContext, navigation: Navigation) {
    when (navigation) {
        is Navigation.Deposit -> renderContext.closeDrawer().navigateToDepositCreate(navigation.data)
        is Navigation.Authorization -> renderContext.navigateToAuth(navigation.data)
        is Navigation.Close -> renderContext.closeDrawer()
        is Navigation.Dismiss -> Unit
    }
}

/**
 * Same as pushKeepClientOfferDrawerScreen, under another name.
 */
fun RenderContext.launchBouncer(presentation: BouncerView, onTransferProceed: () -> Unit) =
    pushKeepClientOfferDrawerScreen(presentation, onTransferProceed)

// The forms the drawer calls, joined to the bouncer presentation (BouncerView, BouncerContent, Navigation) and
// to the drawer of this tree.

/**
 * The drawer's sizes ([DrawerSizes], the four it gives): the background image is the drawer height, the
 * button the drawer width; the content starts half the image down and keeps a top bar's height above the
 * button.
 */
private object DrawerDimens {
    // Each getter reads DrawerSizes on every access rather than storing the value once.
    val imageHeight: Dp get() = DrawerSizes.height
    val buttonWidth: Dp get() = DrawerSizes.width
    val topSpacing: Dp get() = DrawerSizes.halfHeight
    val bottomSpacing: Dp get() = DrawerSizes.topBarHeight
}

/**
 * The drawer of this entry (pushDrawer gives it its DrawerFeature): open it shows [expanded], closed
 * [collapsed]; [showHandle] false keeps a tap on the background from closing it.
 */
@Composable
private fun DrawerFrame(
    renderContext: RenderContext,
    showHandle: Boolean,
    expanded: @Composable () -> Unit,
    collapsed: @Composable () -> Unit,
) = with(renderContext.getFeature(DrawerFeature::class) as DrawerFeature) {
    // The feature from renderContext must be a DrawerFeature for the cast to pass. showHandle is
    // handed on as menu, with the expanded and collapsed contents as full-screen and wrapped
    // content.
    renderContext.DrawerContent(menu = showHandle, fullScreenContent = expanded, wrappedContent = collapsed)
}

/** The bottom button: the presentation's one text action. */
private val BouncerView.buttonAction get() = toolbar

/** The bouncer model task. */
private val BouncerView.task get() = state

/** The background image of either content. */
private val BouncerContent.image get() = path

/** The loader keyed by the presentation, with the offer card skeleton as [placeholder]. */
@Composable
private fun SkeletonLoading(
    renderContext: RenderContext,
    task: GuardedTask,
    key: Any?,
    placeholder: @Composable () -> Unit,
    content: @Composable (BouncerContent) -> Unit,
) = renderContext.SkeletonLoading(task, key, placeholder) { content(it as BouncerContent) }

/** The offers' carousel: a card's activate and details buttons hand on the offer they carry. */
@Composable
private fun BouncerOfferContent(
    model: BouncerContent.OfferList,
    onActivate: (WidgetEntity) -> Unit,
    onDetails: (WidgetEntity) -> Unit,
) = KeepClientOfferCarousel(model, onActivate, onDetails)

/** The currency exchange card: its button opens the exchange. */
@Composable
private fun BouncerSimpleContent(model: BouncerContent.CurrencyExchange, onTransfer: (WidgetEntity) -> Unit) =
    KeepClientExchangeView(model) { onTransfer(model.detail.goToCurrencyExchangeButton.action) }

/** The transfer task yields the bouncer's [Navigation]. */
private fun handleNavigation(renderContext: RenderContext, navigation: Any?) =
    handleNavigation(renderContext, navigation as Navigation)

/**
 * These data getters give handleNavigation the presentation carried by a Deposit or Authorization
 * result.
 */
private val Navigation.Deposit.data get() = presentation
private val Navigation.Authorization.data get() = presentation
