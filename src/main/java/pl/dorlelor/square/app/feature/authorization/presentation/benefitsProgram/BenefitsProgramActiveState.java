/*
 * Builds two benefits-program join results as a stateless singleton: createActiveState yields an
 * error result from the rejected-message and rejected-info translations with next and reload
 * buttons, while createInactiveState yields a success result from the success message and info
 * with one proceed button that dispatches Resend. Both go through create$default, so the fourth
 * value comes from the companion's default and not from the null passed.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.benefitsProgram;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.lib.translations.Translations;

public final class BenefitsProgramActiveState {
  /**
   * Sole instance; the private constructor at the end keeps any other from being made.
   */
  public static final BenefitsProgramActiveState INSTANCE = new BenefitsProgramActiveState();
  /**
   * Passes the rejected-info translation straight into a one-element list without wrapping it in
   * ProcessResultTextItem; the buttons come in order Next2 then Reload, and each call returns a
   * new model.
   */
  public final ProcessResultModel createActiveState() {
    // mask 8: the fourth argument takes its default value
    return ProcessResultModel.Companion.create$default(ProcessResultModel.Companion, ProcessResultModel.ProcessResultType.ProcessResultError.INSTANCE, Translations.BenefitsProgramTranslations.INSTANCE.getAuthorization().getPromotionJoin().getRejectedMessage(), CollectionsKt.listOf(Translations.BenefitsProgramTranslations.INSTANCE.getAuthorization().getPromotionJoin().getRejectedInfo()), null, CollectionsKt.listOf(
      new ProcessResultModel.ProcessResultNavigationMessage(
        Translations.AuthorizationTranslations.INSTANCE.getButtons().getNextButton(),
        new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.Next2.instance)
      ),
      new ProcessResultModel.ProcessResultNavigationMessage(
        Translations.AuthorizationTranslations.INSTANCE.getButtons().getReloadButton(),
        new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.Reload.instance)
      )
    ), 8, null);
  }

  /**
   * Success counterpart: the items list holds only the success info, and its one button, labelled
   * with the proceed translation, dispatches Resend; the trailing 8 again leaves the fourth value
   * to its default.
   */
  public final ProcessResultModel createInactiveState() {
    return ProcessResultModel.Companion.create$default(ProcessResultModel.Companion, ProcessResultModel.ProcessResultType.ProcessResultSuccess.INSTANCE, Translations.BenefitsProgramTranslations.INSTANCE.getAuthorization().getPromotionJoin().getSuccessMessage(), CollectionsKt.listOf(Translations.BenefitsProgramTranslations.INSTANCE.getAuthorization().getPromotionJoin().getSuccessInfo()), null, CollectionsKt.listOf(new ProcessResultModel.ProcessResultNavigationMessage(
      Translations.BenefitsProgramTranslations.INSTANCE.getAuthorization().getPromotionJoin().getProceed(),
      new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.Resend.instance)
    )), 8, null);
  }

  private BenefitsProgramActiveState() {}
}
