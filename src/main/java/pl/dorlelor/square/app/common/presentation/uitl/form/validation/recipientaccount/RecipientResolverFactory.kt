/*
 * Builds resolvers that map a recipient's type to an error message, with separate tables for the
 * transfer, bank, all-types, tax/ZUS, inner and inner-limit cases. Each public method picks a
 * table, most of them depending on whether the current context is restricted, and wraps it in
 * MappedRecipientResolver. The resolver returns null, meaning accepted, for recipients that are
 * neither TransferInfo nor BankInfo and for types absent from the table. Otherwise it returns the
 * table's message, or the shared fallback label when the entry is null. In the transfer, bank and
 * tax/ZUS tables, the restricted variant adds ZUS and KRUS entries, so those types are rejected
 * only in a restricted context.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form.validation.recipientaccount

import pl.dorlelor.square.app.feature.payments.transfers.info.BankInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations.AccountTranslations
import pl.dorlelor.square.lib.translations.Translations.RecipientTranslations
import pl.dorlelor.square.lib.translations.Translations.TransferTranslations

class RecipientResolverFactory(
    private val currentContext: Context,
) {
    /**
     * This is an inner class so that it can read the outer fallbackValidation when an entry is
     * null.
     */
    private inner class MappedRecipientResolver(
        private val map: Map<RecipientInfo.Type, RichText?>,
    ) : RecipientAccountValidatorFactory {
        override fun createValidator(recipient: RecipientInfo): RichText? {
            // Any other RecipientInfo subtype is never given an error by these resolvers.
            if (recipient !is TransferInfo && recipient !is BankInfo) return null
            // The key is checked before the lookup because map[] reads as null both for a missing
            // key and for a key mapped to null; only a missing key means accepted.
            if (!map.containsKey(recipient.type)) return null
            // A type mapped to null still resolves to the fallback message
            return recipient.type?.let { type -> map[type] ?: fallbackValidation }
        }
    }

    /**
     * The message used for types that have no specific label, and the substitute for entries
     * mapped to null.
     */
    private val fallbackValidation: RichText = AccountTranslations.labels.fallback

    private fun createResolver(map: Map<RecipientInfo.Type, RichText?>): RecipientAccountValidatorFactory {
        return MappedRecipientResolver(map)
    }

    fun createTransferResolver(): RecipientAccountValidatorFactory {
        val map: Map<RecipientInfo.Type, RichText?>

        // For example, a TransferInfo recipient of type KRUS resolves to the krus label when the
        // context is restricted. When it is not, KRUS is missing from the map, so the resolver
        // returns null and the recipient is accepted.
        if (currentContext.restricted) {
            map = buildMap {
                put(RecipientInfo.Type.TAX, RecipientTranslations.labels.tax)
                put(RecipientInfo.Type.ZUS, RecipientTranslations.labels.zus)
                put(RecipientInfo.Type.KRUS, RecipientTranslations.labels.krus)
                // In a restricted context OLD_ZUS reuses the zus label; the unrestricted table
                // gives it the separate oldZus label.
                put(RecipientInfo.Type.OLD_ZUS, RecipientTranslations.labels.zus)
                put(RecipientInfo.Type.INVALID, fallbackValidation)
                put(RecipientInfo.Type.CREDIT_CARD, fallbackValidation)
                put(RecipientInfo.Type.OWN, fallbackValidation)
            }
        } else {
            map = buildMap {
                put(RecipientInfo.Type.TAX, RecipientTranslations.labels.tax)
                put(RecipientInfo.Type.OLD_ZUS, RecipientTranslations.labels.oldZus)
                put(RecipientInfo.Type.INVALID, fallbackValidation)
                put(RecipientInfo.Type.CREDIT_CARD, fallbackValidation)
                put(RecipientInfo.Type.OWN, fallbackValidation)
            }
        }

        return createResolver(map)
    }

    fun createBankResolver(): RecipientAccountValidatorFactory {
        val map: Map<RecipientInfo.Type, RichText?>

        if (currentContext.restricted) {
            map = buildMap {
                put(RecipientInfo.Type.TAX, AccountTranslations.labels.tax)
                put(RecipientInfo.Type.ZUS, TransferTranslations.fields.zus)
                put(RecipientInfo.Type.KRUS, TransferTranslations.fields.krus)
                put(RecipientInfo.Type.OLD_ZUS, TransferTranslations.fields.zus)
                put(RecipientInfo.Type.INVALID, fallbackValidation)
                // Unlike the transfer tables, the bank tables also reject INVALID_CURRENCY, using
                // the currency message.
                put(RecipientInfo.Type.INVALID_CURRENCY, TransferTranslations.fields.currency)
                put(RecipientInfo.Type.CREDIT_CARD, fallbackValidation)
                put(RecipientInfo.Type.OWN, fallbackValidation)
            }
        } else {
            map = buildMap {
                put(RecipientInfo.Type.TAX, AccountTranslations.labels.tax)
                put(RecipientInfo.Type.OLD_ZUS, TransferTranslations.fields.oldZus)
                put(RecipientInfo.Type.INVALID, fallbackValidation)
                put(RecipientInfo.Type.INVALID_CURRENCY, TransferTranslations.fields.currency)
                put(RecipientInfo.Type.CREDIT_CARD, fallbackValidation)
                put(RecipientInfo.Type.OWN, fallbackValidation)
            }
        }

        return createResolver(map)
    }

    fun createAllTypesResolver(): RecipientAccountValidatorFactory {
        val map: MutableMap<RecipientInfo.Type, RichText?>

        // Every listed type gets an entry, so all eleven are rejected and only types outside this
        // list resolve to null. The restricted flag changes only the message: ZUS gets the zus
        // field in a restricted context but the fallback otherwise, while OLD_ZUS gets the
        // fallback in a restricted context but oldZus otherwise.
        val types = listOf(
            RecipientInfo.Type.TAX,
            RecipientInfo.Type.ZUS,
            RecipientInfo.Type.KRUS,
            RecipientInfo.Type.OLD_ZUS,
            RecipientInfo.Type.INNER,
            RecipientInfo.Type.INNER_CURRENCY,
            RecipientInfo.Type.CREDIT,
            RecipientInfo.Type.CREDIT_CARD,
            RecipientInfo.Type.INVALID,
            RecipientInfo.Type.INVALID_CURRENCY,
            RecipientInfo.Type.OWN,
        )

        if (currentContext.restricted) {
            // associateWithTo fills a fresh mutable map in list order, and that map is then handed
            // to the resolver as a read-only Map.
            map = types.associateWithTo(mutableMapOf()) { type ->
                when (type) {
                    RecipientInfo.Type.TAX -> RecipientTranslations.labels.tax
                    RecipientInfo.Type.ZUS -> TransferTranslations.fields.zus
                    RecipientInfo.Type.KRUS -> TransferTranslations.fields.krus
                    RecipientInfo.Type.INNER -> TransferTranslations.fields.currency
                    RecipientInfo.Type.INNER_CURRENCY -> TransferTranslations.fields.currency
                    RecipientInfo.Type.INVALID_CURRENCY -> TransferTranslations.fields.currency
                    else -> fallbackValidation
                }
            }
        } else {
            map = types.associateWithTo(mutableMapOf()) { type ->
                when (type) {
                    RecipientInfo.Type.TAX -> RecipientTranslations.labels.tax
                    RecipientInfo.Type.INNER -> TransferTranslations.fields.currency
                    RecipientInfo.Type.INNER_CURRENCY -> TransferTranslations.fields.currency
                    RecipientInfo.Type.INVALID_CURRENCY -> TransferTranslations.fields.currency
                    RecipientInfo.Type.OLD_ZUS -> TransferTranslations.fields.oldZus
                    else -> fallbackValidation
                }
            }
        }

        return createResolver(map)
    }

    /**
     * Only tax and social-insurance types plus INVALID are rejected here; CREDIT_CARD, OWN and the
     * inner types pass.
     */
    fun createTaxZusResolver(): RecipientAccountValidatorFactory {
        val map: Map<RecipientInfo.Type, RichText?>

        if (currentContext.restricted) {
            map = buildMap {
                put(RecipientInfo.Type.ZUS, TransferTranslations.fields.zus)
                put(RecipientInfo.Type.KRUS, TransferTranslations.fields.krus)
                put(RecipientInfo.Type.TAX, TransferTranslations.fields.tax)
                put(RecipientInfo.Type.OLD_ZUS, TransferTranslations.fields.zus)
                put(RecipientInfo.Type.INVALID, fallbackValidation)
            }
        } else {
            map = buildMap {
                put(RecipientInfo.Type.TAX, TransferTranslations.fields.tax)
                put(RecipientInfo.Type.OLD_ZUS, TransferTranslations.fields.oldZus)
                put(RecipientInfo.Type.INVALID, fallbackValidation)
            }
        }

        return createResolver(map)
    }

    fun createInnerResolver(): RecipientAccountValidatorFactory {
        val types = listOf(
            RecipientInfo.Type.INNER,
            RecipientInfo.Type.INNER_CURRENCY,
            RecipientInfo.Type.CREDIT_CARD,
            RecipientInfo.Type.OWN,
        )

        // Every listed type maps to the fallback message, and any other type is accepted; this
        // table ignores the restricted flag.
        val map = types.associateWith { fallbackValidation }

        return createResolver(map)
    }

    fun createInnerLimitResolver(): RecipientAccountValidatorFactory {
        val types = listOf(
            RecipientInfo.Type.ZUS,
            RecipientInfo.Type.KRUS,
            RecipientInfo.Type.TAX,
            RecipientInfo.Type.CREDIT_CARD,
            RecipientInfo.Type.OWN,
            RecipientInfo.Type.INVALID,
            RecipientInfo.Type.INNER,
            RecipientInfo.Type.INNER_CURRENCY,
        )

        // INNER and INNER_CURRENCY get the inner-transfer prompt header, and the other listed
        // types get the fallback. Types not listed, such as OLD_ZUS, CREDIT or INVALID_CURRENCY,
        // pass.
        val map = types.associateWith { type ->
            when(type) {
                RecipientInfo.Type.INNER -> TransferTranslations.general.promptChangeTransferForm.innerTransferHeader
                RecipientInfo.Type.INNER_CURRENCY -> TransferTranslations.general.promptChangeTransferForm.innerTransferHeader
                else -> fallbackValidation
            }
        }

        return createResolver(map)
    }
}
