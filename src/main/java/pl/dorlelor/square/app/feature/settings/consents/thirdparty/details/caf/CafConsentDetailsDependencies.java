/*
 * Supplies Caf consent details with lifecycle, texts, a CafDetailsSections router, and a factory
 * that builds a CafConsentAction from a Placeholder.
 */
package pl.dorlelor.square.app.feature.settings.consents.thirdparty.details.caf;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface CafConsentDetailsDependencies extends LifecycleOwner {

    RichText getTexts();

    CafDetailsSections getRouter();

    CafConsentAction createPresenter(Placeholder placeholder);
}
