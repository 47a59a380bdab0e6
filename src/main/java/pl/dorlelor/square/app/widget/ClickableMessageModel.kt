package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.lib.translations.Translations

/**
 * The click tag comes from the message label, so "pay" becomes "pay.click". The description is
 * title then message.
 */
class ClickableMessageModel(
    val title: RichText? = null,
    val message: RichText,
    val clickIconTag: String = message.key() + ".click",
    val hintContentDescriptor: AccessibilityProvider = AccessibilityProvider.providerOf(
        Translations.accessibility.controlType.getTooltip(),
    ),
    val contentDescriptor: AccessibilityProvider = AccessibilityProvider.providerOf(
        RichText(
            label = "no-tag",
            segment = listOfNotNull(title?.segment, message.segment).let {
                /**
                 * A lone message segment is used as it is. Title and message together are wrapped
                 * in Combined.
                 */
                if (it.size == 1) it[0] else RichText.Segment.Combined(it)
            },
        ),
    ),
) {
    /**
     * The same model under the argument names the feature forms pass: the message as text,
     * description, subtitle, info, dialogMessage or secondaryMsg; the title as caption, header or
     * primaryMsg. A caption given alone is the message. With dialogData (the text the tooltip's dialog shows), the
     * text is the title and dialogData the message.
     */
    constructor(
        title: RichText? = null,
        message: RichText? = null,
        text: RichText? = null,
        description: RichText? = null,
        subtitle: RichText? = null,
        info: RichText? = null,
        dialogMessage: RichText? = null,
        secondaryMsg: RichText? = null,
        caption: RichText? = null,
        header: RichText? = null,
        primaryMsg: RichText? = null,
        dialogData: RichText? = null,
    ) : this(
        title = title ?: header ?: primaryMsg ?: text.takeIf { dialogData != null }
            ?: caption.takeIf { (message ?: text ?: description ?: subtitle ?: info ?: dialogMessage ?: secondaryMsg) != null },
        message = requireNotNull(
            dialogData ?: message ?: text ?: description ?: subtitle ?: info ?: dialogMessage ?: secondaryMsg ?: caption
        ),
    )

    companion object {
        /** A message with no title: [text] alone, as the BLIK cheque form's amount info builds one. */
        fun Text(text: RichText): ClickableMessageModel = ClickableMessageModel(title = null, message = text)
    }
}
