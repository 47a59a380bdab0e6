/*
 * Exposes the channel settings screen's Polish texts as a tree of typed accessors over one
 * embedded JSON document. The root map holds the JSON under the "pl" key. Lazily created nested
 * nodes mirror its objects: each names the JSON object it stands for and keeps its enclosing node
 * as parent. Every getter builds a SimpleRequest from its node, a field key and optional
 * placeholder params, then hands it to TranslationResolver.parseOrFallback for a RichText. Short
 * alias methods re-expose the same nodes and getters under the names mapper code calls, so two
 * method names often reach one text.
 */
package pl.dorlelor.square.lib.translations.settings

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root of the tree: every nested node below reaches this map by following its parent links, and
 * the root's own parent is whatever node the caller supplies.
 */
class SettingsTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Lets callers write settings() in a call chain; it returns this same instance, not a copy.
     */
    operator fun invoke() = this

    /**
     * Name of the root map; the nested nodes do not repeat it, they only name their own JSON
     * object and point at their parent.
     */
    override val name: String = "settings.channel"

    /**
     * Holds one language, keyed "pl". The raw string is trimmed with trimIndent, which strips the
     * common leading indentation and the blank first and last lines, so the JSON begins at column
     * zero. Keys of nested objects here must equal the name of the matching node class below; for
     * example, "details_internet" pairs with DetailsInternet.
     */
    override val translations = mapOf(
        "pl" to """
        {
          "screen_title_internet": "Bankowość internetowa",
          "screen_title_phone": "Bankowość telefoniczna",
          "screen_title_mobile": "Bankowość mobilna",
          "status": {
            "header": "Ustawienia kanału dostępu",
            "title": "Status kanału",
            "turn_on": "Włącz",
            "turn_off": "Wyłącz"
          },
          "details_internet": {
            "header": "Próby logowania",
            "description": "Poniżej znajduje się lista ostatnich prób logowania do Twojej bankowości internetowej.",
            "unrecognized_device": "Urządzenie nierozpoznane",
            "platform_agent_separator": " | ",
            "ip_address": "Adres IP: {{ip}}",
            "last_login": "Ostatnie logowanie: {{date}}",
            "status": {
              "successful": "Udana",
              "unsuccessful": "Nieudana"
            }
          },
          "details_phone": {
            "header": "Uproszczone logowanie",
            "header_status": "Aktywne",
            "description": "Opcja uproszczonego logowania umożliwia zalogowanie się do Bankowości Telefonicznej bez konieczności podawania loginu. Użytkownik weryfikowany jest na podstawie numeru telefonu, z którego nawiązywane jest połączenie."
          },
          "details_mobile": {
            "header": "Powiązane urządzenia mobilne",
            "description": "Zarządzaj urządzeniami mobilnymi z zainstalowaną aplikacją do bankowości mobilnej.",
            "this_device_header": "To urządzenie",
            "other_devices_header": "Pozostałe urządzenia",
            "unrecognized_device": "Urządzenie nierozpoznane",
            "platform_name_separator": " | ",
            "profile_creation_date": "Data utworzenia profilu: {{date}}",
            "last_login": "Ostatnie logowanie: {{date}}",
            "currently_logged_in": "Obecnie zalogowany",
            "mobile_authorization_badge": "Autoryzacja mobilna",
            "status": {
              "active": "Aktywne",
              "blocked": "Zablokowane"
            },
            "remove_button": "Usuń",
            "remove_dialog": {
              "title": "Czy na pewno chcesz usunąć to urządzenie?",
              "platform_name_separator": " ",
              "with_mobile_authorization": {
                "description": "Usuwasz profil z aktywną mobilną autoryzacją. Jeśli masz inne urządzenie z aktywną mobilną autoryzacją, możesz w dalszym ciągu potwierdzać na nim operacje. Jeśli nie masz innego urządzenia z włączoną mobilną autoryzacją, będziemy wysyłać Ci SMS z kodami autoryzacyjnymi.\nPo kliknięciu opcji usunięcia, nastąpi automatyczne wylogowanie z aplikacji na danym urządzeniu.",
                "infotip": "Pamiętaj, że w każdej chwili możesz aktywować mobilną autoryzację w twojej aplikacji mobilnej w zakładce ustawienia/mobilna autoryzacja."
              },
              "without_mobile_authorization": {
                "description": "Po kliknięciu opcji usunięcia, nastąpi automatyczne wylogowanie z aplikacji na danym urządzeniu."
              },
              "remove_button": "Usuń",
              "cancel_button": "Anuluj"
            },
            "remove_confirmation_snackbar_title": "Urządzenie zostało poprawnie usunięte."
          }
        }
        """.trimIndent(),
    )

    /**
     * Bankowość internetowa
     */
    fun getTitleInternet(): RichText {
        // Builds a fresh request on every call, and nothing in this class caches the resulting
        // RichText. Only the node objects are kept, through the lazy properties.
        return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "screen_title_internet"))
    }

    /**
     * Bankowość mobilna
     */
    fun getTitleMobile(): RichText {
        return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "screen_title_mobile"))
    }

    /**
     * Bankowość telefoniczna
     */
    fun getTitlePhone(): RichText {
        return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "screen_title_phone"))
    }

    /**
     * Created once on first access and reused afterwards. Passing parent = this places the node
     * under the root, which separates this "status" from the two other nodes also named "status"
     * deeper in the tree.
     */
    val channelStatus: ChannelStatus2 by lazy {
        ChannelStatus2(parent = this)
    }
    val detailsInternet: DetailsInternet by lazy {
        DetailsInternet(parent = this)
    }
    val detailsMobile: DetailsMobile by lazy {
        DetailsMobile(parent = this)
    }
    /** The mobile devices' node under the name the device mappers read. */
    fun mobileDevices() = detailsMobile
    /** The channel screen's nodes and texts under the names its mappers read. */
    fun channelStatus() = channelStatus
    /**
     * Returns the details_internet node itself, not a text, so callers continue with its own
     * accessors.
     */
    fun loginHistory() = detailsInternet
    /**
     * typeLabelBt gives the phone title, typeLabelBm the mobile title and typeLabelBi the internet
     * title. Each simply forwards to its getter, so each call resolves the text again.
     */
    fun typeLabelBt() = getTitlePhone()
    fun typeLabelBm() = getTitleMobile()
    fun typeLabelBi() = getTitleInternet()
    /**
     * Unlike the other three nodes, this one has no alias method; callers reach it only through
     * this property.
     */
    val detailsPhone: DetailsPhone by lazy {
        DetailsPhone(parent = this)
    }

    /**
     * Resolves the fields of the top-level "status" object: header, title, turn_on and turn_off.
     */
    class ChannelStatus2(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "status"

        /**
         * Ustawienia kanału dostępu
         */
        fun getHeader(): RichText {
            return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "header"))
        }

        /**
         * Status kanału
         */
        fun getTitle(): RichText {
            return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "title"))
        }

        /**
         * Wyłącz
         */
        fun getTurnOff(): RichText {
            return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "turn_off"))
        }

        /**
         * Włącz
         */
        fun getTurnOn(): RichText {
            return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "turn_on"))
        }

        /**
         * Aliases: enableAction reads turn_on and disableAction reads turn_off. Swapping them
         * would swap the button labels without any compile error.
         */
        fun header() = getHeader()
        fun label() = getTitle()
        fun enableAction() = getTurnOn()
        fun disableAction() = getTurnOff()
    }

    /**
     * Resolves fields of the "details_internet" object, which holds the texts for the list of
     * login attempts.
     */
    class DetailsInternet(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "details_internet"

        /**
         * Poniżej znajduje się lista ostatnich prób logowania do Twojej bankowości internetowej.
         */
        fun getDescription(): RichText {
            return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "description"))
        }

        /**
         * Próby logowania
         */
        fun getHeader(): RichText {
            return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "header"))
        }

        /**
         * Adres IP: {{ip}}
         *
         * @param ip
         */
        fun getIpAddress(ip: String): RichText {
            // The param key "ip" must equal the placeholder name between the double braces in
            // "{{ip}}". The value is wrapped by createPlainText into a RichText before it goes
            // into the request.
            return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "ip_address", params = mapOf("ip" to createPlainText(ip.toString()))))
        }

        /**
         * Ostatnie logowanie: {{date}}
         *
         * @param date
         */
        fun getLastLogin(date: String): RichText {
            // The date arrives as an already formatted String. Nothing here parses or formats it;
            // it is only wrapped and bound to the {{date}} placeholder.
            return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "last_login", params = mapOf("date" to createPlainText(date.toString()))))
        }

        /**
         * " | "
         */
        fun getPlatformAgentSeparator(): RichText {
            // The value " | " carries its own surrounding spaces, so a caller joining platform and
            // agent text with it needs no extra padding.
            return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "platform_agent_separator"))
        }

        /**
         * Urządzenie nierozpoznane
         */
        fun getUnrecognizedDevice(): RichText {
            return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "unrecognized_device"))
        }

        /**
         * Its parent is this node, so its "status" key is looked up inside details_internet, which
         * holds only successful and unsuccessful.
         */
        val status: InternetStatus by lazy {
            InternetStatus(parent = this)
        }

        /** The login history's texts under the names the login attempt mapper reads. */
        fun header() = getHeader()
        fun note() = getDescription()
        fun unknownDevice() = getUnrecognizedDevice()
        fun ipAddress(ip: String) = getIpAddress(ip)
        fun loginTime(date: String) = getLastLogin(date)
        fun platformSeparator() = getPlatformAgentSeparator()
        /**
         * Returns the nested status node rather than a text. Callers then pick success() or
         * failure() on it.
         */
        fun result() = status

        class InternetStatus(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "status"

            /**
             * Nieudana
             */
            fun getUnsuccessful(): RichText {
                return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "unsuccessful"))
            }

            /**
             * Udana
             */
            fun getSuccessful(): RichText {
                return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "successful"))
            }

            /**
             * success reads "successful" and failure reads "unsuccessful".
             */
            fun success() = getSuccessful()
            fun failure() = getUnsuccessful()
        }
    }

    /**
     * Resolves fields of the "details_mobile" object, including its nested status and
     * remove_dialog objects.
     */
    class DetailsMobile(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "details_mobile"

        /**
         * Obecnie zalogowany
         */
        fun getCurrentlyLoggedIn(): RichText {
            return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "currently_logged_in"))
        }

        /**
         * Zarządzaj urządzeniami mobilnymi z zainstalowaną aplikacją do bankowości mobilnej.
         */
        fun getDescription(): RichText {
            return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "description"))
        }

        /**
         * Powiązane urządzenia mobilne
         */
        fun getHeader(): RichText {
            return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "header"))
        }

        /**
         * Ostatnie logowanie: {{date}}
         *
         * @param date
         */
        fun getLastLogin(date: String): RichText {
            // Same {{date}} binding as the internet node's getLastLogin, but resolved under
            // details_mobile, whose template is a separate copy in the JSON.
            return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "last_login", params = mapOf("date" to createPlainText(date.toString()))))
        }

        /**
         * Autoryzacja mobilna
         */
        fun getMobileAuthorizationBadge(): RichText {
            return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "mobile_authorization_badge"))
        }

        /**
         * Pozostałe urządzenia
         */
        fun getOtherDevicesHeader(): RichText {
            return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "other_devices_header"))
        }

        /**
         * " | "
         */
        fun getPlatformNameSeparator(): RichText {
            return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "platform_name_separator"))
        }

        /**
         * Data utworzenia profilu: {{date}}
         *
         * @param date
         */
        fun getProfileCreationDate(date: String): RichText {
            // Binds the caller's preformatted date string to the {{date}} placeholder of
            // profile_creation_date.
            return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "profile_creation_date", params = mapOf("date" to createPlainText(date.toString()))))
        }

        /**
         * Usuń
         */
        fun getRemoveButton(): RichText {
            return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "remove_button"))
        }

        /**
         * Urządzenie zostało poprawnie usunięte.
         */
        fun getRemoveConfirmationSnackbarTitle(): RichText {
            return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "remove_confirmation_snackbar_title"))
        }

        /**
         * To urządzenie
         */
        fun getThisDeviceHeader(): RichText {
            return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "this_device_header"))
        }

        /**
         * Urządzenie nierozpoznane
         */
        fun getUnrecognizedDevice(): RichText {
            return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "unrecognized_device"))
        }

        /**
         * This status node reads active and blocked. It has no alias methods.
         */
        val mobileStatus: MobileStatus by lazy {
            MobileStatus(parent = this)
        }
        /**
         * One of two node classes over the same remove_dialog object; see deviceDialog() for the
         * other. Each property holds its own instance.
         */
        val removeDialog: RemoveDialog by lazy {
            RemoveDialog(parent = this)
        }

        /**
         * The removed device's snackbar title and the device's remove dialog (remove_dialog, its notes those with and
         * without mobile authorization) under the names the channel's mappers read.
         */
        fun nameChangedTitle(): RichText = getRemoveConfirmationSnackbarTitle()
        /**
         * Kept private and exposed only through deviceDialog(), so the instance is created on
         * first call and then shared by every later call.
         */
        private val deviceDialogNode: DeviceDialog by lazy { DeviceDialog(parent = this) }
        fun deviceDialog() = deviceDialogNode
        fun header() = getHeader()
        fun note() = getDescription()
        /**
         * primaryDeviceHeader reads this_device_header; otherDevicesHeader reads
         * other_devices_header.
         */
        fun primaryDeviceHeader() = getThisDeviceHeader()
        fun otherDevicesHeader() = getOtherDevicesHeader()

        /**
         * A second view of "remove_dialog". It reads the same title, remove_button and
         * cancel_button fields as RemoveDialog, but under the names the mappers call. Its two
         * notes come from one DeviceNote class, each built with a different object name.
         */
        class DeviceDialog(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "remove_dialog"
            fun title(): RichText = TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "title"))
            // confirm reads the dialog's own remove_button, not the details_mobile remove_button
            // one level up, because its request is built on this node.
            fun confirm(): RichText = TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "remove_button"))
            fun cancel(): RichText = TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "cancel_button"))
            // primaryDevice maps to the with_mobile_authorization object and otherDevice to
            // without_mobile_authorization. Both are created lazily and kept.
            private val primaryDeviceNode by lazy { DeviceNote(this, "with_mobile_authorization") }
            private val otherDeviceNode by lazy { DeviceNote(this, "without_mobile_authorization") }
            fun primaryDevice() = primaryDeviceNode
            fun otherDevice() = otherDeviceNode

            // Takes its JSON object name as a constructor argument, so this single class serves
            // both authorization variants of the dialog note.
            class DeviceNote(override val parent: TranslationNode, override val name: String) : NamedTranslationNode {
                /**
                 * icon reads the infotip field, and note reads the description field, of whichever
                 * object this note was built for.
                 */
                fun icon(): RichText = TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "infotip"))
                fun note(): RichText = TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "description"))
            }
        }

        /**
         * Resolves the remove_dialog fields under their JSON-style getter names. Its two variant
         * objects get their own classes instead of a shared one.
         */
        class RemoveDialog(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "remove_dialog"

            /**
             * Anuluj
             */
            fun getCancelButton(): RichText {
                return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "cancel_button"))
            }

            /**
             * " "
             */
            fun getPlatformNameSeparator(): RichText {
                // Its value is a single space, unlike the " | " separators in details_internet and
                // details_mobile, so the dialog joins platform and name more tightly.
                return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "platform_name_separator"))
            }

            /**
             * Usuń
             */
            fun getRemoveButton(): RichText {
                return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "remove_button"))
            }

            /**
             * Czy na pewno chcesz usunąć to urządzenie?
             */
            fun getTitle(): RichText {
                return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "title"))
            }

            /**
             * Both variants are created lazily with this dialog as parent, so their description
             * keys resolve inside remove_dialog, not inside details_mobile.
             */
            val withMobileAuthorization: WithMobileAuthorization by lazy {
                WithMobileAuthorization(parent = this)
            }
            val withoutMobileAuthorization: WithoutMobileAuthorization by lazy {
                WithoutMobileAuthorization(parent = this)
            }

            class WithMobileAuthorization(override val parent: TranslationNode) : NamedTranslationNode {
                override val name: String = "with_mobile_authorization"

                /**
                 * Usuwasz profil z aktywną mobilną autoryzacją. Jeśli masz inne
                 * urządzenie z aktywną mobilną autoryzacją, możesz w dalszym ciągu
                 * potwierdzać na nim operacje. Jeśli nie masz innego urządzenia z
                 * włączoną mobilną autoryzacją, będziemy wysyłać Ci SMS z kodami
                 * autoryzacyjnymi.
                 * Po kliknięciu opcji usunięcia, nastąpi automatyczne wylogowanie z
                 * aplikacji na danym urządzeniu.
                 */
                fun getDescription(): RichText {
                    // In the raw Kotlin string this description holds a backslash followed by n,
                    // which JSON parsing turns into a line break between its two paragraphs.
                    return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "description"))
                }

                /**
                 * Pamiętaj, że w każdej chwili możesz aktywować mobilną
                 * autoryzację w twojej aplikacji mobilnej w zakładce
                 * ustawienia/mobilna autoryzacja.
                 */
                fun getInfotip(): RichText {
                    return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "infotip"))
                }
            }

            /**
             * This variant's JSON object holds only a description field, so the class exposes only
             * that getter.
             */
            class WithoutMobileAuthorization(override val parent: TranslationNode) : NamedTranslationNode {
                override val name: String = "without_mobile_authorization"

                /**
                 * Po kliknięciu opcji usunięcia, nastąpi automatyczne wylogowanie z
                 * aplikacji na danym urządzeniu.
                 */
                fun getDescription(): RichText {
                    return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "description"))
                }
            }
        }

        /**
         * Resolves the "status" object inside details_mobile, whose fields are active and blocked.
         */
        class MobileStatus(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "status"

            /**
             * Aktywne
             */
            fun getActive(): RichText {
                return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "active"))
            }

            /**
             * Zablokowane
             */
            fun getBlocked(): RichText {
                return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "blocked"))
            }
        }
    }

    /**
     * Resolves fields of the "details_phone" object: header, header_status and description.
     */
    class DetailsPhone(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "details_phone"

        /**
         * Opcja uproszczonego logowania umożliwia zalogowanie się do Bankowości
         * Telefonicznej bez konieczności podawania loginu. Użytkownik weryfikowany
         * jest na podstawie numeru telefonu, z którego nawiązywane jest połączenie.
         */
        fun getDescription(): RichText {
            return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "description"))
        }

        /**
         * Uproszczone logowanie
         */
        fun getHeader(): RichText {
            return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "header"))
        }

        /**
         * Aktywne
         */
        fun getHeaderStatus(): RichText {
            // header_status is a separate key from header, so the status label next to the header
            // can change on its own.
            return TranslationResolver.parseOrFallback(request = SimpleRequest(this, key = "header_status"))
        }
    }
}
