package pl.dorlelor.square.app.feature.common.presentation

/**
 * A when over Choice must cover all four objects to be exhaustive.
 */
sealed class Choice {
    object First : Choice()
    object Second : Choice()
    object Third : Choice()
    object Fourth : Choice()

    companion object {
        /** The first choice, under the name the banking-password and card PIN inputs pass when none is picked. */
        val Default: Choice get() = First

        /**
         * The keyboard kinds under the names the forms pass (VeloKeyboardHandler: First and Second
         * numeric, Third and Fourth regular): whole numbers and phone numbers as the days input's
         * First, amounts as the repayment and limit amounts' Second, text as the login's Fourth.
         */
        val Numeric: Choice get() = First
        val Phone: Choice get() = First
        val Decimal: Choice get() = Second
        val Amount: Choice get() = Second
        val Text: Choice get() = Fourth
    }
}
