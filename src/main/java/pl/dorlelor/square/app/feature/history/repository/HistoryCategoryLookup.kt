package pl.dorlelor.square.app.feature.history.repository

import pl.dorlelor.square.app.feature.history.TransferType

/**
 * Resolves type strings to [TransferType], ignoring case.
 * Handles the special-case mapping for e-mail transfers.
 */
object HistoryCategoryLookup {

    fun findHistoryType(input: String): TransferType? {
        // The hyphen can never match an enum name. This check is case-sensitive, unlike the lookup
        // below.
        if (input == "E-MAIL_TRANSFER") return TransferType.EMAIL_TRANSFER
        return TransferType.values().find { input.equals(it.name, ignoreCase = true) }
    }
}
