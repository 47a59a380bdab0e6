/*
 * Builds the whole detail list for travel insurance from the shared InsuranceDetailsMapper plus an
 * insured-people row and a variant row, without the base layout. The fixed order puts status first
 * and remaining days just before an expandable service info box, which is always present. The two
 * rows built here are dropped when their data is missing.
 */
package pl.dorlelor.square.app.feature.insurance.presentation.mapper.details.standalone

import pl.dorlelor.square.app.common.mapper.time.DateFormats.formatDayMonthYear
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.insurance.domain.Insurance
import pl.dorlelor.square.app.feature.insurance.presentation.mapper.details.InsuranceDetailsMapper
import pl.dorlelor.square.app.feature.insurance.presentation.mapper.details.InsuranceRowFactory
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.lib.translations.Translations

class TouristDetailsMapper(
    private val commonModelMapper: InsuranceDetailsMapper,
) {

    fun map(input: Insurance): List<StateProvider?> {
        val list = mutableListOf<StateProvider?>()
        list.add(commonModelMapper.mapStatusRow(input))
        list.add(buildPeopleItem(input))
        list.add(commonModelMapper.mapProvider(input))
        list.add(buildDestinationItem(input))
        list.add(commonModelMapper.mapPolicyNumber(input))
        list.add(commonModelMapper.mapIssueDate(input))
        list.add(commonModelMapper.mapPeriodEnd(input))
        list.add(commonModelMapper.mapPeriodStart(input))
        list.add(commonModelMapper.mapPremium(input))
        list.add(commonModelMapper.mapRemainingDays(input))
        list.add(buildHeaderTitle())
        return list.filterNotNull()
    }

    private fun buildHeaderTitle(): AccordionInfoBoxModel {
        return InsuranceRowFactory.createExpandableText(
            title = Translations.InsuranceTranslations.details.tourist()
                .insuranceServiceHeader(),
            body = Translations.InsuranceTranslations.details.tourist().insuranceServiceBodyRich()
        )
    }

    private fun buildDestinationItem(insurance: Insurance): StateProvider? {
        // The row shows variantName under the shared variant title.
        insurance.touristInsuranceData?.variantName?.let {
            return InsuranceRowFactory.createRow(
                title = Translations.InsuranceTranslations.details.variant(),
                description = it.toRichText()
            )
        }
        return null
    }

    private fun buildPeopleItem(insurance: Insurance): StateProvider? {
        // The let body always returns. For null tourist data or null peopleInsured, the elvis
        // after it returns null.
        insurance.touristInsuranceData?.peopleInsured?.let {
            // Each person takes one line of "firstName lastName", followed by a space and the
            // formatted birth date only when birthDate is set. Two people where only the first has
            // a date give "firstName lastName date\nfirstName lastName". An empty list still
            // yields a row with an empty description.
            return InsuranceRowFactory.createRow(
                title = Translations.InsuranceTranslations.details.tourist()
                    .people(),
                description = it.joinToString("\n") { person ->
                    "${person.firstName} ${person.lastName}${
                        person.birthDate?.let { date ->
                            " ${
                                formatDayMonthYear(
                                    date
                                )
                            }"
                        } ?: ""
                    }"
                }.toRichText()
            )
        } ?: return null
    }
}
