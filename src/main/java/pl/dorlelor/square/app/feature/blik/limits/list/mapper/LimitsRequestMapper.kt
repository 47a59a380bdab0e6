/*
 * Builds the success screen shown after a BLIK limit change, using the submitted request. The
 * title and rows depend on the limit type. Cheque requests get their own title and only an amount
 * row. Other types get an amount row and a quantity row, and each row is added only when its value
 * is present. The result always offers two navigation buttons, whose destinations are the Ignore
 * and Reject transfer-request entities.
 */
package pl.dorlelor.square.app.feature.blik.limits.list.mapper

import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2 as AuthorizationEntity
import pl.dorlelor.square.app.feature.blik.domain.limits.BlikLimitsRequest
import pl.dorlelor.square.app.feature.blik.domain.limits.LimitType
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

object LimitsRequestMapper {
    private fun getRequestTitle(type: LimitType): RichText {
        return when (type) {
            // Only CHEQUE has its own title; every other type shares the generic one.
            LimitType.CHEQUE -> Translations.BlikTranslations.limitsChange.result.chequeTitle
            else -> Translations.BlikTranslations.limitsChange.result.title
        }
    }

    private fun buildRequestRows(request: BlikLimitsRequest) = when (request.type) {
        // Cheque results ignore quantity even when it is set. With a null amount, the row list is
        // empty.
        LimitType.CHEQUE -> {
            buildList {
                request.amount?.let {
                    add(
                        AccountNumberModel(
                            Translations.BlikTranslations.limitsChange.result.chequeAmount,
                            MoneyOptionsMapper.toLabel(it)
                        )
                    )
                }
            }
        }

        else -> {
            buildList {
                // Example: an amount with a null quantity gives one row; both values null give an
                // empty list.
                request.amount?.let { add(AccountNumberModel(Translations.BlikTranslations.limitsChange.result.amount, MoneyOptionsMapper.toLabel(it))) }
                // The quantity is shown through toInt, so it appears as a whole number.
                request.quantity?.let { quantity ->
                    add(
                        AccountNumberModel(
                            Translations.BlikTranslations.limitsChange.result.quantity,
                            TextNodeFactory.createPlainText(quantity.toInt().toString())
                        )
                    )
                }
            }
        }
    }

    fun mapRequest(request: BlikLimitsRequest): ProcessResultModel {
        // The result type is always success. The primary button navigates with
        // TransferRequestAction.Ignore and the secondary button with Reject.
        return ProcessResultModel.create(
            resultType = ProcessResultModel.ProcessResultType.ProcessResultSuccess,
            title = getRequestTitle(request.type),
            rows = buildRequestRows(request),
            decisionWidgets = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    text = Translations.BlikTranslations.limitsChange.result.primaryButton,
                    destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        AuthorizationEntity.TransferRequestAction.Ignore
                    )
                ),
                ProcessResultModel.ProcessResultNavigationMessage(
                    text = Translations.BlikTranslations.limitsChange.result.secondaryButton,
                    destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        AuthorizationEntity.TransferRequestAction.Reject
                    )
                )
            )
        )
    }
}
