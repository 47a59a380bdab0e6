/*
 * Exposes the text of the deposit creation and extension screens as typed RichText values, backed
 * by one Polish JSON document held in the translations map. Each getter or function builds a
 * TranslationRequest.SimpleRequest that carries this node as context plus a flat key, and hands it
 * to parseOrFallback together with a parser, TranslationResolver in every case but one. The nested
 * JSON objects are read through the nested classes RenewableOptions and RequiredApprovalsDialog.
 * Each is a NamedTranslationNode whose parent is the DepositCreate instance, and each is created
 * lazily once per instance. The plain texts are not cached: every read issues a fresh request and
 * returns whatever parseOrFallback yields at that moment.
 */
package pl.dorlelor.square.lib.translations.deposit

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.SegmentParser
import pl.dorlelor.square.lib.translations.parser.TranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root node for the deposit.create texts. The parent links it into the surrounding translation
 * tree, and this instance is passed as context to every request built below.
 */
class DepositCreate(override val parent: TranslationNode) : TranslationMap {

    /**
     * Only a pl entry is present, so any other language code finds no entry in this map. The value
     * is a raw string holding a JSON object. Its flat keys serve the properties of DepositCreate,
     * while the renewable_options and required_approvals_dialog objects match the name values of
     * the two nested classes. The keys must stay in step with the key strings used in the
     * requests: renaming a key on only one side leaves that request without a text in this map.
     */
    override val translations: Map<String, String> = mapOf(
            "pl" to """{
  "title": "Nowa lokata",
  "extend_deposit_title": "Przedłużenie lokaty",
  "header_renewable": "Odnawialność lokaty",
  "next_button": "Dalej",
  "cancel_button": "Zrezygnuj",
  "custom_name": "Nazwa własna lokaty",
  "select_account": "Wybierz konto",
  "source_account": "Przelew z rachunku",
  "return_account": "Rachunek do zwrotu środków",
  "amount_deposit": "Kwota lokaty",
  "period_of_deposit": "Czas trwania lokaty",
  "period_of_deposit_in_days": "Czas trwania lokaty (dni)",
  "period_of_deposit_in_days_tooltip_title": "Czas trwania lokaty",
  "period_of_deposit_in_days_tooltip_text": "Wpisz okres lokaty w przedziale {{min}}-{{max}} dni. Oprocentowanie lokaty zależy od czasu jej trwania.",
  "percentage": "Oprocentowanie",
  "interests": "Kwota spodziewanych odsetek",
  "behalf_of_name": "Dyspozycja w imieniu",
  "renewable_options": {
    "yes": "Tak",
    "no": "Nie"
  },
  "agreements_header": "Oświadczenia",
  "agreements_all_required_info": "Zgody oznaczone * są wymagane do kontynuowania procesu",
  "agreements_check_all": "Zaznacz wszystko",
  "agreements_uncheck_all": "Odznacz wszystko ({{count}})",
  "agreements_checked": "Zaznaczono ({{count}})",
  "pay_later": "Opłać później",
  "pay_later_description": "Wypełnij wniosek i opłać lokatę później",
  "currency_infotip": "Uwaga! Waluta wybranego rachunku jest inna niż waluta zakładanej lokaty. Zatwierdzenie operacji spowoduje przewalutowanie środków \nz lokaty zgodnie z kursem podanym w Tabeli kursowej obowiązującym w momencie realizacji dyspozycji.",
  "currency_infotip_button": "Sprawdź tabelę",
  "pay_later_infotip": "Masz 7 dni, żeby opłacić lokatę. Czas trwania lokaty liczymy od dnia wpływu środków.",
  "pay_later_infotip_enhanced_rich": "Masz 7 dni żeby opłacić lokatę. Czas trwania lokaty liczymy od dnia wpływu środków.<br><br>Pamiętaj, że lokata z promocyjnym oprocentowaniem zakładana jest wyłącznie do wysokości posiadanych nowych środków. W przypadku gdy wnioskowana kwota lokaty jest wyższa niż wartość nowych środków, zostanie założona lokata z oprocentowaniem podstawowym wskazanym w Tabeli Oprocentowania Lokat.",
  "interest_header": "Częstotliwość wypłaty odsetek",
  "interest_info": "Zdecyduj jak często chcesz mieć otrzymywać odsetki, które wypracował Twój kapitał.",
  "interest_frequency_picker": "Częstotliwość wypłaty odsetek",
  "interest_day_picker": "Wybrany dzień miesiąca",
  "interest_account": "Rachunek do wypłaty odsetek",
  "required_approvals_dialog": {
    "yes": "Tak",
    "no": "Anuluj",
    "ok": "OK",
    "marketing_approval_title" : "Czy chcesz przejść do zewnętrznego formularza?",
    "marketing_approval_message" : "Lokatę możemy założyć po wyrażeniu przez Ciebie zgód marketingowych. Czy możesz zrobić to teraz?",
    "fatca_statement_title" : "Czy chcesz przejść do zewnętrznego formularza?",
    "fatca_statement_message" : "Lokatę możemy założyć po wypełnieniu przez Ciebie oświadczenia FATCA. Czy możesz zrobić to teraz?",
    "fatca_statement_and_marketing_approval_title" : "Czy chcesz przejść do zewnętrznego formularza?",
    "fatca_statement_and_marketing_approval_message" : "Lokatę możemy założyć po wypełnieniu przez Ciebie oświadczenia FATCA i wyrażeniu zgód marketingowych. Czy możesz zrobić to teraz?",
    "missing_owner_approvals_title" : "Brakuje nam zgód marketingowych lub oświadczenia FATCA",
    "missing_owner_approvals_message" : "Lokatę możemy założyć, jeśli posiadacz konta wyrazi wymagane w tej ofercie zgody marketingowe i wypełni oświadczenie FATCA. Może to zrobić w zakładce Ustawienia, a także w oddziale i na infolinii."
  },
  "no_accounts_available" : "Nie posiadasz konta. Otwórz je odwiedzając nasz oddział lub zadzwoń na infolinię.",
  "wrong_accounts_relation_infotip" : "Nie masz konta do zwrotu środków w tej samej relacji co zakładana lokata. Odblokowaliśmy Ci możliwość zmiany odnawialności abyś mógł założyć lokatę odnawialną"
}""")


