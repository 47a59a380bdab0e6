/*
 * Renders the highway add-vehicle form and turns every click on it into an action. The screen
 * shows a skeleton until the presentation's task yields an AddVehicleSection, then draws its
 * sections, an optional infotip and the add button. Each click from the list, the infotip or the
 * button goes through onEntitySelected. There the presentation maps the entity to an
 * AddVehicleResult, which dispatchAction handles. Four result kinds show a guarded task whose
 * button opens a single picker, a data verification loops its result back into dispatch, and
 * authorization results go to the shared handler. navigateToAddVehicle opens the screen under a
 * named route with its required and expelled features.
 */
package pl.dorlelor.square.app.screen.highways.addVehicle

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.highways.presentation.addVehicle.AddVehicleResult
import pl.dorlelor.square.app.feature.highways.presentation.addVehicle.AddVehicleSection
import pl.dorlelor.square.app.feature.highways.presentation.addVehicle.HighwayAddVehicleScreen
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.screen.highways.editVehicle.HighwaysEditVehicleComposables
import pl.dorlelor.square.app.screen.picker.navigateToSinglePick
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.ListModel
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.SnackbarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.nav.navOptionsNamed
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionScrollable
import pl.dorlelor.square.ui.widget.list.styleguide.ListSectionsColumn
import pl.dorlelor.square.ui.widget.list.styleguide.button.ListTextButtons
import pl.dorlelor.square.ui.widget.list.styleguide.widgets.ListInfotipWidget
import pl.dorlelor.square.ui.widget.loader.SkeletonLoaders
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
private fun addVehicleContent(renderContext: RenderContext, presentation: HighwayAddVehicleScreen) {
    // The title is set outside the loading lambda, so it is already shown while the skeleton is
    // visible.
    setupTitle(renderContext, presentation.title)
    SkeletonLoading(
        renderContext,
        presentation.task,
        loadingFooter = { loadingScreen() }
    ) { model ->
        val onEntityClicked = remember { { entity: Placeholder -> onEntitySelected(renderContext, presentation, entity) } }
        ScreenWithBottomSectionScrollable(
            mainContent = {
                ScreenComponent(
                    verticalPadding = 0.dp,
                    horizontalPadding = getPadding().spacing.m
                ) {
                    // Order inside the scroll is sections, a medium spacer, then the infotip if
                    // present.
                    Column {
                        ListSectionsColumn(
                            items = model.sections,
                            onEntityClicked = onEntityClicked
                        )
                        Spacer(modifier = Modifier.height(getPadding().spacing.m))
                        // The infotip is observed as state; while its value is null nothing is
                        // drawn, and the widget appears once a value arrives.
                        model.infotip.collectAsState().value
                            ?.let { infotip ->
                                ListInfotipWidget(
                                    widget = infotip,
                                    onEntityClicked = onEntityClicked
                                )
                            }
                    }
                }
            },
            bottomContent = {
                Column(modifier = Modifier.padding(vertical = getPadding().spacing.m)) {
                    // The add button does not have its own handler; its entity is resolved by the
                    // same mapping as list items.
                    ListTextButtons(
                        buttons = model.addVehicleButton,
                        onClick = onEntityClicked
                    )
                }
            }
        )
    }
}

@Composable
private fun loadingContent() {
    // Reuses the edit-vehicle screen's skeleton layout, so both screens look the same while
    // loading.
    SkeletonLoaders.fullColumnSkeleton(fullColumnSkeleton = HighwaysEditVehicleComposables.fullColumnSkeletonLambda)
}

@Composable
fun addVehicleScreen(renderContext: RenderContext, presentation: HighwayAddVehicleScreen) = addVehicleContent(renderContext, presentation)

@Composable
fun loadingScreen() = loadingContent()

/**
 * Entry point for results produced outside this screen's clicks; they take the same path as
 * clicked entities.
 */
fun handleAction(renderContext: RenderContext, action: AddVehicleResult) = renderContext.dispatchAction(action)

fun onEntitySelected(renderContext: RenderContext, presentation: HighwayAddVehicleScreen, entity: Placeholder) =
    renderContext.dispatchEntity(presentation, entity)

