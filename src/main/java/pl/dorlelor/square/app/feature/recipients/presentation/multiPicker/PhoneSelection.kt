/*
 * Holds the phone entries for three picker modes: a blacklist carrying its input skeleton, and
 * receipt-share and transfer-request pickers with an optional per-package contact limit. Each
 * mode's create maps its domain input into PhoneEntry values and passes that list to the base
 * class as entries. PhoneEntry marks a phone as Normal or Own. Only the receipt mode produces Own
 * entries, from Own receipt items.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.multiPicker

import pl.dorlelor.square.app.common.domain.phone.PhoneRecipient
import pl.dorlelor.square.app.feature.blik.domain.blacklist.BlacklistInput
import pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.chain.ReceiptChainItem

/**
 * For every subclass, entries is the same list the subclass exposes as items.
 */
sealed class PhoneSelection(val entries: List<PhoneEntry>) {

    data class PhoneBlacklist(
        val items: List<PhoneEntry>,
        val blackListSkeleton: BlacklistInput,
    ) : PhoneSelection(items) {
        companion object {
            fun create(
                input: List<PhoneRecipient>,
                blackListSkeleton: BlacklistInput,
            ) = PhoneBlacklist(input.map(PhoneEntry::Normal), blackListSkeleton)
        }
    }

    data class ReceiptSharePicker(
        val maxContactLimitPerPackage: Int?,
        val items: List<PhoneEntry>,
    ) : PhoneSelection(items) {
        companion object {
            /**
             * Each receipt item kind becomes the entry kind of the same name, keeping the phone.
             * For example, an Own receipt item yields PhoneEntry.Own.
             */
            fun create(
                maxContactLimitPerPackage: Int?,
                input: List<ReceiptChainItem.RecipientItem>,
            ) = ReceiptSharePicker(
                maxContactLimitPerPackage,
                input.map { receipt ->
                    when (receipt) {
                        is ReceiptChainItem.RecipientItem.Normal -> PhoneEntry.Normal(receipt.phone)
                        is ReceiptChainItem.RecipientItem.Own -> PhoneEntry.Own(receipt.phone)
                    }
                }
            )
        }
    }

    data class TransferRequestPicker(
        val maxContactLimitPerPackage: Int?,
        val items: List<PhoneEntry>,
    ) : PhoneSelection(items) {
        companion object {
            /**
             * Every input phone becomes a Normal entry, since this mode has no own-phone case.
             */
            fun create(
                maxContactLimitPerPackage: Int?,
                input: List<PhoneRecipient>,
            ) = TransferRequestPicker(
                maxContactLimitPerPackage,
                input.map(PhoneEntry::Normal)
            )
        }
    }

    /**
     * The base class keeps the phone, so callers can read it without checking the entry kind.
     */
    sealed class PhoneEntry(val phone: PhoneRecipient) {
        /** The phone under the name the picker's store, search and limit checks read it by. */
        val items: PhoneRecipient get() = phone

        /**
         * Data-class equality also checks the class, so a Normal and an Own entry holding the same
         * phone are not equal.
         */
        data class Normal(val value: PhoneRecipient) : PhoneEntry(value)
        data class Own(val value: PhoneRecipient) : PhoneEntry(value)

        /** The two kinds under the names the picker's bridge creates them by. */
        companion object {
            fun NormalPhone(phone: PhoneRecipient): PhoneEntry = Normal(phone)

            fun OwnPhone(phone: PhoneRecipient): PhoneEntry = Own(phone)
        }
    }

    /** [PhoneBlacklist.create] under the name the blacklist presenter calls it by. */
    object PhoneBlacklistFactory {
        fun create(input: List<PhoneRecipient>, blackListSkeleton: BlacklistInput) =
            PhoneBlacklist.create(input, blackListSkeleton)
    }
}
