/*
 * Consent screen contract for a bundle summary, adding a state task, an accepted flag, summary
 * details and access to each bundle item by integer index.
 */
package pl.dorlelor.square.app.feature.consent.presentation.bundle;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.feature.consent.presentation.BundleSummaryConsentModel;
import pl.dorlelor.square.app.feature.consent.presentation.base.ConsentBaseScreen;

public interface BundleDetailScreen extends ConsentBaseScreen {
    GuardedTask getBundleState();

    boolean isBundleAccepted();

    BundleSummaryConsentModel getBundleDetails();

    BundleScreen getBundleItem(int index);
}
