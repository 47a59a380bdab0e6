/*
 * Holds the skeleton lambda shown while the prepaid transfer form loads.
 */
package pl.dorlelor.square.app.screen.payments.transfer

internal object PrepaidTransferComposables {
    val skeleton = PrepaidTransferLambda1
}
