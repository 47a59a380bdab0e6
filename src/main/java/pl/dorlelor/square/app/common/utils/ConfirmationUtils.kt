/*
 * Decides whether a confirmation result counts as success. Only a CompletedResult passes: its
 * response must not be a Throwable, and a ConfirmationDetails response must also have status
 * ACCEPTED. Every other result kind fails.
 */
package pl.dorlelor.square.app.common.utils

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.confirmations.ConfirmationDetails

fun ConfirmationResult.isSuccessful(): Boolean =
    when (this) {
        is ConfirmationResult.CompletedResult ->
            when (this.response) {
                is Throwable -> false
                is ConfirmationDetails -> this.response.status == ConfirmationDetails.Status.ACCEPTED
                else -> true
            }
        else -> false
    }

object ConfirmationUtils {
    fun isSuccessful(result: ConfirmationResult): Boolean = result.isSuccessful()
}
