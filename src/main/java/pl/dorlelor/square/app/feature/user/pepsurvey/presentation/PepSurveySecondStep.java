/*
 * Produces the result screen for a successful PEP survey: a success-typed model with the survey's
 * success title and a one-item description list. It has a single navigation message that shows the
 * authorization reload label and leads to the Reload action. No fields are kept beyond the shared
 * instance, so repeated calls yield equal content.
 */
package pl.dorlelor.square.app.feature.user.pepsurvey.presentation;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.lib.translations.Translations;

public final class PepSurveySecondStep {
   public static final PepSurveySecondStep instance = new PepSurveySecondStep();

   public final ProcessResultModel create() {
      ProcessResultModel.ProcessResultModelFactory factory = ProcessResultModel.Companion;
      ProcessResultModel.ProcessResultType.ProcessResultSuccess resultType = ProcessResultModel.ProcessResultType.ProcessResultSuccess.INSTANCE;
      // The reload message is the same as on the failure screen, so both outcomes send the user
      // through the Reload action. Only the result type and the texts tell the two screens apart.
      Translations.PepSurveyTranslations translations = Translations.PepSurveyTranslations.INSTANCE;
      // 8 is the default-arguments mask: the null argument takes its default value
      return ProcessResultModel.ProcessResultModelFactory.create$default(
            factory,
            resultType,
            translations.getResult().getSuccessTitle(),
            CollectionsKt.listOf(translations.getResult().getSuccessDescription()),
            null,
            CollectionsKt.listOf(
                  new ProcessResultModel.ProcessResultNavigationMessage(
                        Translations.AuthorizationTranslations.INSTANCE.getResult().getReloadLabel(),
                        new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                              AuthorizationAction2.Reload.instance
                        )
                  )
            ),
            8,
            null
      );
   }

   private PepSurveySecondStep() {}
}
