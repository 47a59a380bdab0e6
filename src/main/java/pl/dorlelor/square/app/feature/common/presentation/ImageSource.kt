package pl.dorlelor.square.app.feature.common.presentation

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.FilePath

/**
 * ByteArrayImage and FontAwesomeImage never pass a tag, so their tag is always null.
 */
sealed class ImageSource(val tag: AccessibilityProvider? = null) {

    class IconImage @JvmOverloads constructor(val icon: Icon, tag: AccessibilityProvider? = null) : ImageSource(tag = tag) {
        /**
         * The constructor in the form the Java mappers call: Kotlin's default-argument form, whose mask
         * marks the arguments left to their defaults (2 the tag); the last argument is unused.
         */
        @Suppress("UNUSED_PARAMETER")
        constructor(icon: Icon, tag: AccessibilityProvider?, mask: Int, marker: Any?) : this(icon, if (mask and 2 != 0) null else tag)

        companion object {
            /** The icon under the other names its callers give it; description is the tag. */
            operator fun invoke(
                resource: Icon? = null,
                value: Icon? = null,
                image: Icon? = null,
                source: Icon? = null,
                icon: Icon? = null,
                description: AccessibilityProvider? = null,
            ) = IconImage(icon = requireNotNull(resource ?: value ?: image ?: source ?: icon), tag = description)
        }
    }

    class ByteArrayImage(val byteArray: ByteArray) : ImageSource()

    /**
     * Unlike the other subclasses, tag has no default here, so callers must pass it explicitly,
     * even when it is null.
     */
    class FileImage(
        val filePath: FilePath,
        val defaultImage: ImageSource,
        tag: AccessibilityProvider?
    ) : ImageSource(tag = tag)

    class DocumentImage(val staticDocumentPath: StaticDocumentPath, tag: AccessibilityProvider? = null) : ImageSource(tag = tag) {
        /**
         * The constructor in the form the Java mappers call: Kotlin's default-argument form, whose mask
         * marks the arguments left to their defaults (2 the tag); the last argument is unused.
         */
        @Suppress("UNUSED_PARAMETER")
        constructor(staticDocumentPath: StaticDocumentPath, tag: AccessibilityProvider?, mask: Int, marker: Any?) :
            this(staticDocumentPath, if (mask and 2 != 0) null else tag)

        companion object {
            /** The document image under the other names its callers give the path. */
            operator fun invoke(
                path: StaticDocumentPath? = null,
                documentPath: StaticDocumentPath? = null,
                image: StaticDocumentPath? = null,
            ) = DocumentImage(staticDocumentPath = requireNotNull(path ?: documentPath ?: image))
        }
    }

    data class FontAwesomeImage(val segmentedString: RichText) : ImageSource() {

        /**
         * Wraps one segment in a RichText whose testTag is "no-tag".
         */
        constructor(segment: RichText.Segment) : this(
            segmentedString = RichText(
                segment = listOf(segment).let {
                    when (it.size) {
                        1 -> it.first()
                        else -> RichText.Segment.Combined(segments = it)
                    }
                },
                testTag = "no-tag"
            )
        )

        companion object {
            fun fromCode(code: String) = FontAwesomeImage(RichText.Segment.Badge.fromCode(code))
            /** [fromCode] under the name the card blocking info calls (the filters' button builds it as FontAwesomeImage(code)). */
            fun create(code: String) = fromCode(code)
            /** [fromCode] under the names the document rows, the ATM list and the button styleguide call. */
            fun of(code: String) = fromCode(code)
            fun ofCode(code: String) = fromCode(code)
        }

        constructor(code: String) : this(RichText.Segment.Badge.fromCode(code))

        /** The glyph text itself (the card blocking info's badge). */
        fun image(): RichText = segmentedString
    }

    companion object {
        /** The font glyph images under the name the phone blacklist builds them by (`ImageSource.Glyph.of(code)`). */
        val Glyph get() = FontAwesomeImage
    }
}
