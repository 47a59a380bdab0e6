/*
 * Formats a phone number for display. The data from NotificationProvider.INSTANCE.resolve is used
 * when it is not null, and otherwise the number is grouped in threes by GroupingFormatter.
 */
package pl.dorlelor.square.app.common.mapper

import pl.dorlelor.square.app.common.util.GroupingFormatter
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.NotificationProvider

object PhoneMapper {

    fun toDisplayText(phoneNumber: String) = TextNodeFactory.createText(PhoneMapper.formatPhoneNumber(phoneNumber = phoneNumber))

    fun formatPhoneNumber(phoneNumber: String): String {
        return NotificationProvider.INSTANCE
            .resolve(phoneNumber)
            .data
            ?: GroupingFormatter.groupByThree(stringToGroup = phoneNumber)
    }
}
