/*
 * Supplies the internal consents screen with lifecycle, texts, navigation, and a factory that
 * builds its ConsentsState from a Placeholder.
 */
package pl.dorlelor.square.app.feature.settings.consents.internal;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface ConsentsDependencies extends LifecycleOwner {

    RichText getTexts();

    GuardedTask getNavigation();

    ConsentsState createPresenter(Placeholder placeholder);
}
