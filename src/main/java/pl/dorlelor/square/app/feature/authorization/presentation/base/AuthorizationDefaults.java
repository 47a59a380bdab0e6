/*
 * Builds the default navigation button for a process result: the authorization reload label paired
 * with an entity destination that dispatches AuthorizationAction2.Reload.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.base;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.lib.translations.Translations;

public abstract class AuthorizationDefaults {
  /**
   * Static and returning a new object on every call, so callers need no instance of this abstract
   * class.
   */
  public static final ProcessResultModel.ProcessResultNavigationMessage createDefaultState() {
    return new ProcessResultModel.ProcessResultNavigationMessage(Translations.AuthorizationTranslations.INSTANCE.getButtons().getReloadButton(), new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.Reload.instance));
  }
}
