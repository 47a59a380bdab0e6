/*
 * Builds the list of detail rows for one insurance by choosing a mapper for its type. Card,
 * account and credit products go through a BaseDetailsMapper that wraps the shared
 * InsuranceDetailsMapper. Home, tourist and motor products use InsuranceDetailsMapper directly.
 * Both mappers are built once per instance, while a new type mapper is created on each call.
 */
package pl.dorlelor.square.app.feature.insurance.presentation.mapper.details

import pl.dorlelor.square.app.feature.insurance.domain.Insurance
import pl.dorlelor.square.app.feature.insurance.presentation.mapper.details.base.BaseDetailsMapper
import pl.dorlelor.square.app.feature.insurance.presentation.mapper.details.base.CardDetailsMapper
import pl.dorlelor.square.app.feature.insurance.presentation.mapper.details.base.ProductDetailsMapper
import pl.dorlelor.square.app.feature.insurance.presentation.mapper.details.base.ProtectionDetailsMapper
import pl.dorlelor.square.app.feature.insurance.presentation.mapper.details.standalone.HomeDetailsMapper
import pl.dorlelor.square.app.feature.insurance.presentation.mapper.details.standalone.MotorDetailsMapper
import pl.dorlelor.square.app.feature.insurance.presentation.mapper.details.standalone.TouristDetailsMapper
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.lib.DateTimeProvider

class InsuranceDetailsListMapper(timeProvider: DateTimeProvider){

    /**
     * The single field-level mapper shared by every type mapper, so all rows read the same
     * DateTimeProvider.
     */
    private val detailsMapper = InsuranceDetailsMapper(timeProvider)
    private val baseMapper = BaseDetailsMapper(
        commonModelMapper = detailsMapper
    )

    /**
     * filterNotNull drops any null rows the type mappers return; an UNKNOWN type yields no rows at
     * all.
     */
    private fun mapByType(insurance: Insurance): List<StateProvider> {
        return when (insurance.insuranceType) {
            Insurance.Type.CARD -> CardDetailsMapper(baseMapper).map(insurance)
            Insurance.Type.ACCOUNT -> ProductDetailsMapper(baseMapper).map(insurance)
            Insurance.Type.CREDIT -> ProtectionDetailsMapper(baseMapper).map(insurance)
            Insurance.Type.HOME -> HomeDetailsMapper(detailsMapper).map(insurance)
            Insurance.Type.TOURIST -> TouristDetailsMapper(detailsMapper).map(insurance)
            Insurance.Type.MOTOR -> MotorDetailsMapper(detailsMapper).map(insurance)
            Insurance.Type.UNKNOWN -> emptyList()
        }.filterNotNull()
    }

    /**
     * buildList copies the rows into a new list.
     */
    fun map(input : Insurance): List<StateProvider> = buildList {
        addAll(mapByType(input))
    }
}
