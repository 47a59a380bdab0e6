/*
 * Defines the visibility states HIDDEN, PREVIEW and VISIBLE, plus UNKNOWN, which is given to
 * StringEnumSerializer as its default value.
 */
package pl.dorlelor.square.app.feature.proposals.hub.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(with = PhantomStatus.PhantomStatusSerializer::class)
enum class PhantomStatus {
    HIDDEN, PREVIEW, VISIBLE, UNKNOWN;

    object PhantomStatusSerializer : StringEnumSerializer<PhantomStatus>(
        values = PhantomStatus.values(),
        defaultValue = PhantomStatus.UNKNOWN
    )
}
