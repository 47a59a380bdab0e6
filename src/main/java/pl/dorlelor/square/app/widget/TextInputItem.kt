package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ListEntry
import pl.dorlelor.square.app.common.domain.Keyed

class TextInputItem(
    label: RichText,
    val input: TextInputModel,
    private val tag: String? = null,
) : ListEntry.KeyedEntry(label, input), ErrorStateList, Keyed {

    init {
        // Construction throws IllegalArgumentException when the input has no fieldStyle, the
        // source of the keyboard type.
        require(input.fieldStyle != null) {
            "Keyboard type must be defined!"
        }
    }

    /**
     * The key is the optional tag, or null.
     */
    override val key: String? get() = tag

    /** The item under the names the limits mapper passes: the currency code as its label, the field's model. */
    constructor(currencyText: RichText, textModel: TextInputModel) : this(label = currencyText, input = textModel)

    /** The item's label (the entry's value), drawn beside its input. */
    val label: RichText get() = value as RichText
}
