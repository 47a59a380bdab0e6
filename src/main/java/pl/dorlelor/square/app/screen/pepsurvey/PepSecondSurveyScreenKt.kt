/*
 * Opens the second survey step as a navigation screen and draws its form from a PepSecondStepView.
 * navigateToSecondSurvey renders a Compose renderer with required navigation-bar and
 * always-dismissible features. That renderer calls SecondSurveyScreen, which sets the title, hides
 * the header bar and waits in SkeletonLoading for the view's content. The loaded model goes to
 * SecondSurveyForm with three click handlers: one shows a dialog built from the clicked
 * Placeholder, and two push a multi-pick screen for the primary or secondary picker. The private
 * helpers at the end adapt these calls to the signatures of the functions they forward to.
 */
package pl.dorlelor.square.app.screen.pepsurvey

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import pl.dorlelor.square.app.feature.user.pepsurvey.PepSurveyEvent
import pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation.PepSecondStepView
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupHideHeaderBar
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.navigateToDetails
import pl.dorlelor.square.app.screen.picker.pushMultiPickScreen
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.screen.pepsurvey.SecondSurveyForm
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.SnackbarFeature

@Composable
private fun SecondSurveyScreen(renderContext: RenderContext, view: PepSecondStepView) {
    renderContext.setupTitle(view.header)
    renderContext.setupHideHeaderBar()

    // Kept across recompositions and rebuilt only when renderContext or view changes, so the form
    // receives a stable lambda. The dialog state comes from view.toState(entity). Of its button
    // actions, only PepSurveyEvent.ShowAuthorization does anything: it opens details with its
    // presentation, and every other action is ignored.
    val onViewMoreButtonClick: (Placeholder) -> Unit = remember(renderContext, view) {
        { entity ->
            getNavFeature(renderContext).showWithDefaults(
                view.toState(entity),
                action = { action ->
                    when (action) {
                        is PepSurveyEvent.ShowAuthorization -> navigateToDetails(
                            renderContext = renderContext,
                            payload = action.presentation,
                        )

                        else -> Unit
                    }
                },
            )
        }
    }

    // The skeleton slot is empty, so nothing is drawn while view.content loads, and the trailing
    // lambda runs with the loaded model.
    SkeletonLoading(
        renderContext = renderContext,
        view = view.content,
        skeleton = {},
    ) { model ->
        val onPrimaryPickerClick: () -> Unit = remember(renderContext, view) {
            {
                // The private wrapper below maps isMultiSelectForm to showHeader, so this call
                // opens the primary picker with showHeader set to false.
                renderContext.pushMultiPickScreen(
                    view = view.primaryPicker,
                    isMultiSelectForm = false,
                )
            }
        }
        // Works like the primary handler but for view.secondaryPicker, and is likewise remembered
        // per renderContext and view.
        val onSecondaryPickerClick: () -> Unit = remember(renderContext, view) {
            {
                renderContext.pushMultiPickScreen(
                    view = view.secondaryPicker,
                    isMultiSelectForm = false,
                )
            }
        }
        SecondSurveyForm(
            model = model,
            onViewMoreButtonClick = onViewMoreButtonClick,
            onPrimaryPickerClick = onPrimaryPickerClick,
            onSecondaryPickerClick = onSecondaryPickerClick,
        )
    }
}

/**
 * Requires both NavigationBarFeature and AlwaysDismissible on the new screen, and the renderer
 * hands the given presentation to SecondSurveyScreen as its view.
 */
fun RenderContext.navigateToSecondSurvey(presentation: PepSecondStepView) {
    render(
        NavOptions {
            addRequiredFeatures(
                NavigationBarFeature(),
                AlwaysDismissible,
            )
        },
        RendererFactory.compose(
            presentation,
            content = { renderContext, view -> SecondSurveyScreen(renderContext, view) },
        )
    )
}

// The screen's calls in the forms they are written in.

private fun SnackbarFeature.showWithDefaults(modal: GuardedTask, action: (Any?) -> Unit) =
    showWithDefaults(modal, onButtonClick = action)

private fun navigateToDetails(renderContext: RenderContext, payload: ProcessResultPresenter) =
    renderContext.navigateToDetails(payload)

/**
 * Forwards the view as a GuardedTask to the RenderContext extension. The content lambda receives
 * the loaded model untyped, and the SecondSurveyForm wrapper casts it to SecondStepModel, throwing
 * ClassCastException for any other type.
 */
@Composable
private fun SkeletonLoading(renderContext: RenderContext, view: GuardedTask, skeleton: @Composable () -> Unit, content: @Composable (Any?) -> Unit) =
    renderContext.SkeletonLoading(view, skeleton = skeleton, content = content)

private fun RenderContext.render(options: NavOptions, content: Renderer) = renderWithOptions(options, content)

/** A renderer whose content takes the render context as its first argument. */
private fun <P : LifecycleOwner> RendererFactory.compose(presentation: P, content: @Composable (RenderContext, P) -> Unit): Renderer =
    create(presentation) { content(this, it) }

/** [pl.dorlelor.square.ui.screen.pepsurvey.SecondSurveyForm] over the loaded content, typed as the form reads it. */
@Composable
private fun SecondSurveyForm(
    model: Any?,
    onViewMoreButtonClick: (Placeholder) -> Unit,
    onPrimaryPickerClick: () -> Unit,
    onSecondaryPickerClick: () -> Unit,
) = pl.dorlelor.square.ui.screen.pepsurvey.SecondSurveyForm(
    model as pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation.SecondStepModel,
    onViewMoreButtonClick,
    onPrimaryPickerClick,
    onSecondaryPickerClick,
)

/**
 * [pushMultiPickScreen][pl.dorlelor.square.app.screen.picker.pushMultiPickScreen] under the argument names this screen
 * passes: the picker's view, and the picker screen's one flag (its header bar) in the Boolean slot.
 */
private fun RenderContext.pushMultiPickScreen(
    view: pl.dorlelor.square.app.feature.picker.multi.presentation.MultiPickerView,
    isMultiSelectForm: Boolean,
) = pushMultiPickScreen(presentation = view, showHeader = isMultiSelectForm)
