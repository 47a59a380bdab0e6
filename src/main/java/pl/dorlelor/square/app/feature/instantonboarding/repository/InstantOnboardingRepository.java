/*
 * Declares two operations keyed by onboarding item type: a boolean dismissed check and a save that
 * returns nothing.
 */
package pl.dorlelor.square.app.feature.instantonboarding.repository;

import pl.dorlelor.square.app.common.domain.InstantOnboardingItem;

public interface InstantOnboardingRepository {

    boolean isDismissed(InstantOnboardingItem.ItemType itemType);

    void saveItem(InstantOnboardingItem.ItemType itemType);
}
