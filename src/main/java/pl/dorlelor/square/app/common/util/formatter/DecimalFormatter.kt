/*
 * Filters typed or pasted decimal amounts that use a comma. thousandsFilter keeps digits, spaces
 * and one comma, caps the digits before the comma at decimalDigits and after it at integerDigits,
 * regroups the integer part in threes with spaces and recomputes the cursor. splitFilter runs
 * thousandsFilter, pads the fraction, trims leading zeros and splits the text into a bold integer
 * segment and plain comma and fraction segments. transform turns a formatted value back into a
 * plain number string with a dot.
 */
package pl.dorlelor.square.app.common.util.formatter

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.removeWhitespace
import pl.dorlelor.square.app.common.util.text.TextReplacer
import pl.dorlelor.square.app.common.util.text.TextTransform
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextValue

class DecimalFormatter(
    private val integerDigits: Int = 2,
    private val decimalDigits: Int = 10,
) : TextTransform {

    private val zeros = "0".repeat(integerDigits)

    private fun String.padDecimals(): String {
        // Makes a shorter fraction exactly integerDigits long: with the default of 2, "12" and
        // "12," become "12,00" and "12,5" becomes "12,50"; longer fractions are left as they are.
        if (!contains(",")) return "$this,$zeros"
        if (endsWith(",")) return this + zeros

        val decimalDigits = substringAfter(",").length
        val delta = integerDigits - decimalDigits

        return when {
            decimalDigits in 0..<integerDigits -> padEnd(length + delta, '0')
            else -> this
        }
    }

    /**
     * Counts the digits before the comma, ignoring spaces. If they exceed decimalDigits, a
     * one-character insert is rejected by returning previous; a longer paste has the excess cut
     * from just before the cursor or, with fewer digits before the cursor, the comma.
     */
    private fun String.limitDecimals(previous: String, cursor: Int): String {
        val commaIndex = indexOf(",")
        // Subtracts every space in the text, including any after the comma, to turn the comma's
        // index into a digit count.
        val commaIndexWithoutWhiteSpace = commaIndex - (length - removeWhitespace().length)
        val decimalsIndex = when {
            commaIndex < 0 -> removeWhitespace().length
            commaIndexWithoutWhiteSpace < 0 -> 0
            else -> commaIndexWithoutWhiteSpace
        }

        val strippedString = removeWhitespace()
        val maxIndex = if (decimalsIndex < 0) length else decimalsIndex

        val decimals = strippedString.substring(0, minOf(maxIndex, strippedString.length))

        val delta = decimals.length - decimalDigits

        return if (delta > 0) {
            if (length - previous.length == 1) {
                previous
            } else {
                // With decimalDigits 10, twelve digits before the comma and a cursor after five of
                // them give min 5 and delta 2, so digits 3 up to 5 are cut; a cursor after one
                // digit gives min 1 < 2, so the two digits just before the comma (10 up to 12) go
                // instead.
                val min = minOf(take(cursor).removeWhitespace().length, maxIndex)
                // The range counts digits without spaces; each end is mapped back onto this text.
                val spaced = { index: Int -> (0..length).first { take(it).removeWhitespace().length == index } }
                removeRange(
                    spaced(if (min < delta) decimalsIndex - delta else min - delta),
                    spaced(if (min < delta) decimalsIndex else min)
                )
            }
        } else this
    }

    private fun String.normalizeLeadingZeros(): String {
        // A leading comma gets a 0 in front, so ",5" becomes "0,5".
        if (startsWith(",")) return "0$this"

        var current = this
        // Strips leading zeros and spaces only while at least two characters stay before the
        // comma, so "007,50" becomes "7,50" and "0,50" is kept; text without a comma has indexOf
        // -1 and keeps its leading zeros.
        while ((current.startsWith("0") || current.startsWith(" ")) && current.indexOf(",") > 1) {
            current = current.removePrefix("0").removePrefix(" ")
        }

        return current
    }

    /**
     * Removes group spaces and swaps the comma for a dot, so "1 234,50" becomes "1234.50".
     */
    override fun transform(input: String): String =
        input.removeWhitespace().replace(",", ".").ifEmpty { "" }

    val thousandsFilter = object : TextReplacer {
        override fun replaceText(newText: String, oldText: String, selection: IntRange): TextValue {
            if (newText.isEmpty()) return TextValue(TextNodeFactory.createPlainText(""))

            var cursor = selection.first.coerceAtLeast(0).coerceAtMost(newText.length + 1)
            val updated = newText
                .replace(".", ",")
                .replace("[^0-9 ,]".toRegex(), "")
                .limitDecimals(oldText, cursor)
                .let {
                    // Drops a comma newly put into a non-empty, comma-free value when it would
                    // leave more than integerDigits digits after it: with 2, a comma after "12" in
                    // "12345" gives "12,345", so the comma is removed again.
                    if (!oldText.contains(",") && it.contains(",") && it.split(",")
                            .last()
                            .removeWhitespace().length > integerDigits && oldText.isNotEmpty()
                    ) {
                        it.replace(",", "")
                    } else {
                        it
                    }
                }
            val tempTextFixedSingleComma = with(updated) {
                when {
                    count { it == ',' } > 1 -> {
                        val oldCommaPos = oldText.indexOf(",")
                        val newCommaPos = updated.indexOf(",")
                        // With two commas, the one that comes before the old comma's index is
                        // removed; otherwise the second goes, which also covers an old value with
                        // no comma, where oldCommaPos is -1.
                        if (newCommaPos < oldCommaPos) {
                            removeRange(newCommaPos..newCommaPos)
                        } else {
                            val indexToRemove = indexOf(",", newCommaPos + 1)
                            removeRange(indexToRemove..indexToRemove)
                        }
                    }

                    else -> this
                }
            }

            val finalTextFixedSingleComma = with(tempTextFixedSingleComma) {
                when {
                    // Any comma still left after the first, as from a paste with three or more, is
                    // deleted.
                    count { it == ',' } > 1 -> {
                        val firstComma = substring(0, indexOf(",") + 1)
                        val afterFirstComma = substringAfter(",").replace(",", "")
                        "$firstComma$afterFirstComma"
                    }

                    else -> this
                }

            }

            val finalTextFixedDecimals = when {
                // With integerDigits 0 no fraction is kept, so everything from the first comma is
                // dropped.
                integerDigits == 0 -> finalTextFixedSingleComma.split(",").firstOrNull() ?: ""
                else -> finalTextFixedSingleComma
            }

            val isWhiteSpaceDeleted = oldText.getOrNull(cursor - 1) == ' '

            cursor = (cursor + finalTextFixedDecimals.length - oldText.length).coerceAtLeast(0)

            val string: String = finalTextFixedDecimals.removeWhitespace()

            // Cursor position once the existing group separators are stripped
            val textBeforeCursor = finalTextFixedDecimals.substring(0, cursor.coerceAtMost(finalTextFixedDecimals.length))
            val cursorWithoutWhiteSpace = cursor + textBeforeCursor.removeWhitespace().length - textBeforeCursor.length

            var cursorShiftedFurther = cursorWithoutWhiteSpace

            val commaPosition = string.indexOf(",").let {
                if (it < 0) string.length else it
            }

            val offset = 3
            // Aligns the groups to the comma: "1234567" has commaPosition 7 and shift 2, so spaces
            // go before indices 1 and 4, giving "1 234 567"; a length divisible by three gives
            // shift 3, so "123456" becomes "123 456".
            val shift =
                offset - (commaPosition % offset)

            val withGaps = string.mapIndexed { index, c ->
                if ((index + shift) % offset == 0 && index > 0 && c != ',' && index < commaPosition) {
                    if (index < cursorWithoutWhiteSpace) {
                        cursorShiftedFurther += 1
                    }

                    " $c"
                } else {
                    c.toString()
                }
            }.joinToString("")

            if (isWhiteSpaceDeleted) {
                cursorShiftedFurther += 1
            }
            val commasRemoved = when {
                // Cuts anything past integerDigits after the comma, so with the default of 2 "1
                // 234,567" becomes "1 234,56".
                withGaps.contains(",") -> withGaps.substring(
                    startIndex = 0,
                    endIndex = (withGaps.indexOf(",") + integerDigits + 1).coerceAtMost(withGaps.length)
                )

                else -> withGaps
            }

            return TextValue(
                TextNodeFactory.createPlainText(commasRemoved),
                cursorShiftedFurther.coerceAtMost(commasRemoved.length)
            )
        }
    }

    val splitFilter = object : TextReplacer {
        override fun replaceText(newText: String, oldText: String, selection: IntRange): TextValue {
            val result = thousandsFilter.replaceText(newText, oldText, selection)

            // Padding is skipped for empty text, which would otherwise become "0,00". The cursor
            // from thousandsFilter is kept unchanged; copy replaces only the text.
            val newPart = result.segmentedText
                .text
                .let { if (result.segmentedText.text.isEmpty()) it else it.padDecimals() }
                .normalizeLeadingZeros()
                .trim()
                .let { result.copy(segmentedText = TextNodeFactory.createPlainText(it)) }

            val parts = newPart.segmentedText.text.split(",")

            val integers = parts[0]
            // The fraction is omitted when integerDigits is 0, where padDecimals leaves only a
            // trailing comma. Typing "5" into an empty field yields "5,00", shown as a bold "5"
            // followed by a plain "," and "00".
            val decimals = parts.getOrNull(1)
                ?.takeIf { integerDigits > 0 }

            val segments = buildList {
                add(RichText.Segment.Bold(integers))
                decimals?.let {
                    add(RichText.Segment.Plain(","))
                    add(RichText.Segment.Plain(it))
                }
            }

            val richText = RichText(
                segment = when {
                    segments.size == 1 -> segments[0]
                    else -> RichText.Segment.Combined(segments)
                },
                "no-tag"
            )

            return TextValue(
                richText,
                newPart.position
            )
        }
    }

    companion object
}
