/*
 * Supplies the authorization method dashboard with lifecycle, texts, navigation, and a factory
 * that builds a DashboardResult from a Placeholder.
 */
package pl.dorlelor.square.app.feature.settings.security.authorizationmethod.dashboard.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface AuthorizationMethodDashboardDependencies extends LifecycleOwner {

    RichText getTexts();

    GuardedTask getNavigation();

    DashboardResult createPresenter(Placeholder placeholder);
}
