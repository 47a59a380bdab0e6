/*
 * Builds the whole detail list for home insurance straight from the shared InsuranceDetailsMapper
 * plus two rows of its own, without the base layout. Rows come in a fixed order and nulls are
 * filtered out at the end. An expandable info box with the service header and rich body always
 * comes last, because its builder never returns null.
 */
package pl.dorlelor.square.app.feature.insurance.presentation.mapper.details.standalone

import pl.dorlelor.square.app.common.presentation.uitl.nullIfEmpty
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.insurance.domain.Insurance
import pl.dorlelor.square.app.feature.insurance.presentation.mapper.details.InsuranceDetailsMapper
import pl.dorlelor.square.app.feature.insurance.presentation.mapper.details.InsuranceRowFactory
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.lib.translations.Translations

class HomeDetailsMapper(
    private val commonModelMapper: InsuranceDetailsMapper
) {

    fun map(input: Insurance): List<StateProvider?> {
        val list = mutableListOf<StateProvider?>()
        list.add(commonModelMapper.mapStatusRow(input))
        list.add(buildInsuredItem(input))
        list.add(commonModelMapper.mapProvider(input))
        list.add(commonModelMapper.mapPolicyNumber(input))
        list.add(commonModelMapper.mapIssueDate(input))
        list.add(commonModelMapper.mapPeriodEnd(input))
        list.add(commonModelMapper.mapPeriodStart(input))
        list.add(commonModelMapper.mapPremium(input))
        // The schedule is read with safe calls, so null is handed on when there is no home data or
        // no schedule. The amount row and the date row both come from that one value.
        list.add(commonModelMapper.mapScheduleAmount(input.homeInsuranceData?.schedule))
        list.add(commonModelMapper.mapScheduleDate(input.homeInsuranceData?.schedule))
        list.add(commonModelMapper.mapRemainingDays(input))
        list.add(buildTitle())
        return list.filterNotNull()
    }

    private fun buildTitle(): AccordionInfoBoxModel {
        return InsuranceRowFactory.createExpandableText(
            title = Translations.InsuranceTranslations.details.home()
                .insuranceServiceHeader(),
            body = Translations.InsuranceTranslations.details.home().insuranceServiceBodyRich()
        )
    }

    private fun buildInsuredItem(insurance: Insurance): StateProvider? {
        insurance.homeInsuranceData?.homeInsured?.let {
            val address = nullIfEmpty(it.address.toString())
            // The row text is the translated building type followed by the address in brackets.
            // The translation key is the enum constant's name in lower case.
            return InsuranceRowFactory.createRow(
                title = Translations.InsuranceTranslations.details.home()
                    .realEstatesUnderProtection(),
                description = "${
                    Translations.InsuranceTranslations.buildingType
                        .translate(it.buildingType.name.lowercase()).text
                } ($address)".toRichText()
            )
        }
        return null
    }
}
