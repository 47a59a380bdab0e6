package pl.dorlelor.square.lib.translations.credits

/**
 * The credit_repayment texts under the names the cash and car credit rows read them by. The
 * status row's title is the next repayment date label, cyclic_on when cyclic repayment accounts
 * are set and cyclic_off otherwise; the amount row is the next installment's amount, "-" when the
 * amount is hidden; each cyclic repayment account is a related account.
 */
class CreditRepaymentRows(private val texts: CreditsGeneralTranslations.CreditRepayment) {
    fun cyclicStatusTitle() = texts.nextRepaymentDateCyclicOn
    fun statusTitle() = texts.nextRepaymentDateCyclicOff
    fun installmentTitle() = texts.nextPaymentAmount
    fun hiddenAmount() = texts.empty
    fun productTitle() = texts.relatedAccount
    fun cyclicRepayment() = CyclicRepayment(texts.cyclic)

    /**
     * The cyclic repayment item: its header, its state (enabled with accounts set, disabled with
     * the turn-on action) and the infotip accordion.
     */
    class CyclicRepayment(private val texts: CreditsGeneralTranslations.CreditRepayment.Cyclic) {
        fun headerTitle() = texts.repayment
        fun headerDescription() = texts.disabled
        fun productsDescription() = texts.enabled
        fun refreshActionText() = texts.turnOn
        fun accordionTitle() = texts.infotip
        fun accordionText() = texts.infotipHidden
    }
}
