/*
 * Renders the highway edit-vehicle screen: a title, a skeleton while the screen's task loads, then
 * the loaded sections, an optional infotip and bottom buttons. Every item click goes through
 * handleEntity, which asks the screen for an action and then opens a picker, shows a dialog whose
 * choice goes back through the same path, shows a result for authorization handling, or does
 * nothing. navigateToEditVehicle is the entry point that renders the screen with its navigation
 * options. The private adapters below map this screen's call forms onto the shared widgets and
 * cast untyped values to the types the screen expects.
 */
package pl.dorlelor.square.app.screen.highways.editVehicle

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysViewAction
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.highways.presentation.editVehicle.EditVehicleContent
import pl.dorlelor.square.app.feature.highways.presentation.editVehicle.EditVehiclePresentation
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView
import pl.dorlelor.square.app.feature.highways.presentation.editVehicle.HighwayEditVehicleScreen
import pl.dorlelor.square.app.nav.createDefault
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.getPopupHost
import pl.dorlelor.square.app.nav.navFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.screen.picker.navigateToSinglePick
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ListModel
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionScrollable
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemsColumn
import pl.dorlelor.square.ui.widget.list.styleguide.ListSectionsColumn
import pl.dorlelor.square.ui.widget.list.styleguide.widgets.ListInfotipWidget
import pl.dorlelor.square.ui.widget.loader.SkeletonItem
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

/**
 * Sets the title first and then lets SkeletonLoading choose between the skeleton and the loaded
 * content, based on the state of the screen's task.
 */
@Composable
private fun HighwaysEditVehicleScreen(
    renderContext: RenderContext,
    screen: HighwayEditVehicleScreen
) {
    renderContext.setupTitle(screen.title)

    // The content lambda runs only once the task has produced an EditVehicleContent; until then
    // the loading composable is shown.
    SkeletonLoading(
        renderContext,
        screen.state,
        loading = { HighwaysEditVehicleScreenLoading() }
    ) { content ->
        val onClick: (Placeholder) -> Unit = remember {
            { entity -> handleEntity(renderContext, screen, entity) }
        }
        // Only the top section scrolls, so the sections and infotip can grow while the buttons
        // stay reachable.
        ScreenWithBottomSectionScrollable(
            topSection = {
                ScreenComponent(
                    padding = 0.dp,
                    spacing = getPadding().vertical.medium
                ) {
                    Column {
                        ListSectionsColumn(content.sections(), onClick = onClick)
                        // The spacer is drawn even when there is no infotip, so the gap below the
                        // sections stays the same.
                        Spacer(Modifier.height(getPadding().vertical.medium))
                        // Collecting the infotip state recomposes this column when it changes; a
                        // null value hides the widget.
                        val infotip: BorderedTextItem? = content.infotip.collectAsState().value
                        if (infotip != null) {
                            ListInfotipWidget(item = infotip, onClick = onClick)
                        }
                    }
                }
            },
            bottomSection = {
                ListItemsColumn(items = content.bottomSection.items(), onClick = onClick)
            }
        )
    }
}

/**
 * The placeholder blocks imitate the loaded layout: 250 + 16 + 170 + 16 + 250 gives 702 dp of
 * skeleton height.
 */
@Composable
private fun HighwaysEditVehicleScreenLoading() {
    fullColumnSkeleton {
        Column {
            SkeletonItem(Modifier.fillMaxWidth().height(250.dp))
            Spacer(Modifier.height(16.dp))
            SkeletonItem(Modifier.fillMaxWidth().height(170.dp))
            Spacer(Modifier.height(16.dp))
            SkeletonItem(Modifier.fillMaxWidth().height(250.dp))
        }
    }
}

/**
 * Turns a clicked entity into the screen's action and dispatches it; no value is returned, and the
 * outcome is navigation or a popup.
 */
private fun handleEntity(
    renderContext: RenderContext,
    screen: HighwayEditVehicleScreen,
    entity: Placeholder
) {
    // Create, Update and Delete each carry a task that opens the single picker, so all three share
    // openPicker.
    when (val action = screen.action(entity)) {
        is EditVehiclePresentation.Create -> renderContext.openPicker(action.presentation)
        is EditVehiclePresentation.Update -> renderContext.openPicker(action.presentation)
        is EditVehiclePresentation.Delete -> renderContext.openPicker(action.presentation)
        is HighwaysViewAction.Dialog -> getPopupHost(renderContext).show(action.dialogModel) {
            // The entity chosen in the dialog goes back through handleEntity, so a dialog choice
            // is resolved like a click and may open another dialog.
            handleEntity(renderContext, screen, it)
        }

        is HighwaysViewAction.Result -> renderContext.navFeature.showWithDefaults(action.result) {
            // The shown result is passed back as a PresentationResult for the shared authorization
            // handling.
            renderContext.handleAuthorizationResult(it)
        }

        HighwaysViewAction.None -> Unit
    }
}

