/*
 * Adapts the shortcuts screen contract onto a ShortcutsPresenter built from the injected
 * dependencies and this presentation's lifecycle. The title and the groups hand back state read
 * once from that presenter at construction. Item actions and item lists instead become ExecuteTask
 * effects that wrap guarded save or sync calls, so the work runs only when the effect is executed.
 */
package pl.dorlelor.square.app.feature.shortcuts.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.di.PresentationFactory
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsRepository
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsUseCases
import pl.dorlelor.square.app.widget.Placeholder

class ShortcutsPresenter2(
    private val presentationFactory: PresentationFactory,
    private val getRepository: ShortcutsRepository,
    private val saveRepository: ShortcutsUseCases,
) : BasePresentation(), ShortcutsScreenContract {
    /**
     * This initializer reads lifecycle, which BasePresentation must already provide because
     * superclass construction finishes before subclass properties are set.
     */
    private val interactor = ShortcutsPresenter(
        lifecycle,
        getRepository,
        saveRepository,
        presentationFactory
    )

    private val screen: ShortcutsScreen = interactor.state
    private val entityState: ReadOnlyStateHolder<*> = interactor.scope

    /**
     * Anything that is not a ShortcutAction yields NoOp, so unrelated placeholders are ignored.
     */
    override fun createState(entity: Placeholder): ShortcutsEffect = when (entity) {
        is ShortcutAction -> with(entity) { toggleShortcut(this) }
        else -> ShortcutsEffect.NoOp
    }

    /**
     * The when needs no else branch because the sealed hierarchy is exhaustive; adding a variant
     * forces a new branch here.
     */
    private fun toggleShortcut(action: ShortcutAction): ShortcutsEffect =
        when (action) {
            is ShortcutAction.ShortcutItemAction ->
                ShortcutsEffect.ExecuteTask(GuardedTask { interactor.saveShortcut(action.shortcut) })
        }

    override fun title(): ShortcutsScreen = screen

    override fun groups(): ReadOnlyStateHolder<*> = entityState

    /**
     * Syncing runs as a ShortcutsEffect.ExecuteTask, not inline in this call.
     */
    override fun withItems(currentActiveActions: List<*>): ShortcutsEffect =
        ShortcutsEffect.ExecuteTask(GuardedTask { interactor.syncShortcuts(currentActiveActions.filterIsInstance<ShortcutsScreen.ShortcutItemState>()) })
}
