/*
 * Consent screen contract for an editable bundle list, with a state task, an editable summary
 * model and a bundle item screen for each index.
 */
package pl.dorlelor.square.app.feature.consent.presentation.bundle;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.feature.consent.presentation.BundleEditableConsentModel;
import pl.dorlelor.square.app.feature.consent.presentation.base.ConsentBaseScreen;

public interface BundleListScreen extends ConsentBaseScreen {
    GuardedTask getBundleState();

    BundleEditableConsentModel getBundleSummary();

    BundleScreen getBundleItem(int index);
}
