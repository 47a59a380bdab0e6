/*
 * Declares a one-value company type, JDG, serialized as a string by a StringEnumSerializer built
 * from values().
 */
package pl.dorlelor.square.app.feature.user.profile.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(with = CompanyType.CompanyTypeSerializer::class)
enum class CompanyType {
    JDG;

    object CompanyTypeSerializer :
        StringEnumSerializer<CompanyType>(CompanyType.values(), null)

}
