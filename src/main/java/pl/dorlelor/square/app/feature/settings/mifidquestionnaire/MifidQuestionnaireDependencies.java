/*
 * Supplies the Mifid questionnaire screen with lifecycle, texts, navigation, and a factory that
 * builds a MifidQuestionnaireState from a Placeholder.
 */
package pl.dorlelor.square.app.feature.settings.mifidquestionnaire;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface MifidQuestionnaireDependencies extends LifecycleOwner {

    RichText getTexts();

    GuardedTask getNavigation();

    MifidQuestionnaireState createPresenter(Placeholder placeholder);
}
