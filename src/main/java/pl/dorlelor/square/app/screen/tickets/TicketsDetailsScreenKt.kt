/*
 * Renders the ticket details screen in Compose and sends every interaction with it to one action
 * dispatcher. navigateToDetails pushes the screen with its navigation options. detailsScreen sets
 * the title and hands presentation.ticket to listScreenSkeleton, which wraps that model in a
 * GuardedTask for SkeletonLoading and then draws renderDetailsContent. Ticket item clicks, the
 * activation button, popup buttons and every value published on presentation.state all reach
 * handleEffect, which opens popups, drawers, snackbars or other screens. The branches share one
 * remembered WindowBrightness: the QR popup raises it and EmptyAction resets it.
 */
package pl.dorlelor.square.app.screen.tickets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import pl.dorlelor.square.app.WindowBrightness
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.tickets.presentation.details.DetailsAction
import pl.dorlelor.square.app.feature.tickets.presentation.details.TicketDetailsModel
import pl.dorlelor.square.app.feature.tickets.presentation.details.TicketDetailsScreen
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.navFeature
import pl.dorlelor.square.app.nav.popupHost
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.navigateToExpiredTicket
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.nav.navOptions
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionScrollable
import pl.dorlelor.square.ui.widget.list.infotip.BorderedInfotip
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.loader.screenWithBottomSectionStaticSkeleton
import pl.dorlelor.square.ui.widget.pager.PagerContentColumn
import pl.dorlelor.square.ui.widget.popup.dialogEffect
import pl.dorlelor.square.ui.widget.ticket.TicketDetails

/**
 * Lays out the offline infotip, the ticket details and the optional activation button, and hooks
 * up the state effect and the model's dialogs.
 */
@Composable
private fun renderDetailsContent(
    renderContext: RenderContext,
    presentation: TicketDetailsScreen,
    model: TicketDetailsModel
) {
    val context = LocalContext.current
    // remember has no key here, so one WindowBrightness is built from the first context and kept
    // across recompositions; the state effect, item clicks and popup callbacks all change that
    // same instance.
    val windowBrightness = remember { WindowBrightness(context) }
    PublishObservableEffect(presentation.state) {
        // Each published value goes through the Any? overload, which casts it with as
        // DetailsAction, so a null or any other type throws ClassCastException instead of being
        // ignored.
        handleEffect(
            renderContext,
            it,
            presentation,
            windowBrightness
        )
    }
    // The column is padded at the bottom by skeletonBottomBarPadding.bottom, and spacing 0.dp
    // leaves no gap between its children.
    PagerContentColumn(
        arrangement = getPadding().skeletonBottomBarPadding.calculateBottomPadding(),
        spacing = 0.dp
    ) {
        ScreenWithBottomSectionScrollable(
            mainContent = {
                Column {
                    val offlineInfotipModel = model.offlineInfotipModel
                    if (offlineInfotipModel != null) {
                        // The spacer is drawn only together with the infotip, so an online ticket
                        // starts directly with the details.
                        Spacer(Modifier.height(getPadding().skeletonBottomBarPadding.spacerHeight))
                        BorderedInfotip(offlineInfotipModel.create())
                    }
                    ScreenComponent {
                        Column {
                            // Item clicks pass a Placeholder to onItemClick, which asks the
                            // presentation for the matching action.
                            TicketDetails(model) {
                                onItemClick(
                                    renderContext,
                                    presentation,
                                    it,
                                    windowBrightness
                                )
                            }
                            // Without an activation button the content keeps a bottom gap
                            if (model.activationButton == null) {
                                Spacer(Modifier.height(getPadding().skeletonBottomBarPadding.spacerHeight))
                            }
                        }
                    }
                }
            },
            bottomSectionContent = {
                val point = model.activationButton
                if (point != null) {
                    // This section is empty when activationButton is null; otherwise the button
                    // gets the same bottom value the pager column uses as padding.
                    ScreenComponent(
                        modifier = Modifier.padding(bottom = getPadding().skeletonBottomBarPadding.bottom)
                    ) {
                        // The button's click takes the same route as an item click, so the
                        // presentation decides what activation does.
                        PrimaryFullWidthButton(
                            buttonModel = point,
                            onClick = {
                                onItemClick(
                                    renderContext,
                                    presentation,
                                    it,
                                    windowBrightness
                                )
                            }
                        )
                    }
                }
            }
        )
    }
    // Dialogs come from the model's own state holder, independent of the published action state
    // above.
    dialogEffect(renderContext, model.dialog)
}

