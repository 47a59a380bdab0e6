/*
 * Supplies the default texts for twelve highways failure screens and hands each text to callers as
 * a RichText through a two-level node tree. FailureTranslations sits at the top: it holds one JSON
 * document per language code and creates each nested failure node on first use, passing itself as
 * that node's parent. Each text property of a node builds a SimpleRequest from the node and a
 * field key and passes it to TranslationResolver.parseOrFallback. The node's name matches a
 * top-level object in the JSON and the field key matches a field inside it. Aliases such as title,
 * subtitle and button only forward to those properties.
 */
package pl.dorlelor.square.lib.translations.highways

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * This translation map's nested nodes read their text out of the JSON held in translations. Each
 * nested class's name must equal a top-level key of that JSON, and each property's key must equal
 * a field inside that object. Both are plain strings with no compile-time check tying them
 * together, so a typo shows up only when the text is resolved. translations has only a "pl" entry. Its
 * JSON is assembled from concatenated literals with escaped quotes, so an edit must leave it valid
 * JSON, with a comma between objects and none after the last one.
 */
class FailureTranslations(
    override val parent: TranslationNode
) : TranslationMap {

    /**
     * The map's own identifier. No top-level key in translations equals it, so it names the map
     * rather than any entry in the JSON.
     */
    override val name = "highways.failures"

    /**
     * Kotlin's lazy builds the node on first read and returns that same instance for as long as
     * this map lives. Its default mode is synchronized, so two threads reading it for the first
     * time still get one instance. Passing this as parent ties the node to the map that owns the
     * JSON.
     */
    val userLockedFailure by lazy {
        UserLockedFailure(
            parent = this
        )
    }

    /**
     * Built lazily like the node above. Its class has a secondary button because the user_blocked
     * object in the JSON carries a button_secondary field.
     */
    val userBlockedFailure by lazy {
        UserBlockedFailure(
            parent = this
        )
    }

    /**
     * Exposed under two names: this property and the userNotExist alias below. Both read the same
     * lazy value, so whichever is read first creates the node.
     */
    val profileNotFoundFailure by lazy {
        ProfileNotFoundFailure(
            parent = this
        )
    }

    /**
     * Its class name and its JSON key differ. The key user_ambiguous_or_user_already_exist covers
     * two cases that share one set of texts.
     */
    val ambiguousUserFailure by lazy {
        AmbiguousUserFailure(
            parent = this
        )
    }

    val unpaidTripsFailure by lazy {
        UnpaidTripsFailure(
            parent = this
        )
    }

    val unfinishedTripsFailure by lazy {
        UnfinishedTripsFailure(
            parent = this
        )
    }

    /**
     * Read also through invoiceNotFound. The JSON key invoice_not_found_or_not_ready covers both
     * states, so both give the same text.
     */
    val invoiceNotFoundFailure by lazy {
        InvoiceNotFoundFailure(
            parent = this
        )
    }

    val paymentErrorFailure by lazy {
        PaymentErrorFailure(
            parent = this
        )
    }

    /**
     * Read also through vehicleNotFound. The JSON key vehicle_not_found_or_update_failure makes
     * this node serve both a missing vehicle and a failed update.
     */
    val vehicleFailure by lazy {
        VehicleFailure(
            parent = this
        )
    }

    val tripNotFoundFailure by lazy {
        TripNotFoundFailure(
            parent = this
        )
    }

    val tripAlreadyPaidFailure by lazy {
        TripAlreadyPaidFailure(
            parent = this
        )
    }

    /**
     * The last node, matching the last object in the JSON. That object is the one that must not be
     * followed by a comma.
     */
    val plateNumberUsedFailure by lazy {
        PlateNumberUsedFailure(
            parent = this
        )
    }

    /** The failures under the names the highways error mapper reads (title = message, subtitle = info). */
    val userLocked get() = userLockedFailure
    /**
     * Each alias is a get() with no backing field, so it returns the lazy instance above and never
     * creates a second one.
     */
    val userBlocked get() = userBlockedFailure
    /**
     * The alias word ("NotExist"), the class word ("ProfileNotFound") and the JSON key
     * user_profile_not_found all name the same entry. A search for one name will not find the
     * others.
     */
    val userNotExist get() = profileNotFoundFailure
    val userAmbiguous get() = ambiguousUserFailure
    val unpaidTrips get() = unpaidTripsFailure
    val unfinishedTrips get() = unfinishedTripsFailure
    val invoiceNotFound get() = invoiceNotFoundFailure
    val paymentError get() = paymentErrorFailure
    /**
     * Forwards to vehicleFailure, whose JSON entry also covers update failures, not only a missing
     * vehicle.
     */
    val vehicleNotFound get() = vehicleFailure
    val tripNotFound get() = tripNotFoundFailure
    val tripAlreadyPaid get() = tripAlreadyPaidFailure
    val plateNumberUsed get() = plateNumberUsedFailure

    // Default translations as JSON, keyed by language code
    override val translations: Map<String, String> = mapOf(
        "pl" to "{\n" +
            "  \"failure_user_locked\": {\n" +
            "    \"message\": \"Twój profil został tymczasowo zablokowany po stronie Autopay\",\n" +
            "    \"info\": \"Spróbuj ponownie za około 15 minut. Jeżeli problem będzie się powtarzał, skontaktuj się infolinią Autopay 123 456 789 lub mailowo na kontakt@autopay.pl\",\n" +
            "    \"button_primary\": \"Przejdź do usług\"\n" +
            "  },\n" +
            "  \"user_blocked\": {\n" +
            "    \"message\": \"Nie możesz wykonać tej operacji.\",\n" +
            "    \"info\": \"Masz nieopłacone przejazdy. Opłać je, aby korzystać z usługi\",\n" +
            "    \"button_primary\": \"Przejdź do przejazdów\",\n" +
            "    \"button_secondary\": \"Przejdź do Autostrad\"\n" +
            "  },\n" +
            "  \"user_profile_not_found\": {\n" +
            "    \"message\": \"Twój profil został usunięty po stronie Autopay.\",\n" +
            "    \"info\": \"Możesz ponownie aktywować usługę Autostrady\",\n" +
            "    \"button_primary\": \"Aktywuj ponownie\",\n" +
            "    \"button_secondary\": \"Przejdź do usług\"\n" +
            "  },\n" +
            "  \"user_ambiguous_or_user_already_exist\": {\n" +
            "    \"message\": \"Nieprawidłowe dane\",\n" +
            "    \"info\": \"Sprawdź nr telefonu oraz adres email. Jeżeli problem będzie się powtarzał, skontaktuj się z infolinią Autopay 123 456 789 lub mailowo na kontakt@autopay.pl\",\n" +
            "    \"button_primary\": \"Przejdź do usług\"\n" +
            "  },\n" +
            "  \"unpaid_trips\": {\n" +
            "    \"message\": \"Masz co najmniej jeden nieopłacony przejazd.\",\n" +
            "    \"info\": \"Opłać go zanim wykonasz operację.\",\n" +
            "    \"button_primary\": \"Przejdź do Autostrad\"\n" +
            "  },\n" +
            "  \"unfinished_trips\": {\n" +
            "    \"message\": \"Nie możesz usunąć pojazdu.\",\n" +
            "    \"info\": \"Trwa przejazd.\",\n" +
            "    \"button_primary\": \"Przejdź do Autostrad\"\n" +
            "  },\n" +
            "  \"invoice_not_found_or_not_ready\": {\n" +
            "    \"message\": \"Faktura nieznaleziona.\",\n" +
            "    \"info\": \"Faktura nieznaleziona.\",\n" +
            "    \"button_primary\": \"Przejdź do Autostrad\"\n" +
            "  },\n" +
            "  \"payment_error\": {\n" +
            "    \"message\": \"Wystąpił problem z płatnością.\",\n" +
            "    \"info\": \"Wystąpił problem z płatnością.\",\n" +
            "    \"button_primary\": \"Przejdź do przejazdów\"\n" +
            "  },\n" +
            "  \"vehicle_not_found_or_update_failure\": {\n" +
            "    \"message\": \"Wystąpił problem z aktualizacją danych pojazdu.\",\n" +
            "    \"info\": \"Wystąpił problem z aktualizacją danych pojazdu.\",\n" +
            "    \"button_primary\": \"Przejdź do Autostrad\"\n" +
            "  },\n" +
            "  \"trip_or_charge_request_not_found\": {\n" +
            "    \"message\": \"Przejazd nie został znaleziony.\",\n" +
            "    \"info\": \"Przejazd nie został znaleziony.\",\n" +
            "    \"button_primary\": \"Przejdź do przejazdów\"\n" +
            "  },\n" +
            "  \"trip_already_paid_or_is_in_process\": {\n" +
            "    \"message\": \"Przejazd jest już opłacony lub w trakcie opłacania.\",\n" +
            "    \"info\": \"Przejazd jest już opłacony lub w trakcie opłacania.\",\n" +
            "    \"button_primary\": \"Przejdź do przejazdów\"\n" +
            "  },\n" +
            "  \"plate_number_already_used\": {\n" +
            "    \"message\": \"Samochód o tym numerze rejestracyjnym został już dodany.\",\n" +
            "    \"info\": \"Samochód o tym numerze rejestracyjnym został już dodany.\",\n" +
            "    \"button_primary\": \"Dodaj nowy pojazd\",\n" +
            "    \"button_secondary\": \"Przejdź do Autostrad\"\n" +
            "  }\n" +
            "}"
    )

    /**
     * The node for the locked-profile entry. It has only buttonPrimary because its JSON object has
     * a single button field.
     */
    class UserLockedFailure(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        // This is the only node whose name keeps the "failure_" prefix, because its JSON key in
        // translations has it. Renaming either side alone means the requests built below no longer
        // match any key in the default JSON.
        override val name = "failure_user_locked"

        // A get() with no backing field, so each read makes a new SimpleRequest and calls the
        // resolver again. Nothing in this class keeps the result, and a caller that reads it often
        // can hold the RichText itself.
        val message: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))
        val info: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "info"))
        // The key button_primary is snake_case, as in the JSON, while the property is camelCase.
        // It is the string key, not the property name, that must match the JSON field.
        val buttonPrimary: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "button_primary"))
        // title, subtitle and button only forward, so reading title costs the same resolver call
        // as reading message.
        val title get() = message
        val subtitle get() = info
        val button get() = buttonPrimary
    }

    /**
     * Exposes two buttons. button and primaryButton both forward to buttonPrimary, so either name
     * gives the same text.
     */
    class UserBlockedFailure(
        override val parent: TranslationNode
    ) : NamedTranslationNode {

        override val name = "user_blocked"

        val message: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))
        val info: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "info"))
        val buttonPrimary: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "button_primary"))
        /**
         * Matches the button_secondary field in the user_blocked object. Dropping that field from
         * the JSON while keeping this property leaves the request with no matching default text.
         */
        val buttonSecondary: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "button_secondary"))
        val title get() = message
        val subtitle get() = info
        val button get() = buttonPrimary
        /**
         * primaryButton and secondaryButton appear only in the three classes whose JSON objects
         * have a secondary button. The one-button classes offer just button.
         */
        val primaryButton get() = buttonPrimary
        val secondaryButton get() = buttonSecondary
    }

    /**
     * One of three nodes with a secondary button, matching the button_secondary field in its JSON
     * object.
     */
    class ProfileNotFoundFailure(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "user_profile_not_found"

        val message: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))
        val info: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "info"))
        val buttonPrimary: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "button_primary"))
        /**
         * Must stay in step with the button_secondary field of user_profile_not_found. Adding this
         * property to a node whose JSON object lacks the field would request a key with no
         * default.
         */
        val buttonSecondary: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "button_secondary"))
        val title get() = message
        val subtitle get() = info
        val button get() = buttonPrimary
        val primaryButton get() = buttonPrimary
        val secondaryButton get() = buttonSecondary
    }

    /**
     * One-button node. Its name is the longest JSON key here, and any typo in it shows up only
     * when a text is first resolved.
     */
    class AmbiguousUserFailure(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "user_ambiguous_or_user_already_exist"

        val message: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))
        val info: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "info"))
        val buttonPrimary: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "button_primary"))
        val title get() = message
        val subtitle get() = info
        val button get() = buttonPrimary
    }

    /**
     * One-button node for unpaid trips. Its structure is identical to its neighbours; only the
     * name string decides which JSON object it reads.
     */
    class UnpaidTripsFailure(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "unpaid_trips"

        val message: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))
        val info: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "info"))
        val buttonPrimary: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "button_primary"))
        val title get() = message
        val subtitle get() = info
        val button get() = buttonPrimary
    }

    /**
     * One-button node. Like the others it relies on the exact spelling of unfinished_trips in both
     * its name and the JSON.
     */
    class UnfinishedTripsFailure(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "unfinished_trips"

        val message: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))
        val info: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "info"))
        val buttonPrimary: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "button_primary"))
        val title get() = message
        val subtitle get() = info
        val button get() = buttonPrimary
    }

    /**
     * One-button node. In its JSON object, message and info hold the same text, so title and
     * subtitle show the same string.
     */
    class InvoiceNotFoundFailure(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "invoice_not_found_or_not_ready"

        val message: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))
        val info: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "info"))
        val buttonPrimary: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "button_primary"))
        val title get() = message
        val subtitle get() = info
        val button get() = buttonPrimary
    }

    /**
     * One-button node. As with the invoice entry, message and info in its JSON object are
     * identical.
     */
    class PaymentErrorFailure(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "payment_error"

        val message: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))
        val info: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "info"))
        val buttonPrimary: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "button_primary"))
        val title get() = message
        val subtitle get() = info
        val button get() = buttonPrimary
    }

    /**
     * One node serves the JSON key for both a missing vehicle and a failed update, so callers
     * cannot tell the two apart from its texts.
     */
    class VehicleFailure(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "vehicle_not_found_or_update_failure"

        val message: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))
        val info: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "info"))
        val buttonPrimary: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "button_primary"))
        val title get() = message
        val subtitle get() = info
        val button get() = buttonPrimary
    }

    /**
     * The name covers both a missing trip and a missing charge request, and both share one set of
     * texts.
     */
    class TripNotFoundFailure(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "trip_or_charge_request_not_found"

        val message: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))
        val info: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "info"))
        val buttonPrimary: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "button_primary"))
        val title get() = message
        val subtitle get() = info
        val button get() = buttonPrimary
    }

    /**
     * The name covers both an already-paid trip and one whose payment is in progress, so the texts
     * fit both.
     */
    class TripAlreadyPaidFailure(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "trip_already_paid_or_is_in_process"

        val message: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))
        val info: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "info"))
        val buttonPrimary: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "button_primary"))
        val title get() = message
        val subtitle get() = info
        val button get() = buttonPrimary
    }

    /**
     * The last of the three nodes with two buttons. Its JSON object is the final one in
     * translations.
     */
    class PlateNumberUsedFailure(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name = "plate_number_already_used"

        val message: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))
        val info: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "info"))
        val buttonPrimary: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "button_primary"))
        /**
         * Matches button_secondary in plate_number_already_used. Like every text here, it is
         * resolved anew on each read.
         */
        val buttonSecondary: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "button_secondary"))
        val title get() = message
        val subtitle get() = info
        val button get() = buttonPrimary
        val primaryButton get() = buttonPrimary
        /**
         * Forwards to buttonSecondary, so both names trigger the same resolver call.
         */
        val secondaryButton get() = buttonSecondary
    }
}
