package pl.dorlelor.square.app.feature.cardblocking.presentation

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.card.BlockingTranslations

/**
 * The helpline item's labels as the card blocking info builds them: the helpline section
 * (info().call().phone()) stands for its phone number, the item's content.
 */
internal fun MultiTextItem(label: RichText, content: BlockingTranslations.BlockingSection.CallSection, hint: String) =
    pl.dorlelor.square.app.widget.lists.MultiTextItem(label = label, content = content.phoneNumber, hint = hint)
