/*
 * Builds the shared Json instances. The lenient config ignores unknown keys and resolves
 * contextual Instant fields through InstantSerializer. Its copy turns encodeDefaults off. Every
 * other name is an alias for one of these two instances, exposed again inside SerializationConfig.
 */
package pl.dorlelor.square.lib.serialization

import kotlinx.datetime.Instant
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.plus

val serializersModule = SerializersModule {
    contextual(Instant::class, InstantSerializer)
}
val lenientJson = Json {
    isLenient = true
    ignoreUnknownKeys = true
    // The full path is needed because inside this builder the bare name means the builder's own
    // module. += merges the top-level module into it.
    serializersModule += pl.dorlelor.square.lib.serialization.serializersModule
}
val compactJson = Json(lenientJson) {
    encodeDefaults = false
}
/**
 * Requests are encoded with lenientJson, which keeps default values; responses are decoded with
 * compactJson.
 */
val requestJson = lenientJson
val responseJson = compactJson
val defaultJson = compactJson
val json = lenientJson
val encodingJson = lenientJson
val decodingJson = compactJson

object SerializationConfig {
    /**
     * These are qualified again because the object's same-named properties would otherwise refer
     * to themselves.
     */
    val lenientJson = pl.dorlelor.square.lib.serialization.lenientJson
    val compactJson = pl.dorlelor.square.lib.serialization.compactJson
    val requestJson = pl.dorlelor.square.lib.serialization.requestJson
    val responseJson = pl.dorlelor.square.lib.serialization.responseJson
    val defaultJson = pl.dorlelor.square.lib.serialization.defaultJson
    val json = pl.dorlelor.square.lib.serialization.json
    val encodingJson = pl.dorlelor.square.lib.serialization.encodingJson
    val decodingJson = pl.dorlelor.square.lib.serialization.decodingJson
    val jsonEncoder = encodingJson
    val jsonDecoder = decodingJson
}
