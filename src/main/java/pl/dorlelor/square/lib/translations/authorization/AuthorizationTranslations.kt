/*
 * Supplies the texts for the operation confirmation screens: one Polish JSON document keyed by
 * language code, plus a typed tree of accessors over it. The root map hangs under a parent node
 * passed in from outside. Each nested NamedTranslationNode class is created lazily with the root
 * as its parent, and its name equals the key of one top-level JSON object. Every accessor builds a
 * SimpleRequest that names its node as the context and a key inside that node's JSON, sometimes
 * with RichText params for the {{...}} placeholders, and passes it to parseOrFallback with
 * TranslationResolver. Only the Failure group reads from elsewhere, from the shared general
 * authorization texts.
 */
package pl.dorlelor.square.lib.translations.authorization

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root of the confirmation texts. The parent comes from whoever builds the translation tree. Every
 * nested node below is constructed with this instance as its parent, so each sits one level under
 * this map.
 */
class AuthorizationTranslations(
        override val parent: TranslationNode
) : TranslationMap {
    /**
     * Lets an instance be called like a function and returns that same instance, so
     * authorization() and authorization refer to the one object. Nothing is copied or recreated.
     */
    operator fun invoke() = this

    /**
     * Node name of this map. Accessors that pass this map itself as the context read the top-level
     * keys of the JSON below, such as title and incorrect_pin_error.
     */
    override val name: String = "authorization.confirmation"

    /**
     * The failed confirmation's result texts, as the operation result presentation reads them: the
     * shared authorization.general texts (close = go back).
     */
    val failure by lazy { Failure() }

    /**
     * Declared inner, so it keeps a reference to the enclosing map, yet its members read only the
     * shared general texts. Every property is a getter, so each read goes back to general and
     * resolves the text again rather than holding a stored copy.
     */
    inner class Failure {
        /**
         * Fully qualified because the enclosing class has the same simple name, so a bare
         * AuthorizationTranslations here would mean this class. The path reaches the
         * AuthorizationTranslations under Translations, so none of the failure texts come from the
         * JSON in this file.
         */
        private val general get() = pl.dorlelor.square.lib.translations.Translations.AuthorizationTranslations.general
        val title get() = general.getGenericErrorMessage()
        val description get() = general.getGenericErrorInfo()
        /**
         * The retry label and the close label come from general's retry and go-back buttons. A
         * change to either of those buttons also changes what a failed confirmation shows.
         */
        val retryLabel get() = general.getRetryButton()
        val closeLabel get() = general.getGoBackButton()
    }

    // Translation JSON keyed by language code
    override val translations = mapOf("pl" to """{
  "add_defined_recipient_authorization": {
    "message": "Podaj {{authorizationType}}, aby potwierdzić dodanie odbiorcy"
  },
  "authorization_type": {
    "pin": "PIN",
    "sms": "kod SMS"
  },
  "credit_repayment_authorization": {
    "message": "Wpisz {{authorizationType}}, aby potwierdzić aktywację cyklicznej spłaty kredytu"
  },
  "currency_exchange_activation_authorization": {
    "message": "Podaj {{authorizationType}}, aby potwierdzić aktywowanie kantoru"
  },
  "delete_proxy_authorization": {
    "message": "Podaj {{authorizationType}}, aby potwierdzić usunięcie pełnomocnika"
  },
  "order_virtual_card_pin_authorization": {
    "message": "Podaj PIN, aby aktywować kartę"
  },
  "order_virtual_card_sms_authorization": {
    "message": "Podaj kod SMS, aby potwierdzić aktywację karty"
  },
  "dialog_log_out_button": "Wyloguj",
  "dialog_log_out_pin_text": "Konto zostało zablokowane z powodu przekroczenia maksymalnej ilości błędnie wprowadzonego numeru PIN.",
  "dialog_log_out_sms_text": "Zablokowaliśmy Ci dostęp do bankowości.\nPowodem jest wykorzystanie maksymalnej ilości błędnie wpisanych kodów SMS.",
  "edit_defined_recipient_authorization": {
    "message": "Podaj {{authorizationType}}, aby potwierdzić edycję odbiorcy"
  },
  "generic_pin_authorization": {
    "message": "Podaj PIN, aby potwierdzić operację"
  },
  "generic_sms_authorization": {
    "extra_info": "W celu autoryzacji wpisz kod SMS nr {{smsNumber}} z dnia {{smsDate}}",
    "message": "Podaj kod SMS, aby potwierdzić operację"
  },
  "incorrect_pin_error": "Błędny kod PIN! Spróbuj ponownie.",
  "incorrect_pin_last_attempt_error": "Pozostała Ci ostatnia próba.\nPodanie błędnego kodu PIN spowoduje zablokowanie kanału dostępu.",
  "incorrect_sms_code_error": "Błędny kod SMS! Spróbuj ponownie.",
  "incorrect_sms_code_last_attempt_error": "Pozostała Ci ostatnia próba.\nW przypadku, gdy podasz błędny kod SMS zablokujemy Ci dostęp do bankowości.",
  "incorrect_voice_sms_code_error": "Błędny kod! Spróbuj ponownie.",
  "incorrect_voice_sms_code_last_attempt_error": "Pozostała Ci ostatnia próba.\nW przypadku, gdy podasz błędny kod zablokujemy Ci dostęp do bankowości.",
  "loyalty_program_activation": {
    "message": "Wpisz {{authorizationType}}, aby potwierdzić aktywację programu PremiaPlus"
  },
  "make_transfer_authorization": {
    "message": "Podaj {{authorizationType}}, aby potwierdzić przelew"
  },
  "prepaid_transfer_authorization": {
    "message": "Podaj {{authorizationType}}, aby potwierdzić doładowanie telefonu"
  },
  "save_transfer_authorization": {
    "message": "Podaj {{authorizationType}}, aby potwierdzić operację"
  },
  "send_sms_again": "Wyślij jeszcze raz",
  "set_billings_and_fee_statements_settings_authorization": {
    "message": "Podaj {{authorizationType}}, aby potwierdzić zmianę ustawień"
  },
  "show_keyboard": "Pokaż klawiaturę",
  "title": "Potwierdzenie",
  "authorization_method_sms_is_unavailable": {
    "message": "Twój numer telefonu wskazany do autoryzacji transakcji jest przypisany do innej osoby",
    "info_segment": "W celu zmiany numeru telefonu lub przypisania go znowu do Ciebie, skontaktuj się z najbliższym oddziałem lub infolinią +48 555 000 000",
    "go_to_dashboard": "Przejdź do pulpitu",
    "close": "Zamknij"
  },
  "deposit_money_back_account": {
    "title" :"Rachunek do zwrotu środków",
    "message": "Podaj {{authorizationType}}, aby potwierdzić zmiane rachunku do zwrotu środków dla lokaty"
  },
  "deposit_pay_interest_account": {
    "title" :"Rachunek do wypłaty odsetek",
    "message": "Podaj {{authorizationType}}, aby potwierdzić zmiane rachunku do wypłaty odsetek dla lokaty"
  },
  "deposit_renewal_option": {
    "title" :"Odnawialność",
    "message": "Podaj {{authorizationType}}, aby potwierdzić zmiane odnawialności lokaty"
  },
  "deposit_interest_payment_frequency": {
    "title" :"Częstotliwość wypłaty odsetek",
    "message": "Podaj {{authorizationType}}, aby potwierdzić zmianę częstotliwości wypłaty odsetek na lokacie"
  },
  "parking_activation": {
    "title" :"Potwierdzenie aktywacji",
    "message": "Podaj {{authorizationType}}, aby potwierdzić aktywację usługi Parkingi."
  },
  "parking_begin_start_and_stop": {
    "title": "Potwierdzenie parkowania",
    "message": "Podaj {{authorizationType}}, aby potwierdzić płatność za parkowanie."
  },
  "highways_activate_vehicle": {
    "title": "Autostrady",
    "message": "Podaj {{authorizationType}}, aby potwierdzić operację"
  },
  "ticket_purchase": {
    "message": "Podaj {{authorizationType}}, aby potwierdzić zakup biletu",
    "timeout_dialog_text": "Czas na zakup biletu upłynął"
  },
  "limits_edit" : {
    "message_internet": "Podaj {{authorizationType}}, aby potwierdzić zmianę limitów w bankowości internetowej",
    "message_mobile": "Podaj {{authorizationType}}, aby potwierdzić zmianę limitów w bankowości mobilnej",
    "message_card": "Podaj {{authorizationType}}, aby potwierdzić zmianę limitów"
  },
  "login_qr": {
    "message_login_qr": "Akceptujesz, że na tym urządzeniu będziesz potwierdzać logowania z kodem QR do bankowości internetowej. Nie będziemy ponownie prosić o kod SMS, jeśli nie zmienisz urządzenia.",
    "message_login_qr_regulations": "Potwierdzasz aktywację logowania z wykorzystaniem kodu QR. Na tym urządzeniu będziesz potwierdzać logowania z kodem QR do bankowości internetowej. Nie będziemy ponownie prosić o kod SMS, jeśli nie zmienisz urządzenia."
  }
}""")

    /**
     * Built on the first read and reused afterwards. The node holds only its parent and name, so
     * the many per-operation nodes cost nothing until they are touched.
     */
    val addDefinedRecipient by lazy { AddDefinedRecipient(this) }
    /**
     * Bound to the add_defined_recipient_authorization object. The same shape, a fixed name plus a
     * getMessage that takes the authorization word, recurs for most operations below and differs
     * only in name.
     */
    class AddDefinedRecipient(
            override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "add_defined_recipient_authorization"

        /**
         * A caller can pass AuthorizationType.pin or AuthorizationType.sms here. The JSON gives
         * those as PIN and kod SMS, which produces, for example, "Podaj PIN, aby potwierdzić
         * dodanie odbiorcy".
         */
        fun getMessage(
                authorizationType: RichText
        ): RichText {
            // The params key must be spelled exactly like the {{authorizationType}} placeholder in
            // the JSON. The key "message" is looked up inside this node's object, not at the root.
            return parseOrFallback(
                    TranslationResolver,
                    SimpleRequest(
                            context = this,
                            key = "message",
                            params = mapOf(
                                    "authorizationType" to authorizationType)
                    )
            )
        }
    }

    val authorizationType by lazy { AuthorizationType(this) }
    /**
     * Holds the two method words as plain properties with no params. They are a ready RichText
     * argument for the getMessage functions of the sibling nodes.
     */
    class AuthorizationType(
            override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "authorization_type"

        val pin: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "pin"))

        val sms: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "sms"))
    }

    val creditRepayment by lazy { CreditRepayment(this) }
    /**
     * Same pattern, bound to credit_repayment_authorization. Its template opens with Wpisz instead
     * of Podaj, but the placeholder keeps the same name, so callers pass the same argument.
     */
    class CreditRepayment(
            override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "credit_repayment_authorization"

        fun getMessage(
                authorizationType: RichText
        ): RichText {
            return parseOrFallback(
                    TranslationResolver,
                    SimpleRequest(
                            context = this,
                            key = "message",
                            params = mapOf(
                                    "authorizationType" to authorizationType)
                    )
            )
        }
    }

    val currencyExchangeActivation by lazy { CurrencyExchangeActivation(this) }
    /**
     * The name must match the JSON key character for character, because it is the only link
     * between this class and its text.
     */
    class CurrencyExchangeActivation(
            override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "currency_exchange_activation_authorization"

        fun getMessage(
                authorizationType: RichText
        ): RichText {
            return parseOrFallback(
                    TranslationResolver,
                    SimpleRequest(
                            context = this,
                            key = "message",
                            params = mapOf(
                                    "authorizationType" to authorizationType)
                    )
            )
        }
    }

    /**
     * Bound to delete_proxy_authorization and built the same way as the other single-message
     * nodes.
     */
    val deleteProxy by lazy { DeleteProxy(this) }
    class DeleteProxy(
            override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "delete_proxy_authorization"

        fun getMessage(
                authorizationType: RichText
        ): RichText {
            return parseOrFallback(
                    TranslationResolver,
                    SimpleRequest(
                            context = this,
                            key = "message",
                            params = mapOf(
                                    "authorizationType" to authorizationType)
                    )
            )
        }
    }

    /**
     * The map itself is the context here because these strings sit directly in the JSON root
     * rather than inside an object. Each read runs parseOrFallback again, and nothing is cached.
     */
    val incorrectPinError: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "incorrect_pin_error"))

    /**
     * The JSON text contains an escaped line break, so the resolved text holds two sentences on
     * separate lines.
     */
    val incorrectPinLastAttemptError: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "incorrect_pin_last_attempt_error"))

    val incorrectSmsCodeError: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "incorrect_sms_code_error"))

    val incorrectSmsCodeLastAttemptError: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "incorrect_sms_code_last_attempt_error"))

    /**
     * The voice variants match the SMS ones but say only kod, without SMS. Choosing between them
     * is up to the caller.
     */
    val incorrectVoiceSmsCodeError: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "incorrect_voice_sms_code_error"))

    val incorrectVoiceSmsCodeLastAttemptError: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "incorrect_voice_sms_code_last_attempt_error"))

    /**
     * This JSON key has no _authorization suffix, unlike most of its siblings, and the name
     * follows the key exactly as written.
     */
    val loyaltyProgramActivation by lazy { LoyaltyProgramActivation(this) }
    class LoyaltyProgramActivation(
            override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "loyalty_program_activation"

        fun getMessage(
                authorizationType: RichText
        ): RichText {
            return parseOrFallback(
                    TranslationResolver,
                    SimpleRequest(
                            context = this,
                            key = "message",
                            params = mapOf(
                                    "authorizationType" to authorizationType)
                    )
            )
        }
    }

    /**
     * Bound to make_transfer_authorization and built the same way as the other single-message
     * nodes.
     */
    val makeTransfer by lazy { MakeTransfer(this) }
    class MakeTransfer(
            override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "make_transfer_authorization"

        fun getMessage(
                authorizationType: RichText
        ): RichText {
            return parseOrFallback(
                    TranslationResolver,
                    SimpleRequest(
                            context = this,
                            key = "message",
                            params = mapOf(
                                    "authorizationType" to authorizationType)
                    )
            )
        }
    }

    /**
     * Bound to prepaid_transfer_authorization and built the same way as the other single-message
     * nodes.
     */
    val prepaidTransfer by lazy { PrepaidTransfer(this) }
    class PrepaidTransfer(
            override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "prepaid_transfer_authorization"

        fun getMessage(
                authorizationType: RichText
        ): RichText {
            return parseOrFallback(
                    TranslationResolver,
                    SimpleRequest(
                            context = this,
                            key = "message",
                            params = mapOf(
                                    "authorizationType" to authorizationType)
                    )
            )
        }
    }

    /**
     * Its template reads like the generic operation text but keeps the {{authorizationType}} slot,
     * whereas generic_pin and generic_sms write the method word into the text.
     */
    val saveTransfer by lazy { SaveTransfer(this) }
    class SaveTransfer(
            override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "save_transfer_authorization"

        fun getMessage(
                authorizationType: RichText
        ): RichText {
            return parseOrFallback(
                    TranslationResolver,
                    SimpleRequest(
                            context = this,
                            key = "message",
                            params = mapOf(
                                    "authorizationType" to authorizationType)
                    )
            )
        }
    }

    /**
     * A top-level key read with the root as context. It takes no params.
     */
    val sendSmsAgain: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "send_sms_again"))

    val setBillingsAndFeeStatementsSettings by lazy { SetBillingsAndFeeStatementsSettings(this) }
    /**
     * The name repeats the long JSON key set_billings_and_fee_statements_settings_authorization
     * verbatim. Shortening either one alone breaks the lookup.
     */
    class SetBillingsAndFeeStatementsSettings(
            override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "set_billings_and_fee_statements_settings_authorization"

        fun getMessage(
                authorizationType: RichText
        ): RichText {
            return parseOrFallback(
                    TranslationResolver,
                    SimpleRequest(
                            context = this,
                            key = "message",
                            params = mapOf(
                                    "authorizationType" to authorizationType)
                    )
            )
        }
    }

    /**
     * A top-level key read with the root as context. It takes no params.
     */
    val showKeyboard: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "show_keyboard"))

    /**
     * Several nested objects also have their own title key. Which one is read depends only on the
     * context node, and here that is the root.
     */
    val title: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))

    val authorizationMethodSmsIsUnavailable by lazy { AuthorizationMethodSmsIsUnavailable(this) }
    /**
     * Groups four texts for the case where SMS authorization cannot be used. None of them takes
     * params, so all four are properties.
     */
    class AuthorizationMethodSmsIsUnavailable(
            override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "authorization_method_sms_is_unavailable"

        val close: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "close"))

        val goToDashboard: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "go_to_dashboard"))

        val infoSegment: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "info_segment"))

        val message: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "message"))
    }

    /**
     * The logout dialog texts are top-level keys and take no params. The PIN and SMS variants are
     * separate keys, so the caller picks one by method.
     */
    val dialogLogOutButton: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "dialog_log_out_button"))

    val dialogLogOutPinText: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "dialog_log_out_pin_text"))

    val dialogLogOutSmsText: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "dialog_log_out_sms_text"))

    val depositMoneyBackAccount by lazy { DepositMoneyBackAccount(this) }
    /**
     * The deposit and parking nodes carry both a message function and a title. The title is read
     * from inside this node's object, not from the root title.
     */
    class DepositMoneyBackAccount(
            override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "deposit_money_back_account"

        fun getMessage(
                authorizationType: RichText
        ): RichText {
            return parseOrFallback(
                    TranslationResolver,
                    SimpleRequest(
                            context = this,
                            key = "message",
                            params = mapOf(
                                    "authorizationType" to authorizationType)
                    )
            )
        }

        /**
         * With this node as the context, the key title resolves to "Rachunek do zwrotu środków"
         * rather than the root's "Potwierdzenie".
         */
        val title: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))

        /** The operation's screen title under MessageMapper's name for it. */
        val description get() = title
    }

    /**
     * Same shape as DepositMoneyBackAccount, bound to deposit_pay_interest_account.
     */
    val depositPayInterestAccount by lazy { DepositPayInterestAccount(this) }
    class DepositPayInterestAccount(
            override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "deposit_pay_interest_account"

        fun getMessage(
                authorizationType: RichText
        ): RichText {
            return parseOrFallback(
                    TranslationResolver,
                    SimpleRequest(
                            context = this,
                            key = "message",
                            params = mapOf(
                                    "authorizationType" to authorizationType)
                    )
            )
        }

        val title: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))

        /** The operation's screen title under MessageMapper's name for it. */
        val description get() = title
    }

    /**
     * Same shape as DepositMoneyBackAccount, bound to deposit_renewal_option.
     */
    val depositRenewalOption by lazy { DepositRenewalOption(this) }
    class DepositRenewalOption(
            override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "deposit_renewal_option"

        fun getMessage(
                authorizationType: RichText
        ): RichText {
            return parseOrFallback(
                    TranslationResolver,
                    SimpleRequest(
                            context = this,
                            key = "message",
                            params = mapOf(
                                    "authorizationType" to authorizationType)
                    )
            )
        }

        val title: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))

        /** The operation's screen title under MessageMapper's name for it. */
        val description get() = title
    }

    /**
     * Same shape as DepositMoneyBackAccount, bound to deposit_interest_payment_frequency.
     */
    val depositInterestPaymentFrequency by lazy { DepositInterestPaymentFrequency(this) }
    class DepositInterestPaymentFrequency(
            override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "deposit_interest_payment_frequency"

        fun getMessage(
                authorizationType: RichText
        ): RichText {
            return parseOrFallback(
                    TranslationResolver,
                    SimpleRequest(
                            context = this,
                            key = "message",
                            params = mapOf(
                                    "authorizationType" to authorizationType)
                    )
            )
        }

        val title: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))

        /** The operation's screen title under MessageMapper's name for it. */
        val description get() = title
    }

    /**
     * Bound to parking_activation. Its title, "Potwierdzenie aktywacji", comes from its own
     * object.
     */
    val parkingActivation by lazy { ParkingActivation(this) }
    class ParkingActivation(
            override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "parking_activation"

        fun getMessage(
                authorizationType: RichText
        ): RichText {
            return parseOrFallback(
                    TranslationResolver,
                    SimpleRequest(
                            context = this,
                            key = "message",
                            params = mapOf(
                                    "authorizationType" to authorizationType)
                    )
            )
        }

        val title: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))

        /** The operation's screen title under MessageMapper's name for it. */
        val description get() = title
    }

    val parkingBeginStartAndStop by lazy { ParkingBeginStartAndStop(this) }
    /**
     * Bound to parking_begin_start_and_stop, with its own title and message.
     */
    class ParkingBeginStartAndStop(
            override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "parking_begin_start_and_stop"

        fun getMessage(
                authorizationType: RichText
        ): RichText {
            return parseOrFallback(
                    TranslationResolver,
                    SimpleRequest(
                            context = this,
                            key = "message",
                            params = mapOf(
                                    "authorizationType" to authorizationType)
                    )
            )
        }

        val title: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))

        /** The operation's screen title under MessageMapper's name for it. */
        val description get() = title
    }

    val highwaysActivateVehicle by lazy { HighwaysActivateVehicle(this) }
    /**
     * Bound to highways_activate_vehicle. Its message text matches the generic operation text, but
     * it still goes through this node's own key.
     */
    class HighwaysActivateVehicle(
            override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "highways_activate_vehicle"

        fun getMessage(
                authorizationType: RichText
        ): RichText {
            return parseOrFallback(
                    TranslationResolver,
                    SimpleRequest(
                            context = this,
                            key = "message",
                            params = mapOf(
                                    "authorizationType" to authorizationType)
                    )
            )
        }

        val title: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))

        /** The operation's screen title under MessageMapper's name for it. */
        val description get() = title
    }

    val ticketPurchase by lazy { TicketPurchase(this) }
    /**
     * Unlike the deposit and parking nodes, this object has no title. Its second text is the
     * timeout dialog, and description points at that text.
     */
    class TicketPurchase(
            override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "ticket_purchase"

        fun getMessage(
                authorizationType: RichText
        ): RichText {
            return parseOrFallback(
                    TranslationResolver,
                    SimpleRequest(
                            context = this,
                            key = "message",
                            params = mapOf(
                                    "authorizationType" to authorizationType)
                    )
            )
        }

        /**
         * Takes no params. The text is read from inside the ticket_purchase object.
         */
        val timeoutDialogText: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "timeout_dialog_text"))

        /** The text of the purchase's banner dialog, which the user closes to cancel. */
        val description get() = timeoutDialogText
    }

    val orderVirtualCardPin by lazy { OrderVirtualCardPin(this) }
    /**
     * The word PIN is fixed in this JSON text, so message takes no authorizationType and is a
     * property rather than a function.
     */
    class OrderVirtualCardPin(
            override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "order_virtual_card_pin_authorization"

        val message: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "message"))
    }

    val orderVirtualCardSms by lazy { OrderVirtualCardSms(this) }
    /**
     * The words kod SMS are fixed in this JSON text, so, like OrderVirtualCardPin, its message is
     * a parameterless property.
     */
    class OrderVirtualCardSms(
            override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "order_virtual_card_sms_authorization"

        val message: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "message"))
    }

    val editDefinedRecipient by lazy { EditDefinedRecipient(this) }
    /**
     * Bound to edit_defined_recipient_authorization and built the same way as AddDefinedRecipient.
     */
    class EditDefinedRecipient(
            override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "edit_defined_recipient_authorization"

        fun getMessage(
                authorizationType: RichText
        ): RichText {
            return parseOrFallback(
                    TranslationResolver,
                    SimpleRequest(
                            context = this,
                            key = "message",
                            params = mapOf(
                                    "authorizationType" to authorizationType)
                    )
            )
        }
    }

    val genericPin by lazy { GenericPin(this) }
    /**
     * The JSON text already names PIN, so the message takes no params.
     */
    class GenericPin(
            override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "generic_pin_authorization"

        val message: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "message"))
    }

    val genericSms by lazy { GenericSms(this) }
    class GenericSms(
            override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "generic_sms_authorization"

        /**
         * Both raw strings are wrapped as plain RichText before they go into params. Because
         * params is a map keyed by name, the argument order here (smsDate, then smsNumber) does
         * not need to follow the template, where {{smsNumber}} comes first.
         */
        fun getExtraInfo(
                smsDate: String,
                smsNumber: String
        ): RichText {
            return parseOrFallback(
                    TranslationResolver,
                    SimpleRequest(
                            context = this,
                            key = "extra_info",
                            params = mapOf(
                                    "smsDate" to createPlainText(smsDate.toString()),
                                    "smsNumber" to createPlainText(smsNumber.toString()))
                    )
            )
        }

        /**
         * The short prompt under the same object. It takes no params, unlike extra_info.
         */
        val message: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "message"))
    }
    val limitsEdit by lazy { LimitsEdit(this) }
    /**
     * One object holds three message keys, one per channel, and no title. Each key gets its own
     * function taking the authorization word.
     */
    class LimitsEdit( override val parent: TranslationNode ) : NamedTranslationNode {
        override val name: String = "limits_edit"

        /**
         * Reads message_internet inside limits_edit and fills its {{authorizationType}} slot from
         * params.
         */
        fun getMessageInternet(
                authorizationType: RichText
        ): RichText = parseOrFallback(
                TranslationResolver,
                SimpleRequest(
                        context = this,
                        key = "message_internet",
                        params = mapOf("authorizationType" to authorizationType)
                )
        )

        /**
         * Reads message_mobile inside limits_edit and fills its {{authorizationType}} slot from
         * params.
         */
        fun getMessageMobile(
                authorizationType: RichText
        ): RichText = parseOrFallback(
                TranslationResolver,
                SimpleRequest(
                        context = this,
                        key = "message_mobile",
                        params = mapOf("authorizationType" to authorizationType)
                )
        )

        /**
         * Reads message_card, the shortest of the three texts, which does not name a banking
         * channel.
         */
        fun getMessageCard(
                authorizationType: RichText
        ): RichText = parseOrFallback(
                TranslationResolver,
                SimpleRequest(
                        context = this,
                        key = "message_card",
                        params = mapOf("authorizationType" to authorizationType)
                )
        )

        /** The messages by the limits' TransactionLimitsType: BI internet, BM mobile, PRODUCT card. */
        fun getBiMessage(authorizationType: RichText) = getMessageInternet(authorizationType)
        /**
         * These aliases delegate straight to the keyed functions, so a change to getMessageMobile
         * also reaches getBmMessage.
         */
        fun getBmMessage(authorizationType: RichText) = getMessageMobile(authorizationType)
        fun getProductMessage(authorizationType: RichText) = getMessageCard(authorizationType)
    }

    val loginQr by lazy { LoginQr(this) }
    /**
     * Two long texts with no placeholders, both read as getters from inside the login_qr object.
     */
    class LoginQr( override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "login_qr"

        val messageLoginQr get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "message_login_qr"))
        val messageLoginQrRegulations get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "message_login_qr_regulations"))

        /** The confirmation's detail lines for LOGIN_QR and LOGIN_QR_REGULATIONS data. */
        val loginInfo get() = messageLoginQr
        /**
         * An alias of messageLoginQrRegulations. It re-reads on each access, the same as the
         * property it points to.
         */
        val regulationsInfo get() = messageLoginQrRegulations
    }
}
