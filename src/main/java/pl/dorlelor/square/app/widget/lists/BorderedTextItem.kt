package pl.dorlelor.square.app.widget.lists

import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.ContentStateList
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * The spacing parameter is shadowed by the private property of the same name, so null is resolved
 * once at construction.
 */
class BorderedTextItem @JvmOverloads constructor(
    val borderedText: IconStyle,
    val textButton: TextAction? = null,
    spacing: ListItemSpacing? = null,
) : ContentStateList {

    // Without an explicit spacing, the interface's default spacing is used.
    override val spacing: ListItemSpacing = spacing ?: ContentStateList.ContentStateListDefaults.getState(this)

    /**
     * The same item under the argument names the feature mappers pass: the bordered text as
     * iconStyle, icon, text, style, iconModel, content and the others; the button as action or textAction.
     */
    constructor(
        borderedText: IconStyle? = null,
        textButton: TextAction? = null,
        spacing: ListItemSpacing? = null,
        iconStyle: IconStyle? = null,
        icon: IconStyle? = null,
        text: IconStyle? = null,
        style: IconStyle? = null,
        iconModel: IconStyle? = null,
        content: IconStyle? = null,
        title: IconStyle? = null,
        bordering: IconStyle? = null,
        action: TextAction? = null,
        textAction: TextAction? = null,
    ) : this(
        requireNotNull(borderedText ?: iconStyle ?: icon ?: text ?: style ?: iconModel ?: content ?: title ?: bordering),
        textButton ?: action ?: textAction,
        spacing,
    )

    /**
     * The constructor in the form the Java mappers call: Kotlin's default-argument form, whose mask marks
     * the arguments left to their defaults (2 the button, 4 the spacing); the last argument is unused.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(borderedText: IconStyle, textButton: TextAction?, spacing: ListItemSpacing?, mask: Int, marker: Any?) : this(
        borderedText,
        if (mask and 2 != 0) null else textButton,
        if (mask and 4 != 0) null else spacing,
    )
}
