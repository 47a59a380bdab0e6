/*
 * Supplies the consent revoke screen with lifecycle, texts, a ConsentRevokeLayout router, and a
 * factory that builds a ConsentRevokeAction from a Placeholder.
 */
package pl.dorlelor.square.app.feature.settings.consents.revoke.presentation;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface RevokeConsentDependencies extends LifecycleOwner {

    RichText getTexts();

    ConsentRevokeLayout getRouter();

    ConsentRevokeAction createPresenter(Placeholder placeholder);
}
