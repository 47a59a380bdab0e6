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
}