    /**
     * A nested class rather than an inner one, so it reaches the DepositCreate through parent
     * instead of an implicit outer reference. Its name equals the required_approvals_dialog object
     * key, and requests made with this as context use the short keys inside that object, such as
     * ok or fatca_statement_title.
     */
    class RequiredApprovalsDialog(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "required_approvals_dialog"

        // Goes through the same TranslationResolver path as the root getters. Only the context
        // differs: it is this dialog node rather than DepositCreate.
        val ok: RichText
            get() {
                return parseOrFallback(
                        TranslationResolver,
                        TranslationRequest.SimpleRequest(
                                context = this,
                                key = "ok"
                        )
                )
            }
        // Uses the same key, yes, as RenewableOptions.yes, and the two differ only by context
        // node. In the pl text both hold the same word.
        val yes: RichText
            get() {
                return parseOrFallback(
                        TranslationResolver,
                        TranslationRequest.SimpleRequest(
                                context = this,
                                key = "yes"
                        )
                )
            }
        // The no key in this object holds a cancel label, not the plain negative found under
        // RenewableOptions.no, so the two properties are not interchangeable.
        val no: RichText
            get() {
                return parseOrFallback(
                        TranslationResolver,
                        TranslationRequest.SimpleRequest(
                                context = this,
                                key = "no"
                        )
                )
            }
        // The titles for the marketing, FATCA and combined cases are identical in the pl text but
        // kept under separate keys, so each dialog variant can be reworded on its own.
        val marketingApprovalTitle: RichText
            get() {
                return parseOrFallback(
                        TranslationResolver,
                        TranslationRequest.SimpleRequest(
                                context = this,
                                key = "marketing_approval_title"
                        )
                )
            }
        val marketingApprovalMessage: RichText
            get() {
                return parseOrFallback(
                        TranslationResolver,
                        TranslationRequest.SimpleRequest(
                                context = this,
                                key = "marketing_approval_message"
                        )
                )
            }
        val fatcaStatementTitle: RichText
            get() {
                return parseOrFallback(
                        TranslationResolver,
                        TranslationRequest.SimpleRequest(
                                context = this,
                                key = "fatca_statement_title"
                        )
                )
            }
        val fatcaStatementMessage: RichText
            get() {
                return parseOrFallback(
                        TranslationResolver,
                        TranslationRequest.SimpleRequest(
                                context = this,
                                key = "fatca_statement_message"
                        )
                )
            }
        // Title for the case where both the FATCA statement and the marketing consents are
        // missing. The caller must choose among the three variants, since nothing here combines
        // the single-case texts.
        val fatcaStatementAndMarketingApprovalTitle: RichText
            get() {
                return parseOrFallback(
                        TranslationResolver,
                        TranslationRequest.SimpleRequest(
                                context = this,
                                key = "fatca_statement_and_marketing_approval_title"
                        )
                )
            }
        val fatcaStatementAndMarketingApprovalMessage: RichText
            get() {
                return parseOrFallback(
                        TranslationResolver,
                        TranslationRequest.SimpleRequest(
                                context = this,
                                key = "fatca_statement_and_marketing_approval_message"
                        )
                )
            }
        // This is the only title in the object whose text differs from the other three. Its
        // message sends the account owner to settings, a branch or the helpline instead of asking
        // a yes-or-no question.
        val missingOwnerApprovalsTitle: RichText
            get() {
                return parseOrFallback(
                        TranslationResolver,
                        TranslationRequest.SimpleRequest(
                                context = this,
                                key = "missing_owner_approvals_title"
                        )
                )
            }
        val missingOwnerApprovalsMessage: RichText
            get() {
                return parseOrFallback(
                        TranslationResolver,
                        TranslationRequest.SimpleRequest(
                                context = this,
                                key = "missing_owner_approvals_message"
                        )
                )
            }
    }
    /**
     * Identifier of this node in the translation tree. Unlike the nested nodes' names, it contains
     * a dot and has no matching key inside the JSON text.
     */
    override val name = "deposit.create"
    /**
     * A getter with no backing field: each read builds a new SimpleRequest and calls
     * parseOrFallback again, so reading it repeatedly repeats the work.
     */
    val customName: RichText
        get() {
            return parseOrFallback(
                    TranslationResolver,
                    TranslationRequest.SimpleRequest(
                            context = this,
                            key = "custom_name"
                    )
            )
        }
    val selectAccount: RichText
        get() {
            return parseOrFallback(
                    TranslationResolver,
                    TranslationRequest.SimpleRequest(
                            context = this,
                            key = "select_account"
                    )
            )
        }
    /**
     * source_account and return_account are separate keys, so the debited account and the account
     * for returned funds carry different labels.
     */
    val sourceAccount: RichText
        get() {
            return parseOrFallback(
                    TranslationResolver,
                    TranslationRequest.SimpleRequest(
                            context = this,
                            key = "source_account"
                    )
            )
        }
    val returnAccount: RichText
        get() {
            return parseOrFallback(
                    TranslationResolver,
                    TranslationRequest.SimpleRequest(
                            context = this,
                            key = "return_account"
                    )
            )
        }
    val amountDeposit: RichText
        get() {
            return parseOrFallback(
                    TranslationResolver,
                    TranslationRequest.SimpleRequest(
                            context = this,
                            key = "amount_deposit"
                    )
            )
        }
    val periodOfDeposit: RichText
        get() {
            return parseOrFallback(
                    TranslationResolver,
                    TranslationRequest.SimpleRequest(
                            context = this,
                            key = "period_of_deposit"
                    )
            )
        }
    /**
     * A day-based label that is distinct from periodOfDeposit. The tooltip title and text below
     * belong to this field.
     */
    val periodOfDepositInDays: RichText
        get() {
            return parseOrFallback(
                    TranslationResolver,
                    TranslationRequest.SimpleRequest(
                            context = this,
                            key = "period_of_deposit_in_days"
                    )
            )
        }

