/*
 * Resolves theme icon resources from two kinds of input: a plain icon name string and a typed Icon
 * value. iconForType runs a chain of equality and type checks over the Icon hierarchy. For service
 * icons it passes the key string to iconByName. When iconByName finds no name and returns null,
 * the elvis at the end turns that null into AppTheme.unknownIcon(). Currency icons go through a
 * private extension that maps each currency constant to a shape-token resource. The functions hold
 * no state of their own, so they can be called in any order.
 */
package pl.dorlelor.square.ui

import pl.dorlelor.square.app.feature.common.presentation.Icon

/**
 * Looks the name up by exact string match and returns the matching theme icon, or null when no
 * branch matches, so callers must handle null; iconForType does this by falling back to
 * AppTheme.unknownIcon(). Several names share one resource, for example "creditCard" and
 * "debitCard" both give card(). Some keys differ from the accessor they call, such as "getinId"
 * giving bankId() and "getinCode" giving bankCode(). "unknownIcon" is the one name resolved
 * outside SpacingTokens.
 */
fun iconByName(iconName: String): ResourceIcon? {
    // The whole string must match, so a name that differs only in letter case or has extra spaces
    // gives null; a name listed a second time further down would never be reached, since when
    // stops at the first equal branch.
    return when (iconName) {
        "addVehicle" -> AppTheme.SpacingTokens.addVehicle()
        "transferPhone" -> AppTheme.SpacingTokens.transferPhone()
        "carCreditM" -> AppTheme.SpacingTokens.carCreditM()
        "balanceL" -> AppTheme.SpacingTokens.balanceL()
        "phoneTopUp" -> AppTheme.SpacingTokens.phoneTopUp()
        "walletDots" -> AppTheme.SpacingTokens.walletDots()
        "reTransfer" -> AppTheme.SpacingTokens.reTransfer()
        "transferRequest" -> AppTheme.SpacingTokens.transferRequest()
        "highways" -> AppTheme.SpacingTokens.highways()
        "investmentsL" -> AppTheme.SpacingTokens.investmentsL()
        "currencyExchangeInactive" -> AppTheme.SpacingTokens.currencyExchangeInactive()
        "moneyTransfer" -> AppTheme.SpacingTokens.moneyTransfer()
        "receiptSplit" -> AppTheme.SpacingTokens.receiptSplit()
        "credit" -> AppTheme.SpacingTokens.credit()
        "vatTransfer" -> AppTheme.SpacingTokens.vatTransfer()
        "ticketL" -> AppTheme.SpacingTokens.ticketL()
        "addReceipt" -> AppTheme.SpacingTokens.addReceipt()
        "phoneAdd" -> AppTheme.SpacingTokens.phone()
        "specialOffer" -> AppTheme.SpacingTokens.specialOffer()
        "piggyPercent" -> AppTheme.SpacingTokens.piggyPercent()
        "carCredit" -> AppTheme.SpacingTokens.carCredit()
        "paymentConfirmation" -> AppTheme.SpacingTokens.paymentConfirmation()
        "velokomfortL" -> AppTheme.SpacingTokens.velokomfortL()
        "limits" -> AppTheme.SpacingTokens.limits()
        "mailTransfer" -> AppTheme.SpacingTokens.mailTransfer()
        "desktopBanking" -> AppTheme.SpacingTokens.desktopBanking()
        "phoneBanking" -> AppTheme.SpacingTokens.phoneBanking()
        "qrCode" -> AppTheme.SpacingTokens.qrCode()
        "qrPayL" -> AppTheme.SpacingTokens.qrPayL()
        "installmentsL" -> AppTheme.SpacingTokens.installmentsL()
        "resume" -> AppTheme.SpacingTokens.resume()
        "target" -> AppTheme.SpacingTokens.target()
        "ticket" -> AppTheme.SpacingTokens.ticket()
        "update" -> AppTheme.SpacingTokens.update()
        "phoneTransfer" -> AppTheme.SpacingTokens.phoneTransfer()
        "receiptL" -> AppTheme.SpacingTokens.receiptL()
        "wallet" -> AppTheme.SpacingTokens.wallet()
        "parking" -> AppTheme.SpacingTokens.parking()
        "newOffers" -> AppTheme.SpacingTokens.newOffers()
        "highwaysL" -> AppTheme.SpacingTokens.highwaysL()
        "emailTransfer" -> AppTheme.SpacingTokens.emailTransfer()
        "askMoney" -> AppTheme.SpacingTokens.askMoney()
        "creditCard" -> AppTheme.SpacingTokens.card()
        "debitCard" -> AppTheme.SpacingTokens.card()
        "retryTransfer" -> AppTheme.SpacingTokens.retryTransfer()
        "additionalServices" -> AppTheme.SpacingTokens.additionalServices()
        "calendarCash" -> AppTheme.SpacingTokens.calendarCash()
        "balance" -> AppTheme.SpacingTokens.balance()
        "moneyAdd" -> AppTheme.SpacingTokens.moneyAdd()
        "investments" -> AppTheme.SpacingTokens.investments()
        "cardCheck" -> AppTheme.SpacingTokens.cardCheck()
        "userHome" -> AppTheme.SpacingTokens.userHome()
        "mortgage" -> AppTheme.SpacingTokens.mortgage()
        "cardBlocking" -> AppTheme.SpacingTokens.cardBlocking()
        "currencyTransfer" -> AppTheme.SpacingTokens.currencyTransfer()
        "blikNoAccess" -> AppTheme.SpacingTokens.blikNoAccess()
        "standingOrder" -> AppTheme.SpacingTokens.standingOrder()
        "getinId" -> AppTheme.SpacingTokens.bankId()
        "fv" -> AppTheme.SpacingTokens.fv()
        "bus" -> AppTheme.SpacingTokens.bus()
        "faq" -> AppTheme.SpacingTokens.faq()
        "map" -> AppTheme.SpacingTokens.map()
        "chat" -> AppTheme.SpacingTokens.chat()
        "edit" -> AppTheme.SpacingTokens.edit()
        "hang" -> AppTheme.SpacingTokens.hang()
        "info" -> AppTheme.SpacingTokens.info()
        "mapL" -> AppTheme.SpacingTokens.mapL()
        "plus" -> AppTheme.SpacingTokens.plus()
        "road" -> AppTheme.SpacingTokens.road()
        "star" -> AppTheme.SpacingTokens.star()
        "time" -> AppTheme.SpacingTokens.time()
        "contactBank" -> AppTheme.SpacingTokens.contactBank()
        "receiptSplitL" -> AppTheme.SpacingTokens.receiptSplitL()
        "insurance" -> AppTheme.SpacingTokens.insurance()
        "videoVerification" -> AppTheme.SpacingTokens.videoVerification()
        "check" -> AppTheme.SpacingTokens.check()
        "email" -> AppTheme.SpacingTokens.email()
        "fraud" -> AppTheme.SpacingTokens.fraud()
        "phone" -> AppTheme.SpacingTokens.phone()
        "plusM" -> AppTheme.SpacingTokens.plusM()
        "qlips" -> AppTheme.SpacingTokens.qlips()
        "qrPay" -> AppTheme.SpacingTokens.qrPay()
        "roadL" -> AppTheme.SpacingTokens.roadL()
        "total" -> AppTheme.SpacingTokens.total()
        "trash" -> AppTheme.SpacingTokens.trash()
        "userAgent" -> AppTheme.SpacingTokens.userAgent()
        "subscription" -> AppTheme.SpacingTokens.subscription()
        "contextCompany" -> AppTheme.SpacingTokens.contextCompany()
        "contextCoowner" -> AppTheme.SpacingTokens.contextCoowner()
        "userTransfer" -> AppTheme.SpacingTokens.userTransfer()
        "giftCardL" -> AppTheme.SpacingTokens.giftCardL()
        "currency" -> AppTheme.SpacingTokens.currency()
        "disposition" -> AppTheme.SpacingTokens.disposition()
        "userCoOwner" -> AppTheme.SpacingTokens.userCoOwner()
        "benefitProgram" -> AppTheme.SpacingTokens.benefitProgram()
        "photoTransferL" -> AppTheme.SpacingTokens.photoTransferL()
        "addRecipient" -> AppTheme.SpacingTokens.addRecipient()
        "scheduledTransfer" -> AppTheme.SpacingTokens.scheduledTransfer()
        "giftCard" -> AppTheme.SpacingTokens.giftCard()
        "photoPayment" -> AppTheme.SpacingTokens.photoPayment()
        "history" -> AppTheme.SpacingTokens.history()
        "documents" -> AppTheme.SpacingTokens.documents()
        "contact" -> AppTheme.SpacingTokens.contact()
        "message" -> AppTheme.SpacingTokens.message()
        "transferL" -> AppTheme.SpacingTokens.transferL()
        "transport" -> AppTheme.SpacingTokens.transport()
        "receipt" -> AppTheme.SpacingTokens.receipt()
        "contextOwner" -> AppTheme.SpacingTokens.contextOwner()
        "walletL" -> AppTheme.SpacingTokens.walletL()
        "parkingL" -> AppTheme.SpacingTokens.parkingL()
        "transfer" -> AppTheme.SpacingTokens.transfer()
        "services" -> AppTheme.SpacingTokens.services()
        "photoTransfer" -> AppTheme.SpacingTokens.photoTransfer()
        "getinCode" -> AppTheme.SpacingTokens.bankCode()
        "settings" -> AppTheme.SpacingTokens.settings()
        "magnifyingGlassDocument" -> AppTheme.SpacingTokens.magnifyingGlassDocument()
        "showReceipt" -> AppTheme.SpacingTokens.showReceipt()
        "userParent" -> AppTheme.SpacingTokens.userParent()
        "seriesTransfer" -> AppTheme.SpacingTokens.seriesTransfer()
        "transferPhoneL" -> AppTheme.SpacingTokens.transferPhoneL()
        "exchangeL" -> AppTheme.SpacingTokens.exchangeL()
        "blikTimeout" -> AppTheme.SpacingTokens.blikTimeout()
        "paymentVat" -> AppTheme.SpacingTokens.paymentVat()
        "unknownIcon" -> AppTheme.unknownIcon()
        "officeTransfer" -> AppTheme.SpacingTokens.officeTransfer()
        "adressbook" -> AppTheme.SpacingTokens.adressbook()
        "officeOnline" -> AppTheme.SpacingTokens.officeOnline()
        "adressbookL" -> AppTheme.SpacingTokens.adressbookL()
        "transferRequestL" -> AppTheme.SpacingTokens.transferRequestL()
        "placeholderInvoice" -> AppTheme.SpacingTokens.placeholderInvoice()
        "newCard" -> AppTheme.SpacingTokens.newCard()
        "askTransfer" -> AppTheme.SpacingTokens.askTransfer()
        "subscriptionL" -> AppTheme.SpacingTokens.subscriptionL()
        "exchange" -> AppTheme.SpacingTokens.exchange()
        "velokomfort" -> AppTheme.SpacingTokens.velokomfort()
        "installments" -> AppTheme.SpacingTokens.installments()
        "rateBackgroundL" -> AppTheme.SpacingTokens.rateBackgroundL()
        "rateBackgroundM" -> AppTheme.SpacingTokens.rateBackgroundM()
        "confirmation" -> AppTheme.SpacingTokens.confirmation()
        "mobilePayments" -> AppTheme.SpacingTokens.mobilePayments()
        else -> null
    }
}

