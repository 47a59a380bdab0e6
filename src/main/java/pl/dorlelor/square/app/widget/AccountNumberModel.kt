package pl.dorlelor.square.app.widget

/**
 * A caption row: a title and the value shown under it, such as an account number.
 */
data class AccountNumberModel(
    val title: RichText,
    val value: RichText,
)
