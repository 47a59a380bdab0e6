/*
 * Supplies the third-party consents screen with lifecycle, texts, navigation, and a factory that
 * builds a ThirdPartyConsentState from a Placeholder.
 */
package pl.dorlelor.square.app.feature.settings.consents.thirdparty;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface ThirdPartyConsentsDependencies extends LifecycleOwner {

    RichText getTexts();

    GuardedTask getNavigation();

    ThirdPartyConsentState createPresenter(Placeholder placeholder);
}
