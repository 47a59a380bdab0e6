/*
 * Lists the icons the presentation layer can name, grouped into families that all implement one
 * sealed Icon type. Most families are enums whose constants each carry a string key. Only
 * BasicIcon turns a key back into a constant, and it falls back to UNKNOWN_ICON when nothing
 * matches. Toggle icons differ from the enums: each instance is created on its own and carries an
 * enabled flag. Regular and Type are getters that return existing enum constants under other
 * grouping names.
 */
package pl.dorlelor.square.app.feature.common.presentation

/**
 * Icon is sealed, so every implementation is one of the families nested here, and a when over Icon
 * that covers them all needs no else branch.
 */
sealed interface Icon {

    /**
     * The key here is public, and no two entries share a key, so fromKey finds at most one
     * constant. The keys star, info, plus, creditCard, credit, insurance, wallet and unknownIcon
     * also appear in ServiceIcon. The enum type tells the families apart, not the key.
     */
    enum class BasicIcon(val key: String) : Icon {
        THUMBS_UP("thumbsUp"),
        PHONE("phone"),
        PERCENT("percent"),
        QUESTION("question"),
        STAR("star"),
        INFO("info"),
        PLUS("plus"),
        CREDIT_CARD("creditCard"),
        CREDIT("credit"),
        INSURANCE("insurance"),
        DEPOSITS("deposits"),
        INVESTMENTS("investments"),
        WALLET("wallet"),

        /**
         * This is the fallback that fromKey returns for any unmatched key, and the key
         * "unknownIcon" also reaches it directly.
         */
        UNKNOWN_ICON("unknownIcon"),
        /**
         * The semicolon ends the entry list, which Kotlin requires because a companion object
         * follows the entries.
         */
        ;

        companion object {

            /**
             * Scans values() in declaration order, compares each key by exact, case-sensitive
             * equality, and never returns null. For example, "creditCard" gives CREDIT_CARD, while
             * "creditcard" gives UNKNOWN_ICON. The argument is matched against key, not the
             * constant's name, so "CREDIT_CARD" also gives UNKNOWN_ICON. values() builds a fresh
             * array on each call, and each lookup is linear in the entry count.
             */
            fun fromKey(name: String): BasicIcon {
                return values().find { it.key == name } ?: UNKNOWN_ICON
            }
        }
    }

