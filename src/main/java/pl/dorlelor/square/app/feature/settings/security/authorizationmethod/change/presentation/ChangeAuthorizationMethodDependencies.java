/*
 * Supplies the authorization method change screen with lifecycle, texts, an
 * AuthorizationMethodChangeScreen router, and a factory that builds an
 * AuthorizationMethodChangeAction from a Placeholder.
 */
package pl.dorlelor.square.app.feature.settings.security.authorizationmethod.change.presentation;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface ChangeAuthorizationMethodDependencies extends LifecycleOwner {

    RichText getTexts();

    AuthorizationMethodChangeScreen getRouter();

    AuthorizationMethodChangeAction createPresenter(Placeholder placeholder);
}
