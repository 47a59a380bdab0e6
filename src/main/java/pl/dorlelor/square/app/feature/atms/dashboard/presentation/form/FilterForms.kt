/*
 * Holds the dashboard's search text form and three toggle chips, each backed by a CheckboxBridge
 * tied to the onStack lifecycle. Every chip's flow has room for one buffered value and drops the
 * oldest when full. Each chip factory builds a ToggleItem whose click emits Placeholder.empty into
 * the same flow its bridge was given, so clicks reach that bridge as changes. The three chips
 * differ only in their labels.
 */
package pl.dorlelor.square.app.feature.atms.dashboard.presentation.form

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.translations.Translations

class FilterForms(lifecycle: Lifecycle) {

    /**
     * Shared by the presenter's resetState, SearchChain and the screen state's searchTextInput,
     * which all reach it through this property.
     */
    val formState = FormBridge(
        TextInputFactory.createDefaulted(
            hint = Translations.root.text
        ),
        TextLengthFormatter(100)
    )

    // The same flow feeds the bridge and is emitted to by the chip's click handler.
    val firstBridge = MutableSharedFlow<Placeholder>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    ).let { changes ->
        CheckboxBridge(
            Placeholder.empty,
            changes,
            modelFactory = FirstChipFactory(changes),
            lifecycle = lifecycle.onStack
        )
    }

    /**
     * Set up like firstBridge with its own flow; the presenter pairs it with the ATM markers built
     * from withdrawals, while firstBridge is paired with agencies.
     */
    val secondBridge = MutableSharedFlow<Placeholder>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    ).let { changes ->
        CheckboxBridge(
            Placeholder.empty,
            changes,
            modelFactory = SecondChipFactory(changes),
            lifecycle = lifecycle.onStack
        )
    }
    /**
     * Passed to the marker filter as depositsCheckboxBridge, paired with the markers built from
     * deposits.
     */
    val thirdBridge = MutableSharedFlow<Placeholder>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    ).let { changes ->
        CheckboxBridge(
            Placeholder.empty,
            changes,
            modelFactory = ThirdChipFactory(changes),
            lifecycle = lifecycle.onStack
        )
    }

    /**
     * Ignores the chip item it receives: every chip it builds is shown checked and gets a new
     * click handler bound to the same emitter.
     */
    private class FirstChipFactory(
        private val emitter: MutableSharedFlow<Placeholder>
    ) : (Placeholder) -> ToggleItem {

        override fun invoke(chipItem: Placeholder): ToggleItem {
            return ToggleItem(
                selected = true,
                onClick = FirstChipClick(emitter),
                title = Translations.root.filters.firstLabel
            )
        }

        /**
         * With one buffer slot and DROP_OLDEST, fast repeated clicks leave at most one unconsumed
         * value waiting in the buffer.
         */
        private class FirstChipClick(private val emitter: MutableSharedFlow<Placeholder>) : () -> Unit {
            override fun invoke() {
                // tryEmit is used because invoke is not a suspend function; under DROP_OLDEST it
                // always succeeds.
                emitter.tryEmit(Placeholder.empty)
            }
        }

    }

    /**
     * Works like FirstChipFactory, differing only in the label it gives the chip.
     */
    private class SecondChipFactory(
        private val emitter: MutableSharedFlow<Placeholder>
    ) : (Placeholder) -> ToggleItem {

        override fun invoke(chipItem: Placeholder): ToggleItem {
            return ToggleItem(
                selected = true,
                onClick = SecondChipClick(emitter),
                title = Translations.root.filters.secondLabel
            )
        }

        private class SecondChipClick(private val emitter: MutableSharedFlow<Placeholder>) : () -> Unit {
            override fun invoke() {
                emitter.tryEmit(Placeholder.empty)
            }
        }

    }

    /**
     * Works like FirstChipFactory, differing only in the label it gives the chip.
     */
    private class ThirdChipFactory(
        private val emitter: MutableSharedFlow<Placeholder>
    ) : (Placeholder) -> ToggleItem {

        override fun invoke(chipItem: Placeholder): ToggleItem {
            return ToggleItem(
                selected = true,
                onClick = ThirdChipClick(emitter),
                title = Translations.root.filters.thirdLabel
            )
        }

        private class ThirdChipClick(private val emitter: MutableSharedFlow<Placeholder>) : () -> Unit {
            override fun invoke() {
                // Same non-suspending emit as the other chips, into this chip's own flow.
                emitter.tryEmit(Placeholder.empty)
            }
        }

    }

}

/** The chip under the names the filter factories give its parts: the checked state, the click and the label. */
private fun ToggleItem(selected: Boolean, onClick: () -> Unit, title: RichText) =
    ToggleItem(isChecked = selected, toggle = onClick, text = title)
