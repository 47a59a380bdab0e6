/*
 * Describes the start-screen payload decoded with kotlinx.serialization, mapping snake_case JSON
 * keys onto properties and satisfying PermissionChecker through permittedOperations. When
 * permitted_operations or required_action is absent, they fall back to PermittedOperations.empty
 * and UNDEFINED, so older or partial responses still decode.
 */
package pl.dorlelor.square.app.feature.start.domain

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.SegmentMode
import pl.dorlelor.square.app.feature.shortcuts.Shortcut
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable
data class StartScreenInfoResponse(
    val segment: UserSegment,
    @SerialName("default_context_type") val contextType: ContextType,
    @SerialName("available_funds") val availableFunds: AvailableFunds,
    val shortcuts: List<Shortcut>,
    @SerialName("permitted_operations") override val permittedOperations: PermittedOperations = PermittedOperations.empty,
    @SerialName("required_action") val requiredAction: RequiredAction = RequiredAction.UNDEFINED,
) : PermissionChecker {

    @Serializable(RequiredAction.RequiredActionSerializer::class)
    enum class RequiredAction {
        SHOW_FRAUD_BLOCKADE,
        SHOW_AML_LEVEL3_BLOCKADE,
        SHOW_CANAL_DISABLED,
        SHOW_USER_LOCKED,
        UNDEFINED,
        ;

        /**
         * Built over every enum value with UNDEFINED passed as the default, so required_action is
         * read from its string form rather than the ordinal.
         */
        object RequiredActionSerializer :
            StringEnumSerializer<RequiredAction>(values(), defaultValue = UNDEFINED)
    }

    /**
     * Transient, so it is never read from or written to JSON; as a body property it is initialised
     * after the decoded constructor values, letting SegmentMode.fromContext combine contextType
     * and segment.
     */
    @Transient
    val contextPolicy: SegmentMode = SegmentMode.fromContext(contextType, segment)
}
