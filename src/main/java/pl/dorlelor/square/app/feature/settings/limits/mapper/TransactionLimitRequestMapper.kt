/*
 * Builds the success summary shown after transaction limits are submitted. The title depends on
 * the product type of the request. The description has one row per requested limit, with its label
 * and formatted amount. Two navigation actions offer retry and reload, and all texts come from the
 * settings translations.
 */
package pl.dorlelor.square.app.feature.settings.limits.mapper

import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.settings.domain.limit.SingleLimitType
import pl.dorlelor.square.app.feature.settings.domain.limit.TransactionLimitRequest
import pl.dorlelor.square.app.feature.settings.domain.limit.TransactionLimitsType
import pl.dorlelor.square.app.widget.ListItemWithAmount
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

object TransactionLimitRequestMapper {
    private fun TransactionLimitRequest.mapLimitRequests() =
        limits.map {
            // A limit whose type and product pair has no label gets an empty title instead of
            // being dropped, so every requested limit still shows its amount.
            ListItemWithAmount(
                title = findLimitText(it.type, type) ?: "".toRichText(),
                description = MoneyOptionsMapper.toLabel(money = it.amount),
            )
        }

    /**
     * SINGLE maps to the max text and DAY to the min text of the product group, and SINGLE has no
     * text for PRODUCT. DAY_PAYOUT uses the product payout text whatever the product type, and any
     * other type yields null.
     */
    private fun findLimitText(type: SingleLimitType, transactionLimitsType: TransactionLimitsType): RichText? {
        return when (type) {
            SingleLimitType.SINGLE ->
                when (transactionLimitsType) {
                    TransactionLimitsType.BI -> Translations.SettingsTranslations.limits.bi().single().max()
                    TransactionLimitsType.BM -> Translations.SettingsTranslations.limits.bm().single().max()
                    else -> null
                }

            SingleLimitType.DAY ->
                when (transactionLimitsType) {
                    TransactionLimitsType.BI -> Translations.SettingsTranslations.limits.bi().single().min()
                    TransactionLimitsType.BM -> Translations.SettingsTranslations.limits.bm().single().min()
                    TransactionLimitsType.PRODUCT -> Translations.SettingsTranslations.limits.product().single().min()
                }

            SingleLimitType.DAY_PAYOUT -> Translations.SettingsTranslations.limits.product().single().payout()
            else -> null
        }
    }

    /**
     * Every product type has a summary title here, so the result is never null.
     */
    private fun findProductText(type: TransactionLimitsType): RichText =
        when (type) {
            TransactionLimitsType.BI -> Translations.SettingsTranslations.limits.bi().summary().min()
            TransactionLimitsType.BM -> Translations.SettingsTranslations.limits.bm().summary().min()
            TransactionLimitsType.PRODUCT -> Translations.SettingsTranslations.limits.product().summary().min()
        }

    /**
     * The status is always Success. The actions list keeps retry before reload, and each wraps an
     * authorization action as its destination.
     */
    fun map(request: TransactionLimitRequest): ProcessResultModel {
        return ProcessResultModel.create(
            type = ProcessResultModel.Status.Success,
            title = findProductText(request.type),
            description = request.mapLimitRequests(),
            actions =
                listOf(
                    ProcessResultModel.NavigationMessage(
                        message = Translations.SettingsTranslations.limits.summary().retry(),
                        destination = ProcessResultModel.NavigationMessage.Destination.Entity(AuthorizationAction2.Retry2),
                    ),
                    ProcessResultModel.NavigationMessage(
                        message = Translations.SettingsTranslations.limits.summary().reload(),
                        destination = ProcessResultModel.NavigationMessage.Destination.Entity(AuthorizationAction2.Reload),
                    ),
                ),
        )
    }
}
