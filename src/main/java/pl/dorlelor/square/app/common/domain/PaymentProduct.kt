package pl.dorlelor.square.app.common.domain

/**
 * The default payment product as the dashboard cards mapper names it: the default product flow holds a CodedValue (a
 * card, a credit card contract or an account), which the mapper compares with each card.
 */
typealias PaymentProduct = CodedValue
