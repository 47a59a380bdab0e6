/*
 * Holds one settings entry decoded by kotlinx.serialization from snake_case JSON keys: its
 * redirect type, an optional redirect URL, its permitted operations and its item kind. Overriding
 * permittedOperations supplies the value that the PermissionChecker interface declares, so
 * permission checks read it straight from the decoded data.
 */
package pl.dorlelor.square.app.feature.settings.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable
data class SettingsItem(
    @SerialName("redirect_type")
    val redirectType: RedirectType,
    @SerialName("redirect_url")
    val redirectUrl: String?,
    @SerialName("permitted_operations")
    override val permittedOperations: PermittedOperations,
    @SerialName("item_type")
    val itemType: SettingsItemType,
) : PermissionChecker {

    /**
     * The item kind is converted by StringEnumSerializer, which receives every constant from
     * values() plus null as its second argument.
     */
    @Serializable(with = SettingsItemType.SettingsItemTypeSerializer::class)
    enum class SettingsItemType {
        CHILD,
        COMPANY,
        COMPANY_MIFID,
        PERSONAL,
        PERSONAL_MIFID,
        IMAGE_PROCESSING,
        INSIDE_MARKETING_GROUP,
        MARKETING,
        OUTSIDE_MARKETING_GROUP,
        AUTHORIZATION,
        BIOMETRIC,
        MASK_PASSWORD,
        PASSWORD,
        PIN,
        SELF_LOGIN;

        object SettingsItemTypeSerializer : StringEnumSerializer<SettingsItemType>(values(), null)
    }
}
