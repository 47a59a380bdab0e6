/*
 * Turns a small HTML subset into a RichText segment tree. parse first normalizes newlines, then
 * parseNodes walks the text. Plain stretches become segments from the supplied defaultSegment
 * factory. Each recognised tag pair is located through TagType and its TagPattern, and buildNode
 * parses the inner text again, recursively. Entities in plain text are decoded only when
 * decodeEntities is set.
 */
package pl.dorlelor.square.app.parser

import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.widget.RichText

class HtmlParser(
        private val defaultSegment: (String) -> RichText.Segment,
        private val decodeEntities: Boolean = false,
) {

    /**
     * A tag with no closing match adds nothing and scanning resumes after it. For example, "a<x>b"
     * gives Combined of Plain "a" and Plain "b".
     */
    private fun parseNodes(sourceContent: String): RichText.Segment {
        val tagPattern = TAG_PATTERN.toRegex()
        var openingTag: MatchResult? = null
        var closingTagEndIndex = 0
        var lastIndex = 0
        val nodes = mutableListOf<RichText.Segment>()

        while (lastIndex < sourceContent.length) {
            openingTag = tagPattern.find(sourceContent, lastIndex)

            if (openingTag != null) {
                val tagType = TagType.findMatching(openingTag.value)
                // Both searches restart at the opening tag. For "<b>hi</b>" at index 0, the
                // element range is 0..8 and the content range is 3..4, which is "hi".
                val endingTagRange = tagType.pattern.findRange(sourceContent, openingTag.range.first)
                val contentRange = tagType.pattern.findContentRange(sourceContent, openingTag.range.first)

                // Text before the tag becomes its own default segment; the check skips an empty
                // piece when the tag starts right at lastIndex.
                if (openingTag.range.first > lastIndex) {
                    val content = sourceContent.substring(lastIndex..openingTag.range.first - 1)
                    nodes += defaultSegment(content.unescapeEntities(decodeEntities))
                }
                if (endingTagRange != null && contentRange != null) {
                    val element = sourceContent.substring(endingTagRange)
                    val openingTagContent = sourceContent.substring(contentRange)
                    nodes += openingTagContent.buildNode(tagType, element)
                }

                // Resuming one past the closing tag consumes the whole element; without a match
                // only the opening tag is consumed.
                closingTagEndIndex = endingTagRange?.last ?: openingTag.range.last
                lastIndex = closingTagEndIndex + 1
            } else {
                nodes += defaultSegment(sourceContent.substring(lastIndex).unescapeEntities(decodeEntities))
                break
            }
        }

        // A single node is returned without a wrapper, and empty input gives Combined with no
        // segments.
        return if (nodes.size == 1) nodes[0] else RichText.Segment.Combined(nodes)
    }

    /**
     * The receiver is the text between the tags and nodeSource is the whole element; only LINK
     * reads nodeSource, for its href.
     */
    private fun String.buildNode(type: TagType, nodeSource: String) = when (type) {
        TagType.PARAGRAPH -> RichText.Segment.Paragraph(parseNodes(this))
        TagType.FONT_COLOR -> RichText.Segment.TextColor.accent(parseNodes(this))
        TagType.BOLD -> RichText.Segment.Bold(parseNodes(this))
        TagType.BIG -> RichText.Segment.Enlarged(parseNodes(this))
        TagType.CURSIVE -> RichText.Segment.Italic(parseNodes(this))
        TagType.UNDERLINE -> RichText.Segment.Underline(parseNodes(this))
        TagType.NEWLINE -> RichText.Segment.Plain(this)
        // For "<ul><li>a</li><li>b</li></ul>", the inner parse yields Combined of two items, which
        // flatten unpacks into the list's two entries.
        TagType.UNORDERED_LIST -> RichText.Segment.UnorderedList(parseNodes(this).flatten())
        TagType.ORDERED_LIST -> RichText.Segment.OrderedList(parseNodes(this).flatten())
        // List items add no wrapper of their own, so their parsed content becomes the list entry
        // directly.
        TagType.LIST_ITEM -> parseNodes(this)
        TagType.LINK -> buildLink(nodeSource, this)
        TagType.UNKNOWN -> RichText.Segment.Plain(unescapeEntities(decodeEntities))
    }

    private fun buildLink(nodeSource: String, linkText: String): RichText.Segment {
        // Takes the first double-quoted href in the element, allowing spaces around the equals
        // sign; with none, the target falls back to "". The link text is used as is, neither
        // parsed nor unescaped.
        val pattern = """href *= *"(.*?)"""".toRegex()
        val link = pattern.find(nodeSource)
        return RichText.Segment.Link(linkText, link?.groupValues?.lastOrNull() ?: "")
    }

    /**
     * The tag only supplies testTag, by name, falling back to "" when tag is null.
     */
    fun parse(content: String, tag: Tag?): RichText =
            RichText(
                    segment = parseNodes(content.normalizeNewlines()),
                    testTag = tag?.name ?: ""
            )

    companion object {
        // The lazy match stops at the first closing bracket, so each find returns exactly one tag.
        private const val TAG_PATTERN = "<.+?>"
        // Convenience entry in which plain stretches become RichText.Segment.Plain.
        fun parse(content: String, tag: Tag? = null, decodeEntities: Boolean = false): RichText {
            return HtmlParser({ RichText.Segment.Plain(it) }, decodeEntities).parse(content, tag)
        }

        /** [parse] in the form the Java mappers call: the default-argument form (mask 2 the tag, 4 decodeEntities). */
        @Suppress("UNUSED_PARAMETER")
        fun parse(companion: Companion, content: String, tag: Tag?, decodeEntities: Boolean, mask: Int, marker: Any?): RichText =
            parse(content, if (mask and 2 != 0) null else tag, if (mask and 4 != 0) false else decodeEntities)
    }
}
