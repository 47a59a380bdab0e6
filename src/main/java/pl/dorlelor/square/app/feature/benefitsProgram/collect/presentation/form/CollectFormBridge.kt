package pl.dorlelor.square.app.feature.benefitsProgram.collect.presentation.form

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.OneOfCheckboxesSelectedValidation
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.lib.translations.Translations

/**
 * Owns the single agreement checkbox and the rule that it must be ticked.
 */
class CollectFormBridge(
    lifecycle: Lifecycle
) {

    val bridge: CheckboxBridge
    val validation: OneOfCheckboxesSelectedValidation

    init {
        // One slot with DROP_OLDEST makes tryEmit always succeed without suspending, so a toggle
        // callback never blocks. Rapid toggles collapse into a single pending refresh.
        val changes: MutableSharedFlow<Placeholder> = MutableSharedFlow(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
        val placeholder = Placeholder.create()
        bridge = CheckboxBridge(
            firstItemPlaceholder = placeholder,
            refresher = changes,
            checkboxCreator = {
                ToggleSwitchItem(toggleAction = {
                    changes.tryEmit(Placeholder.create())
                })
            },
            lifecycle = lifecycle.scope()
        )
        // Checks the same bridge the checkbox row is bound to, so it sees the user's current
        // choice.
        validation = OneOfCheckboxesSelectedValidation(
            bridges = listOf(bridge),
            errorMessage = Translations.BenefitsProgramTranslations.collect().validationError(),
            lifecycle = lifecycle.scope()
        )
    }
}

/**
 * The bridge under the argument names this form passes: the item's placeholder as its value, the
 * toggle flow that refreshes it, the checkbox it builds and the scope it attaches in.
 */
private fun CheckboxBridge(
    firstItemPlaceholder: Any?,
    refresher: MutableSharedFlow<Placeholder>,
    checkboxCreator: (Any?) -> SelectionItem,
    lifecycle: ChangeNotifier,
) = CheckboxBridge(value = firstItemPlaceholder, userToggle = refresher, convert = checkboxCreator, scopeProvider = lifecycle)

/** A switch whose click runs [toggleAction]. */
private fun ToggleSwitchItem(toggleAction: () -> Unit) = ToggleSwitchItem(toggle = toggleAction)

/** The rule under the argument names this form passes (lifecycle: the scope it attaches in). */
private fun OneOfCheckboxesSelectedValidation(bridges: List<CheckboxBridge>, errorMessage: RichText, lifecycle: ChangeNotifier) =
    OneOfCheckboxesSelectedValidation(bridges = bridges, errorMessage = errorMessage, scopeProvider = lifecycle)
