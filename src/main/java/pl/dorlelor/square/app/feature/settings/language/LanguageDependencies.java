/*
 * Supplies the language settings screen with lifecycle, texts, navigation, and a factory that
 * builds a LanguageResult from a Placeholder.
 */
package pl.dorlelor.square.app.feature.settings.language;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface LanguageDependencies extends LifecycleOwner {

    RichText getTexts();

    GuardedTask getNavigation();

    LanguageResult createPresenter(Placeholder placeholder);
}
