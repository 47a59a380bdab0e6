package pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

import pl.dorlelor.square.app.common.domain.createReadOnlyCell
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxGroupBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.transfers.TransferChargeType
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.translations.Translations

/**
 * Groups the OUR, BEN and SHA fee cover toggles into one single-choice form. Its value flow feeds
 * validation and the fee cover message.
 */
class FeeCoverTypeBridge constructor(
    scopeProvider: ChangeNotifier
) {

    /**
     * With no replay, one buffer slot and DROP_OLDEST, tryEmit from a click never suspends or
     * fails. A slow collector sees only the latest click.
     */
    private val ourToggles = MutableSharedFlow<TransferChargeType>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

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
                isEnabled = createReadOnlyValue(false),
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
                isEnabled = createReadOnlyValue(false),
                onClick = { shaToggles.tryEmit(radio) }
            )
        }
    )

    val bridges = listOf(ourBridge, benBridge, shaBridge)

    /**
     * Holds the same three bridge instances as bridges, so enabling or checking one is seen by the
     * group.
     */
    private val groupBridge = CheckboxGroupBridge(
        sources = listOf(ourBridge, benBridge, shaBridge),
        scopeProvider = scopeProvider
    )
    val form: ValidationStateSource get() = groupBridge.valueFlow

    /**
     * The translation key is the enum constant name, so renaming a TransferChargeType constant
     * changes which text is shown.
     */
    private fun chargeLabel(type: TransferChargeType) =
        Translations.TransferTranslations.foreign.feeCoverTranslations.type.getTranslation(
            type.name
        )

    /**
     * Sets the enabled flag on the bridges only. The mapped models' isEnabled cells are separate
     * and are not written here.
     */
    fun setAllEnabled(enabled: Boolean) {
        ourBridge.isEnabled = enabled
        benBridge.isEnabled = enabled
        shaBridge.isEnabled = enabled
    }
}