@Composable
fun RenderContext.detailsScreen(presentation: TicketDetailsScreen) {
    // The title is set from the presentation before the skeleton and content are composed.
    setupTitle(this, presentation.title)
    // The ticket model comes from the presentation itself, so the skeleton and the content always
    // show the same TicketDetailsModel.
    listScreenSkeleton(presentation, presentation.ticket)
}

@Composable
internal fun renderLoadingScreen() {
    // Fills the whole space with a static skeleton that has a middle part and a bottom part, which
    // matches the layout of the loaded content.
    screenWithBottomSectionStaticSkeleton(
        Modifier.fillMaxSize(),
        middleContent = DetailsScreenLambdas.detailsLambda4,
        bottomSection = DetailsScreenLambdas.detailsLambda5
    )
}

@Composable
fun RenderContext.listScreenSkeleton(presentation: TicketDetailsScreen, model: TicketDetailsModel) {
    // The block only returns the model already in hand. Because remember is keyed on model, the
    // same block instance is reused while the model stays equal, and a new one is built when it
    // changes.
    val block = remember<suspend CoroutineScope.() -> TicketDetailsModel>(model) { { model } }
    SkeletonLoading(
        this,
        GuardedTask(block = block),
        loading = DetailsScreenLambdas.detailsLambda2
    ) {
        // The loaded value is ignored; the content is drawn from the model captured here.
        renderDetailsContent(this@listScreenSkeleton, presentation, model)
    }
}

/**
 * Maps a clicked Placeholder to an action through presentation.actionFor and dispatches it like a
 * published state value.
 */
private fun onItemClick(
    renderContext: RenderContext,
    presentation: TicketDetailsScreen,
    placeholder: Placeholder,
    windowBrightness: WindowBrightness
) {
    handleEffect(
        renderContext,
        presentation.actionFor(placeholder),
        presentation,
        windowBrightness
    )
}

fun RenderContext.navigateToDetails(presentation: TicketDetailsScreen) {
    // The options are built first and then passed with the render call, so the details screen
    // opens with that navigation configuration.
    renderWithOptions(
        navOptions {
            // The details screen needs a navigation bar and can always be dismissed.
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
            // Takes AlwaysVisibleNavFeature out of the features for this screen.
            addExpelledFeatures(AlwaysVisibleNavFeature::class)
        },
        render(presentation, content = DetailsScreenLambdas.detailsLambda1)
    )
}

/**
 * Runs one DetailsAction. It is reached from the published state and from every click route, and
 * popup buttons feed back into it through onItemClick.
 */
private fun handleEffect(
    renderContext: RenderContext,
    action: DetailsAction,
    presentation: TicketDetailsScreen,
    windowBrightness: WindowBrightness
) {
    when (action) {
        is DetailsAction.ValidateTicket -> {
            // Opens the validation drawer with the contract carried by the action.
            renderContext.goTicketsValidation(action.presentation)
        }
        is DetailsAction.OpenQRCodePopup -> {
            // Brightness is raised before the popup is shown. In this code it only returns to
            // normal when an EmptyAction arrives.
            windowBrightness.setMaxBrightness()
            // A button in the QR popup yields a Placeholder that goes back through onItemClick, so
            // the action it leads to is handled by this same method.
            renderContext.popupHost.show(action.dialog) {
                onItemClick(
                    renderContext,
                    presentation,
                    it,
                    windowBrightness
                )
            }
        }
        is DetailsAction.EmptyAction -> {
            // The counterpart of setMaxBrightness; it runs on the shared instance no matter which
            // route produced the EmptyAction.
            windowBrightness.resetBrightness()
        }
        is DetailsAction.ExecuteAction -> {
            // Shows the action's task through the nav feature with default settings and no dismiss
            // command.
            renderContext.navFeature.showWithDefaults(action.action)
        }
        is DetailsAction.ExtendedTicketExpired -> {
            // Moves to the expired ticket screen with the action's presentation.
            renderContext.navigateToExpiredTicket(action.presentation)
        }
        is DetailsAction.ShowModel -> {
            // Like the QR popup, but the brightness is left unchanged.
            renderContext.popupHost.show(action.model) {
                // Buttons in this popup are turned into actions by the presentation, as item
                // clicks are.
                onItemClick(
                    renderContext,
                    presentation,
                    it,
                    windowBrightness
                )
            }
        }
        is DetailsAction.ShowExtendTicketDrawer -> {
            // The dismiss command receives the value the shown task hands back and opens the
            // extend method drawer with it.
            renderContext.navFeature.showWithDefaults(
                action.presentation,
                dismissCommand = { renderContext.goSelectExtendWay(it) }
            )
        }
        is DetailsAction.SelectValidationMethod -> {
            // Same pattern as the extend branch, but the returned value opens the validation
            // method drawer.
            renderContext.navFeature.showWithDefaults(
                action.presentation,
                dismissCommand = { renderContext.goSelectValidationMethod(it) }
            )
        }
        // NoAction is matched as a single value rather than by type and does nothing.
        DetailsAction.NoAction -> Unit
    }
}

