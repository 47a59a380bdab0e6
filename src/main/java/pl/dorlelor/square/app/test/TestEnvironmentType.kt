/*
 * Lists the test environments a token request can target, each serialized as its own lowercase
 * text. fromValue turns an AppConfiguration2.Environment into the entry whose name matches, and
 * fails when none does. Serialization goes through EnvironmentSerializer, which hands all entries
 * and SPRINT to StringEnumSerializer.
 */
package pl.dorlelor.square.app.test

import java.util.Locale
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.AppConfiguration2
import pl.dorlelor.square.lib.serialization.StringEnumSerializer
import pl.dorlelor.square.lib.serialization.TextSerializable

@Serializable(with = TestEnvironmentType.EnvironmentSerializer::class)
enum class TestEnvironmentType(private val value: String): TextSerializable {
    SPRINT("sprint"),
    TEST("test"),
    RC("rc"),
    LOCALHOST("localhost");

    override fun serialize(): String = value

    companion object {
        fun fromValue(value: AppConfiguration2.Environment): TestEnvironmentType {
            // Both names are lowercased with Locale.ROOT, so an environment named TEST or Test
            // resolves to TEST whatever the device locale.
            val enumVal = TestEnvironmentType.values().firstOrNull {
                it.name.lowercase(Locale.ROOT) == value.name.lowercase(Locale.ROOT)
            }

            // With no match, this throws IllegalArgumentException naming the given value and every
            // entry.
            requireNotNull(enumVal) {
                "Provided Configuration.Environment was not sufficient to create the TesEnvironment. " +
                        "The Configuration.Environment is: $value, the values are: ${TestEnvironmentType.values().contentToString()}"
            }

            return enumVal
        }
    }

    object EnvironmentSerializer: StringEnumSerializer<TestEnvironmentType>(TestEnvironmentType.values(), SPRINT)
}