private fun RenderContext.dispatchAction(action: AddVehicleResult) {
    // Presented, Hidden, Updated and Failed all carry a guarded task and are handled the same way,
    // through showPicker.
    when (action) {
        is AddVehicleResult.Presented -> showPicker(action.presentation)
        is AddVehicleResult.Hidden -> showPicker(action.presentation)
        is AddVehicleResult.Updated -> showPicker(action.presentation)
        is AddVehicleResult.Failed -> showPicker(action.presentation)
        // the guarded task's result is dispatched again as an action
        is AddVehicleResult.DataVerification -> getNavFeature().showWithDefaults(action.result, onFinished = { dispatchAction(it as AddVehicleResult) })
        is AddVehicleResult.AuthorizationResult -> handleAuthorizationResult(action.result)
        // An entity mapped to Cancelled is ignored, so a click with no action does nothing.
        AddVehicleResult.Cancelled -> Unit
    }
}

/**
 * The presentation decides what an entity means; this only forwards its result, so a new kind of
 * click needs a new AddVehicleResult case here.
 */
private fun RenderContext.dispatchEntity(presentation: HighwayAddVehicleScreen, entity: Placeholder) =
    dispatchAction(presentation.actionFor(entity))

/**
 * The picker opens only from the feature's button callback, with whatever value that callback
 * passes as the pick argument.
 */
private fun RenderContext.showPicker(task: GuardedTask) =
    getNavFeature().showWithDefaults(task, onFinished = { navigateToSinglePick(it) })

/**
 * Both NavigationBarFeature and AlwaysDismissible are required, and AlwaysVisibleNavFeature is
 * removed for this route; the renderer passes the presentation on as it.
 */
fun RenderContext.navigateToAddVehicle(presentation: HighwayAddVehicleScreen) = renderWithOptions(
    options = navOptionsNamed(name = "pl.dorlelor.user.home.highways.add_vehicle") {
        addRequiredFeatures(
            NavigationBarFeature(),
            AlwaysDismissible,
        )
        addExpelledFeatures(AlwaysVisibleNavFeature::class)
    },
    content = RendererFactory.createDefault(
        presentation = presentation,
        content = { addVehicleScreen(this, it) }
    )
)

// The presentation, the model and the widgets under the names and argument forms this screen uses.

private fun HighwayAddVehicleScreen.actionFor(entity: Placeholder) = createResult(entity)

/**
 * Alias so the content reads model.sections while the section stores them as items.
 */
private val AddVehicleSection.sections: List<ListModel>
    get() = items

/** The skeleton ([loadingFooter]) until [task] yields the form's section, which [content] draws. */
@Composable
private fun SkeletonLoading(
    renderContext: RenderContext,
    task: GuardedTask,
    loadingFooter: @Composable () -> Unit,
    content: @Composable (AddVehicleSection) -> Unit,
) = renderContext.SkeletonLoading(task, skeleton = loadingFooter) { content(it as AddVehicleSection) }

/** The form scrolls; the add button stays in the bottom section. */
@Composable
private fun ScreenWithBottomSectionScrollable(
    mainContent: @Composable ColumnScope.() -> Unit,
    bottomContent: @Composable ColumnScope.() -> Unit,
) = ScreenWithBottomSectionScrollable(content = mainContent, bottomSection = bottomContent)

/**
 * Maps the local argument name to the library's onClickListener parameter.
 */
@Composable
private fun ListSectionsColumn(items: List<ListModel>, onEntityClicked: (Placeholder) -> Unit) =
    ListSectionsColumn(items, onClickListener = onEntityClicked)

/**
 * The widget's click value is cast to Placeholder, so a value of any other type throws
 * ClassCastException at click time.
 */
@Composable
private fun ListInfotipWidget(widget: Any, onEntityClicked: (Placeholder) -> Unit) =
    ListInfotipWidget(model = widget, onClick = { onEntityClicked(it as Placeholder) })

/**
 * onFinished is bound to the button click, not to the task's own completion.
 */
private fun SnackbarFeature.showWithDefaults(task: GuardedTask, onFinished: (Any?) -> Unit) =
    showWithDefaults(action = task, onButtonClick = onFinished)
