/*
 * Serializable request pairing a login with the target environment, written under the key env.
 */
package pl.dorlelor.square.app.test

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TestTokenRequest(
    @SerialName("env")
    val environment: TestEnvironmentType,
    val login: String
)
