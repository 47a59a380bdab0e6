package pl.dorlelor.square.app.feature.instantonboarding.repository

import pl.dorlelor.square.app.common.domain.InstantOnboardingItem

/**
 * Keeps in memory the set of item types that have been saved. A type counts as dismissed once it
 * is saved, and saving it again changes nothing.
 */
class ShownOnboardingStore : InstantOnboardingRepository {
    private val types = mutableSetOf<InstantOnboardingItem.ItemType>()

    override fun saveItem(type: InstantOnboardingItem.ItemType) {
        types.add(type)
    }

    override fun isDismissed(type: InstantOnboardingItem.ItemType): Boolean {
        return types.contains(type)
    }
}
