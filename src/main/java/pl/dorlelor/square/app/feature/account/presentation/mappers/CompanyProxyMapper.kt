/*
 * Turns a list of company proxies into the account screen's company list section. Each proxy
 * becomes one item with a numbered name row, a date row and an optional delete action. map decides
 * which list to use and checks the delete permission once. buildItem and buildDeleteIcon then fill
 * each item using the proxy's position in the list.
 */
package pl.dorlelor.square.app.feature.account.presentation.mappers

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.CompanyProxy
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.common.util.createText
import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations

internal object CompanyProxyMapper {

    fun map(
        input: AccountDetails,
        companyProxies: List<CompanyProxy>? = null,
    ): AccountScreenModel.CompanyListSection? {
        // A list passed by the caller takes precedence over the one stored in the details, and
        // only a null argument falls back. An empty argument list therefore still yields no
        // section.
        val proxies = companyProxies ?: input.companyProxies

        return if (proxies.isNullOrEmpty()) null else {
            // Computed once, so every item follows the same permission decision.
            val isDeleteEnabled = input.permittedOperations.contains(ActionType.DEL_ACCOUNT_PROXIES)
            AccountScreenModel.CompanyListSection(
                title = Translations.AccountTranslations.current().companyProxy().title(),
                list = proxies.mapIndexed { index, item ->
                    buildItem(item, index, isDeleteEnabled)
                }
            )
        }
    }

    /**
     * The zero-based index goes to withIndex on both the name label and the delete label, so each
     * item's texts differ by its position; the first proxy uses index 0.
     */
    private fun buildItem(
        item: CompanyProxy,
        index: Int,
        isDeleteEnabled: Boolean,
    ): AccountScreenModel.CompanyListSection.CompanyItem = AccountScreenModel.CompanyListSection.CompanyItem(
        companyProxy = item,
        name = AccountNumberModel(
            Translations.AccountTranslations.current().companyProxy().proxyName().withIndex(index),
            item.displayName.createText()
        ),
        date = AccountNumberModel(
            Translations.AccountTranslations.current().companyProxy().proxyDate(),
            formatDayMonthYear(item.proxyDateFrom).createText()
        ),
        actionButton = buildDeleteIcon(index, isDeleteEnabled)
    )

    /**
     * When deletion is not permitted the result is null rather than a disabled action, so the item
     * has no button at all.
     */
    private fun buildDeleteIcon(index: Int, isDeleteEnabled: Boolean) = if (isDeleteEnabled) {
        TextAction(
            text = Translations.AccountTranslations.current().companyProxy().deleteLabel().withIndex(index)
        )
    } else {
        null
    }
}