/**
 * Shows the guarded task with the default navigation handling, then opens the single picker with
 * the SinglePickerView it yields.
 */
private fun RenderContext.openPicker(task: GuardedTask) {
    navFeature.showWithDefaults(task) {
        this.navigateToSinglePick(it)
    }
}

/**
 * Public entry point: it renders the screen under a fixed navigation id and builds the default
 * wrapper around HighwaysEditVehicleScreen.
 */
fun RenderContext.navigateToEditVehicle(
    presentation: HighwayEditVehicleScreen
) {
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.highways.edit_vehicle") {
            // The navigation bar and dismissibility are required for this screen, and the
            // always-visible navigation feature is removed while it is shown.
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
            addExpelledFeatures(AlwaysVisibleNavFeature::class)
        },
        createDefault(
            presentation,
            content = { screen -> HighwaysEditVehicleScreen(this, screen) }
        )
    )
}

// The screen's parts and the shared calls under the names and forms this screen uses: the loading
// task and entity action, the loaded EditVehicleContent (its sections, infotip and buttons), and the
// loader, padding, list, infotip and result calls with their argument names.
private val HighwayEditVehicleScreen.state get() = task
private fun HighwayEditVehicleScreen.action(entity: Placeholder) = createScreen(entity)
private fun EditVehicleContent.sections(): List<ListModel> = items
@Suppress("UNCHECKED_CAST")
private val EditVehicleContent.infotip get() = infotipState as StateHolder<BorderedTextItem?>
private val EditVehicleContent.bottomSection get() = buttons
@Suppress("UNCHECKED_CAST")
private fun EditVehicleContent.Buttons.items(): List<StateProvider> = items as List<StateProvider>

/**
 * Narrows the shared loader's untyped result to EditVehicleContent, so the task must produce that
 * type.
 */
@Composable
private fun SkeletonLoading(
    renderContext: RenderContext,
    state: GuardedTask,
    loading: @Composable () -> Unit,
    content: @Composable (EditVehicleContent) -> Unit,
) = renderContext.SkeletonLoading(state, skeleton = loading) { content(it as EditVehicleContent) }

/**
 * Maps padding to the horizontal padding and spacing to the vertical padding of the shared
 * ScreenComponent.
 */
@Composable
private fun ScreenComponent(padding: Dp, spacing: Dp, content: @Composable BoxScope.() -> Unit) =
    ScreenComponent(horizontalPadding = padding, verticalPadding = spacing, content = content)

@Composable
private fun ListSectionsColumn(sections: List<ListModel>, onClick: (Placeholder) -> Unit) =
    ListSectionsColumn(sections, onClickListener = onClick)

/**
 * The infotip widget reports its click as an untyped value, which is cast to Placeholder before it
 * reaches the shared click handler.
 */
@Composable
private fun ListInfotipWidget(item: BorderedTextItem, onClick: (Placeholder) -> Unit) =
    ListInfotipWidget(model = item, onClick = { onClick(it as Placeholder) })

@Composable
private fun ListItemsColumn(items: List<StateProvider>, onClick: (Placeholder) -> Unit) =
    ListItemsColumn(items = items, onClickListener = onClick)

/**
 * Expects the shown result to be a PresentationResult; the cast fails for any other value.
 */
private fun RenderContext.handleAuthorizationResult(result: Any?) = handleAuthorizationResult(result as PresentationResult)

/**
 * Expects the picker task's output to be a SinglePickerView; the cast fails for any other value.
 */
private fun RenderContext.navigateToSinglePick(presentation: Any?) = navigateToSinglePick(presentation as SinglePickerView)

/** The form scrolls; its buttons stay in the bottom section. */
@Composable
private fun ScreenWithBottomSectionScrollable(
    topSection: @Composable ColumnScope.() -> Unit,
    bottomSection: @Composable ColumnScope.() -> Unit,
) = ScreenWithBottomSectionScrollable(content = topSection, bottomSection = bottomSection)

// The screen and its loading skeleton under the names the edit vehicle singleton
// (HighwaysEditVehicleComposables) calls them by.
@Composable
fun EditVehicleScreen(renderContext: RenderContext, screen: HighwayEditVehicleScreen) =
    HighwaysEditVehicleScreen(renderContext, screen)

/**
 * Exposes the same skeleton as the loading state inside the screen, so both show one layout.
 */
@Composable
fun EditVehicleLoadingScreen() = HighwaysEditVehicleScreenLoading()
