package pl.dorlelor.square.lib.translations

/**
 * The texts the BLIK settings result mappers read, grouped under the names they import: the general error
 * texts (Translations) and the BLIK settings-edit and phone-assignment sections (BlikTranslations).
 */
object TranslationGroups {

    object Translations {
        val errors get() = Errors

        object Errors {
            fun title() = pl.dorlelor.square.lib.translations.Translations.General.error.title
            fun description() = pl.dorlelor.square.lib.translations.Translations.General.error.description
            fun retry() = pl.dorlelor.square.lib.translations.Translations.General.error.retryButton
        }
    }

    object BlikTranslations {
        private val settingsEdit get() = pl.dorlelor.square.lib.translations.Translations.BlikTranslations.settingsEdit

        fun settings() = Settings
        fun common() = Common

        object Settings {
            fun incomingRequests() = settingsEdit.incomingRequests()
            fun relatedAccount() = RelatedAccount
            fun paymentConfirmation() = PaymentConfirmation
            /** The phone detaching result: its message, info and infotip. */
            fun documentResult() = DocumentResult
            /** The results' buttons: Unblock leads to the BLIK settings, Reject to BLIK. */
            fun successActions() = SuccessActions
            fun editError() = EditError
        }

        object RelatedAccount {
            fun successTitle() = settingsEdit.relatedAccount().successMessage()
            fun successInfo() = settingsEdit.relatedAccount().successInfo()
        }

        object PaymentConfirmation {
            fun successTitle() = settingsEdit.paymentConfirmation().successMessage()
        }

        object DocumentResult {
            fun title() = settingsEdit.phoneDetaching().successMessage()
            fun description() = settingsEdit.phoneDetaching().successInfo()
            fun note() = settingsEdit.phoneDetaching().successInfotip()
        }

        object SuccessActions {
            fun unblock() = settingsEdit.successGeneral().goToBlikSettings()
            fun reject() = settingsEdit.successGeneral().goToBlik()
        }

        object EditError {
            fun unblock() = settingsEdit.errorGeneral().goToBlikSettings()
        }

        object Common {
            /** The phone number assignment's result. */
            fun successResult() = SuccessResult
        }

        object SuccessResult {
            fun title() = pl.dorlelor.square.lib.translations.Translations.BlikTranslations.phoneAssignment.success.message
            fun info() = pl.dorlelor.square.lib.translations.Translations.BlikTranslations.phoneAssignment.success.info
        }
    }
}
