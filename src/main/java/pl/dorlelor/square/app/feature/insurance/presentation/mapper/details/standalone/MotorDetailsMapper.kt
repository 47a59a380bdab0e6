/*
 * Builds the whole detail list for motor insurance from the shared InsuranceDetailsMapper and its
 * own vehicle rows, without the base layout. Unlike the home and tourist lists, remaining days
 * comes first, and the vehicle rows sit between the shared ones. Each private builder returns null
 * when its motorInsuranceData field is missing, and the final filter removes those rows. The
 * instalments option row and the expandable service info box close the list.
 */
package pl.dorlelor.square.app.feature.insurance.presentation.mapper.details.standalone

import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.insurance.domain.Insurance
import pl.dorlelor.square.app.feature.insurance.presentation.mapper.details.InsuranceDetailsAction
import pl.dorlelor.square.app.feature.insurance.presentation.mapper.details.InsuranceDetailsMapper
import pl.dorlelor.square.app.feature.insurance.presentation.mapper.details.InsuranceRowFactory
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.lib.translations.Translations

class MotorDetailsMapper(
    private val commonModelMapper: InsuranceDetailsMapper,
) {

    /**
     * Row order in the result follows the order of the add calls exactly.
     */
    fun map(input: Insurance): List<StateProvider?> {
        val list = mutableListOf<StateProvider?>()
        list.add(commonModelMapper.mapRemainingDays(input))
        list.add(commonModelMapper.mapStatusRow(input))
        list.add(buildMake(input))
        list.add(buildPlate(input))
        list.add(commonModelMapper.mapProvider(input))
        list.add(buildVariant(input))
        list.add(commonModelMapper.mapPolicyNumber(input))
        list.add(commonModelMapper.mapIssueDate(input))
        list.add(buildModel(input))
        list.add(commonModelMapper.mapPeriodEnd(input))
        list.add(commonModelMapper.mapPeriodStart(input))
        list.add(commonModelMapper.mapPremium(input))
        list.add(commonModelMapper.mapScheduleAmount(input.motorInsuranceData?.schedule))
        list.add(commonModelMapper.mapScheduleDate(input.motorInsuranceData?.schedule))
        // This option row depends on the same schedule value as the two rows above it.
        list.add(buildOptionalItem(input))
        list.add(buildTitle())
        return list.filterNotNull()
    }

    private fun buildTitle(): AccordionInfoBoxModel {
        return InsuranceRowFactory.createExpandableText(
            title = Translations.InsuranceTranslations.details.motor()
                .insuranceServiceHeader(),
            body = Translations.InsuranceTranslations.details.motor().insuranceServiceBodyRich()
        )
    }

    private fun buildOptionalItem(insurance: Insurance): StateProvider? {
        // Only the presence of the schedule matters here and its contents are not read. The row
        // always carries InsuranceDetailsAction.EmptyAction.
        insurance.motorInsuranceData?.schedule?.let {
            return InsuranceRowFactory.createOptionItem(
                title = Translations.InsuranceTranslations.details.motor()
                    .instalmentsSchedule(),
                action = InsuranceDetailsAction.EmptyAction
            )
        }
        return null
    }

    private fun buildPlate(insurance: Insurance): StateProvider? {
        // Missing motor data and a missing plate both give null, since the safe-call chain stops
        // at the first null.
        insurance.motorInsuranceData?.vehicleNumberPlate?.let {
            return InsuranceRowFactory.createRow(
                title = Translations.InsuranceTranslations.details.motor()
                    .registrationPlate(),
                description = it.toRichText()
            )
        }
        return null
    }

    private fun buildMake(insurance: Insurance): StateProvider? {
        insurance.motorInsuranceData?.vehicleBrandName?.let {
            return InsuranceRowFactory.createRow(
                title = Translations.InsuranceTranslations.details.motor().brand(),
                description = it.toRichText()
            )
        }
        return null
    }

    private fun buildVariant(insurance: Insurance): StateProvider? {
        // The variant title is shared with the tourist variant row; only the value source,
        // variantName, is specific to motor.
        insurance.motorInsuranceData?.variantName?.let {
            return InsuranceRowFactory.createRow(
                title = Translations.InsuranceTranslations.details.variant(),
                description = it.toRichText()
            )
        }
        return null
    }

    private fun buildModel(insurance: Insurance): StateProvider? {
        // The row shows holderRoleName under the client profile title.
        insurance.motorInsuranceData?.holderRoleName?.let {
            return InsuranceRowFactory.createRow(
                title = Translations.InsuranceTranslations.details.motor()
                    .clientProfile(),
                description = it.toRichText()
            )
        }
        return null
    }
}
