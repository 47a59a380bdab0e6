/*
 * Holds the Polish text for photo payments, where an invoice QR code is scanned, as a nested JSON
 * string and exposes it as a tree of RichText getters. Each nested JSON object has a matching
 * NamedTranslationNode class, built lazily with its enclosing node as parent. The tree goes down
 * to the summary screen's items and buttons, two levels deep. Every getter sends a
 * TranslationRequest.SimpleRequest, with its own node as context and one key, to
 * TranslationResolver.parseOrFallback, so text is resolved on each read. Short aliases such as
 * title(), errors(), summary() and rows() sit above the raw getters and return either one text or
 * a whole subtree.
 */
package pl.dorlelor.square.lib.translations.transfer

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class PhotoPaymentTranslations(
    override val parent: TranslationNode
) : TranslationMap {

    override val name: String = "transfer.photo"

    /**
     * Only "pl" is present. The JSON nests three levels deep at summary_screen.items and
     * summary_screen.buttons, mirrored by SummaryScreen.Items and SummaryScreen.Buttons.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to
            """
            |{
            |  "screen_title": "Fotopłatności",
            |  "scan_infotip": "Umieść kod QR w wyznaczonym polu aby zeskanować fakturę.",
            |  "camera_permission_denied_screen": {
            |    "title": "Korzystanie z fotopłatności wymaga zgody na dostęp do Twojego aparatu",
            |    "subtitle": "Możesz zmienić ją w ustawieniach telefonu.",
            |    "positive_button": "Zezwól na dostęp",
            |    "negative_button": "Powrót"
            |  },
            |  "qr_code_validations": {
            |    "invalid_format_title": "Kod QR nie jest fakturą",
            |    "invalid_format_text": "Zeskanuj poprawny kod.",
            |    "invalid_account_title": "Kod QR ma niepoprawny numer rachunku",
            |    "invalid_account_text": "Zeskanuj poprawny kod."
            |  },
            |  "summary_screen": {
            |    "header": "Znaleziono fakturę",
            |    "items": {
            |      "recipient": "Odbiorca",
            |      "account_number": "Numer rachunku odbiorcy",
            |      "amount": "Kwota",
            |      "transfer_title": "Tytuł"
            |    },
            |    "buttons": {
            |      "proceed": "Dalej",
            |      "dismiss": "Zrezygnuj"
            |    }
            |  }
            |}
            """.trimMargin()
    )

    /**
     * Texts for the screen shown when camera access is refused: a title, a subtitle and two
     * buttons.
     */
    class CameraPermissionDeniedScreen(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name: String = "camera_permission_denied_screen"

        /** The screen as the form mapper's announcement reads it: the primary button opens the settings, the secondary goes back. */
        val description: RichText get() = subtitle
        // primaryButton maps to positive_button and secondaryButton to negative_button. Swapping
        // them would swap which label each button shows.
        val primaryButton: RichText get() = positiveButton
        val secondaryButton: RichText get() = negativeButton

        val negativeButton: RichText
            get() = TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this,
                    key = "negative_button"
                )
            )

        val positiveButton: RichText
            get() = TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this,
                    key = "positive_button"
                )
            )

        val subtitle: RichText
            get() = TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this,
                    key = "subtitle"
                )
            )

        val title: RichText
            get() = TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this,
                    key = "title"
                )
            )
    }

    /**
     * Error texts for a scanned code: one title and text pair for a bad format and another for a
     * bad account number.
     */
    class QrCodeValidations(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name: String = "qr_code_validations"

        /** The scan errors as the photo transfer presenter reads them: a wrong account number, any other unreadable code. */
        fun invalidAccountTitle() = invalidAccountTitle
        /**
         * As with invalidAccountTitle() above, the function and the property share a name. Kotlin
         * resolves the bare name in the body to the property, not to a recursive call.
         */
        fun invalidAccountMessage() = invalidAccountText
        /**
         * Scan failures reuse the invalid_format pair, since the JSON has no separate scan-failed
         * key.
         */
        fun scanFailedTitle() = invalidFormatTitle
        fun scanFailedMessage() = invalidFormatText

        val invalidAccountText: RichText
            get() = TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this,
                    key = "invalid_account_text"
                )
            )

        val invalidAccountTitle: RichText
            get() = TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this,
                    key = "invalid_account_title"
                )
            )

        val invalidFormatText: RichText
            get() = TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this,
                    key = "invalid_format_text"
                )
            )

        val invalidFormatTitle: RichText
            get() = TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this,
                    key = "invalid_format_title"
                )
            )
    }

    /**
     * Texts for the drawer that shows a found invoice: a header plus the nested items and buttons
     * groups.
     */
    class SummaryScreen(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name: String = "summary_screen"

        class Buttons(
            override val parent: TranslationNode
        ) : NamedTranslationNode {
            /**
             * Returns this, so buttons() and buttons give the same node.
             */
            operator fun invoke() = this
            override val name: String = "buttons"

            /** The drawer's buttons as its model provider reads them. */
            fun proceed() = proceed
            /**
             * Same naming rule as in QrCodeValidations: the body reads the dismiss property.
             */
            fun dismiss() = dismiss

            val dismiss: RichText
                get() = TranslationResolver.parseOrFallback(
                    TranslationRequest.SimpleRequest(
                        context = this,
                        key = "dismiss"
                    )
                )

            val proceed: RichText
                get() = TranslationResolver.parseOrFallback(
                    TranslationRequest.SimpleRequest(
                        context = this,
                        key = "proceed"
                    )
                )
        }

        class Items(
            override val parent: TranslationNode
        ) : NamedTranslationNode {
            override val name: String = "items"

            /** The drawer's row labels as its model provider reads them: the recipient row, the transfer title row, the account and amount rows. */
            fun title() = recipient
            /**
             * subtitle() answers with the transfer title label, just as title() answers with the
             * recipient label. The JSON keys keep their own names.
             */
            fun subtitle() = transferTitle
            /**
             * accountNumber() and amount() share their properties' names, and the bare name in
             * each body is the property.
             */
            fun accountNumber() = accountNumber
            fun amount() = amount

            val accountNumber: RichText
                get() = TranslationResolver.parseOrFallback(
                    TranslationRequest.SimpleRequest(
                        context = this,
                        key = "account_number"
                    )
                )

            val amount: RichText
                get() = TranslationResolver.parseOrFallback(
                    TranslationRequest.SimpleRequest(
                        context = this,
                        key = "amount"
                    )
                )

            val recipient: RichText
                get() = TranslationResolver.parseOrFallback(
                    TranslationRequest.SimpleRequest(
                        context = this,
                        key = "recipient"
                    )
                )

            val transferTitle: RichText
                get() = TranslationResolver.parseOrFallback(
                    TranslationRequest.SimpleRequest(
                        context = this,
                        key = "transfer_title"
                    )
                )
        }

        /**
         * Both subgroups are made once, on first read, with this SummaryScreen as parent, so their
         * parent chain runs through this screen to the map.
         */
        val buttons: Buttons by lazy { Buttons(this) }

        val items: Items by lazy { Items(this) }

        /** The drawer's header and rows as its model provider reads them. */
        fun title() = header
        /**
         * rows() returns the Items node itself, not a list. Callers pick the row labels from it.
         */
        fun rows() = items

        val header: RichText
            get() = TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this,
                    key = "header"
                )
            )
    }

    /**
     * Built once on first read and reused. The announcement alias below returns this same
     * instance.
     */
    val cameraPermissionDeniedScreen: CameraPermissionDeniedScreen by lazy {
        CameraPermissionDeniedScreen(
            this
        )
    }

    /**
     * Made the same way, and errors() returns it.
     */
    val qrCodeValidations: QrCodeValidations by lazy { QrCodeValidations(this) }

    /** The photo transfer screen reads this map as photoTransfer(): its title, errors() and the camera announcement. */
    operator fun invoke() = this
    /**
     * title() reads screen_title, because this JSON has no top-level title key.
     */
    fun title() = screenTitle
    fun errors() = qrCodeValidations
    /**
     * announcement has a getter, so it forwards to the lazy property on every read and never
     * builds a second screen node.
     */
    val announcement get() = cameraPermissionDeniedScreen
    /** The scanner's one info row (the form mapper's summary label): the scan tip. */
    val summaryLabel: RichText get() = scanInfotip
    /** The scanned invoice's summary drawer (drawer().summary()). */
    fun summary() = summaryScreen

    /**
     * summary() returns this node. It is declared after summary(), which Kotlin allows for class
     * members.
     */
    val summaryScreen: SummaryScreen by lazy { SummaryScreen(this) }

    /**
     * Resolved on each read, so summaryLabel, which forwards here, also resolves again every time.
     */
    val scanInfotip: RichText
        get() = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(
                context = this,
                key = "scan_infotip"
            )
        )

    val screenTitle: RichText
        get() = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(
                context = this,
                key = "screen_title"
            )
        )
}
