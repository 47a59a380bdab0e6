package pl.dorlelor.square.lib.translations

/** The same node as the start/stop details presenter reads its summary title (instance.node().text()). */
val Translations.ParkingTranslations.instance: Translations.ParkingTranslations get() = this
fun Translations.ParkingTranslations.node() = startAndStopDetails
/** The error dialog's positive button (the common "OK"), as the start/stop details presenter reads it. */
fun Translations.ParkingTranslations.dialogText() = Translations.common.dialogPositiveAction

/** The VAT transfer edit texts, as the VAT edit presenter reads them. */
fun Translations.PaymentsBasketTranslations.vatTransfer() = edit.vatTransfer
/** The transfer result's basket screens: added (message) and not added (title). */
val Translations.PaymentsBasketTranslations.result get() = BasketResult
object BasketResult {
    val message get() = Translations.PaymentsBasketTranslations.authorization.added
    val title get() = Translations.PaymentsBasketTranslations.authorization.failed
}
