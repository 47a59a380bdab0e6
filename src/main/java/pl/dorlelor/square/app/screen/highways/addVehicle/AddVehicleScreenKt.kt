package pl.dorlelor.square.app.screen.highways.addVehicle

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.highways.presentation.addVehicle.AddVehicleAction
import pl.dorlelor.square.app.feature.highways.presentation.addVehicle.HighwayAddVehicleScreen
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.screen.picker.navigateToSinglePick
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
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
    // This runs outside the loading block, so the title is set even while the task is still
    // loading.
    setupTitle(renderContext, presentation.title)
    // The model exists only inside this block. The click handler in it is remembered, so it keeps
    // the renderContext and presentation from its first composition.
    SkeletonLoading(
        renderContext,
        presentation.task,
        loadingFooter = AddVehicleScreenLambdas.loadingFooter()
    ) { model ->
        val onEntityClicked = remember { { entity: Placeholder -> onEntitySelected(renderContext, presentation, entity) } }
        ScreenWithBottomSectionScrollable(
            mainContent = {
                ScreenComponent(
                    verticalPadding = 0.dp,
                    horizontalPadding = getPadding().spacing.m
                ) {
                    Column {
                        ListSectionsColumn(
                            items = model.sections,
                            onEntityClicked = onEntityClicked
                        )
                        Spacer(modifier = Modifier.height(getPadding().spacing.m))
                        // The infotip is observed as state, so it appears, changes or disappears
                        // as its value changes; on null nothing is drawn, but the spacer above
                        // still stays.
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
                    ListTextButtons.widget(
                        model = model.addVehicleButton,
                        onEntityClicked = onEntityClicked
                    )
                }
            }
        )
    }
}

@Composable
private fun loadingContent() {
    SkeletonLoaders.fullColumnSkeleton(loadingItem = AddVehicleScreenLambdas.loadingItem())
}

@Composable
fun addVehicleScreen(renderContext: RenderContext, presentation: HighwayAddVehicleScreen) = addVehicleContent(renderContext, presentation)

@Composable
fun loadingScreen() = loadingContent()

fun handleAction(renderContext: RenderContext, action: AddVehicleAction) = renderContext.dispatchAction(action)

fun onEntitySelected(renderContext: RenderContext, presentation: HighwayAddVehicleScreen, entity: Placeholder) =
    renderContext.dispatchEntity(presentation, entity)

private fun RenderContext.dispatchAction(action: AddVehicleAction) {
    when (action) {
        is AddVehicleAction.OpenPicker -> showPicker(action.task)
        is AddVehicleAction.OpenPickerDetails -> showPicker(action.task)
        is AddVehicleAction.OpenPickerCountry -> showPicker(action.task)
        is AddVehicleAction.OpenPickerFilter -> showPicker(action.task)
        // the guarded task's result is dispatched again as an action
        is AddVehicleAction.RunGuardedTask -> getNavFeature().showWithDefaults(action.task, onFinished = { dispatchAction(it) })
        is AddVehicleAction.AuthResult -> handleAuthorizationResult(action.result)
        // An entity mapped to None is ignored, so a click with no action does nothing.
        AddVehicleAction.None -> Unit
    }
}

/**
 * Every clicked entity goes through presentation.actionFor, so list rows, the infotip and the
 * bottom button all share one action dispatcher.
 */
private fun RenderContext.dispatchEntity(presentation: HighwayAddVehicleScreen, entity: Placeholder) =
    dispatchAction(presentation.actionFor(entity))

/**
 * All four picker actions end here: the guarded task runs with the navigation defaults, and its
 * result opens the single-pick screen.
 */
private fun RenderContext.showPicker(task: GuardedTask) =
    getNavFeature().showWithDefaults(task, onFinished = { navigateToSinglePick(it) })

fun RenderContext.navigateToAddVehicle(presentation: HighwayAddVehicleScreen) = renderWithOptions(
    options = navOptionsNamed(name = "pl.dorlelor.user.home.highways.add_vehicle") {
        // This destination requires a navigation bar and must always be dismissible.
        addRequiredFeatures(
            NavigationBarFeature(),
            AlwaysDismissible,
        )
        // AlwaysVisibleNavFeature is removed from this destination even if it is otherwise
        // present.
        addExpelledFeatures(AlwaysVisibleNavFeature::class)
    },
    content = RendererFactory.createDefault(
        presentation = presentation,
        renderer = AddVehicleScreenLambdas.renderer()
    )
)
