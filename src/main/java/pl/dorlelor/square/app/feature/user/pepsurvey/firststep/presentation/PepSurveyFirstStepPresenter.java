/*
 * Declares the first survey step presenter: it builds a guarded task for a placeholder, exposes
 * the survey action, button text and dialog navigation, and dismisses the survey.
 */
package pl.dorlelor.square.app.feature.user.pepsurvey.firststep.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.DialogPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface PepSurveyFirstStepPresenter extends LifecycleOwner {

    GuardedTask createSurveyState(Placeholder placeholder);

    void dismissSurvey();

    DialogPresentation getSurveyNavigation();

    GuardedTask getSurveyAction();

    RichText getSurveyButton();
}
