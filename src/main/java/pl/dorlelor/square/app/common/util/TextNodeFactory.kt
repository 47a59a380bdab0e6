package pl.dorlelor.square.app.common.util

import kotlin.random.Random
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextValue

/**
 * The default tag is a new random integer per call, so untagged texts get different tags.
 */
fun createPlainText(text: String, testTag: String = Random.nextInt().toString()): RichText {
    val segments = buildList<RichText.Segment> { add(RichText.Segment.Plain(text)) }
    return RichText(
        if (segments.size == 1) segments[0] else RichText.Segment.Combined(segments),
        testTag
    )
}

/** [createPlainText] with the text as value and the tag as testId, as the feature mappers name them. */
fun createPlainText(value: String? = null, text: String? = null, testTag: String? = null, testId: String? = null): RichText =
    createPlainText(requireNotNull(value ?: text), testTag ?: testId ?: Random.nextInt().toString())

fun createStyledText(text: String, testTag: String = Random.nextInt().toString()): RichText {
    val segments = buildList<RichText.Segment> { add(RichText.Segment.Bold(text)) }
    return RichText(
        if (segments.size == 1) segments[0] else RichText.Segment.Combined(segments),
        testTag
    )
}

/**
 * Null text gives null; otherwise builds the same plain text as createPlainText.
 */
fun createTextOrNull(text: String?, testTag: String = Random.nextInt().toString()) =
    text?.let {
        val segments = buildList<RichText.Segment> { add(RichText.Segment.Plain(it)) }
        RichText(
            if (segments.size == 1) segments[0] else RichText.Segment.Combined(segments),
            testTag
        )
    }

fun createText(text: String, testTag: String = Random.nextInt().toString()): RichText = createPlainText(text, testTag)

fun text(text: String, testTag: String = Random.nextInt().toString()): RichText = createPlainText(text, testTag)

fun String.toRichText(testTag: String = Random.nextInt().toString()): RichText = createPlainText(this, testTag)

fun String.toPlainText(locator: String = Random.nextInt().toString()): RichText = createPlainText(this, locator)

@JvmName("createTextOf")
fun String.createText(): RichText = createPlainText(this)

/** A formatted account number (IBAN) as text, as the history filter's product block shows it. */
fun String.createIbanText(): RichText = createPlainText(this)

fun String.createTextNode(): RichText = createPlainText(this)

/** The string as plain text under the name the card and parking mappers call (`value.text()`). */
@JvmName("textOf")
fun String.text(): RichText = createPlainText(this)

fun String.toTextNode(): RichText = createPlainText(this)

fun String.toText(): RichText = createPlainText(this)

fun String.rich(): RichText = createPlainText(this)

fun String.asPlainText(): RichText = createPlainText(this)

fun String.asText(): RichText = createPlainText(this)

fun String.txt(): RichText = createPlainText(this)

fun String.plainText(): RichText = createPlainText(this)

fun String.asTextNode(): RichText = createPlainText(this)

fun textNodeOf(text: String): RichText = createPlainText(text)

fun richTextOf(text: String): RichText = createPlainText(text)

fun String.toTextValue(): TextValue = TextValue(createPlainText(this))

fun String.toTaggedRichText(tag: String): RichText = createPlainText(this, tag)

fun String.toTaggedRichText(tag: Tag): RichText = createPlainText(this, tag.name)

fun String.toTaggedText(tag: String): RichText = createPlainText(this, tag)

fun String.toTaggedText(tag: Tag): RichText = createPlainText(this, tag.name)

/**
 * The same builders in the TextNodeFactory.xxx(...) form that most callers use.
 */
object TextNodeFactory {
    fun createPlainText(text: String, tag: String = Random.nextInt().toString()): RichText =
        pl.dorlelor.square.app.common.util.createPlainText(text, tag)

    /** [createPlainText] with the text as value and the tag as testTag or testId, as the feature mappers name them. */
    fun createPlainText(value: String? = null, text: String? = null, testTag: String? = null, testId: String? = null): RichText =
        createPlainText(requireNotNull(value ?: text), testTag ?: testId ?: Random.nextInt().toString())

    fun createStyledText(text: String, testTag: String = Random.nextInt().toString()): RichText =
        pl.dorlelor.square.app.common.util.createStyledText(text, testTag)

    fun createTextOrNull(text: String?, testTag: String = Random.nextInt().toString()): RichText? =
        pl.dorlelor.square.app.common.util.createTextOrNull(text, testTag)

    fun createText(text: String, testTag: String = Random.nextInt().toString()): RichText = createPlainText(text, testTag)

    /** [createText] in the form the Java mappers call: the default-argument form; mask 2 or no tag leaves it random. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun createText(text: String, testTag: String?, mask: Int, marker: Any?): RichText =
        createText(text, if (mask and 2 != 0 || testTag == null) Random.nextInt().toString() else testTag)

    fun create(text: String): RichText = createPlainText(text)

    fun text(text: String): RichText = createPlainText(text)

    fun toTextNode(text: String): RichText = createPlainText(text)

    fun toText(text: String): RichText = createPlainText(text)

    fun toRichText(text: String): RichText = createPlainText(text)

    fun fromText(text: String): RichText = createPlainText(text)

    fun fromString(text: String): RichText = createPlainText(text)

    /** A currency symbol given as text (zł, CHF), as the currency picker's badges build it: a plain text. */
    fun createSymbolText(text: String): RichText = createPlainText(text)
}

fun String.createPlainText(): RichText = createPlainText(this)

/** The text of an input as a plain segmented text. */
fun segmentedTextOf(text: String): RichText = createPlainText(text)

/** Plain text under the name the payment basket bridges build their rows with (`span(title)`). */
fun span(text: String): RichText = createPlainText(text)

/** [createTextOrNull] in the receiver form the notification history and prepaid form call. */
@JvmName("createTextOrNullOf")
fun String?.createTextOrNull(): RichText? = createTextOrNull(this)

/** A row title in its regular look, as the document list shows a current document's name. */
fun String.createActiveText(): RichText = createPlainText(this)

/** A row title in the muted (gray) look of an item no longer current, as the document list shows an archival one. */
fun String.createArchivedText(): RichText = createPlainText(this).gray()

/** A text input's starting value as plain text, under the name the parking start form imports. */
fun String.toInputText(): RichText = createPlainText(this)
