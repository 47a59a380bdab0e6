/*
 * Builds the inactive benefits-program results as a stateless singleton from the benefitsProgram
 * inactive translations: createActiveState yields an error result titled and described by the
 * inactive error texts with Next2 and Reload buttons, and createInactiveState yields a success
 * result. Both call create$default with mask 8, so the fourth value comes from the companion's
 * default.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.benefitsProgram;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.lib.translations.Translations;

public final class BenefitsProgramInactiveState {
  /**
   * Sole instance, guarded by the private constructor.
   */
  public static final BenefitsProgramInactiveState INSTANCE = new BenefitsProgramInactiveState();
  /**
   * Puts the error message straight into a one-element list with no ProcessResultTextItem wrapper;
   * the buttons come in order next then reload, and each call returns a new model.
   */
  public final ProcessResultModel createActiveState() {
    // mask 8: the fourth argument takes its default value
    return ProcessResultModel.Companion.create$default(ProcessResultModel.Companion, ProcessResultModel.ProcessResultType.ProcessResultError.INSTANCE, Translations.BenefitsProgramTranslations.INSTANCE.getBenefitsProgram().getInactive().getErrorTitle(), CollectionsKt.listOf(Translations.BenefitsProgramTranslations.INSTANCE.getBenefitsProgram().getInactive().getErrorMessage()), null, CollectionsKt.listOf(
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
   * Builds the success result with the inactive success message in the title slot and CollectionsKt.emptyList() as
   * items; its single button dispatches Resend, and mask 8 defaults the null fourth value.
   */
  public final ProcessResultModel createInactiveState() {
    // Unlike the error branch, the items list is empty here, so the model carries only a title and
    // one button.
    return ProcessResultModel.Companion.create$default(ProcessResultModel.Companion, ProcessResultModel.ProcessResultType.ProcessResultSuccess.INSTANCE, Translations.BenefitsProgramTranslations.INSTANCE.getBenefitsProgram().getInactive().getSuccessMessage(), CollectionsKt.emptyList(), null, CollectionsKt.listOf(new ProcessResultModel.ProcessResultNavigationMessage(
      Translations.BenefitsProgramTranslations.INSTANCE.getBenefitsProgram().getInactive().getSuccessButton(),
      new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.Resend.instance)
    )), 8, null);
  }

  private BenefitsProgramInactiveState() {}
}
