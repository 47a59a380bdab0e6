/*
 * Provides typed, read-only access to the translated labels of an insurance details screen,
 * organised as a tree of translation nodes. The root node holds the raw translation text for every
 * key. Nested nodes (account, card, credit with its protection, documents, home, motor, tourist)
 * each carry only a name and a parent link, and their names match the nested objects in that text.
 * Each getter builds a request naming its own node as context and a key relative to that node,
 * then hands the request to parseOrFallback. Alias methods and the Proposal view only forward to
 * those getters under the names the mappers read.
 */
package pl.dorlelor.square.lib.translations.insurance

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.SegmentParser
import pl.dorlelor.square.lib.translations.parser.TranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

// Root: insurance.details

class InsuranceDetailsTranslations(
    override val parent: TranslationNode
) : TranslationMap {
    /**
     * Makes an instance callable, so a property holding this root can be read as details(), as in
     * the details().proposal() chain used by the mappers; the call returns the same instance and
     * creates nothing.
     */
    operator fun invoke() = this

    /**
     * Root name of this node tree; the nested nodes below reach it through their parent chain
     * rather than repeating it.
     */
    override val name: String = "insurance.details"

    /**
     * Holds one entry, keyed "pl", whose value is a single JSON document; its top-level keys serve
     * the getters on this class, and its nested objects line up with the child nodes by name.
     * Placeholders written as {{number}} in expires_soon and in credit.protection month and year
     * are filled from the params map of the matching getters.
     */
    override val translations: Map<String, String> =
        mapOf("pl" to "{\n  \"title\": \"Szczegóły ubezpieczenia\",\n  \"name\": \"\",\n  \"variant\": \"Wariant\",\n  \"insurance_company\": \"Ubezpieczyciel\",\n  \"protection_range\": \"Okres ochrony\",\n  \"protection_range_suspend\": \"Brak ochrony w terminie\",\n  \"policy_number\": \"Numer polisy\",\n  \"purchase_date\": \"Data zakupu\",\n  \"protection_date_start\": \"Data rozpoczęcia polisy\",\n  \"protection_date_end\": \"Data zakończenia polisy\",\n  \"contribution_value\": \"Bieżąca wysokość składki\",\n  \"expires_soon\": \"Ubezpieczenie wygasa za: {{number}} dni\",\n  \"expired\": \"Ubezpieczenie wygasło\",\n  \"tourist\": {\n    \"people\": \"Osoby objęte ubezpieczeniem\",\n    \"insurance_service_header\": \"Obsługa ubezpieczenia\",\n    \"insurance_service_body_rich\": \"<p><b>Zmiana danych</b></p><br><p>Potrzebna Ci pomoc lub chcesz dokonać zmiany w polisie ?<br>Skontaktuj się z Przykładowym Ubezpieczycielem tel. 555 000 000, mail: kontakt@insurer.example, www.insurer.example</p><br><p><b>Zgłoszenie roszczenia</b></p><br><p>Chcesz zgłosić roszczenie w ramach ubezpieczenia ?<br>Prosimy o kontakt z Przykładowym Ubezpieczycielem tel. 555 000 000, mail: kontakt@insurer.example, www.insurer.example</p>\"\n  },\n  \"motor\": {\n    \"new_insurance\": \"Nowe ubezpieczenie\",\n    \"brand\": \"Marka samochodu\",\n    \"registration_plate\": \"Numer rejestracyjny\",\n    \"client_profile\": \"Profil Klienta\",\n    \"next_instalment_value\": \"Wysokość raty\",\n    \"next_instalment_date\": \"Data płatności kolejnej raty\",\n    \"instalments_schedule\": \"Harmonogram płatności\",\n    \"insurance_service_header\": \"Obsługa ubezpieczenia\",\n    \"insurance_service_body_rich\": \"<p><b>Zmiana danych</b></p><br><p>Potrzebna Ci pomoc lub chcesz dokonać zmiany w polisie ?<br>Skontaktuj się z Przykładowym Ubezpieczycielem tel. 555 000 000, mail: kontakt@insurer.example, www.insurer.example</p><br><p><b>Zgłoszenie roszczenia</b></p><br><p>Chcesz zgłosić roszczenie w ramach ubezpieczenia ?<br>Prosimy o kontakt z Przykładowym Ubezpieczycielem tel. 555 000 000, mail: kontakt@insurer.example, www.insurer.example</p>\"\n  },\n  \"home\": {\n    \"real_estates_under_protection\": \"Nieruchomości objęte ubezpieczeniem\",\n    \"insurance_service_header\": \"Obsługa ubezpieczenia\",\n    \"insurance_service_body_rich\": \"<p><b>Zmiana danych</b></p><br><p>Potrzebna Ci pomoc lub chcesz dokonać zmiany w polisie ?<br>Skontaktuj się z Przykładowym Ubezpieczycielem tel. 555 000 000, mail: kontakt@insurer.example, www.insurer.example</p><br><p><b>Zgłoszenie roszczenia</b></p><br><p>Chcesz zgłosić roszczenie w ramach ubezpieczenia ?<br>Prosimy o kontakt z Przykładowym Ubezpieczycielem tel. 555 000 000, mail: kontakt@insurer.example, www.insurer.example</p>\"\n  },\n  \"card\": {\n    \"number\": \"Numer ubezpieczonej karty\"\n  },\n  \"credit\": {\n    \"name\": \"Nazwa kredytu\",\n    \"protection\": {\n      \"month\": \"{{number}} miesiąc ochrony ubezpieczeniowej\",\n      \"year\": \"{{number}} rok ochrony ubezpieczeniowej\"\n    }\n  },\n  \"account\": {\n    \"name\": \"Ubezpieczony rachunek\"\n  },\n  \"documents\": {\n    \"important\": \"Dokumenty do pobrania\",\n    \"others\": \"Pozostałe dokumenty\"\n  }\n}")

    /**
     * Tłumaczenie: "Bieżąca wysokość składki"
     * Klucz: contribution_value
     */
    fun contributionValue(): RichText {
        // The request names this root as context and a key relative to it, with no params, because
        // contribution_value has no placeholder.
        val request = TranslationRequest.SimpleRequest(
            context = this,
            key = "contribution_value"
        )
        // The result comes from the parseOrFallback extension called on TranslationResolver; the
        // plain getters below repeat this two-step build-and-resolve pattern and differ only in
        // the key.
        return TranslationResolver.parseOrFallback(request)
    }

    /**
     * Tłumaczenie: "Ubezpieczenie wygasło"
     * Klucz: expired
     */
    fun expired(): RichText {
        val request = TranslationRequest.SimpleRequest(
            context = this,
            key = "expired"
        )
        return TranslationResolver.parseOrFallback(request)
    }

    /**
     * Tłumaczenie: "Ubezpieczenie wygasa za: {{number}} dni"
     * Klucz: expires_soon
     */
    fun expiresSoon(number: String): RichText {
        // The params map key "number" must match the {{number}} placeholder in expires_soon; for
        // example, expiresSoon("14") passes "14" wrapped by createPlainText under that name.
        val request = TranslationRequest.SimpleRequest(
            context = this,
            key = "expires_soon",
            params = mapOf("number" to createPlainText(number.toString()))
        )
        // Resolved the same way as the plain getters; the only difference is that the request
        // carries a param.
        return TranslationResolver.parseOrFallback(request)
    }

    /**
     * Tłumaczenie: "Ubezpieczyciel"
     * Klucz: insurance_company
     */
    fun insuranceCompany(): RichText {
        val request = TranslationRequest.SimpleRequest(
            context = this,
            key = "insurance_company"
        )
        return TranslationResolver.parseOrFallback(request)
    }

    /**
     * Tłumaczenie: ""
     * Klucz: name
     */
    fun holderName(): RichText {
        // The method name differs from its key: "name" here is the top-level key of this root. The
        // account and credit nodes also have a "name" key, but they resolve it under their own
        // node.
        val request = TranslationRequest.SimpleRequest(
            context = this,
            key = "name"
        )
        return TranslationResolver.parseOrFallback(request)
    }

    /**
     * Tłumaczenie: "Numer polisy"
     * Klucz: policy_number
     */
    fun policyNumber(): RichText {
        // Each key from here to variant sits at the top level of the JSON, so the context stays
        // this root node.
        val request = TranslationRequest.SimpleRequest(
            context = this,
            key = "policy_number"
        )
        return TranslationResolver.parseOrFallback(request)
    }

    /**
     * Tłumaczenie: "Data zakończenia polisy"
     * Klucz: protection_date_end
     */
    fun protectionDateEnd(): RichText {
        val request = TranslationRequest.SimpleRequest(
            context = this,
            key = "protection_date_end"
        )
        return TranslationResolver.parseOrFallback(request)
    }

    /**
     * Tłumaczenie: "Data rozpoczęcia polisy"
     * Klucz: protection_date_start
     */
    fun protectionDateStart(): RichText {
        val request = TranslationRequest.SimpleRequest(
            context = this,
            key = "protection_date_start"
        )
        return TranslationResolver.parseOrFallback(request)
    }

    /**
     * Tłumaczenie: "Okres ochrony"
     * Klucz: protection_range
     */
    fun protectionRange(): RichText {
        val request = TranslationRequest.SimpleRequest(
            context = this,
            key = "protection_range"
        )
        return TranslationResolver.parseOrFallback(request)
    }

    /**
     * Tłumaczenie: "Brak ochrony w terminie"
     * Klucz: protection_range_suspend
     */
    fun protectionRangeSuspend(): RichText {
        val request = TranslationRequest.SimpleRequest(
            context = this,
            key = "protection_range_suspend"
        )
        return TranslationResolver.parseOrFallback(request)
    }

    /**
     * Tłumaczenie: "Data zakupu"
     * Klucz: purchase_date
     */
    fun purchaseDate(): RichText {
        val request = TranslationRequest.SimpleRequest(
            context = this,
            key = "purchase_date"
        )
        return TranslationResolver.parseOrFallback(request)
    }

    /**
     * Tłumaczenie: "Szczegóły ubezpieczenia"
     * Klucz: title
     */
    fun title(): RichText {
        val request = TranslationRequest.SimpleRequest(
            context = this,
            key = "title"
        )
        return TranslationResolver.parseOrFallback(request)
    }

    /**
     * Tłumaczenie: "Wariant"
     * Klucz: variant
     */
    fun variant(): RichText {
        val request = TranslationRequest.SimpleRequest(
            context = this,
            key = "variant"
        )
        return TranslationResolver.parseOrFallback(request)
    }

    /** The names InsuranceDetailsMapper reads the policy rows by. */
    fun premium() = contributionValue()
    /**
     * Each alias forwards to an existing getter, so it uses the same key; for example, premium()
     * resolves contribution_value and periodStart() resolves protection_date_start.
     */
    fun periodStart() = protectionDateStart()
    fun periodEnd() = protectionDateEnd()
    fun insurer() = insuranceCompany()
    fun issueDate() = purchaseDate()
    /**
     * The number passes through unchanged, so remainingDays("7") builds the same request as
     * expiresSoon("7").
     */
    fun remainingDays(number: String) = expiresSoon(number)

    /** The buy action and the next instalment rows, as InsuranceDetailsMapper reads them (details().proposal()). */
    fun proposal() = Proposal()
    /**
     * As an inner class, Proposal reads motor() from the enclosing root. Its keys therefore
     * resolve under the motor node, not at the top level. proposal() builds a new Proposal on each
     * call, while the motor node it reaches is the shared lazy instance.
     */
    inner class Proposal {
        // buy() maps to new_insurance, and the two schedule rows map to the next_instalment keys,
        // all under the motor node.
        fun buy() = motor().newInsurance()
        fun scheduleDate() = motor().nextInstalmentDate()
        fun scheduleAmount() = motor().nextInstalmentValue()
    }

    /**
     * Built on the first call to account() and reused afterwards. Passing parent = this links the
     * child to this root, so its keys resolve inside the "account" object.
     */
    private val account: Account2 by lazy { Account2(parent = this) }

    fun account(): Account2 = account

    /**
     * A node with only a name and a parent link; it holds no text of its own and reads from the
     * root's translations through its parent chain.
     */
    class Account2(
        override val parent: TranslationNode
    ) : NamedTranslationNode {

        /**
         * Must equal the "account" object name in the JSON for its keys to match.
         */
        override val name: String = "account"

        /**
         * Tłumaczenie: "Ubezpieczony rachunek"
         * Klucz: name
         */
        fun accountName(): RichText {
            // Key "name" here is relative to the account node, so it reaches the account entry
            // rather than the top-level name used by holderName.
            val request = TranslationRequest.SimpleRequest(
                context = this,
                key = "name"
            )
            return TranslationResolver.parseOrFallback(request)
        }
    }

    /**
     * Same lazy, single-instance pattern as account, for the "card" object.
     */
    private val card: Card2 by lazy { Card2(parent = this) }

    fun card(): Card2 = card

    class Card2(
        override val parent: TranslationNode
    ) : NamedTranslationNode {

        override val name: String = "card"

        /**
         * Tłumaczenie: "Numer ubezpieczonej karty"
         * Klucz: number
         */
        fun cardNumber(): RichText {
            // "number" here is a plain key under card with no params, unlike the number param
            // passed to expiresSoon.
            val request = TranslationRequest.SimpleRequest(
                context = this,
                key = "number"
            )
            return TranslationResolver.parseOrFallback(request)
        }
    }

    /**
     * Lazily built credit node; it is also the parent of the nested protection node.
     */
    private val credit: Credit by lazy { Credit(parent = this) }

    fun credit(): Credit = credit

    class Credit(
        override val parent: TranslationNode
    ) : NamedTranslationNode {

        /**
         * Matches the "credit" object, which is the only object in the JSON that nests another
         * object, "protection".
         */
        override val name: String = "credit"

        /**
         * Tłumaczenie: "Nazwa kredytu"
         * Klucz: name
         */
        fun creditName(): RichText {
            // Key "name" resolved under credit; productName() below forwards here.
            val request = TranslationRequest.SimpleRequest(
                context = this,
                key = "name"
            )
            return TranslationResolver.parseOrFallback(request)
        }

        /**
         * Second level of nesting: the parent is this Credit, so the chain runs root, then credit,
         * then protection, mirroring credit.protection in the JSON.
         */
        private val protection: Protection by lazy { Protection(parent = this) }

        fun protection(): Protection = protection

        /** The names ProtectionDetailsMapper reads the credit rows by. */
        fun productName() = creditName()
        /**
         * period() returns the Protection node itself, not text, so callers continue with
         * month(...) or year(...).
         */
        fun period() = protection()

        class Protection(
            override val parent: TranslationNode
        ) : NamedTranslationNode {

            override val name: String = "protection"

            /**
             * Tłumaczenie: "{{number}} miesiąc ochrony ubezpieczeniowej"
             * Klucz: month
             */
            fun month(number: String): RichText {
                // Fills {{number}} in the month template; for example, month("3") passes "3" as
                // plain text under "number".
                val request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "month",
                    params = mapOf("number" to createPlainText(number.toString()))
                )
                return TranslationResolver.parseOrFallback(request)
            }

            /**
             * Tłumaczenie: "{{number}} rok ochrony ubezpieczeniowej"
             * Klucz: year
             */
            fun year(number: String): RichText {
                // Same as month but for the year key, with the same "number" param name the
                // template expects.
                val request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "year",
                    params = mapOf("number" to createPlainText(number.toString()))
                )
                return TranslationResolver.parseOrFallback(request)
            }
        }
    }

    /**
     * Lazily built node for the "documents" object; other() inside forwards to others().
     */
    private val documents: Documents by lazy { Documents(parent = this) }

    fun documents(): Documents = documents

    class Documents(
        override val parent: TranslationNode
    ) : NamedTranslationNode {

        override val name: String = "documents"

        /**
         * Tłumaczenie: "Dokumenty do pobrania"
         * Klucz: important
         */
        fun important(): RichText {
            // Both document keys are plain labels with no params.
            val request = TranslationRequest.SimpleRequest(
                context = this,
                key = "important"
            )
            return TranslationResolver.parseOrFallback(request)
        }

        /**
         * Tłumaczenie: "Pozostałe dokumenty"
         * Klucz: others
         */
        fun others(): RichText {
            val request = TranslationRequest.SimpleRequest(
                context = this,
                key = "others"
            )
            return TranslationResolver.parseOrFallback(request)
        }

        /** [others] under the name the documents mapper reads it by. */
        fun other(): RichText = others()
    }

    /**
     * Lazily built node for the "home" object; motor and tourist repeat the same header and body
     * keys under their own nodes.
     */
    private val home: Home by lazy { Home(parent = this) }

    fun home(): Home = home

    class Home(
        override val parent: TranslationNode
    ) : NamedTranslationNode {

        override val name: String = "home"

        /**
         * Tłumaczenie: "<p><b>Zmiana danych</b></p><br><p>Potrzebna Ci pomoc lub chcesz dokonać zmiany w polisie ?<br>Skontaktuj się z Przykładowym Ubezpieczycielem tel. 555 000 000, mail: kontakt@insurer.example, www.insurer.example</p><br><p><b>Zgłoszenie roszczenia</b></p><br><p>Chcesz zgłosić roszczenie w ramach ubezpieczenia ?<br>Prosimy o kontakt z Przykładowym Ubezpieczycielem tel. 555 000 000, mail: kontakt@insurer.example, www.insurer.example</p>"
         * Klucz: insurance_service_body_rich
         *
         * @param parser Parser do przetworzenia tekstu (domyślnie SegmentParser)
         */
                fun insuranceServiceBodyRich(parser: TranslationParser = SegmentParser()): RichText {
            // No params are passed, since the body text has no {{...}} placeholder; its stored
            // value carries p, b and br tags.
            val request = TranslationRequest.SimpleRequest(
                context = this,
                key = "insurance_service_body_rich"
            )
            // Unlike the plain getters, this call runs through the parser argument, so a caller
            // can pass another TranslationParser. The default creates a new SegmentParser on each
            // call.
            return parser.parseOrFallback(request)
        }

                /**
         * Tłumaczenie: "Obsługa ubezpieczenia"
         * Klucz: insurance_service_header
         */
        fun insuranceServiceHeader(): RichText {
            // The same key appears under home, motor and tourist; each copy resolves under its own
            // node, so changing one entry in the JSON does not affect the others.
            val request = TranslationRequest.SimpleRequest(
                context = this,
                key = "insurance_service_header"
            )
            return TranslationResolver.parseOrFallback(request)
        }

        /**
         * Tłumaczenie: "Nieruchomości objęte ubezpieczeniem"
         * Klucz: real_estates_under_protection
         */
        fun realEstatesUnderProtection(): RichText {
            // Label for the list of properties covered, resolved under home.
            val request = TranslationRequest.SimpleRequest(
                context = this,
                key = "real_estates_under_protection"
            )
            return TranslationResolver.parseOrFallback(request)
        }
    }

    /**
     * Lazily built motor node, shared by all Proposal instances through motor().
     */
    private val motor: Motor by lazy { Motor(parent = this) }

    fun motor(): Motor = motor

    class Motor(
        override val parent: TranslationNode
    ) : NamedTranslationNode {

        /**
         * Must equal the "motor" object name; new_insurance and both next_instalment keys that
         * Proposal relies on live only in this object.
         */
        override val name: String = "motor"

        /**
         * Tłumaczenie: "Marka samochodu"
         * Klucz: brand
         */
        fun brand(): RichText {
            val request = TranslationRequest.SimpleRequest(
                context = this,
                key = "brand"
            )
            return TranslationResolver.parseOrFallback(request)
        }

        /**
         * Tłumaczenie: "Profil Klienta"
         * Klucz: client_profile
         */
        fun clientProfile(): RichText {
            val request = TranslationRequest.SimpleRequest(
                context = this,
                key = "client_profile"
            )
            return TranslationResolver.parseOrFallback(request)
        }

        /**
         * Tłumaczenie: "Harmonogram płatności"
         * Klucz: instalments_schedule
         */
        fun instalmentsSchedule(): RichText {
            val request = TranslationRequest.SimpleRequest(
                context = this,
                key = "instalments_schedule"
            )
            return TranslationResolver.parseOrFallback(request)
        }

        /**
         * Tłumaczenie: "<p><b>Zmiana danych</b></p><br><p>Potrzebna Ci pomoc lub chcesz dokonać zmiany w polisie ?<br>Skontaktuj się z Przykładowym Ubezpieczycielem tel. 555 000 000, mail: kontakt@insurer.example, www.insurer.example</p><br><p><b>Zgłoszenie roszczenia</b></p><br><p>Chcesz zgłosić roszczenie w ramach ubezpieczenia ?<br>Prosimy o kontakt z Przykładowym Ubezpieczycielem tel. 555 000 000, mail: kontakt@insurer.example, www.insurer.example</p>"
         * Klucz: insurance_service_body_rich
         *
         * @param parser Parser do przetworzenia tekstu (domyślnie SegmentParser)
         */
                fun insuranceServiceBodyRich(parser: TranslationParser = SegmentParser()): RichText {
            // Same build as the home variant; only the context node differs, which selects the
            // motor copy of the body text.
            val request = TranslationRequest.SimpleRequest(
                context = this,
                key = "insurance_service_body_rich"
            )
            // Parsed through the supplied parser, defaulting to a fresh SegmentParser, as in home.
            return parser.parseOrFallback(request)
        }

                /**
         * Tłumaczenie: "Obsługa ubezpieczenia"
         * Klucz: insurance_service_header
         */
        fun insuranceServiceHeader(): RichText {
            val request = TranslationRequest.SimpleRequest(
                context = this,
                key = "insurance_service_header"
            )
            return TranslationResolver.parseOrFallback(request)
        }

        /**
         * Tłumaczenie: "Nowe ubezpieczenie"
         * Klucz: new_insurance
         */
        fun newInsurance(): RichText {
            // Reached both directly and through Proposal.buy().
            val request = TranslationRequest.SimpleRequest(
                context = this,
                key = "new_insurance"
            )
            return TranslationResolver.parseOrFallback(request)
        }

        /**
         * Tłumaczenie: "Data płatności kolejnej raty"
         * Klucz: next_instalment_date
         */
        fun nextInstalmentDate(): RichText {
            // Reached through Proposal.scheduleDate(); the value label next_instalment_value below
            // is reached through scheduleAmount().
            val request = TranslationRequest.SimpleRequest(
                context = this,
                key = "next_instalment_date"
            )
            return TranslationResolver.parseOrFallback(request)
        }

        /**
         * Tłumaczenie: "Wysokość raty"
         * Klucz: next_instalment_value
         */
        fun nextInstalmentValue(): RichText {
            val request = TranslationRequest.SimpleRequest(
                context = this,
                key = "next_instalment_value"
            )
            return TranslationResolver.parseOrFallback(request)
        }

        /**
         * Tłumaczenie: "Numer rejestracyjny"
         * Klucz: registration_plate
         */
        fun registrationPlate(): RichText {
            val request = TranslationRequest.SimpleRequest(
                context = this,
                key = "registration_plate"
            )
            return TranslationResolver.parseOrFallback(request)
        }
    }

    /**
     * Lazily built node for the "tourist" object.
     */
    private val tourist: Tourist by lazy { Tourist(parent = this) }

    fun tourist(): Tourist = tourist

    class Tourist(
        override val parent: TranslationNode
    ) : NamedTranslationNode {

        override val name: String = "tourist"

        /**
         * Tłumaczenie: "<p><b>Zmiana danych</b></p><br><p>Potrzebna Ci pomoc lub chcesz dokonać zmiany w polisie ?<br>Skontaktuj się z Przykładowym Ubezpieczycielem tel. 555 000 000, mail: kontakt@insurer.example, www.insurer.example</p><br><p><b>Zgłoszenie roszczenia</b></p><br><p>Chcesz zgłosić roszczenie w ramach ubezpieczenia ?<br>Prosimy o kontakt z Przykładowym Ubezpieczycielem tel. 555 000 000, mail: kontakt@insurer.example, www.insurer.example</p>"
         * Klucz: insurance_service_body_rich
         *
         * @param parser Parser do przetworzenia tekstu (domyślnie SegmentParser)
         */
                fun insuranceServiceBodyRich(parser: TranslationParser = SegmentParser()): RichText {
            // Same build as in home and motor, with the tourist node as context.
            val request = TranslationRequest.SimpleRequest(
                context = this,
                key = "insurance_service_body_rich"
            )
            // Uses the supplied parser in the same way as the other two body getters.
            return parser.parseOrFallback(request)
        }

                /**
         * Tłumaczenie: "Obsługa ubezpieczenia"
         * Klucz: insurance_service_header
         */
        fun insuranceServiceHeader(): RichText {
            val request = TranslationRequest.SimpleRequest(
                context = this,
                key = "insurance_service_header"
            )
            return TranslationResolver.parseOrFallback(request)
        }

        /**
         * Tłumaczenie: "Osoby objęte ubezpieczeniem"
         * Klucz: people
         */
        fun people(): RichText {
            // Plain label under tourist, resolved through TranslationResolver like the other
            // non-rich getters.
            val request = TranslationRequest.SimpleRequest(
                context = this,
                key = "people"
            )
            return TranslationResolver.parseOrFallback(request)
        }
    }
}
