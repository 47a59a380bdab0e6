/*
 * Turns the dashboard shortcut stream from the repository into the ordered list of dashboard
 * sections to show, and emits a new list each time the repository emits. Entries of type
 * NEW_SHORTCUT are dropped before the order is chosen, and the user's context type decides which
 * sections appear at all.
 */
package pl.dorlelor.square.app.feature.shortcuts.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.feature.dashboard.domain.DashboardSection
import pl.dorlelor.square.app.feature.shortcuts.Shortcut
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsRepository
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType

class ShortcutListUseCase(
    private val shortcutListRepository: ShortcutsRepository,
    private val context: Context
) : SupplierUseCase<Flow<List<DashboardSection>>> {

    override fun get(): Flow<List<DashboardSection>> = shortcutListRepository
        .observeShortcuts(ShortcutsRepository.ShortcutSection.DASHBOARD)
        .map { shortcuts -> shortcuts.filter { it.type !== Shortcut.Type.NEW_SHORTCUT } }
        .map { shortcuts ->
            when {
                // A CHILD context gets only HISTORY, whatever the shortcuts are; the catch
                // fallback below keeps the same rule.
                context.type == ContextType.CHILD -> listOf(DashboardSection.HISTORY)
                // With no real shortcuts left, SHORTCUTS moves after HISTORY. For example, a list
                // holding only a NEW_SHORTCUT entry filters to empty and lands here.
                shortcuts.isEmpty() -> listOf(DashboardSection.BANNER, DashboardSection.HISTORY, DashboardSection.SHORTCUTS)
                else -> listOf(DashboardSection.BANNER, DashboardSection.SHORTCUTS, DashboardSection.HISTORY)
            }
        }
        // Fall back to the default sections when the shortcuts cannot be loaded
        .catch { emit(buildList { if (context.type != ContextType.CHILD) add(DashboardSection.BANNER); add(DashboardSection.HISTORY) }) }
}
