/*
 * Turns a decoded FAQ details response into the flat list of rows and buttons that the details
 * screen shows. The question always comes first as a flagged row. Each answer section then
 * expands, in its given order, into zero or more items: one button per attachment, one button for
 * a link section, or one secondary text row parsed from the section's HTML.
 */
package pl.dorlelor.square.app.feature.faq.details.presentation.form

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.faq.details.presentation.FaqItems
import pl.dorlelor.square.app.feature.faq.details.presentation.LinkAction
import pl.dorlelor.square.app.feature.faq.domain.FaqDetailsResponse
import pl.dorlelor.square.app.feature.faq.domain.FaqDetailsResponse.AnswerSection
import pl.dorlelor.square.app.parser.HtmlParser
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.FlaggedDescriptionRow
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow

object FaqDetailsMapper {

    fun toScreenModel(model: FaqDetailsResponse): FaqItems {
        val items = buildList {
            add(FlaggedDescriptionRow(TextNodeFactory.createPlainText(model.question)))
            // The when covers every subclass of the sealed AnswerSection, so a new subclass stops
            // compilation here until it is mapped. flatMap keeps section order: for example,
            // [TEXT, ATTACHMENTS with 2] gives the question row, a text row and then two buttons.
            addAll(model.answers.flatMap { section ->
                when (section) {
                    is AnswerSection.AttachmentSection -> attachmentItems(section)
                    is AnswerSection.LinkSection -> linkItems(section)
                    is AnswerSection.TextSection -> textItems(section)
                }
            })
        }

        return FaqItems(items = items)
    }

    /**
     * An empty attachment list adds no items, so that section leaves no trace on the screen.
     */
    private fun attachmentItems(section: AnswerSection.AttachmentSection): List<Any> = buildList {
        section.attachments.forEach { attachment ->
            add(
                Button(
                    buttonStyle = Button.ButtonStyle.withIcon(ImageSource.FontAwesomeImage.fromCode("f15b")),
                    title = TextNodeFactory.createPlainText(attachment.text),
                    action = LinkAction.UrlAction(attachment.url),
                    spacing = ListItemSpacing.standard()
                )
            )
        }
    }

    /**
     * Unlike attachments, which open their URL directly, a link section passes the whole link
     * object to a content-link action.
     */
    private fun linkItems(section: AnswerSection.LinkSection): List<Any> = listOf(
        Button(
            buttonStyle = Button.ButtonStyle.withIcon(ImageSource.FontAwesomeImage.fromCode("f061")),
            title = TextNodeFactory.createPlainText(section.link.text),
            action = LinkAction.ContentLinkAction(section.link),
            spacing = ListItemSpacing.standard()
        )
    )

    private fun textItems(section: AnswerSection.TextSection): List<Any> = listOf(
        SecondaryTextRow(HtmlParser.parse(section.text))
    )
}
