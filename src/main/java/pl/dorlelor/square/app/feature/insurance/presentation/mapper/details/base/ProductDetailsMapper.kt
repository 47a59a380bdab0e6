/*
 * Produces detail rows for an account-linked product through the shared base layout, keeping the
 * default protection range and putting an account row in the name slot.
 */
package pl.dorlelor.square.app.feature.insurance.presentation.mapper.details.base

import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.insurance.domain.Insurance
import pl.dorlelor.square.app.feature.insurance.presentation.mapper.details.InsuranceRowFactory
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.lib.translations.Translations

class ProductDetailsMapper(
    private val baseMapper: BaseDetailsMapper,
) {

    fun map(input: Insurance): List<StateProvider?> {
        return baseMapper.buildList(input,
            name = {
                buildProductDetails(input)
            })
    }

    private fun buildProductDetails(insurance: Insurance): StateProvider? {
        // Without a product the name slot stays empty.
        val product = insurance.product ?: return null
        // The row text falls back from displayName to productName. The funds label and the
        // formatted account number are each passed only when present, and as null otherwise.
        return InsuranceRowFactory.createRow(
            description = (product.displayName ?: product.productName).toRichText(),
            headerValue = product.availableFunds?.let {
                MoneyOptionsMapper.toLabel(it)
            },
            title = Translations.InsuranceTranslations.details.account().accountName(),
            descriptionValue = product.accountNumber?.let { accountNumber ->
                AccountNumberFormatter.formatNumber(accountNumber).toRichText()
            }
        )
    }
}
