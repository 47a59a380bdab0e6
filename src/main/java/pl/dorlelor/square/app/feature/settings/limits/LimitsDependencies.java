/*
 * Supplies the limits settings screen with lifecycle, texts, navigation, and a factory that builds
 * a LimitsResult from a Placeholder.
 */
package pl.dorlelor.square.app.feature.settings.limits;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface LimitsDependencies extends LifecycleOwner {

    RichText getTexts();

    GuardedTask getNavigation();

    LimitsResult createPresenter(Placeholder placeholder);
}
