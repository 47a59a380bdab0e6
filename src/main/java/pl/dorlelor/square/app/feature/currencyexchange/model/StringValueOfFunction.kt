/*
 * Wraps toString as a function object, so a null value yields "null".
 */
package pl.dorlelor.square.app.feature.currencyexchange.model

private object StringValueOfFunction : (Any?) -> CharSequence {
    override fun invoke(value: Any?): String {
        return value.toString()
    }
}
