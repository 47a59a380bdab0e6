/*
 * Values with a string code, serialized by kotlinx.serialization through CachedKeySerializer.
 */
package pl.dorlelor.square.app.common.domain;

@kotlinx.serialization.Serializable(with = CachedKeySerializer.class)
public interface SerializableCode {
    String getCode();
}
