/*
 * Declares the authorization view as a LifecycleOwner that builds an AuthorizationEffect from a
 * Placeholder, exposes a ProcessAuthorizationModel and a theme state holder, and can hide the
 * keyboard.
 */
package pl.dorlelor.square.app.feature.authorization.presentation;

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationEffect;
import pl.dorlelor.square.app.widget.Placeholder;

public interface AuthorizationScreen extends LifecycleOwner {
  AuthorizationEffect createAdapter(Placeholder placeholder);
  ProcessAuthorizationModel getModel();
  ReadOnlyStateHolder getTheme();
  void hideKeyboard();
}
