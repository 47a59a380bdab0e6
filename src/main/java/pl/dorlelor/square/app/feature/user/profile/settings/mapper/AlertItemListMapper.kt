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
