/*
 * Supplies Ais consent details with lifecycle and texts; the presenter comes ready-made, with no
 * Placeholder factory.
 */
package pl.dorlelor.square.app.feature.settings.consents.thirdparty.details.ais;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.RichText;

public interface AisConsentDetailsDependencies extends LifecycleOwner {

    RichText getTexts();

    AisDetailsSection getPresenter();
}
