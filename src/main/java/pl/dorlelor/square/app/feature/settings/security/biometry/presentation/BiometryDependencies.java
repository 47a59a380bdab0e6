/*
 * Supplies the biometry settings screen with lifecycle, texts, navigation, a read-only preferences
 * holder, and a factory that builds a BiometryPresentationAction from a Placeholder.
 */
package pl.dorlelor.square.app.feature.settings.security.biometry.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface BiometryDependencies extends LifecycleOwner {

    RichText getTexts();

    GuardedTask getNavigation();

    ReadOnlyStateHolder getPreferences();

    BiometryPresentationAction createPresenter(Placeholder placeholder);
}
