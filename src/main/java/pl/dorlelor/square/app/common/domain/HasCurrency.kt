/*
 * Shared contract for models that carry a single currency.
 */
package pl.dorlelor.square.app.common.domain

interface HasCurrency {
    val currency: Currency
}
