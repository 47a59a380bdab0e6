/*
 * Assembles the ordered detail rows for insurance products that share one layout. buildList takes
 * the fixed rows from the shared InsuranceDetailsMapper and calls two caller lambdas to fill the
 * protection range slot and the name slot. It then drops every null, so missing data leaves no
 * row. When no range lambda is passed, the status-dependent date range built here fills that slot.
 */
package pl.dorlelor.square.app.feature.insurance.presentation.mapper.details.base

import pl.dorlelor.square.app.common.domain.DateRangeV005
import pl.dorlelor.square.app.common.mapper.time.DateFormats.formatDayMonthYear
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.insurance.domain.Insurance
import pl.dorlelor.square.app.feature.insurance.presentation.mapper.details.InsuranceDetailsMapper
import pl.dorlelor.square.app.feature.insurance.presentation.mapper.details.InsuranceRowFactory
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.lib.translations.Translations

/**
 * Builds the detail rows shared by the base insurance products; callers supply the name row
 * and may replace the protection range row.
 */
class BaseDetailsMapper(
    private val commonModelMapper: InsuranceDetailsMapper,
) {

    /**
     * The protectionRange default may read input because a Kotlin default value can refer to
     * earlier parameters. Each lambda runs exactly once, in the order of the rows.
     */
    fun buildList(
        input: Insurance,
        protectionRange: () -> StateProvider? = {
            buildRange(input)
        },
        name: () -> StateProvider?
    ): List<StateProvider?> {
        val list = mutableListOf<StateProvider?>()
        list.add(commonModelMapper.mapStatusRow(input))
        list.add(protectionRange())
        list.add(name())
        list.add(commonModelMapper.mapPolicyNumber(input))
        list.add(commonModelMapper.mapProvider(input))
        list.add(commonModelMapper.mapPeriodEnd(input))
        list.add(commonModelMapper.mapPeriodStart(input))
        list.add(commonModelMapper.mapPremium(input))
        // Filtering at the end keeps each slot's position fixed while letting any builder skip its
        // row by returning null. The result holds no nulls even though its element type is
        // nullable.
        return list.filterNotNull()
    }

    private fun buildRange(insurance: Insurance): StateProvider? {
        // NO_PROTECTION switches both the date source and the title to the suspension variant.
        // Every other status shows the regular protection dates. A missing range on either path
        // yields no row.
        return when (insurance.status) {
            Insurance.Status.NO_PROTECTION -> {
                buildRangeItem(
                    dateRange = insurance.dateProtectionSuspend,
                    title = Translations.InsuranceTranslations.details.protectionRangeSuspend()
                )
            }

            else -> {
                buildRangeItem(
                    dateRange = insurance.dateProtection,
                    title = Translations.InsuranceTranslations.details.protectionRange()
                )
            }
        }
    }

    private fun buildRangeItem(
        dateRange: DateRangeV005?,
        title: RichText
    ): StateProvider? {
        dateRange?.let {
            // Only the ends that are present are joined. Both ends give "from - to", a start alone
            // gives just that date, and a range with neither end still produces a row with an
            // empty description.
            return InsuranceRowFactory.createRow(
                title = title,
                description = listOfNotNull(it.from, it.to).joinToString(" - ") { date ->
                    formatDayMonthYear(date)
                }.toRichText()
            )
        }
        return null
    }
}
