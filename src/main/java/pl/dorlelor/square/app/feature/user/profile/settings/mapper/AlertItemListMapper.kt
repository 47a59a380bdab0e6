package pl.dorlelor.square.app.feature.user.profile.settings.mapper

import pl.dorlelor.square.app.feature.settings.domain.AlertItemResponse
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.BorderedTextItem

fun AlertItemResponse.toListItem(
    textResolver: (String) -> RichText,
    buttonTextResolver: (String) -> RichText,
    entityFactory: (AlertItemResponse) -> Placeholder,
): BorderedTextItem? {
    // A missing title drops the whole item, while missing button text only drops the suffix
    // action.
    val buttonText = resolveTitle(buttonTextResolver)
    val title = resolveTitle(textResolver) ?: return null

    return BorderedTextItem(
        borderedText = AlertItemMapper.toWidget(this, title),
        textButton = buttonText?.let { text ->
            TextAction(
                title = text,
                action = entityFactory(this)
            )
        }
    )
}

fun AlertItemResponse.resolveTitle(
    translationFunc: (String) -> RichText,
): RichText? {
    // The enum name is the translation key, so a resolver that echoes unknown keys yields null
    // here.
    val text = translationFunc(type.name)
    // A translation equal to its key means no text is available.
    return if (text.text == type.name) null else text
}

/**
 * [toListItem] and [resolveTitle] under the names the settings mappers call them by; each caller names
 * the arguments its own way (the alert as alert or item, its text as dateText or message, the button
 * text as buttonText or button, the button's entity as action or onAction).
 */
object AlertItemListMapper {
    fun toListItem(
        alert: AlertItemResponse? = null,
        item: AlertItemResponse? = null,
        dateText: ((String) -> RichText)? = null,
        message: ((String) -> RichText)? = null,
        buttonText: ((String) -> RichText)? = null,
        button: ((String) -> RichText)? = null,
        action: ((AlertItemResponse) -> Placeholder)? = null,
        onAction: ((AlertItemResponse) -> Placeholder)? = null,
    ): BorderedTextItem? = requireNotNull(alert ?: item).toListItem(
        requireNotNull(dateText ?: message),
        requireNotNull(buttonText ?: button),
        requireNotNull(action ?: onAction),
    )

    fun resolveTitle(item: AlertItemResponse, translationFunc: (String) -> RichText): RichText? = item.resolveTitle(translationFunc)
}
