/*
 * Builds the result model shown after a transfer is authorized, choosing the layout by the
 * transfer type of the operation given at construction. Prepaid transfers always get the default
 * state. BLIK P2P, BLIK P2PR and SMS transfers get a state with two options, one tied to the
 * transfer type and one default, and every other kind gets the plain state. Outside the prepaid
 * case, a null message skips the state builder and falls back to the primary destination state.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.base.PrimaryDestinationFactory
import pl.dorlelor.square.app.feature.history.TransferType
import pl.dorlelor.square.app.widget.RichText

/**
 * Transfer Authorization Mapper
 * @param operationType The operation type of the transfer being made
 */
class TransferAuthorizationMapper(private val operationType: FeatureAction.MakeTransfer) {

    /**
     * Applies p only to a non-null message; when the message is null, the builder is never called.
     */
    private fun resolve(
        message: RichText?,
        transferType: TransferType,
        p: (RichText, TransferType) -> ProcessResultModel
    ): ProcessResultModel {
        return message?.let { p(it, transferType) }
            ?: PrimaryDestinationFactory.createState()
    }

    fun create(
        message: RichText?,
        transferType: TransferType
    ): ProcessResultModel {
        // The branch is picked by the operation's transfer type, while the transferType argument
        // is what reaches the state and its options, and the two need not match.
        return when (operationType.transferType) {
            TransferType.PREPAID_TRANSFER -> {
                // The message is ignored here, even when it is present.
                defaultState()
            }

            TransferType.BLIK_P2P,
            TransferType.BLIK_P2PR,
            TransferType.SMS_TRANSFER -> {
                resolve(
                    message = message,
                    transferType = transferType,
                    p = { message, type ->
                        createState(message, type) {
                            listOf(
                                optionForSource(type),
                                defaultOption()
                            )
                        }
                    }
                )
            }

            else -> {
                resolve(
                    message = message,
                    transferType = transferType,
                    p = { message, type ->
                        createState(message, type)
                    }
                )
            }
        }
    }
}
