package pl.dorlelor.square.app.common.domain

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText

/**
 * What a screen reader says for an element: its label, which also carries the element's test tag.
 */
class AccessibilityProvider(val label: RichText) {
    companion object {
        fun providerOf(descriptor: RichText) = AccessibilityProvider(descriptor)

        fun of(label: RichText) = AccessibilityProvider(label)

        /** A bare tag gives an empty label carrying that tag. */
        fun of(testTag: String) = withTestTag(testTag)

        fun from(label: RichText) = AccessibilityProvider(label)

        fun fromText(text: RichText) = AccessibilityProvider(text)

        fun fromTag(testTag: String) = withTestTag(testTag)

        fun withTestTag(testTag: String) = AccessibilityProvider(createPlainText("", testTag))

        fun empty() = AccessibilityProvider(createPlainText(""))

        fun defaultProvider() = empty()

        fun create() = empty()
    }
}

/** The provider under the name its callers import. */
typealias AccessibilityLabel = AccessibilityProvider
typealias AccessibilityFactory = AccessibilityProvider
/** The read-out label under the name the header and encouragement widgets set on an icon (Label.of(text)). */
typealias Label = AccessibilityProvider
/** The read-out label under the name the finances tabs set on the show-more icon (DisplayText.of(text)). */
typealias DisplayText = AccessibilityProvider
