/*
 * Describes the JSON for one FAQ entry: its id, its question and an ordered list of typed answer
 * sections.
 */
package pl.dorlelor.square.app.feature.faq.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.feature.content.domain.Content

@Serializable
data class FaqDetailsResponse(
    val id: String,
    val question: String,
    @SerialName("answer_sections") val answers: List<AnswerSection>
) {
    /**
     * Each list element is decoded as the subclass whose SerialName (TEXT, ATTACHMENTS or LINK)
     * matches its class discriminator. With default Json settings, an unknown name makes decoding
     * fail.
     */
    @Serializable
    sealed class AnswerSection {
        @Serializable
        @SerialName("TEXT")
        data class TextSection(val text: String) : AnswerSection()

        @Serializable
        @SerialName("ATTACHMENTS")
        data class AttachmentSection(val attachments: List<Content.Attachment>) : AnswerSection()

        @Serializable
        @SerialName("LINK")
        data class LinkSection(val link: Content.Link) : AnswerSection()
    }
}
