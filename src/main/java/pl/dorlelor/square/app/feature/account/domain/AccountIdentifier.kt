/*
 * Maps a Polish account number to a Pesel or Nip identifier, picked by a fixed 12-character
 * prefix; any other number gives null.
 */
package pl.dorlelor.square.app.feature.account.domain

import dev.drewhamilton.poko.Poko

sealed class AccountIdentifier {
	@Poko
	class Nip(
		val value: String,
	) : AccountIdentifier()

	@Poko
	class Pesel(
		val value: String,
	) : AccountIdentifier()

	companion object {
		fun fromAccountNumber(input: AccountNumber): AccountIdentifier? {
			if (!input.isPolishAccount) return null

			// slice ranges are inclusive, so Pesel keeps 11 characters and Nip 10, and a number
			// shorter than the range throws.
			return when (input.number.slice(2..13)) {
				"101000712221" -> Pesel(input.number.slice(14..24))
				"101000712222" -> Nip(input.number.slice(14..23))
				else -> null
			}
		}
	}
}
