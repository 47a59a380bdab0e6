package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.history.TransferType
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.AuthorizationTranslations

/**
 * The failure counterpart of TransferResultSummaryMapper: the transfer error state for the source,
 * with the resolved error message as its description, or the default transfer description when
 * the error gave none.
 */
class TransferFailureMapper(private val operationType: FeatureAction.MakeTransfer) {

    fun map(errorMessage: RichText?, source: TransferType = operationType.transferType): ProcessResultModel =
        createState(errorMessage ?: AuthorizationTranslations.transfer().description(), source)
}
