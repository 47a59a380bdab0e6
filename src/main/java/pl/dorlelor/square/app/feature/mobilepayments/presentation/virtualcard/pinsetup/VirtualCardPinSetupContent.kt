/*
 * Holds the PIN setup screen's two sections and acts as the error source for the form. It is its
 * own parent and has an empty details holder. It lists the two PIN passwords as its children, so
 * their errors are gathered under it.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.pinsetup

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.MaskedPassword
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow

class VirtualCardPinSetupContent(
    val pinSection: PinSection,
    val buttons: ButtonsSection
) : ErrorSource,
    ErrorContainer {
    class PinSection(
        val description: AbstractTextRow,
        val pinInput: MaskedPassword,
        val repeatPinInput: MaskedPassword
    ) : ItemsProvider {
        /**
         * The list runs description, PIN, then repeat PIN, and getTitle returns this same list.
         */
        override val items: List<StateProvider?> = listOf(description, pinInput, repeatPinInput)

        fun getTitle(): List<StateProvider?> = items
    }

    class ButtonsSection(
        val apply: Button,
        val resign: Button
    ) : ItemsProvider {
        override val items: List<Button> = listOf(apply, resign)

        fun getTitle(): List<Button> = items
    }

    override val details: ReadOnlyStateHolder<*> = createEmptyHolder<Unit>()
    override val parent: ErrorSource = this
    /**
     * Rebuilt from the two password fields on every read, so it follows whatever inputs pinSection
     * holds.
     */
    override val children: List<ErrorSource>
        get() = listOf(pinSection.pinInput.password, pinSection.repeatPinInput.password)
}
