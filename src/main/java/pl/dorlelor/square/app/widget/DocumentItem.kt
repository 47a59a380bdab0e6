/*
 * Describes a document list entry with a title, an optional tag, a description, an optional path,
 * two optional buttons, an info block and extra text. At construction, the title, tag and
 * description are copied with test tags derived from one base testTag, and their getters return
 * those copies. The secondary constructor takes the base tag from the title's own testTag, so
 * callers can leave it out.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList

open class DocumentItem(
    private val id: Placeholder,
    title: RichText,
    tag: RichText?,
    val documentPath: StaticDocumentPath?,
    description: RichText,
    val primaryButton: TextAction?,
    val secondaryButton: TextAction?,
    val info: InfoBlock?,
    val extra: RichText?,
    testTag: String
) : ErrorStateList {

    /**
     * Most arguments default to null, and the id defaults to a freshly created Placeholder.
     */
    constructor(
        id: Placeholder = Placeholder.create(),
        title: RichText,
        tag: RichText? = null,
        documentPath: StaticDocumentPath? = null,
        description: RichText,
        primaryButton: TextAction? = null,
        secondaryButton: TextAction? = null,
        info: InfoBlock? = null,
        extra: RichText? = null
    ) : this(id, title, tag, documentPath, description, primaryButton, secondaryButton, info, extra, title.testTag)

    /**
     * With a base tag of "doc", the title's tag becomes "doc.title", and the same rule gives
     * "doc.tag" and "doc.description"; a null tag stays null.
     */
    private val titleText = title.withTestTag(testTag + ".title")
    private val tagText = tag?.withTestTag(testTag + ".tag")
    private val descriptionText = description.withTestTag(testTag + ".description")

    /**
     * Interest and content are var, so their holders can be swapped after creation, while the
     * other fields stay fixed.
     */
    class InfoBlock(
        var interest: StateHolder<*>,
        var content: StateHolder<*>,
        val header: RichText,
        val items: List<Any>?,
        val badge: TextInputModel?,
        val sliderModel: SliderModel?
    )
    {
        companion object {
            /**
             * The block under the argument names the deposit offer passes: the rate, the description, the header, the
             * variants' toggles, the slider's day input and the slider.
             */
            operator fun invoke(
                percentage: StateHolder<*>,
                description: StateHolder<*>,
                label: RichText,
                checkbox: List<Any>?,
                slider: TextInputModel?,
                sliderConfig: SliderModel?,
            ) = InfoBlock(
                interest = percentage,
                content = description,
                header = label,
                items = checkbox,
                badge = slider,
                sliderModel = sliderConfig,
            )
        }
    }

    /**
     * The title, tag and description getters return the tagged copies made at construction, not
     * the raw arguments.
     */
    val title: RichText
        get() = titleText

    val tag: RichText?
        get() = tagText

    val description: RichText
        get() = descriptionText
}
