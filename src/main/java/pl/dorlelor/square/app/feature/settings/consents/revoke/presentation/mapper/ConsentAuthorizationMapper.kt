/*
 * Builds the success result for a revoked consent as a ProcessResultModel. The revoke translations
 * supply the title and texts, and the consent supplies its name and products. The buttons are a
 * retry action followed by the default authorization state. It keeps no state, so each call reads
 * the translations and the given consent afresh.
 */
package pl.dorlelor.square.app.feature.settings.consents.revoke.presentation.mapper

import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationDefaults
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.lib.translations.Translations

object ConsentAuthorizationMapper {

    fun toAuthorizationState(
        consent: GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponse,
    ): ProcessResultModel {
        val translations = Translations.Settings.consentRevoke
        // Items keep this order: the success text naming the consent first, then one account row
        // per product in the products' own order. With no products, only the text item remains.
        return ProcessResultModel.create(
            type = ProcessResultModel.ProcessResultType.ProcessResultSuccess,
            title = translations.successMessage,
            items = buildList<ProcessResultModel.ProcessResultItem> {
                add(
                    ProcessResultModel.ProcessResultItem.ProcessResultTextItem(
                        text = translations.successInfo(consent.name),
                    ),
                )
                consent.products.forEach {
                    // Each row shows the product's account name as its title and its number in
                    // AccountNumberFormatter's formatNumber grouping, both as rich text.
                    add(
                        ProcessResultModel.ProcessResultItem.ProcessResultValueItem(
                            value = AccountNumberModel(
                                title = it.accountName.toRichText(),
                                accountNumber = AccountNumberFormatter.formatNumber(it.accountNumber).toRichText(),
                            ),
                        ),
                    )
                }
            },
            buttons = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    text = Translations.Settings.consentRevoke.actions.retry,
                    destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        AuthorizationAction2.Retry2,
                    ),
                ),
                AuthorizationDefaults.createDefaultState(),
            ),
        )
    }
}