    /**
     * This is the largest family, and its key is public. Several keys pair with a suffixed form,
     * such as balance and balanceL, or carCredit and carCreditM, and each form is its own
     * constant.
     */
    enum class ServiceIcon(val key: String) : Icon {
        ADDITIONAL_SERVICES("additionalServices"),
        ADD_RECEIPT("addReceipt"),
        ADD_RECIPIENT("addRecipient"),
        ADD_VEHICLE("addVehicle"),
        ADRESSBOOK("adressbook"),
        ADRESSBOOK_L("adressbookL"),
        ASK_MONEY("askMoney"),
        ASK_TRANSFER("askTransfer"),
        BLIK_NO_ACCESS("blikNoAccess"),
        BALANCE("balance"),
        BALANCE_L("balanceL"),
        BENEFIT_PROGRAM("benefitProgram"),
        BLIK_TIMEOUT("blikTimeout"),
        BUS("bus"),
        CALENDAR_CASH("calendarCash"),
        CARD_BLOCKING("cardBlocking"),
        CARD_CHECK("cardCheck"),
        CAR_CREDIT("carCredit"),
        CAR_CREDIT_M("carCreditM"),
        CHAT("chat"),
        CHECK("check"),
        CONFIRMATION("confirmation"),
        CONTACT("contact"),
        CONTACT_BANK("contactBank"),
        CONTEXT_OWNER("contextOwner"),
        CONTEXT_COOWNER("contextCoowner"),
        CONTEXT_COMPANY("contextCompany"),
        CREDIT("credit"),
        CREDIT_CARD("creditCard"),
        CURRENCY("currency"),
        CURRENCY_EXCHANGE_INACTIVE("currencyExchangeInactive"),
        CURRENCY_TRANSFER("currencyTransfer"),
        DEBIT_CARD("debitCard"),
        DESKTOP_BANKING("desktopBanking"),
        DISPOSITION("disposition"),
        DOCUMENTS("documents"),
        EDIT("edit"),
        EMAIL("email"),
        EMAIL_TRANSFER("emailTransfer"),
        EXCHANGE("exchange"),
        EXCHANGE_L("exchangeL"),
        FAQ("faq"),
        FRAUD("fraud"),
        FV("fv"),
        GETIN_CODE("getinCode"),
        GETIN_ID("getinId"),
        GIFT_CARD("giftCard"),
        GIFT_CARD_L("giftCardL"),
        HANG("hang"),
        HISTORY("history"),
        HIGHWAYS("highways"),
        HIGHWAYS_L("highwaysL"),
        INFO("info"),
        INSTALLMENTS("installments"),
        INSURANCE("insurance"),
        INVESTMENTS_L("investmentsL"),
        LIMITS("limits"),
        MAGNIFYING_GLASS_DOCUMENT("magnifyingGlassDocument"),
        MAIL_TRANSFER("mailTransfer"),
        MAP("map"),
        MAP_L("mapL"),
        MESSAGE("message"),
        MOBILE_PAYMENTS("mobilePayments"),
        MONEY_ADD("moneyAdd"),
        MONEY_TRANSFER("moneyTransfer"),
        MORTGAGE("mortgage"),
        NEW_CARD("newCard"),
        NEW_OFFERS("newOffers"),
        OFFICE_ONLINE("officeOnline"),
        OFFICE_TRANSFER("officeTransfer"),
        PARKING("parking"),
        PARKING_L("parkingL"),
        PAYMENT_CONFIRMATION("paymentConfirmation"),
        PAYMENT_VAT("paymentVat"),
        PHONE_ADD("phoneAdd"),
        PHONE_BANKING("phoneBanking"),
        PHONE_TOP_UP("phoneTopUp"),
        PHONE_TRANSFER("phoneTransfer"),
        PHOTO_PAYMENT("photoPayment"),
        PHOTO_TRANSFER("photoTransfer"),
        PHOTO_TRANSFER_L("photoTransferL"),
        PIGGY_PERCENT("piggyPercent"),
        PLACEHOLDER_INVOICE("placeholderInvoice"),
        PLUS("plus"),
        PLUS_M("plusM"),
        QLIPS("qlips"),
        QR_PAY("qrPay"),
        QR_PAY_L("qrPayL"),
        RATE_BACKGROUND_M("rateBackgroundM"),
        RECEIPT("receipt"),
        RECEIPT_L("receiptL"),
        RECEIPT_SPLIT("receiptSplit"),
        RECEIPT_SPLIT_L("receiptSplitL"),
        RESUME("resume"),
        RETRY_TRANSFER("retryTransfer"),
        RE_TRANSFER("reTransfer"),
        ROAD("road"),
        ROAD_L("roadL"),
        SCHEDULED_TRANSFER("scheduledTransfer"),
        SERIES_TRANSFER("seriesTransfer"),
        SERVICES("services"),
        SETTINGS("settings"),
        SHOW_RECEIPT("showReceipt"),
        SPECIAL_OFFER("specialOffer"),
        STANDING_ORDER("standingOrder"),
        STAR("star"),
        SUBSCRIPTION("subscription"),
        SUBSCRIPTION_L("subscriptionL"),
        TARGET("target"),
        TICKET("ticket"),
        TICKET_L("ticketL"),
        TIME("time"),
        TOTAL("total"),
        TRANSFER("transfer"),
        TRANSFER_L("transferL"),
        TRANSFER_PHONE("transferPhone"),
        TRANSFER_PHONE_L("transferPhoneL"),
        TRANSFER_REQUEST("transferRequest"),
        TRANSFER_REQUEST_L("transferRequestL"),
        TRANSPORT("transport"),
        TRASH("trash"),
        UPDATE("update"),
        USER_AGENT("userAgent"),
        USER_CO_OWNER("userCoOwner"),
        USER_HOME("userHome"),
        USER_PARENT("userParent"),
        USER_TRANSFER("userTransfer"),
        VAT_TRANSFER("vatTransfer"),
        VELOKOMFORT("velokomfort"),
        VELOKOMFORT_L("velokomfortL"),
        VIDEO_VERIFICATION("videoVerification"),
        WALLET("wallet"),
        WALLET_DOTS("walletDots"),
        WALLET_L("walletL"),
        QR_CODE("qrCode"),

