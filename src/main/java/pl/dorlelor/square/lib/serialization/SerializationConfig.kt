package pl.dorlelor.square.lib.serialization

import kotlinx.datetime.Instant
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.plus

val serializersModule = SerializersModule {
    contextual(Instant::class, InstantSerializer)
}
/**
 * Accepts relaxed JSON syntax and ignores keys that have no matching property.
 */
val lenientJson = Json {
    isLenient = true
    ignoreUnknownKeys = true
    serializersModule += pl.dorlelor.square.lib.serialization.serializersModule
}
/**
 * Inherits lenientJson settings; properties equal to their defaults are left out of the output.
 */
val compactJson = Json(lenientJson) {
    encodeDefaults = false
}
