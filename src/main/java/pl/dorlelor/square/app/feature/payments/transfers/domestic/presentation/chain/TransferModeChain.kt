/*
 * Builds the two settlement-mode checkboxes (ELIXIR and EXPRESS_ELIXIR) for a domestic transfer
 * form and groups them so the form reads one combined state through formState. Each checkbox has
 * its own shared flow: tapping a toggle emits that checkbox's mode into the flow, and its
 * CheckboxBridge is given that same flow. The optional constructor mode sets which toggle starts
 * checked, and both labels come from the same translation-plus-glyph builder.
 */
package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.chain

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.createReadOnlyCell
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxGroupBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.translations.Translations

class TransferModeChain(
    scopeProvider: ChangeNotifier,
    private val mode: Transfer.Mode? = null,
) {

    /**
     * With no replay and a one-slot buffer that drops the oldest value, tryEmit from a tap always
     * finds room, and only the most recent unconsumed tap is kept.
     */
    private val elixirFlow = MutableSharedFlow<Transfer.Mode>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val elixirBridge = CheckboxBridge(
        Transfer.Mode.ELIXIR, elixirFlow, false,
        { selected ->
            val readOnly = createReadOnlyCell(mode == null || mode == Transfer.Mode.ELIXIR)
            ToggleItem(
                text = selected.buildModeLabel(),
                isChecked = readOnly,
                toggle = { elixirFlow.tryEmit(selected) },
            )
        },
        scopeProvider,
    )

    private val expressFlow = MutableSharedFlow<Transfer.Mode>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val expressBridge = CheckboxBridge(
        Transfer.Mode.EXPRESS_ELIXIR, expressFlow, false,
        { selected ->
            val readOnly = createReadOnlyCell(mode == Transfer.Mode.EXPRESS_ELIXIR)
            ToggleItem(
                text = selected.buildModeLabel(),
                isChecked = readOnly,
                toggle = { expressFlow.tryEmit(selected) },
            )
        },
        scopeProvider,
    )

    /**
     * The bridges are listed as ELIXIR first, then EXPRESS_ELIXIR.
     */
    private val formGroup = CheckboxGroupBridge(
        listOf(elixirBridge, expressBridge), scopeProvider,
    )

    val formState get() = formGroup.valueFlow

    private fun Transfer.Mode.buildModeLabel(): RichText {
        // The translation key is the enum constant name, e.g. "EXPRESS_ELIXIR" for the express
        // mode.
        val base = Translations.TransferTranslations.general.settlementMethod.type
            .resolve(name)
        // Elixir modes get an icon glyph appended after the label
        val suffix = when (this) {
            Transfer.Mode.ELIXIR -> base
                .appendText("  ")
                .appendSegment(RichText.Segment.Badge.fromCode("f1b9"), "")

            Transfer.Mode.EXPRESS_ELIXIR -> base
                .appendText("  ")
                .appendSegment(RichText.Segment.Badge.fromCode("f135"), "")

            else -> base
        }
        // The glyph-extended label gets the plain label's test tag, so both kinds of label share
        // one tag per mode.
        return suffix.withTestTag(base.testTag)
    }

    companion object
}
