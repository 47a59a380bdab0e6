/*
 * Converts between PhoneNumber and display text, both through PhoneMapper.formatPhoneNumber.
 */
package pl.dorlelor.square.app.common.mapper

import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.util.removeDashes
import pl.dorlelor.square.app.common.util.removeParentheses
import pl.dorlelor.square.app.common.util.removeWhitespace
import pl.dorlelor.square.app.widget.RichText

fun PhoneNumber.toDisplayText(): RichText = PhoneMapper.toDisplayText(this.whole)

/**
 * The formatted string splits at its first space. The part before the space becomes the prefix,
 * and the rest, without whitespace, parentheses or dashes, becomes the number. With no space, both
 * come from the whole string.
 */
fun String.toPhoneNumber(): PhoneNumber = PhoneMapper
    .formatPhoneNumber(phoneNumber = this)
    .splitToSequence(' ', limit = 2)
    .let {
        PhoneNumber(
            prefix = it.first(),
            phoneNumber = it.last().removeWhitespace().removeParentheses().removeDashes()
        )
    }
