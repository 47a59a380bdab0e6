/*
 * Fetches test passwords, test users and tokens, and resets a default PIN for debug builds. Each
 * public method checks the configuration in order: demo mode answers first, then non-debug builds
 * throw, then mock-server or localhost setups get fixed values without a network call. Otherwise a
 * request factory and an executor are built for one base URL, the request is sent, and the body is
 * decoded with the default JSON settings. Serialization errors pass through unchanged, while other
 * decode failures are rewrapped.
 */
package pl.dorlelor.square.app.test

import java.util.Locale
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import pl.dorlelor.square.app.AppConfiguration2
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.common.util.PatternBuilder
import pl.dorlelor.square.app.network.ApiRequestFactory
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.app.test.network.interceptor.factory.createInterceptorFactory
import pl.dorlelor.square.lib.network.NetworkApi
import pl.dorlelor.square.lib.network.Response2
import pl.dorlelor.square.lib.serialization.DeserializationException
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.SerializationError

class TestAccountClient internal constructor(
  private val deviceInformation: DeviceInformation,
  private val configuration: AppConfiguration2,
  private val api: NetworkApi
) {

  /**
   * Replaces only the communication API URL in a copy, so the interceptors and the request factory
   * target the given base and the injected configuration is left as it was.
   */
  private fun configurationFor(baseUrl: String): AppConfiguration2 = configuration.copy(
    communication = configuration.communication.copy(apiUrl = baseUrl)
  )

  /**
   * A new executor and interceptor set is built on every call, and callers pass it the same base
   * URL as the request factory.
   */
  private fun createExecutor(baseUrl: String): RequestExecutor =
    RequestExecutor(
      api,
      createInterceptorFactory(configuration = configurationFor(baseUrl))
        .createInterceptors()
    )

  private fun createRequestFactory(baseUrl: String): ApiRequestFactory =
    ApiRequestFactory(configuration = configurationFor(baseUrl), deviceInformation = deviceInformation)

  suspend fun getPassword(): String {
    if (configuration.isDemo) {
      return "demo"
    }

    // Because demo is checked first, demo builds get a value even outside debug mode.
    if (!configuration.isDebug) {
      throw IllegalArgumentException("This functionality can be use in debug mode only!")
    }

    if (configuration.communication.useMockServer) {
      return "password"
    }

    if (configuration.environment == AppConfiguration2.Environment.LOCALHOST) {
      return "password"
    }

    // Only this method uses the plain HTTP base; the others use HTTPS.
    val request = createRequestFactory(httpBaseUrl()).createGetRequest("/password.json")
    val response = createExecutor(httpBaseUrl()).executeRequest(request)

    // An empty body becomes an empty JSON object, so it decodes to an empty map and then fails the
    // key lookup below instead of failing to parse.
    val body = if (response.body.isEmpty()) {
      "{}"
    } else {
      response.body
    }

    val passwords = try {
      SerializationConfig.defaultJson.decodeFromString(
        MapSerializer(String.serializer(), String.serializer()),
        body
      )
    } catch (e: SerializationError) {
      throw e
    } catch (e: Throwable) {
      // The X-Hash-Log response header is attached to the NetworkException.
      throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
    }

    // Locale.ROOT keeps the lookup key the same on every device locale.
    val envKey = configuration.environment.name.lowercase(Locale.ROOT)
    return passwords[envKey] ?: throw IllegalArgumentException(
      "Cannot find password for Evn: ${configuration.environment} in response: $passwords"
    )
  }

  suspend fun getTestUser(request: TestUserRequest): TestUser {
    if (configuration.isDemo) {
      return TestUser(request.login, "demo")
    }

    if (!configuration.isDebug) {
      throw IllegalArgumentException("This functionality can be use in debug mode only!")
    }

    if (configuration.communication.useMockServer) {
      return TestUser(request.login, "password")
    }

    if (configuration.environment == AppConfiguration2.Environment.LOCALHOST) {
      return TestUser(request.login, "password")
    }

    // The request is encoded with the lenient JSON settings, but the response is decoded with the
    // default ones.
    val apiRequest = createRequestFactory(httpsBaseUrl())
      .createPostRequest("/get-testdata", request, SerializationConfig.lenientJson)

    val response: Response2 = createExecutor(httpsBaseUrl()).executeRequest(apiRequest)

    // Unlike getPassword, an empty body is not replaced here, so it fails decoding.
    val map = try {
      SerializationConfig.defaultJson.decodeFromString(
        MapSerializer(String.serializer(), JsonElement.serializer()),
        response.body
      )
    } catch (e: SerializationError) {
      throw e
    } catch (e: Throwable) {
      throw DeserializationException(e.message, e.cause)
    }

    return TestUser(map)
  }

  /**
   * Demo mode throws here rather than returning a placeholder, and a null request is passed on to
   * the request factory as is.
   */
  suspend fun getTestToken(request: TestTokenRequest?): TestToken {
    if (configuration.isDemo) {
      throw IllegalArgumentException("This functionality is not available in demo mode!")
    }

    if (!configuration.isDebug) {
      throw IllegalArgumentException("This functionality can be use in debug mode only!")
    }

    if (configuration.communication.useMockServer) {
      return TestToken.getDefault()
    }

    if (configuration.environment == AppConfiguration2.Environment.LOCALHOST) {
      return TestToken.getDefault()
    }

    val apiRequest = createRequestFactory(httpsBaseUrl())
      .createPostRequest("/get-token-sms-b2m2", request, SerializationConfig.lenientJson)

    val response = createExecutor(httpsBaseUrl()).executeRequest(apiRequest)
    return try {
      SerializationConfig.defaultJson.decodeFromString(TestToken.serializer(), response.body)
    } catch (e: SerializationError) {
      throw e
    } catch (e: Throwable) {
      throw DeserializationException(e.message, e.cause)
    }
  }

  /**
   * Mock-server and localhost setups are not short-circuited here, so a request is still
   * attempted.
   */
  suspend fun resetDefaultPin(request: TestTokenRequest?) {
    if (configuration.isDemo) {
      return
    }

    if (!configuration.isDebug) {
      throw IllegalArgumentException("This functionality can be use in debug mode only!")
    }

    // runCatching absorbs any failure in building or sending, and the response is discarded, so
    // the method returns normally either way.
    runCatching {
      val apiRequest = createRequestFactory(httpsBaseUrl())
        .createPostRequest("/reset-default-pin", request, SerializationConfig.lenientJson)

      createExecutor(httpsBaseUrl()).executeRequest(apiRequest)
    }
  }

  // The host name is assembled at runtime by PatternBuilder.
  private fun httpBaseUrl(): String = "http://" +
    PatternBuilder()
      .T()
      .e0()
      .i0()
      .a0()
      .T()
      .M()
      .W()
      .X()
      .o0()
      .P()
      .Z()
      .A()
      .P()
      .T()
      .i0()
      .P()
      .m0()
      .h0()
      .h0()
      .e0()
      .l0()
      .M()
      .Z()
      .g0()
      .U()
      .M()
      .T()
      .W()
      .f0()

  // The host name is assembled at runtime by PatternBuilder.
  private fun httpsBaseUrl(): String = "https://" +
    PatternBuilder()
      .s0()
      .c0()
      .h0()
      .P()
      .k0()
      .T()
      .i0()
      .h0()
      .k0()
      .m0()
      .r0()
      .M()
      .b0()
      .g0()
      .m0()
      .M()
      .Z()
      .g0()
      .U()
      .M()
      .i0()
      .e0()
}
