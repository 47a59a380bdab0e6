/*
 * Exposes the standalone transfer route content, which takes a lifecycle owner, through one object
 * property.
 */
package pl.dorlelor.square.app.screen.payments.transfer

object TransferStandaloneSingletons {
    val content = TransferStandaloneLambda
}