/**
 * Returns a resource for any Icon that has a branch below, testing conditions top to bottom and
 * taking the first that holds. The when has no subject, so single values are compared with == and
 * subtype families are tested with is. Its result type is nullable because the ServiceIcon branch
 * can yield null, and the trailing elvis maps that null to AppTheme.unknownIcon(). An Icon with no
 * branch reaches else and throws NoWhenBranchMatchedException, which the elvis does not catch, so
 * every new Icon value needs a branch here.
 */
fun iconForType(iconType: Icon): ResourceIcon = when {
    // Each basic icon here gets its own color-token resource; BasicIcon.UNKNOWN_ICON is handled
    // further down with the fallback resource.
    iconType == Icon.BasicIcon.CREDIT -> AppTheme.ColorTokens.credit()
    iconType == Icon.BasicIcon.CREDIT_CARD -> AppTheme.ColorTokens.creditCard()
    iconType == Icon.BasicIcon.DEPOSITS -> AppTheme.ColorTokens.deposits()
    iconType == Icon.BasicIcon.INFO -> AppTheme.ColorTokens.info()
    iconType == Icon.BasicIcon.INSURANCE -> AppTheme.ColorTokens.insurance()
    iconType == Icon.BasicIcon.INVESTMENTS -> AppTheme.ColorTokens.investments()
    iconType == Icon.BasicIcon.PERCENT -> AppTheme.ColorTokens.percent()
    iconType == Icon.BasicIcon.PHONE -> AppTheme.ColorTokens.phone()
    iconType == Icon.BasicIcon.PLUS -> AppTheme.ColorTokens.plus()
    iconType == Icon.BasicIcon.QUESTION -> AppTheme.ColorTokens.question()
    iconType == Icon.BasicIcon.STAR -> AppTheme.ColorTokens.star()
    iconType == Icon.BasicIcon.THUMBS_UP -> AppTheme.ColorTokens.thumbsUp()
    iconType == Icon.BasicIcon.WALLET -> AppTheme.ColorTokens.wallet()
    // Apple Pay and Google Pay share resources: for both, the plain, L and S variants give pay(),
    // payL() and payS().
    iconType == Icon.FeatureIcon.APPLE_PAY -> AppTheme.pay()
    iconType == Icon.FeatureIcon.APPLE_PAY_L -> AppTheme.payL()
    iconType == Icon.FeatureIcon.APPLE_PAY_S -> AppTheme.payS()
    // All three active biometry statuses give the same biometry() resource, whatever the sensor;
    // FACE_ID and TOUCH_ID below use it too.
    iconType == Icon.FeatureIcon.BIOMETRY_STATUS_TOUCH_ID_ACTIVE ||
            iconType == Icon.FeatureIcon.BIOMETRY_STATUS_FACE_ID_ACTIVE ||
            iconType == Icon.FeatureIcon.BIOMETRY_STATUS_GENERIC_ACTIVE -> AppTheme.biometry()
    // The inactive statuses likewise collapse into one biometryInactive() resource.
    iconType == Icon.FeatureIcon.BIOMETRY_STATUS_TOUCH_ID_INACTIVE ||
            iconType == Icon.FeatureIcon.BIOMETRY_STATUS_FACE_ID_INACTIVE ||
            iconType == Icon.FeatureIcon.BIOMETRY_STATUS_GENERIC_INACTIVE -> AppTheme.biometryInactive()
    iconType == Icon.FeatureIcon.BLIK -> AppTheme.blik()
    iconType == Icon.FeatureIcon.BLIK_L -> AppTheme.blikL()
    iconType == Icon.FeatureIcon.BLIK_S -> AppTheme.blikS()
    iconType == Icon.FeatureIcon.FACE_ID -> AppTheme.biometry()
    iconType == Icon.FeatureIcon.GARMIN_PAY -> AppTheme.garminPay()
    // Same three resources as the Apple Pay branches above.
    iconType == Icon.FeatureIcon.GOOGLE_PAY -> AppTheme.pay()
    iconType == Icon.FeatureIcon.GOOGLE_PAY_L -> AppTheme.payL()
    iconType == Icon.FeatureIcon.GOOGLE_PAY_S -> AppTheme.payS()
    iconType == Icon.FeatureIcon.HIGHWAYS_AUTOPAY -> AppTheme.highwaysAutopay()
    iconType == Icon.FeatureIcon.ICONCARD -> AppTheme.iconCard()
    iconType == Icon.FeatureIcon.LOCK -> AppTheme.lock()
    iconType == Icon.FeatureIcon.LOYALTY_PROGRAM_S -> AppTheme.ButtonStyles.loyaltyProgramS()
    iconType == Icon.FeatureIcon.LOYALTY_PROGRAM_L -> AppTheme.ButtonStyles.loyaltyProgramL()
    iconType == Icon.FeatureIcon.SWATCH_PAY -> AppTheme.swatchPay()
    iconType == Icon.FeatureIcon.SUPPORT -> AppTheme.support()
    iconType == Icon.FeatureIcon.TOUCH_ID -> AppTheme.biometry()
    // The virtual credit and debit cards each get a separate resource, unlike the name lookup,
    // where "creditCard" and "debitCard" share card().
    iconType == Icon.FeatureIcon.VIRTUAL_CREDIT_CARD -> AppTheme.SurfaceStyles.virtualCreditCard()
    iconType == Icon.FeatureIcon.VIRTUAL_DEBIT_CARD -> AppTheme.SurfaceStyles.virtualDebitCard()
    iconType == Icon.FeatureIcon.BANK_LOGO -> AppTheme.bankLogo()

    // Navigation icons resolve through TextFieldStyles; NavigationIcon.BELL is a separate value
    // from NotificationIcon.BELL and gets a different resource.
    iconType == Icon.NavigationIcon.BELL -> AppTheme.TextFieldStyles.bell()
    iconType == Icon.NavigationIcon.EXCHANGE -> AppTheme.TextFieldStyles.exchange()
    iconType == Icon.NavigationIcon.MOBILE -> AppTheme.TextFieldStyles.mobile()
    iconType == Icon.NavigationIcon.SHIELD_CHECK -> AppTheme.TextFieldStyles.shieldCheck()
    iconType == Icon.NavigationIcon.TASKS -> AppTheme.TextFieldStyles.tasks()
    iconType == Icon.NavigationIcon.USER -> AppTheme.TextFieldStyles.user()
    iconType == Icon.NavigationIcon.INTERFACE_STYLE -> AppTheme.TextFieldStyles.interfaceStyle()
    iconType == Icon.NavigationIcon.GLOBE -> AppTheme.TextFieldStyles.globe()

    // Notification BELL and SUPPORT are separate values from the navigation BELL and the feature
    // SUPPORT, so they map to their own IconSizes resources.
    iconType == Icon.NotificationIcon.BELL -> AppTheme.IconSizes.bell()
    iconType == Icon.NotificationIcon.SUPPORT -> AppTheme.IconSizes.support()
    iconType == Icon.NotificationIcon.USER_COG -> AppTheme.IconSizes.userCog()

    // Toggle icons are matched by subtype with is, so any instance of a subtype gets that
    // subtype's resource, not just one particular value.
    iconType is Icon.ToggleIcon.ToggleIconOne -> AppTheme.TypographyStyles.toggleIconOne()
    iconType is Icon.ToggleIcon.ToggleIconTwo -> AppTheme.TypographyStyles.toggleIconTwo()
    iconType is Icon.ToggleIcon.ToggleIconThree -> AppTheme.TypographyStyles.toggleIconThree()
    iconType is Icon.ToggleIcon.ToggleIconFour -> AppTheme.TypographyStyles.toggleIconFour()
    iconType is Icon.ToggleIcon.ToggleIconFive -> AppTheme.TypographyStyles.toggleIconFive()
    iconType is Icon.ToggleIcon.ToggleIconSix -> AppTheme.TypographyStyles.toggleIconSix()
    iconType is Icon.ToggleIcon.ToggleIconSeven -> AppTheme.TypographyStyles.toggleIconSeven()

    // Service icons carry a string key that iconByName resolves. For example, the key "creditCard"
    // gives card(). A key with no branch there gives null, which the elvis after the closing brace
    // turns into AppTheme.unknownIcon() instead of throwing.
    iconType is Icon.ServiceIcon -> iconByName(iconType.key)

    // Each activation method has its own border-stroke resource.
    iconType == Icon.ActivationIcon.ACTIVATION_ENTER_PASSWORD -> AppTheme.BorderStrokes.activationEnterPassword()
    iconType == Icon.ActivationIcon.ACTIVATION_PATTERN -> AppTheme.BorderStrokes.activationPattern()

    // Each of the dark, light and system interface styles has its own chip-style resource.
    iconType == Icon.FeatureIcon.INTERFACE_STYLE_DARK -> AppTheme.ChipStyles.interfaceStyleDark()
    iconType == Icon.FeatureIcon.INTERFACE_STYLE_LIGHT -> AppTheme.ChipStyles.interfaceStyleLight()
    iconType == Icon.FeatureIcon.INTERFACE_STYLE_SYSTEM -> AppTheme.ChipStyles.interfaceStyleSystem()

    // An explicit UNKNOWN_ICON gives the same resource as the fallback for an unresolved service
    // key.
    iconType == Icon.BasicIcon.UNKNOWN_ICON -> AppTheme.unknownIcon()
    // Currency icons are handed to the private drawable() extension below, which covers every
    // currency constant.
    iconType is Icon.CurrencyIcon -> iconType.drawable()
    iconType == Icon.FeatureIcon.DOCUMENT_SCAN_FRONT -> AppTheme.documentScanFront()
    iconType == Icon.FeatureIcon.DOCUMENT_SCAN_BACK -> AppTheme.documentScanBack()

    iconType == Icon.FeatureIcon.SYLANO_FACE_SCAN_MANUAL -> AppTheme.faceScanManual()
    else -> throw NoWhenBranchMatchedException()
} ?: AppTheme.unknownIcon()

