/*
 * Presents an authorization failure as a process result: handleEntity hands resolution of a
 * Placeholder to the ProcessResultPresenterDefaults helper together with this presenter, and
 * getResultModel describes an error result whose title, single text item and one button all come
 * from the currency-exchange authorization-error translations. The button dispatches
 * AuthorizationAction2.Reload, the same action AuthorizationDefaults pairs with its reload button.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.base;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.common.presentation.BasePresentation;
import pl.dorlelor.square.app.feature.authorization.presentation.AuthorizationDestination;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.lib.translations.Translations;

public final class AuthorizationPresenter extends BasePresentation implements ProcessResultPresenter {
  @Override
  public AuthorizationDestination handleEntity(Placeholder placeholder) {
    return ProcessResultPresenter.ProcessResultPresenterDefaults.resolveEntity(this, placeholder);
  }

  @Override
  public ProcessResultModel getResultModel() {
    // Calls the constructor directly, so all five values are given: error type, title, one text
    // item, an empty fourth list and a one-button list; each call builds a new model.
    return new ProcessResultModel(
      ProcessResultModel.ProcessResultType.ProcessResultError.INSTANCE,
      Translations.CurrencyExchangeTranslations.INSTANCE.getAuthorizationError().getTitle(),
      CollectionsKt.listOf(new ProcessResultModel.ProcessResultItem.ProcessResultTextItem(Translations.CurrencyExchangeTranslations.INSTANCE.getAuthorizationError().getDescription())),
      CollectionsKt.emptyList(),
      CollectionsKt.listOf(
        new ProcessResultModel.ProcessResultNavigationMessage(
          Translations.CurrencyExchangeTranslations.INSTANCE.getAuthorizationError().getButton(),
          new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.Reload.instance)
        )
      )
    );
  }
}
