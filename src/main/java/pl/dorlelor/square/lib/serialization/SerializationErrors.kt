/*
 * Five more names for SerializationException; a catch of any one catches every
 * SerializationException, since all are the same class.
 */
package pl.dorlelor.square.lib.serialization

typealias SerializationError = SerializationException

typealias SerializationFailedException = SerializationException

typealias SerializationFailure = SerializationException

typealias ResponseParsingException = SerializationException

typealias WrappedSerializationException = SerializationException
