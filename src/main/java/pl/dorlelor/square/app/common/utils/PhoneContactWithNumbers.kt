/*
 * Pairs a device contact with its numbers, each kept both as the normalized string and as the
 * PhoneNumber built from it.
 */
package pl.dorlelor.square.app.common.utils

import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.feature.contacts.PhoneContact

internal data class PhoneContactWithNumbers(
        val phoneContact: PhoneContact,
        val numbers: List<Pair<String, PhoneNumber>>
) {
    override fun toString() = "TransferStatusDTO(phoneContact=$phoneContact, numbers=$numbers)"
}
