/*
 * Writes a SerializableCode as its code string and reads it back by looking that string up in a
 * map that serialize fills. A value can therefore be deserialized only after the same value was
 * serialized earlier in this object's lifetime.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CachedKeySerializer : KSerializer<SerializableCode> {

  override val descriptor: SerialDescriptor =
      PrimitiveSerialDescriptor(this::class.qualifiedName!!, PrimitiveKind.STRING)

  override fun serialize(encoder: Encoder, value: SerializableCode) {
    val code = value.code
    // A null code is written as null and never cached, so it cannot be read back.
    if (code == null) {
      encoder.encodeNull()
      return
    }
    encoder.encodeString(code)
    // A later value with the same code replaces the earlier one in the cache.
    cache[code] = value
  }

  override fun deserialize(decoder: Decoder): SerializableCode {
    val key = decoder.decodeString()
    // An unknown key throws IllegalStateException instead of yielding a default.
    return cache[key] ?: throw IllegalStateException("couldn't deserialize " + key)
  }

  // Values are remembered by their code when serialized, so only those can be deserialized again.
  private val cache = hashMapOf<String, SerializableCode>()
}
