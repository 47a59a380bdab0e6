package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.Keyed
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.util.text

data class RichText(
    val segment: Segment = Segment.Plain(""),
    val testTag: String = "no-tag",
    var label: String? = null,
) : Keyed, Tag {
    override val name: String get() = testTag
    /**
     * Label is a constructor property, so it takes part in equals and hashCode. Changing it alters
     * the hash of an instance that is already stored in a hash set or map.
     */
    override var key: String?
        get() = label
        set(value) {
            label = value
        }

    /** The key to build test tags from; the test tag when no key is set. */
    fun key(): String = key ?: testTag
    /**
     * This is read once at construction. It stays in step only because segment is immutable.
     */
    val text: String = segment.text

    fun text(): String = text

    /** The text, as the mappers read a text's value (Tag's value would give the test tag instead). */
    override val value: String get() = text

    /** The text under the name the callers read it by (a phone number to dial, a label to search). */
    val plainText: String get() = text
    fun plainText(): String = text
    fun toPlainText(): String = text
    /** The plain text again, under the name the repayment rows (as their tag) and the HTML agreements read. */
    val rawText: String get() = text
    fun rawText(): String = text

    /** The text's segment as a part of a text being built (`RichText.Part.Group`). */
    val part: Part get() = segment

    /** The text's segment, under the name the Java mappers read it by (the parsed rules of an edition). */
    val content: Segment get() = segment

    /** The same text tagged for the row at [index] (the statement rows' actions). */
    fun withSuffix(index: Int) = withTagIndex(index)

    /** The text itself, for readers that call a translation key as a getter (`section.title()`). */
    operator fun invoke(): RichText = this

    /** The text itself, for callers that read a translated text and a built part alike as a RichText. */
    fun asRichText(): RichText = this

    fun appendText(text: String, separator: String = " "): RichText {
        return appendSegment(Segment.Plain(text), separator)
    }

    fun appendSegment(segment: Segment, separator: String = " "): RichText {
        // The result keeps this name but not the key. The separator sits between the two parts,
        // and Combined joins their texts with nothing added.
        return RichText(
            Segment.Combined(
                this.segment,
                text(separator).segment,
                segment,
            ),
            this.name
        )
    }

    fun appendRichText(string: RichText, separator: String): RichText {
        return RichText(
            Segment.Combined(
                this.segment,
                text(separator).segment,
                string.segment,
            ),
            this.name
        )
    }

    /**
     * Adds child to testTag
     * @param append child text that will be added to testTag
     * @return RichText with updated testTag
     * */
    fun withChild(append: String): RichText {
        // Exactly one dot is trimmed on each side. For example, "row." with ".icon" gives
        // "row.icon", and "row.." with "icon" gives "row..icon". The key is not carried over.
        return RichText(
            segment,
            "${name.removeSuffix(".")}.${append.removePrefix(".")}"
        )
    }

    fun withTag(testTag: String): RichText = withTestTag(testTag)

    fun withTestTag(testTag: String): RichText {
        // The same instance, key included, is returned when the tag is unchanged. Otherwise the
        // copy has no key.
        return if (testTag == name) this else {
            RichText(segment, testTag)
        }
    }

    /**
     * @see [Segment.matches]
     * */
    fun contains(query: Segment): Boolean {
        return segment.matches(query)
    }

    fun accent() = RichText(Segment.TextColor.accent(segment), name)
    // Styles the plain text only; nested formatting of the segment is not kept.
    fun refresh() = RichText(Segment.Bold(text), name)
    fun failure() = RichText(Segment.TextColor.failure(segment), name)
    fun gray() = RichText(Segment.TextColor.gray(segment), name)
    /**
     * As with refresh, only the plain text is kept and nested formatting is lost.
     */
    fun strikethrough() = RichText(Segment.Strikethrough(text), name)
    fun thin() = RichText(Segment.Thin(text), name)
    /**
     * For example, "item" with 2 gives "item_2". Repeated calls stack suffixes, such as
     * "item_2_0".
     */
    fun withTagIndex(i: Int) = RichText(segment, "${name}_$i")

    /** [withTagIndex] where the text is read as a [Tag]: the indexed text stays a text. */
    override fun withIndex(index: Int): RichText = withTagIndex(index)
    override fun indexed(index: Int): RichText = withTagIndex(index)

    /** The test tag under the names the mappers read it by. */
    val tag: String get() = testTag
    val id: String get() = testTag
    fun tag(): String = testTag

    /** A text reads as its text (as ui.view.input's RichText.asString). */
    override fun asString(): String = text

    /** The segment, read as a call (`note().segment()`). */
    fun segment(): Segment = segment

    /** The text with a status bullet of [style] (the request lists' statuses). */
    fun withStyle(style: Segment.Text.Style) = withStatus(Segment.StatusBullet.BulletStatus.valueOf(style.name))
    /**
     * Each call adds another StatusBullet layer around the existing segment.
     */
    fun withStatus(status: Segment.StatusBullet.BulletStatus) = RichText(Segment.StatusBullet(segment, status), name)

    override fun toString(): String {
        return text
    }

    /** A text built from a [Part]: every part is a [Segment]. */
    constructor(content: Part, tag: String) : this(content as Segment, tag)

    /**
     * The primary constructor in the form the Java mappers call: Kotlin's default-argument form, whose
     * mask marks the arguments left to their defaults (2 the testTag, 4 the label); the last argument is unused.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(segment: Segment, testTag: String?, label: String?, mask: Int, marker: Any?) :
        this(segment, if (mask and 2 != 0) "no-tag" else requireNotNull(testTag), if (mask and 4 != 0) null else label)

    companion object {
        /** A text of one glyph badge, under the argument name the currency picker passes (`RichText(iconNode = ...)`). */
        operator fun invoke(iconNode: Segment): RichText = RichText(segment = iconNode)
    }

    /** The font glyph badges under the names the icon models build them with (`RichText.Icon.Glyph.fromCode`). */
    object Icon {
        val Glyph = Segment.Badge
        val Awesome = Segment.Badge
        val FontAwesome = Segment.Badge
    }

    /** The segments under the names the mappers build them with (Text/Plain, Bold, Composite/Group, Icon). */
    sealed interface Part {
        companion object {
            fun Text(text: String): Segment = Segment.Plain(text)
            fun Plain(text: String): Segment = Segment.Plain(text)
            fun Bold(text: String): Segment = Segment.Bold(text)
            fun Composite(parts: List<Part>): Segment = Segment.Combined(parts.map { it as Segment })
        }

        object Group {
            operator fun invoke(parts: List<Part>): Segment = Composite(parts)
            fun of(vararg parts: Part): Segment = Composite(parts.toList())
        }

        object Icon {
            fun of(code: String): Segment = Segment.Badge.regular(code)
            fun create(code: String): Segment = of(code)
        }

        /** A glyph named by its code. */
        object Symbol {
            fun fromName(code: String): String = code
        }
    }

    /**
     * A sealed class representing different types of text elements that can be displayed
     * in rich text content. They apply styling, color and structure to the text within
     * the RichText object.
     * */
    sealed class Segment(
        /**
         * The raw text content of the segment.
         */
        open val text: String
    ) : Part {
        /**
         * Checks if this segment or any of its contained segments matches the given query segment.
         */
        fun matches(query: Segment): Boolean {
            // Only Combined is searched into. Wrappers such as Bold or TextColor match only when
            // the whole wrapper equals the query, so a segment nested inside them is not found.
            if (this is Combined) {
                return this == query || segments.any { it.matches(query) }
            }
            return this == query
        }

        fun toRichText(): RichText = RichText(this)

        /**
         * The code doubles as the segment text, so it is what toString and Combined joins show.
         */
        data class Badge(
            private val code: String,
            val style: BadgeStyle,
            val size: BadgeSize,
        ) : Segment(code) {
            enum class BadgeSize {
                NORMAL, ENLARGED
            }

            enum class BadgeStyle {
                LIGHT, REGULAR, SOLID
            }

            companion object {
                fun light(code: String, size: BadgeSize = BadgeSize.NORMAL) = Badge(code, style = BadgeStyle.LIGHT, size)
                fun regular(code: String, size: BadgeSize = BadgeSize.NORMAL) = Badge(code, BadgeStyle.REGULAR, size)
                fun solid(code: String, size: BadgeSize = BadgeSize.NORMAL) = Badge(code, BadgeStyle.SOLID, size)

                /** A Font Awesome glyph by its code, in the regular style. */
                fun fromCode(code: String) = regular(code)

                /**
                 * [fromCode] in the form the Java mappers call: Kotlin's default-argument form of
                 * fromIcon(code, size), whose mask marks the size left to its default (2); the companion and the last
                 * argument are unused.
                 */
                @Suppress("UNUSED_PARAMETER")
                fun fromIcon(companion: Companion, code: String, size: BadgeSize?, mask: Int, marker: Any?): Badge =
                    regular(code, if (mask and 2 != 0) BadgeSize.NORMAL else requireNotNull(size))
                fun of(code: String) = regular(code)
                fun create(code: String) = regular(code)
                fun badge(code: String) = regular(code)

                /** The glyph in its alternative (solid) style: the default vehicle's heart, as the vehicle list mapper draws it. */
                fun fromAlternativeCode(code: String) = solid(code)
            }
        }

        data class Bold @PublishedApi internal constructor(
            val segment: Segment,
        ) : Segment(segment.text) {
            constructor(text: String) : this(Plain(text))
        }
        /**
         * An empty list gives the text "". For example, segments "a", " ", "b" give "a b".
         */
        data class Combined(val segments: List<Segment>) : Segment(
            segments.joinToString("") { it.text }
        ) {
            constructor(vararg args: Segment) : this(args.toList())
        }
        data class Enlarged @PublishedApi internal constructor(
            private val segment: Segment,
        ) : Segment(segment.text) {
            constructor(text: String) : this(Plain(text))
        }
        data class Italic(val segment: Segment) : Segment(segment.text)
        data class Link(
            override val text: String,
            val url: String
        ) : Segment(text)

        data class Plain(override val text: String) : Segment(text)
        data class OrderedList(val segments: List<Segment>) : Segment(
            segments.joinToString("") { it.text }
        )
        data class Paragraph(val segment: Segment) : Segment(segment.text)
        data class StatusBullet(val segment: Segment, val status: BulletStatus) : Segment(
            segment.text
        ) {
            enum class BulletStatus { DEFAULT, FAILURE, SUCCESS, HIGHLIGHT }

            companion object {
                /** The text with a bullet of this status (as [RichText.withStatus]). */
                fun create(segment: RichText, status: BulletStatus): RichText = segment.withStatus(status)

                /** The same with the text named text (the mappers' name); a call that fits both takes the one above. */
                fun create(text: RichText? = null, status: BulletStatus, segment: RichText? = null): RichText =
                    create(requireNotNull(text ?: segment), status)

                fun default(segment: Segment): StatusBullet {
                    return StatusBullet(segment, BulletStatus.DEFAULT)
                }

                fun failure(segment: Segment): StatusBullet {
                    return StatusBullet(segment, BulletStatus.FAILURE)
                }

                fun highlight(segment: Segment): StatusBullet {
                    return StatusBullet(segment, BulletStatus.HIGHLIGHT)
                }

                fun success(segment: Segment): StatusBullet {
                    return StatusBullet(segment, BulletStatus.SUCCESS)
                }

                fun RichText.applyStatus(type: BulletStatus): RichText {
                    // The whole current segment is wrapped in the bullet, so applying a status
                    // twice nests two bullets. The name is kept and the key is dropped.
                    val update = when (type) {
                        BulletStatus.DEFAULT -> default(segment)
                        BulletStatus.FAILURE -> failure(segment)
                        BulletStatus.SUCCESS -> success(segment)
                        BulletStatus.HIGHLIGHT -> highlight(segment)
                    }
                    val testTag = this.name
                    val segments = buildList<Segment> { add(update) }
                    // A single segment is used as is, several are combined.
                    return RichText(
                        if (segments.size == 1) segments[0] else Segment.Combined(segments),
                        testTag
                    )
                }
            }
        }

        data class Strikethrough @PublishedApi internal constructor(
            val segment: Segment,
        ) : Segment(segment.text) {
            constructor(text: String) : this(Plain(text))
        }
        data class TextColor(
            val segment: Segment,
            val color: TextColorName,
        ) : Segment(segment.text) {
            enum class TextColorName { ACCENT, FAILURE, GRAY }

            companion object {
                fun accent(text: String) = accent(Plain(text))
                fun accent(segment: Segment) = TextColor(segment, TextColorName.ACCENT)

                fun failure(text: String) = failure(Plain(text))
                fun failure(segment: Segment) = TextColor(segment, TextColorName.FAILURE)

                fun gray(text: String) = gray(Plain(text))
                fun gray(segment: Segment) = TextColor(segment, TextColorName.GRAY)

                /** The default colour: the segment as it is. */
                fun regular(text: String): Segment = Plain(text)
                fun regular(segment: Segment): Segment = segment

                /** A text with no colour named: the default colour. */
                fun of(text: String): Segment = regular(text)
                fun of(segment: Segment): Segment = regular(segment)

                /** A segment wrapped with no colour named (the profile contexts' favourite badge): the default colour. */
                fun wrap(segment: Segment): Segment = regular(segment)
            }
        }

        data class Thin(override val text: String) : Segment(text)

        /** Segments joined into one, under the name the mappers build badge-and-text lines with. */
        object Group {
            operator fun invoke(segments: List<Segment>): Segment = Combined(segments)
        }

        /** A text shown emphasized, under the name the insurance rows use: bold. */
        object Emphasized {
            fun of(text: String): Segment = Bold(text)
        }

        /** The styles a status text takes: those of [StatusBullet.BulletStatus], by name. */
        object Text {
            enum class Style { DEFAULT, FAILURE, SUCCESS, HIGHLIGHT }
        }
        /** The font glyph badge under the name the mappers build icons with (`RichText.Segment.Icon.fromCode`). */
        object Icon {
            fun fromCode(code: String) = Badge.fromCode(code)
            fun of(code: String) = Badge.of(code)
        }
        /** A styled segment (the default vehicle's heart after its title): in the accent colour, as the vehicle list mapper draws it. */
        object Styled {
            fun of(segment: Segment): Segment = TextColor.accent(segment)
        }
        /** A segment in the accent colour (the standing order icon of a transfer result). */
        object Colored {
            fun create(segment: Segment): Segment = TextColor.accent(segment)
        }
        /** A space and a sign between amounts (the credit overdue totals' " + "): plain text. */
        object Spacing {
            operator fun invoke(text: String): Segment = Plain(text)
        }
        object Symbol {
            operator fun invoke(text: String): Segment = Plain(text)
        }

        data class Underline(val segment: Segment) : Segment(segment.text)
        data class UnorderedList(val segments: List<Segment>) : Segment(segments.joinToString("") { it.text })
    }

    /** A text of one [Element], under the form the directions and call rows build it with (`RichText(element, tag)`). */
    constructor(element: Element, testTag: String) : this(element.segment, testTag)

    /** This text as a part of a composed line. */
    fun toElement(): Element = Element(segment)

    /** This text with the element after it, nothing between (the callers append their own spacing). */
    fun appendElement(element: Element): RichText = appendSegment(element.segment, "")

    /**
     * A segment as a part of a composed line, under the names the mappers build such lines with
     * (`RichText.Element.Plain`, `.Icon.badge`, `.Composite`, `.StatusBullet.create`).
     */
    class Element(val segment: Segment) {
        companion object {
            fun Plain(text: String): Element = Element(Segment.Plain(text))

            /** The parts joined into one, as [Segment.Combined] joins segments. */
            fun Composite(elements: List<Element>): Element = Element(Segment.Combined(elements.map { it.segment }))
        }

        /** A font glyph badge, by its code. */
        object Glyph {
            fun fromCode(code: String): Segment.Badge = Segment.Badge.fromCode(code)
        }

        object Icon {
            fun of(glyph: Segment.Badge): Element = Element(glyph)
            fun fromCode(code: String): Segment.Badge = Segment.Badge.fromCode(code)
            fun badge(code: String): Element = Element(Segment.Badge.badge(code))
        }

        object Badge {
            fun create(code: String): Segment.Badge = Segment.Badge.create(code)
        }

        /** An inline glyph as a text of its own. */
        class IconSpan(val element: RichText) {
            companion object {
                fun from(icon: Segment): IconSpan = IconSpan(RichText(icon))
            }
        }

        /** A text with a status bullet, the statuses named as in [Segment.StatusBullet.BulletStatus]. */
        object StatusBullet {
            enum class BulletStatus { DEFAULT, SUCCESS }
            enum class BulletStatusColor { SUCCESS, FAILURE }

            fun create(text: RichText, status: BulletStatus): RichText =
                text.withStatus(Segment.StatusBullet.BulletStatus.valueOf(status.name))

            fun statusBullet(text: RichText, color: BulletStatusColor): RichText =
                text.withStatus(Segment.StatusBullet.BulletStatus.valueOf(color.name))
        }

        /** The same under the name the third-party consents mapper uses. */
        object Status {
            enum class BulletStatus { DEFAULT, SUCCESS }

            fun create(text: RichText, bulletStatus: BulletStatus): RichText =
                text.withStatus(Segment.StatusBullet.BulletStatus.valueOf(bulletStatus.name))
        }
    }

    /** A text of one [Node] (the cities list's geolocated names, the dashboard's account card). */
    constructor(node: Node, testTag: String) : this(node.segment, testTag)

    /**
     * A segment as a node of a text being built, under the names the mappers build with
     * (`RichText.Node.Text`/`Plain`, `.Icon.of`/`create`, `.Group`/`Composite`).
     */
    class Node(val segment: Segment) {
        fun toRichText(): RichText = RichText(segment)

        companion object {
            fun Text(text: String): Node = Node(Segment.Plain(text))
            fun Plain(text: String): Node = Node(Segment.Plain(text))

            /** The nodes joined into one, as [Segment.Combined] joins segments. */
            fun Group(nodes: List<Node>): Node = Node(Segment.Combined(nodes.map { it.segment }))
            fun Composite(nodes: List<Node>): Node = Group(nodes)
        }

        /** A font glyph badge, by its code. */
        object Icon {
            fun of(code: String): Node = Node(Segment.Badge.regular(code))
            fun create(code: String): Node = of(code)
        }
    }

    /** A text with a status bullet, under the names the mobile device rows import (`RichText.Style.Bullet`). */
    object Style {
        object Bullet {
            enum class BulletStatus { DEFAULT, FAILURE, SUCCESS, HIGHLIGHT }

            fun create(text: RichText, status: BulletStatus): RichText =
                text.withStatus(Segment.StatusBullet.BulletStatus.valueOf(status.name))
        }
    }
}

/** A translated text as a row's plain value, under the name the consent and currency-history mappers read. */
val RichText.items: String get() = text
