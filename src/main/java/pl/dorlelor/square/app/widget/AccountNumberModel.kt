package pl.dorlelor.square.app.widget

/**
 * A caption row: a title and the value shown under it, such as an account number.
 */
data class AccountNumberModel(
    val title: RichText,
    val value: RichText,
) {
    /**
     * The same row under the argument names the feature mappers pass: the title as labelValue, label,
     * key, string or headerLabel; the value as accountNumber, label2, headerValue or description.
     */
    constructor(
        title: RichText? = null,
        value: RichText? = null,
        labelValue: RichText? = null,
        label: RichText? = null,
        key: RichText? = null,
        string: RichText? = null,
        headerLabel: RichText? = null,
        accountNumber: RichText? = null,
        label2: RichText? = null,
        headerValue: RichText? = null,
        description: RichText? = null,
    ) : this(
        requireNotNull(title ?: labelValue ?: label ?: key ?: string ?: headerLabel),
        requireNotNull(value ?: accountNumber ?: label2 ?: headerValue ?: description),
    )
}

/** The caption row under the name the transaction limits result gives it: a limit's title and its amount (as description). */
typealias ListItemWithAmount = AccountNumberModel