        /**
         * It has the same key as BasicIcon.UNKNOWN_ICON but is a distinct constant of another
         * enum, so the two never compare equal.
         */
        UNKNOWN_ICON("unknownIcon"),
        ;

        /**
         * The companion is empty, which still gives Kotlin a ServiceIcon.Companion receiver that
         * extension functions can target.
         */
        companion object
    }

    /**
     * From this family on, key is private, so each key is readable only inside its own enum body,
     * and these bodies declare no members.
     */
    enum class ActivationIcon(private val key: String) : Icon {
        ACTIVATION_PATTERN("activationPattern"),
        ACTIVATION_ENTER_PASSWORD("activationEnterPassword"),
    }

    /**
     * The keys bell and support recur in NavigationIcon and FeatureIcon. user_cog is snake_case,
     * unlike most keys, and every key is stored exactly as written.
     */
    enum class NotificationIcon(private val key: String) : Icon {
        BELL("bell"),
        SUPPORT("support"),
        USER_COG("user_cog"),
    }

    /**
     * No single naming pattern holds here: keys mix camelCase, snake_case (interface_style_*) and
     * hyphenated forms, so each entry's spelling has to be matched exactly.
     */
    enum class FeatureIcon(private val key: String) : Icon {
        DOCUMENT_SCAN_FRONT("documentScanFront"),
        DOCUMENT_SCAN_BACK("documentScanBack"),
        APPLE_PAY_S("applePayS"),
        APPLE_PAY("applePay"),
        APPLE_PAY_L("applePayL"),
        BANK_LOGO("bankLogo"),
        BLIK_S("blikS"),
        BLIK("blik"),
        BLIK_L("blikL"),
        GARMIN_PAY("garminPay"),
        GOOGLE_PAY_S("googlePayS"),
        GOOGLE_PAY("googlePay"),
        GOOGLE_PAY_L("googlePayL"),
        HIGHWAYS_AUTOPAY("highwaysAutopay"),
        ICONCARD("iconCard"),
        SYLANO_FACE_SCAN_MANUAL("sylanoFaceScanManual"),
        INTERFACE_STYLE_DARK("interface_style_dark"),
        INTERFACE_STYLE_LIGHT("interface_style_light"),
        INTERFACE_STYLE_SYSTEM("interface_style_system"),
        LOCK("lock"),
        LOYALTY_PROGRAM_S("loyaltyProgramS"),
        LOYALTY_PROGRAM_L("loyaltyProgramL"),
        SUPPORT("support"),
        SWATCH_PAY("swatchPay"),
        VIRTUAL_DEBIT_CARD("virtualDebitCard"),
        VIRTUAL_CREDIT_CARD("virtualCreditCard"),
        FACE_ID("faceID"),
        TOUCH_ID("touhID"),
        /**
         * The six biometry status keys share the iconAuthenticationStatus- prefix, followed by
         * touchID, faceID or biometrics, then active or disabled. The constant names say INACTIVE
         * where the keys say disabled.
         */
        BIOMETRY_STATUS_TOUCH_ID_ACTIVE("iconAuthenticationStatus-touchID-active"),
        BIOMETRY_STATUS_TOUCH_ID_INACTIVE("iconAuthenticationStatus-touchID-disabled"),
        BIOMETRY_STATUS_FACE_ID_ACTIVE("iconAuthenticationStatus-faceID-active"),
        BIOMETRY_STATUS_FACE_ID_INACTIVE("iconAuthenticationStatus-faceID-disabled"),
        BIOMETRY_STATUS_GENERIC_ACTIVE("iconAuthenticationStatus-biometrics-active"),
        BIOMETRY_STATUS_GENERIC_INACTIVE("iconAuthenticationStatus-biometrics-disabled"),
    }

