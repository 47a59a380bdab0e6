/*
 * Checks PhotoTransferParser.parse on pipe-separated codes built by code(), which gives nine
 * fields with an amount field of 000000. A valid code fills recipient, account and title, while a
 * bad code raises the parse exception subtype matching what is wrong with it.
 */
package pl.dorlelor.square.app.feature.payments.transfers.photo.main

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import pl.dorlelor.square.app.feature.account.domain.AccountNumber

class PhotoTransferParserTest {

    private fun code(country: String = "PL", account: String = "61109010140000071219812874") =
        "5260250995|$country|$account|000000|Jan Kowalski|Faktura 12/2024|||"

    @Test
    fun invoiceCodeFillsRecipientAccountAndTitle() {
        val data = PhotoTransferParser.parse(code())

        assertEquals("Jan Kowalski", data.recipientName)
        assertEquals(AccountNumber("PL", "61109010140000071219812874"), data.accountNumber)
        assertEquals("Faktura 12/2024", data.transferTitle)
        // An amount field of 000000 leaves the amount null.
        assertNull(data.transferAmount)
        // An empty country field still parses and gives a null country code.
        assertNull(PhotoTransferParser.parse(code(country = "")).accountNumber.countryCode)
    }

    @Test
    fun foreignOrBrokenCodesAreRejectedByCause() {
        assertThrows(PhotoTransferParser.PhotoTransferParseException.InvalidAccountNumberException::class.java) {
            // The same account with its first digit changed fails the account check.
            PhotoTransferParser.parse(code(account = "62109010140000071219812874"))
        }
        assertThrows(PhotoTransferParser.PhotoTransferParseException.InvalidCountryCodeException::class.java) {
            PhotoTransferParser.parse(code(country = "DE"))
        }
        assertThrows(PhotoTransferParser.PhotoTransferParseException::class.java) {
            // Only five fields: expected to fail with the base parse exception, whichever subtype
            // it is.
            PhotoTransferParser.parse("5260250995|PL|61109010140000071219812874|000000|Jan Kowalski")
        }
    }
}
