/*
 * Holds the Polish texts for the confirmation dialogs shown when the user backs out of a consent
 * step. The JSON has one object per dialog, each with a text and a title. The outer map exposes
 * one lazily created child node per dialog, with this map as the child's parent and the JSON
 * object key as its name. Each child's text and title getters send SimpleRequest(this, key)
 * through TranslationResolver to parseOrFallback on every read. Property names and JSON keys use
 * different word order, so the name field is the only link between them.
 */
package pl.dorlelor.square.lib.translations.consent

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class ConsentDialogTranslations internal constructor(override val parent: TranslationNode) :
    TranslationMap {

    override val name: String = "consent.dialog"

    /**
     * There are seven objects, one for each dialog class below. The titles repeat, and the longer
     * title is used only for the single and bundle transfer dialogs.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
                {
                  "cancel_consent_agreement_accounts": {
                    "text": "Czy na pewno chcesz zrezygnować z udzielenia zgody na pobieranie listy rachunków?",
                    "title": "Anulowanie"
                  },
                  "cancel_consent_agreement_info": {
                    "text": "Czy na pewno chcesz zrezygnować z udzielenia zgody na dostęp do informacji o rachunku?",
                    "title": "Anulowanie"
                  },
                  "cancel_consent_bundle": {
                    "text": "Czy na pewno chcesz zrezygnować z wykonania paczki przelewów?",
                    "title": "Anulowanie transakcji"
                  },
                  "cancel_consent_reject_standing_order": {
                    "text": "Czy na pewno chcesz zrezygnować z odwołania zgody na wykonanie zlecenia stałego?",
                    "title": "Anulowanie"
                  },
                  "cancel_consent_reject_transfer": {
                    "text": "Czy na pewno chcesz zrezygnować z odwołania zgody na wykonanie przelewu?",
                    "title": "Anulowanie"
                  },
                  "cancel_consent_single": {
                    "text": "Czy na pewno chcesz zrezygnować z wykonania przelewu?",
                    "title": "Anulowanie transakcji"
                  },
                  "cancel_consent_standing_order": {
                    "text": "Czy na pewno chcesz zrezygnować ze zlecenia stałego?",
                    "title": "Anulowanie"
                  }
                }
                """.trimIndent()
    )

    /**
     * Each child is built on its first access and then reused. The children hold nothing beyond
     * parent and name, so sharing one instance among callers does not change the texts they
     * return.
     */
    val agreementAccounts: AgreementAccountsDialog by lazy { AgreementAccountsDialog(this) }
    val agreementInfo: AgreementInfoDialog by lazy { AgreementInfoDialog(this) }
    val bundleCancel: BundleCancelDialog by lazy { BundleCancelDialog(this) }
    val rejectStandingOrder: RejectStandingOrderDialog by lazy { RejectStandingOrderDialog(this) }
    val rejectTransfer: RejectTransferDialog by lazy { RejectTransferDialog(this) }
    val singleCancel: SingleCancelDialog by lazy { SingleCancelDialog(this) }
    val standingOrderCancel: StandingOrderCancelDialog by lazy { StandingOrderCancelDialog(this) }

    /**
     * Every dialog class repeats the same two getters; only name differs. That name must match its
     * JSON object key exactly, for example cancel_consent_agreement_accounts for
     * agreementAccounts.
     */
    class AgreementAccountsDialog internal constructor(override val parent: TranslationNode) :
        NamedTranslationNode {

        override val name: String = "cancel_consent_agreement_accounts"

        val text: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text"))
        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    }

    /**
     * Backs out of the account information consent. AgreementAccountsDialog, above, covers the
     * account list consent instead.
     */
    class AgreementInfoDialog internal constructor(override val parent: TranslationNode) :
        NamedTranslationNode {

        override val name: String = "cancel_consent_agreement_info"

        val text: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text"))
        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    }

    /**
     * Maps to cancel_consent_bundle, the bundle-level counterpart of SingleCancelDialog.
     */
    class BundleCancelDialog internal constructor(override val parent: TranslationNode) :
        NamedTranslationNode {

        override val name: String = "cancel_consent_bundle"

        val text: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text"))
        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    }

    /**
     * The Reject* dialogs back out of withdrawing an existing consent, while the *Cancel dialogs
     * back out of carrying out a transfer or standing order. Their texts differ, but their
     * structure does not.
     */
    class RejectStandingOrderDialog internal constructor(override val parent: TranslationNode) :
        NamedTranslationNode {

        override val name: String = "cancel_consent_reject_standing_order"

        val text: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text"))
        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    }

    /**
     * Maps to cancel_consent_reject_transfer, which is paired with rejectTransfer above.
     */
    class RejectTransferDialog internal constructor(override val parent: TranslationNode) :
        NamedTranslationNode {

        override val name: String = "cancel_consent_reject_transfer"

        val text: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text"))
        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    }

    /**
     * Maps to cancel_consent_single, which is paired with singleCancel above.
     */
    class SingleCancelDialog internal constructor(override val parent: TranslationNode) :
        NamedTranslationNode {

        override val name: String = "cancel_consent_single"

        val text: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text"))
        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    }

    /**
     * Its key is cancel_consent_standing_order, which is paired with standingOrderCancel above. It
     * is separate from RejectStandingOrderDialog, despite the similar subject.
     */
    class StandingOrderCancelDialog internal constructor(override val parent: TranslationNode) :
        NamedTranslationNode {

        override val name: String = "cancel_consent_standing_order"

        /**
         * As in every dialog class, each read resolves the text again instead of returning a
         * stored value.
         */
        val text: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text"))
        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    }
}
