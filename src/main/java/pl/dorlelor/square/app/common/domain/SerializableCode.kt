package pl.dorlelor.square.app.common.domain

import kotlinx.serialization.Serializable

/**
 * Serialized through CachedKeySerializer, so implementers share that format.
 */
@Serializable(with = CachedKeySerializer::class)
interface SerializableCode {
    val code: String?
}
