/*
 * Produces the result screen for a failed PEP survey. The model is error-typed, and its title and
 * single description line come from the survey's result translations. It carries one navigation
 * message with the authorization reload label, which routes to the Reload action. The class keeps
 * no state, so the shared instance can build the model any number of times.
 */
package pl.dorlelor.square.app.feature.user.pepsurvey.presentation;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.lib.translations.Translations;

public final class PepSurveyFirstStep {
   public static final PepSurveyFirstStep instance = new PepSurveyFirstStep();

   /**
    * Builds a new model on each call. It differs from PepSurveySecondStep.create only in the error
    * type and in the error title and description texts.
    */
   public final ProcessResultModel create() {
      ProcessResultModel.ProcessResultModelFactory factory = ProcessResultModel.Companion;
      ProcessResultModel.ProcessResultType.ProcessResultError resultType = ProcessResultModel.ProcessResultType.ProcessResultError.INSTANCE;
      Translations.PepSurveyTranslations translations = Translations.PepSurveyTranslations.INSTANCE;
      // 8 is the default-arguments mask: the null argument takes its default value
      return ProcessResultModel.ProcessResultModelFactory.create$default(
            factory,
            resultType,
            translations.getResult().getErrorTitle(),
            CollectionsKt.listOf(translations.getResult().getErrorDescription()),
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

   private PepSurveyFirstStep() {}
}