    /**
     * Holds the same pl text as period_of_deposit but under its own key, so the tooltip heading
     * can change without touching the field label.
     */
    val periodOfDepositInDaysTooltipTitle: RichText
        get() {
            return parseOrFallback(
                    TranslationResolver,
                    TranslationRequest.SimpleRequest(
                            context = this,
                            key = "period_of_deposit_in_days_tooltip_title"
                    )
            )
        }

    /**
     * The parameters are named max and then min, the reverse of the {{min}}-{{max}} order in the
     * template, so callers should pass them by name. For example, max = "365" and min = "7" put
     * plain text "7" under key min and "365" under key max, matching the placeholders whatever the
     * argument order.
     */
    fun periodOfDepositInDaysTooltipText(max: String, min: String): RichText {
        return parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(
                        context = this,
                        key = "period_of_deposit_in_days_tooltip_text",
                        params = mapOf(
                                "max" to TextNodeFactory.createPlainText(max),
                                "min" to TextNodeFactory.createPlainText(min)
                        )
                )
        )
    }

    val percentage: RichText
        get() {
            return parseOrFallback(
                    TranslationResolver,
                    TranslationRequest.SimpleRequest(
                            context = this,
                            key = "percentage"
                    )
            )
        }
    val interests: RichText
        get() {
            return parseOrFallback(
                    TranslationResolver,
                    TranslationRequest.SimpleRequest(
                            context = this,
                            key = "interests"
                    )
            )
        }
    val agreementsHeader: RichText
        get() {
            return parseOrFallback(
                    TranslationResolver,
                    TranslationRequest.SimpleRequest(
                            context = this,
                            key = "agreements_header"
                    )
            )
        }
    val agreementsAllRequiredInfo: RichText
        get() {
            return parseOrFallback(
                    TranslationResolver,
                    TranslationRequest.SimpleRequest(
                            context = this,
                            key = "agreements_all_required_info"
                    )
            )
        }
    /**
     * Paired with agreementsUncheckAll. The check-all label takes no parameter, while the
     * uncheck-all label shows a count.
     */
    val agreementsCheckAll: RichText
        get() {
            return parseOrFallback(
                    TranslationResolver,
                    TranslationRequest.SimpleRequest(
                            context = this,
                            key = "agreements_check_all"
                    )
            )
        }

    /**
     * count arrives as a ready-made String and is wrapped as plain text under key count to fill
     * {{count}}. For count = "3", the request carries count -> plain text "3". The template has a
     * single form, so any formatting of the number is up to the caller.
     */
    fun agreementsUncheckAll(count: String): RichText {
        return parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(
                        context = this,
                        key = "agreements_uncheck_all",
                        params = mapOf("count" to TextNodeFactory.createPlainText(count))
                )
        )
    }

    /**
     * Same parameter shape as agreementsUncheckAll but a different key, so both labels can show
     * the same number with different wording.
     */
    fun agreementsChecked(count: String): RichText {
        return parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(
                        context = this,
                        key = "agreements_checked",
                        params = mapOf("count" to TextNodeFactory.createPlainText(count))
                )
        )
    }

    val nextButton: RichText
        get() {
            return parseOrFallback(
                    TranslationResolver,
                    TranslationRequest.SimpleRequest(
                            context = this,
                            key = "next_button"
                    )
            )
        }
    val cancelButton: RichText
        get() {
            return parseOrFallback(
                    TranslationResolver,
                    TranslationRequest.SimpleRequest(
                            context = this,
                            key = "cancel_button"
                    )
            )
        }
    /**
     * The pl text contains a backslash followed by n. Kotlin keeps both characters inside a raw
     * string, so whether they become a line break depends on how the JSON text is read.
     */
    val currencyInfotip: RichText
        get() {
            return parseOrFallback(
                    TranslationResolver,
                    TranslationRequest.SimpleRequest(
                            context = this,
                            key = "currency_infotip"
                    )
            )
        }
    /**
     * The short pay-later notice, resolved through TranslationResolver. The longer variant, with
     * <br> tags, is produced by payLaterInfotipEnhancedRich.
     */
    val payLaterInfotip: RichText
        get() {
            return parseOrFallback(
                    TranslationResolver,
                    TranslationRequest.SimpleRequest(
                            context = this,
                            key = "pay_later_infotip"
                    )
            )
        }

    /**
     * The only accessor here that takes its parser as an argument. Called with no argument, it
     * builds a new SegmentParser on every call. Otherwise the request has the same shape as the
     * getters' requests.
     */
    fun payLaterInfotipEnhancedRich(translationParser: TranslationParser = SegmentParser()): RichText {
        return parseOrFallback(
                translationParser,
                TranslationRequest.SimpleRequest(
                        context = this,
                        key = "pay_later_infotip_enhanced_rich"
                )
        )
    }
    /**
     * pay_later and pay_later_description are separate keys from the pay_later_infotip texts, so
     * the option and its notice are resolved independently.
     */
    val payLater: RichText
        get() {
            return parseOrFallback(
                    TranslationResolver,
                    TranslationRequest.SimpleRequest(
                            context = this,
                            key = "pay_later"
                    )
            )
        }
    val payLaterDescription: RichText
        get() {
            return parseOrFallback(
                    TranslationResolver,
                    TranslationRequest.SimpleRequest(
                            context = this,
                            key = "pay_later_description"
                    )
            )
        }
    /**
     * A button label kept under its own key next to currencyInfotip, so the button text is not
     * embedded in the notice itself.
     */
    val currencyInfotipButton: RichText
        get() {
            return parseOrFallback(
                    TranslationResolver,
                    TranslationRequest.SimpleRequest(
                            context = this,
                            key = "currency_infotip_button"
                    )
            )
        }

    /**
     * by lazy builds the node on first access and returns the same instance afterwards. Kotlin's
     * default lazy is synchronized, so concurrent first reads still create only one
     * RenewableOptions.
     */
    val renewableOptions: RenewableOptions by lazy { RenewableOptions(this) }
    /**
     * Follows the same lazy pattern. The dialog node holds this as its parent, so it lives as long
     * as this DepositCreate.
     */
    val requiredApprovalsDialog: RequiredApprovalsDialog by lazy { RequiredApprovalsDialog(this) }
    val noAccountsAvailable: RichText
        get() {
            return parseOrFallback(
                    TranslationResolver,
                    TranslationRequest.SimpleRequest(
                            context = this,
                            key = "no_accounts_available"
                    )
            )
        }
    /**
     * Also reachable through getDepositWrongAccountsTitle, which returns this getter's result.
     */
    val wrongAccountsRelationInfotip: RichText
        get() {
            return parseOrFallback(
                    TranslationResolver,
                    TranslationRequest.SimpleRequest(
                            context = this,
                            key = "wrong_accounts_relation_infotip"
                    )
            )
        }
    /**
     * Also returned by extend_deposit__title. The matching text for a new deposit is title.
     */
    val extendDepositTitle: RichText
        get() {
            return parseOrFallback(
                    TranslationResolver,
                    TranslationRequest.SimpleRequest(
                            context = this,
                            key = "extend_deposit_title"
                    )
            )
        }
    val headerRenewable: RichText
        get() {
            return parseOrFallback(
                    TranslationResolver,
                    TranslationRequest.SimpleRequest(
                            context = this,
                            key = "header_renewable"
                    )
            )
        }
    /**
     * interest_header and interest_frequency_picker hold the same pl text under separate keys, so
     * the section header and the picker label can diverge.
     */
    val interestHeader: RichText
        get() {
            return parseOrFallback(
                    TranslationResolver,
                    TranslationRequest.SimpleRequest(
                            context = this,
                            key = "interest_header"
                    )
            )
        }
    val interestInfo: RichText
        get() {
            return parseOrFallback(
                    TranslationResolver,
                    TranslationRequest.SimpleRequest(
                            context = this,
                            key = "interest_info"
                    )
            )
        }
    val interestFrequencyPicker: RichText
        get() {
            return parseOrFallback(
                    TranslationResolver,
                    TranslationRequest.SimpleRequest(
                            context = this,
                            key = "interest_frequency_picker"
                    )
            )
        }
    val interestDayPicker: RichText
        get() {
            return parseOrFallback(
                    TranslationResolver,
                    TranslationRequest.SimpleRequest(
                            context = this,
                            key = "interest_day_picker"
                    )
            )
        }
    /**
     * The third account label of the form, alongside sourceAccount and returnAccount, each under
     * its own key.
     */
    val interestAccount: RichText
        get() {
            return parseOrFallback(
                    TranslationResolver,
                    TranslationRequest.SimpleRequest(
                            context = this,
                            key = "interest_account"
                    )
            )
        }
    /**
     * Resolved with no parameter because the text has no placeholder, so any name shown with it
     * must be placed next to it by the caller.
     */
    val behalfOfName: RichText
        get() {
            return parseOrFallback(
                    TranslationResolver,
                    TranslationRequest.SimpleRequest(
                            context = this,
                            key = "behalf_of_name"
                    )
            )
        }
    /**
     * Also returned by create_deposit__title.
     */
    val title: RichText
        get() {
            return parseOrFallback(
                    TranslationResolver,
                    TranslationRequest.SimpleRequest(
                            context = this,
                            key = "title"
                    )
            )
        }


    /**
     * Nested node for the renewable_options object. It is reached through renewableOptions or its
     * alias yesNo, and both give the one lazy instance.
     */
    class RenewableOptions(override val parent: TranslationNode) : NamedTranslationNode {

        override val name = "renewable_options"
        /**
         * The yes key is resolved with the renewable options node as context, so it does not
         * collide with the dialog's yes.
         */
        val yes: RichText
            get() {
                return parseOrFallback(
                        TranslationResolver,
                        TranslationRequest.SimpleRequest(
                                context = this,
                                key = "yes"
                        )
                )
            }
        /**
         * A plain negative for the renewability choice, unlike the cancel label under the same key
         * in the dialog object.
         */
        val no: RichText
            get() {
                return parseOrFallback(
                        TranslationResolver,
                        TranslationRequest.SimpleRequest(
                                context = this,
                                key = "no"
                        )
                )
            }
    }


    /** The wrong-accounts-relation notice, as the create error handler shows it on the form. */
    fun getDepositWrongAccountsTitle(): RichText = wrongAccountsRelationInfotip
    /** The screen titles of the create and the extend flow, under the names the create presenter calls. */
    fun create_deposit__title(): RichText = title
    /**
     * Alias of extendDepositTitle. It reads the getter anew on each call, so it builds a fresh
     * request every time.
     */
    fun extend_deposit__title(): RichText = extendDepositTitle
    /**
     * An alias whose type is inferred as RenewableOptions. It delegates to the lazy property, so
     * it never creates a second node.
     */
    val yesNo get() = renewableOptions
}
