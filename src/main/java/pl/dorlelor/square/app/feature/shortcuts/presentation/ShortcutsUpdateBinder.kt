/*
 * Keeps the management shortcuts in the screen model up to date while the lifecycle's onStack
 * scope runs. Each signal from the trigger flow asks the repository for the MANAGEMENT section and
 * maps each listing through ShortcutMapper. The mapped items are written as the current value of
 * model.availableShortcuts. All of this is wired in init, so building the binder is enough to
 * start it.
 */
package pl.dorlelor.square.app.feature.shortcuts.presentation

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.Flow
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.shortcuts.presentation.mapper.ShortcutMapper
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsRepository

class ShortcutsUpdateBinder(
    lifecycle: Lifecycle,
    getRepository: ShortcutsRepository,
    model: ShortcutsScreen,
    triggerAvailableUpdate: Flow<Unit>
) {
    init {
        // Reloads the management shortcuts once on start and again on every update trigger.
        lifecycle.onStack.attach {
            val triggerFlow = triggerAvailableUpdate.onStart {
                // The first Unit makes the initial load run at once, before the trigger ever
                // fires.
                emit(Unit)
            }
            val mappingFlow = triggerFlow.map {
                val state = model.availableShortcuts
                val listings = getRepository.updateShortcuts(
                    ShortcutsRepository.ShortcutSection.MANAGEMENT
                )
                val collection = mutableListOf<ShortcutsScreen.ShortcutItemState>()
                // Listings for which the mapper returns null are skipped, so the written list can
                // be shorter than the repository result. An empty result writes an empty list.
                listings.forEach { listing ->
                    ShortcutMapper.toListingItem(listing)?.let {
                        collection.add(it)
                    }
                }
                (state as StateHolder<List<ShortcutsScreen.ShortcutItemState>>).writeCurrent(collection)
            }
            // The flow is collected in the scope that attach passes in, so reloading stops when
            // that scope ends.
            mappingFlow.launchIn(it)
        }
    }
}
