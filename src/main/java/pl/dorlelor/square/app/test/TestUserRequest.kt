/*
 * Request body for test users: environment is sent as "env", login as "clientType", and limit
 * defaults to 1.
 */
package pl.dorlelor.square.app.test

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TestUserRequest(
  @SerialName("env")
  @Serializable(TestEnvironmentType.EnvironmentSerializer::class)
  val environment: TestEnvironmentType,
  @SerialName("clientType")
  val login: String,
  val limit: Int = 1
)