/**
 * Maps each currency constant to a shape-token resource. The when is an expression with no else,
 * so the compiler requires every constant to be covered. A newly added currency will not compile
 * until it gets a branch here. The function is private to this file and is called only from
 * iconForType.
 */
private fun Icon.CurrencyIcon.drawable(): ResourceIcon = when (this) {
    Icon.CurrencyIcon.AUD -> AppTheme.ShapeTokens.aud()
    Icon.CurrencyIcon.BGN -> AppTheme.ShapeTokens.bgn()
    // BYR and RUB share the generic globe() resource with GLOBE itself rather than getting a
    // resource of their own.
    Icon.CurrencyIcon.BYR,
    Icon.CurrencyIcon.RUB,
    Icon.CurrencyIcon.GLOBE -> AppTheme.ShapeTokens.globe()
    Icon.CurrencyIcon.CAD -> AppTheme.ShapeTokens.cad()
    Icon.CurrencyIcon.CHF -> AppTheme.ShapeTokens.chf()
    Icon.CurrencyIcon.CZK -> AppTheme.ShapeTokens.czk()
    Icon.CurrencyIcon.DKK -> AppTheme.ShapeTokens.dkk()
    Icon.CurrencyIcon.EUR -> AppTheme.ShapeTokens.eur()
    Icon.CurrencyIcon.GBP -> AppTheme.ShapeTokens.gbp()
    Icon.CurrencyIcon.HUF -> AppTheme.ShapeTokens.huf()
    Icon.CurrencyIcon.JPY -> AppTheme.ShapeTokens.jpy()
    Icon.CurrencyIcon.NOK -> AppTheme.ShapeTokens.nok()
    Icon.CurrencyIcon.PLN -> AppTheme.ShapeTokens.pln()
    Icon.CurrencyIcon.RON -> AppTheme.ShapeTokens.ron()
    Icon.CurrencyIcon.SEK -> AppTheme.ShapeTokens.sek()
    Icon.CurrencyIcon.USD -> AppTheme.ShapeTokens.usd()
    Icon.CurrencyIcon.UKR -> AppTheme.ShapeTokens.ukr()
}
