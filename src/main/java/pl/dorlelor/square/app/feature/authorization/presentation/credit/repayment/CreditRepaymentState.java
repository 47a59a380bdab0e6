/*
 * Builds the credit-repayment success result as a stateless singleton: the title, one
 * ProcessResultTextItem description and the first button label come from the credits repayment
 * result translations; the first button dispatches AuthorizationAction2.Add and a second,
 * reload-labelled button dispatches Reload. The model is constructed directly with the trailing
 * mask and null, so the fourth value is defaulted as in create$default.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.credit.repayment;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.lib.translations.Translations;

public final class CreditRepaymentState {
  /**
   * Sole instance; the private constructor keeps any other from being made.
   */
  public static final CreditRepaymentState INSTANCE = new CreditRepaymentState();
  /**
   * Returns a new model on each call, with Add before Reload in the button list.
   */
  public final ProcessResultModel createState() {
    // mask 8: the fourth argument takes its default value
    return new ProcessResultModel(
      ProcessResultModel.ProcessResultType.ProcessResultSuccess.INSTANCE,
      Translations.CreditsTranslations.INSTANCE.getRepayment().getResult().getTitle(),
      CollectionsKt.listOf(new ProcessResultModel.ProcessResultItem.ProcessResultTextItem(Translations.CreditsTranslations.INSTANCE.getRepayment().getResult().getDescription())),
      null,
      CollectionsKt.listOf(
        new ProcessResultModel.ProcessResultNavigationMessage(
          Translations.CreditsTranslations.INSTANCE.getRepayment().getResult().getButton(),
          new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.Add.instance)
        ),
        new ProcessResultModel.ProcessResultNavigationMessage(
          Translations.AuthorizationTranslations.INSTANCE.getButtons().getReloadButton(),
          new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.Reload.instance)
        )
      ),
      8,
      null
    );
  }

  private CreditRepaymentState() {}
}
