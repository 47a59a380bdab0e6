/*
 * Builds the three fee cover checkboxes (OUR, BEN, SHA) for the foreign transfer form. It groups
 * them so their combined selection is exposed as the form's validation state, and lets other
 * classes switch all three on or off at once. Each box has its own toggle flow: a tap on its row
 * emits the box's charge type into that flow, and the bridge reacts to it. Private factory helpers
 * below the class adapt the form's parameter names to the bridge, row and group constructors.
 */
package pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyCell
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxGroupBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.transfers.TransferChargeType
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.lib.translations.Translations

class FeeCoverTypeBridge constructor(
    scopeProvider: ChangeNotifier
) {

    /**
     * Holds toggle events for OUR. With replay 0, late collectors never see old taps. The one-slot
     * buffer with DROP_OLDEST means tryEmit in the click handler never fails or suspends, and only
     * the latest pending tap is kept.
     */
    private val ourToggles = MutableSharedFlow<TransferChargeType>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Each row's label comes from the translated fee cover type for its enum constant, and all
     * boxes start unchecked.
     */
    val ourBridge = CheckboxBridge(
        item = TransferChargeType.OUR,
        onClick = ourToggles,
        defaultValue = false,
        scopeProvider = scopeProvider,
        mapper = { radio ->
            ToggleItem(
                name = chargeLabel(radio),
                isEnabled = createReadOnlyCell(true),
                onClick = { ourToggles.tryEmit(radio) }
            )
        }
    )

    private val benToggles = MutableSharedFlow<TransferChargeType>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val benBridge = CheckboxBridge(
        item = TransferChargeType.BEN,
        onClick = benToggles,
        defaultValue = false,
        scopeProvider = scopeProvider,
        mapper = { radio ->
            ToggleItem(
                name = chargeLabel(radio),
                isEnabled = createReadOnlyCell(true),
                onClick = { benToggles.tryEmit(radio) }
            )
        }
    )

    private val shaToggles = MutableSharedFlow<TransferChargeType>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val shaBridge = CheckboxBridge(
        item = TransferChargeType.SHA,
        onClick = shaToggles,
        defaultValue = false,
        scopeProvider = scopeProvider,
        mapper = { radio ->
            ToggleItem(
                name = chargeLabel(radio),
                isEnabled = createReadOnlyCell(true),
                onClick = { shaToggles.tryEmit(radio) }
            )
        }
    )

    /**
     * Exposes the boxes to callers in OUR, BEN, SHA order. The group below receives its own list
     * in the same order.
     */
    val bridges = listOf(ourBridge, benBridge, shaBridge)

    private val groupBridge = CheckboxGroupBridge(
        sources = listOf(ourBridge, benBridge, shaBridge),
        scopeProvider = scopeProvider
    )
    /**
     * A getter, so each read returns the group's current valueFlow. The message presenter and the
     * validator both read the selected charge type from it.
     */
    val form: ValidationStateSource get() = groupBridge.valueFlow

    /**
     * Looks the label up by type.name, so renaming an enum constant changes the translation key.
     */
    private fun chargeLabel(type: TransferChargeType) =
        Translations.TransferTranslations.foreign.feeCover.getTypeTranslations().getTranslation(
            type.name
        )

    /**
     * Sets the enabled flag of the three bridges, which is their mapped models' isEnabled cell
     * (the bridge's setEnabled writes it).
     */
    fun setAllEnabled(enabled: Boolean) {
        // Goes through the isEnabled extension property below, which calls setEnabled on each box.
        ourBridge.isEnabled = enabled
        benBridge.isEnabled = enabled
        shaBridge.isEnabled = enabled
    }
}

/** The checkbox of [item] under the names this form passes: its toggle flow as onClick, its initial state as defaultValue. */
private fun <T> CheckboxBridge(
    item: T,
    onClick: MutableSharedFlow<T>,
    defaultValue: Boolean,
    scopeProvider: ChangeNotifier,
    mapper: (T) -> SelectionItem
) = CheckboxBridge(value = item, userToggle = onClick, convert = mapper, scopeProvider = scopeProvider)
    .apply { setChecked(defaultValue) }

/** The toggle row under the names this form passes: its text as name, its click as onClick. */
private fun ToggleItem(name: RichText, isEnabled: StateHolder<Boolean>, onClick: () -> Unit) =
    ToggleItem(text = name, isEnabled = isEnabled, toggle = onClick)

/** The group over [sources], the form's name for its boxes. */
private fun CheckboxGroupBridge(sources: List<CheckboxBridge>, scopeProvider: ChangeNotifier) =
    CheckboxGroupBridge(checkboxBridges = sources, scopeProvider = scopeProvider)

/** The box's enabled flag as a property (setEnabled writes the model's cell). */
private var CheckboxBridge.isEnabled: Boolean
    get() = model.isEnabled.readCurrent()
    set(value) = setEnabled(value)
