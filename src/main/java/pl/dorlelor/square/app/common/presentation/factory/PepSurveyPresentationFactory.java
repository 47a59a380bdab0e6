/*
 * Builds the PEP survey screens: a second step from the questionnaire answers, and an
 * authorization result presenter from a completed confirmation result.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.common.domain.ConfirmationResult;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter;
import pl.dorlelor.square.app.feature.user.pepsurvey.model.PepQuestionnaireAnswers;
import pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation.PepSecondStepView;

public interface PepSurveyPresentationFactory {
	PepSecondStepView createPepSecondStepPresentation(PepQuestionnaireAnswers pepQuestionnaireAnswers);

	ProcessResultPresenter createPepAuthorizationPresentation(ConfirmationResult.CompletedResult completedResult);
}