/** The presentation's published state is its [DetailsAction] holder: each published value takes the path of a click. */
private fun handleEffect(
    renderContext: RenderContext,
    action: Any?,
    presentation: TicketDetailsScreen,
    windowBrightness: WindowBrightness
) = handleEffect(renderContext, action as DetailsAction, presentation, windowBrightness)

/** Ticket validation opens the validation drawer for the action's contract. */
private fun RenderContext.goTicketsValidation(
    presentation: pl.dorlelor.square.app.feature.tickets.presentation.validation.TicketsValidationContract
) = pushTicketsValidationDrawerScreen(presentation)

/** The loader with the context first and the placeholder as [loading]. */
@Composable
private fun SkeletonLoading(
    renderContext: RenderContext,
    single: GuardedTask,
    loading: @Composable () -> Unit,
    content: @Composable (Any?) -> Unit
) = SkeletonLoading(renderContext, single, skeleton = loading, content = content)

/** The skeleton with its main part as [middleContent] and its bottom part as [bottomSection]. */
@Composable
private fun screenWithBottomSectionStaticSkeleton(
    modifier: Modifier,
    middleContent: @Composable () -> Unit,
    bottomSection: @Composable () -> Unit
) = screenWithBottomSectionStaticSkeleton(modifier, content = middleContent, bottomContent = bottomSection)

/** The scrollable screen with its content as [mainContent] and its bottom section as [bottomSectionContent]. */
@Composable
private fun ScreenWithBottomSectionScrollable(
    mainContent: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit,
    bottomSectionContent: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit
) = ScreenWithBottomSectionScrollable(content = mainContent, bottomSection = bottomSectionContent)

/** The activation button from its [pl.dorlelor.square.app.widget.TextAction]: a click hands on the action's entity. */
@Composable
private fun PrimaryFullWidthButton(
    buttonModel: pl.dorlelor.square.app.widget.TextAction,
    onClick: (Placeholder) -> Unit
) = pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButtonModel(buttonModel, onClick = onClick)

/** The model's dialogs, shown from [renderContext]. */
@Composable
private fun dialogEffect(
    renderContext: RenderContext,
    model: pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder<pl.dorlelor.square.app.common.presentation.DialogPresentation>
) = renderContext.dialogEffect(model)

/** The snackbar of a task with the command its button gives as [dismissCommand]. */
private fun pl.dorlelor.square.ui.nav.feature.SnackbarFeature.showWithDefaults(action: GuardedTask, dismissCommand: (Any?) -> Unit) =
    showWithDefaults(action, onButtonClick = dismissCommand)

/** The offline infotip's bordered text (as TicketsStatusScreen shows a [pl.dorlelor.square.app.widget.lists.BorderedTextItem]). */
private fun pl.dorlelor.square.app.widget.lists.BorderedTextItem.create() = borderedText

/** The bottom padding that keeps the content clear of the bottom bar: the group's [pl.dorlelor.square.ui.DimensionGroup.bottom]. */
private fun pl.dorlelor.square.ui.DimensionGroup.calculateBottomPadding() = bottom

/** The pager column with that bottom padding as [arrangement] and the gap between its items as [spacing]. */
@Composable
private fun PagerContentColumn(
    arrangement: androidx.compose.ui.unit.Dp,
    spacing: androidx.compose.ui.unit.Dp,
    content: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit
) = PagerContentColumn(
    modifier = Modifier.padding(bottom = arrangement),
    verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(spacing),
    content = content
)

/** The extend method drawer for what the extend task yields. */
private fun RenderContext.goSelectExtendWay(presentation: Any?) = navigateToTicketsSelectExtendMethodDrawer(presentation)

/** The validation method drawer for what the validation task yields. */
private fun RenderContext.goSelectValidationMethod(presentation: Any?) = navigateToSelectValidationMethod(presentation)
