/*
 * Shows the first step of the PEP survey: it sets the navigation bar title, hides the header bar,
 * and draws the survey form once presentation.surveyAction has loaded, with an empty skeleton
 * until then. A click on the form opens a modal built for that placeholder, and each event the
 * modal returns goes to handleSurveyAction, which navigates to authorization details or to the
 * second step, or shows a dialog. Every dialog shown here calls dismissSurvey when it is
 * dismissed. The private functions at the end adapt these calls to the shapes the screen uses.
 */
package pl.dorlelor.square.app.screen.pepsurvey

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.user.pepsurvey.PepSurveyEvent
import pl.dorlelor.square.app.feature.user.pepsurvey.firststep.presentation.PepSurveyFirstStepPresenter
import pl.dorlelor.square.app.nav.getFeature
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupHideHeaderBar
import pl.dorlelor.square.app.screen.navigateToDetails
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.PopupFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.nav.handleBackNavigation
import pl.dorlelor.square.ui.screen.pepsurvey.PepFirstSurveyForm
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.popup.showDialog
import pl.dorlelor.square.app.nav.SetupFeature
import pl.dorlelor.square.app.nav.resetTopBar
import pl.dorlelor.square.app.nav.setTitle
import pl.dorlelor.square.ui.nav.feature.SnackbarFeature
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter

@Composable
fun RenderContext.FirstSurveyScreen(
    presentation: PepSurveyFirstStepPresenter,
) {
    SetupFeature<NavigationBarFeature> {
        setTitle(this@FirstSurveyScreen, presentation.surveyButton)
        resetTopBar(this@FirstSurveyScreen)
    }

    setupHideHeaderBar()

    // On back, shows presentation.surveyNavigation as a dialog through showSurveyError.
    handleBackNavigation(presentation) {
        showSurveyError(presentation, presentation.surveyNavigation)
    }

    // Recreated on each recomposition; each clicked placeholder yields a new modal from
    // createSurveyState, and the modal's events come back here.
    val handleSurveyAction = { placeholder: Placeholder ->
        getNavFeature().showWithDefaults(
            modal = presentation.createSurveyState(placeholder),
            onEvent = { action: PepSurveyEvent ->
                this@FirstSurveyScreen.handleSurveyAction(action, presentation)
            }
        )
    }

    SkeletonLoading(
        node = presentation.surveyAction,
        surveyListContent = {}
    ) { survey ->
        PepFirstSurveyForm(
            view = survey,
            handleSurveyAction = handleSurveyAction
        )
    }
}

private fun RenderContext.handleSurveyAction(action: PepSurveyEvent, presenter: PepSurveyFirstStepPresenter) {

    // ShowAuthorization and ShowSecondStep navigate with the presentation carried by the event,
    // while ShowDialog uses the survey presenter only for its dismiss callback.
    when (action) {
        is PepSurveyEvent.ShowAuthorization -> {
            navigateToDetails(presenter = action.presentation)
        }

        is PepSurveyEvent.ShowSecondStep -> {
            navigateToSecondSurvey(
                presentation = action.presentation,
            )
        }

        is PepSurveyEvent.ShowDialog -> {
            getFeature<PopupFeature>()
                .popupWidget
                .showDialog(
                    dialogModel = action.dialogModel,
                    onDismiss = { presenter.dismissSurvey() }
                )
        }

        // Completed needs no screen action here.
        PepSurveyEvent.Completed -> Unit
    }
}

/**
 * Takes the same dialog path as ShowDialog, so either dismissal ends in dismissSurvey.
 */
private fun RenderContext.showSurveyError(
    presenter: PepSurveyFirstStepPresenter,
    popup: DialogPresentation,
) {
    getFeature<PopupFeature>()
        .popupWidget
        .showDialog(
            dialogModel = popup,
            onDismiss = { presenter.dismissSurvey() }
        )
}

// The screen's calls in the forms they are written in.

private fun RenderContext.navigateToDetails(presenter: ProcessResultPresenter) = navigateToDetails(presentation = presenter)

/**
 * Passes surveyListContent as the skeleton slot, so the screen's empty lambda draws nothing while
 * the task loads.
 */
@Composable
private fun RenderContext.SkeletonLoading(node: GuardedTask, surveyListContent: @Composable () -> Unit, content: @Composable (Any?) -> Unit) =
    SkeletonLoading(node, skeleton = surveyListContent, content = content)

/** The modal's result is the survey event that the handler takes. */
private fun SnackbarFeature.showWithDefaults(modal: GuardedTask, onEvent: (PepSurveyEvent) -> Unit) =
    showWithDefaults(modal) { onEvent(it as PepSurveyEvent) }

/** The form in the argument names the screen passes: the loaded survey state and the click handler (a button's id is its placeholder). */
@Composable
private fun PepFirstSurveyForm(view: Any?, handleSurveyAction: (Placeholder) -> Unit) {
    // Click values must be Placeholder; any other value throws ClassCastException here.
    val onClick: (Any?) -> Unit = { handleSurveyAction(it as Placeholder) }
    // Likewise, the loaded value must be a FirstStepState for this cast to pass.
    PepFirstSurveyForm(
        model = view as pl.dorlelor.square.app.feature.user.pepsurvey.firststep.presentation.FirstStepState,
        onClick = onClick,
    )
}