    /**
     * Its BELL, EXCHANGE and GLOBE reuse the keys of NotificationIcon.BELL, ServiceIcon.EXCHANGE
     * and CurrencyIcon.GLOBE, yet they remain separate constants.
     */
    enum class NavigationIcon(private val key: String) : Icon {
        BELL("bell"),
        EXCHANGE("exchange"),
        GLOBE("globe"),
        MOBILE("mobile"),
        SHIELD_CHECK("shieldCheck"),
        TASKS("tasks"),
        USER("user"),
        INTERFACE_STYLE("interfaceStyle"),
    }

    /**
     * Every key except globe is an uppercase code identical to the constant's name, so for those
     * entries the name and key coincide.
     */
    enum class CurrencyIcon(private val key: String) : Icon {
        GLOBE("globe"),
        AUD("AUD"),
        BGN("BGN"),
        BYR("BYR"),
        CAD("CAD"),
        CHF("CHF"),
        CZK("CZK"),
        DKK("DKK"),
        EUR("EUR"),
        GBP("GBP"),
        HUF("HUF"),
        JPY("JPY"),
        NOK("NOK"),
        PLN("PLN"),
        RON("RON"),
        RUB("RUB"),
        SEK("SEK"),
        UKR("UKR"),
        USD("USD"),
    }

    /**
     * The subclasses are plain classes, not data classes, so equality is by identity: two
     * ToggleIconOne(true) instances are not equal. Matching one takes an is check on the subclass
     * plus a read of enabled.
     */
    sealed class ToggleIcon(private val enabledValue: Boolean) : Icon {
        /**
         * Each subclass supplies this through its own constructor property and passes the same
         * value up to the base constructor.
         */
        abstract val enabled: Boolean

        class ToggleIconOne(override val enabled: Boolean) : ToggleIcon(enabled)
        class ToggleIconTwo(override val enabled: Boolean) : ToggleIcon(enabled)
        class ToggleIconThree(override val enabled: Boolean) : ToggleIcon(enabled)
        class ToggleIconFour(override val enabled: Boolean) : ToggleIcon(enabled)
        class ToggleIconFive(override val enabled: Boolean) : ToggleIcon(enabled)
        class ToggleIconSix(override val enabled: Boolean) : ToggleIcon(enabled)
        class ToggleIconSeven(override val enabled: Boolean) : ToggleIcon(enabled)
    }

    /** [NotificationIcon]'s three icons under the family name the onboarding rows show them by (`Icon.Regular.BELL`). */
    object Regular {
        /**
         * Each getter returns the existing enum constant, so Regular.BELL is the same object as
         * NotificationIcon.BELL and compares equal to it; Regular itself is not an Icon.
         */
        val BELL: Icon get() = NotificationIcon.BELL
        val SUPPORT: Icon get() = NotificationIcon.SUPPORT
        val USER_COG: Icon get() = NotificationIcon.USER_COG
    }

    /** The icons the profile agreements and recipient details rows name by `Icon.Type`, each the family icon with that name. */
    object Type {
        /**
         * These aliases reach two families: TASKS comes from NavigationIcon and the other three
         * from ServiceIcon. Because they are the same constants, a when branch on
         * ServiceIcon.MONEY_TRANSFER also matches Type.MONEY_TRANSFER.
         */
        val TASKS: Icon get() = NavigationIcon.TASKS
        val ADD_RECIPIENT: Icon get() = ServiceIcon.ADD_RECIPIENT
        val MONEY_TRANSFER: Icon get() = ServiceIcon.MONEY_TRANSFER
        val PHONE_TRANSFER: Icon get() = ServiceIcon.PHONE_TRANSFER
    }
}
