/*
 * Models an FAQ list decoded with kotlinx.serialization: a "faq_categories" array of categories,
 * each holding an id, a name, an icon and a list of questions with ids and text.
 */
package pl.dorlelor.square.app.feature.faq.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.feature.content.domain.Content

@Serializable
data class FaqListResponse(
    @SerialName("faq_categories")
    val categories: List<Category>,
) {

    /**
     * The icon field is decoded with the serializer of Content.Icon.
     */
    @Serializable data class Category(
        val id: String,
        val name: String,
        val icon: Content.Icon,
        val questions: List<Question>,
    )

    @Serializable data class Question(
        val id: String,
        val question: String,
    )
}
