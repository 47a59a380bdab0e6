/*
 * Three strategies locate HTML tags by regular expression. NoPattern never matches. PairPattern
 * finds an opening tag and then the next closing tag after it. Simple finds one self-contained
 * tag. Regexes are compiled from their strings on each call. TagType attaches one strategy to each
 * tag kind, and HtmlParser uses findRange for the whole element and findContentRange for its inner
 * text.
 */
package pl.dorlelor.square.app.parser

import kotlin.math.max
import kotlin.math.min

sealed interface TagPattern {

    fun matches(input: String): Boolean

    fun findRange(input: String, startIndex: Int): IntRange?

    fun findContentRange(input: String, startIndex: Int): IntRange?

    object NoPattern : TagPattern {
        override fun matches(input: String): Boolean {
            return false
        }

        override fun findRange(input: String, startIndex: Int): Nothing? {
            return null
        }

        override fun findContentRange(input: String, startIndex: Int): Nothing? {
            return null
        }
    }

    class PairPattern(
            private val start: String,
            private val end: String
    ) : TagPattern {

        /**
         * A single pattern for both ends works when the slash is optional, as it is in the TagType
         * patterns.
         */
        constructor(pattern: String) : this(pattern, pattern)

        override fun matches(input: String): Boolean {
            return start.toRegex().containsMatchIn(input)
        }

        override fun findRange(input: String, startIndex: Int): IntRange? {
            val openingMatch = start.toRegex().find(input, startIndex)
            val closingMatch: MatchResult?

            return if (openingMatch != null) {

                // The search starts at the opening tag's final character, a closing bracket that
                // cannot begin a tag, so the opening tag is never taken as its own closing tag.
                closingMatch = end.toRegex().find(input, openingMatch.range.last)
                return closingMatch?.let {
                    openingMatch.range.first..closingMatch.range.last
                }
            } else {
                null
            }
        }

        override fun findContentRange(input: String, startIndex: Int): IntRange? {
            val openingMatch = start.toRegex().find(input, startIndex)
            val closingMatch: MatchResult?

            return if (openingMatch != null) {

                closingMatch = end.toRegex().find(input, openingMatch.range.last)
                // Text between the two tags, clamped to the bounds of the input
                return closingMatch?.let {
                    // The start is the first index after the opening tag. The end is the index
                    // before the closing tag, raised to at least start minus one, so adjacent tags
                    // give an empty range; for example, "<b></b>" gives 3..2.
                    IntRange(
                            min(openingMatch.range.last + 1, input.length),
                            min(max(max(min(openingMatch.range.last + 1, input.length) - 1, 0), closingMatch.range.first - 1), input.length - 1))
                }
            } else {
                null
            }
        }
    }

    class Simple(val pattern: String) : TagPattern {

        override fun matches(input: String): Boolean {
            return pattern.toRegex().containsMatchIn(input)
        }

        override fun findRange(input: String, startIndex: Int): IntRange? {
            return pattern.toRegex().find(input, startIndex)?.range
        }

        override fun findContentRange(input: String, startIndex: Int): Nothing? {
            return null
        }
    }
}
