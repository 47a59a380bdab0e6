package pl.dorlelor.square.app.common.domain

/**
 * Coded value that also carries a title alongside its code.
 */
interface TitledValue : CodedValue {
    val title: String
}
