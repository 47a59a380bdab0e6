/*
 * Produces detail rows for a protection product through the shared base layout, replacing both the
 * range slot and the name slot. The range slot prefers the stored protection dates. Only when
 * those are absent does it describe the protection length as a number of years or months. The name
 * slot shows the product's name.
 */
package pl.dorlelor.square.app.feature.insurance.presentation.mapper.details.base

import pl.dorlelor.square.app.common.mapper.time.DateFormats.formatDayMonthYear
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.insurance.domain.Insurance
import pl.dorlelor.square.app.feature.insurance.presentation.mapper.details.InsuranceRowFactory
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.lib.translations.Translations

class ProtectionDetailsMapper(
    private val baseMapper: BaseDetailsMapper,
) {

    fun map(input: Insurance): List<StateProvider?> {
        return baseMapper.buildList(
            input,
            protectionRange = {
                buildProtection(input)
            },
            name = {
                buildProductName(input)
            })
    }

    private fun buildProductName(insurance: Insurance): StateProvider? {
        // The let body always returns the row, and for a null product the elvis after it returns
        // null.
        insurance.product?.let {
            val productName = it.displayName ?: it.productName
            return InsuranceRowFactory.createRow(
                title = Translations.InsuranceTranslations.details.credit().productName(),
                description = productName.toRichText()
            )
        } ?: return null
    }

    private fun buildProtection(insurance: Insurance): StateProvider? {
        // Unlike the base default, this ignores the status, so a NO_PROTECTION insurance still
        // shows dateProtection rather than the suspension dates.
        return buildProtectionRange(insurance) ?: buildProtectionPeriod(insurance)
    }

    private fun buildProtectionPeriod(insurance: Insurance): StateProvider? {
        insurance.protectionPeriod?.let {
            // The when is used as an expression, so it must cover every Type value to compile. The
            // count is passed as text: a value of 3 with MONTH reaches the month phrase as "3".
            return InsuranceRowFactory.createRow(
                title = Translations.InsuranceTranslations.details.protectionRange(),
                description = when (it.type) {
                    Insurance.ProtectionPeriod.Type.YEAR -> {
                        Translations.InsuranceTranslations.details.credit().period()
                            .year(it.value.toString())
                    }

                    Insurance.ProtectionPeriod.Type.MONTH -> {
                        Translations.InsuranceTranslations.details.credit().period()
                            .month(it.value.toString())
                    }
                }
            )
        }
        return null
    }

    private fun buildProtectionRange(insurance: Insurance): StateProvider? {
        insurance.dateProtection?.let {
            return InsuranceRowFactory.createRow(
                title = Translations.InsuranceTranslations.details.protectionRange(),
                description = listOfNotNull(it.from, it.to).joinToString(" - ") { date ->
                    formatDayMonthYear(date)
                }.toRichText()
            )
        }
        return null
    }
}
