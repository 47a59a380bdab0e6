/*
 * Builds Retrofit service proxies backed by an OkHttp client that adds an Authorization header,
 * extra client headers and optional body logging. The setters and each createApi call store the
 * base URL and auth value, and later argument-free createApi calls use them as defaults.
 * setHeaders only affects clients built after it is called, because the interceptor is chosen
 * inside createApi. One Retrofit builder, with scalar and snake_case Gson converters, is reused
 * for every service.
 */
package pl.sylano.networking.network

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import pl.sylano.networking.data.dto.enums.Authorizations
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds RetrofitService instances. The base URL and auth value passed to createApi are stored and
 * become the defaults for later calls without arguments.
 */
class NetworkClient {
    companion object {
        /**
         * The enum picks the scheme word, and the interceptor sends "scheme value", so BEARER with
         * "abc" yields "Authorization: Bearer abc".
         */
        fun createAuthInterceptor(
            authorizations: Authorizations,
            authValue: String
        ): Interceptor {
            val auth = when (authorizations) {
                Authorizations.BASIC -> "Basic"
                Authorizations.TOKEN -> "Token"
                Authorizations.BEARER -> "Bearer"
            }

            return Interceptor {
                return@Interceptor addAuthHeader(auth, authValue, it)
            }
        }

        /**
         * OkHttp's addHeader appends, so a header already on the request with the same name is
         * kept and the new value is sent alongside it rather than replacing it.
         */
        fun addHeaders(
            headers: Map<String, String>,
            chain: Interceptor.Chain
        ): Response {
            val requestBuilder = chain.request()
                .newBuilder()
            headers.forEach { (first, second) ->
                requestBuilder.addHeader(first, second)
            }
            return chain.proceed(requestBuilder.build())
        }

        /**
         * Appends rather than sets, so an Authorization header already present on the request
         * remains in addition to this one.
         */
        fun addAuthHeader(auth: String, authValue: String, chain: Interceptor.Chain): Response {
            return chain.proceed(
                chain.request()
                    .newBuilder()
                    .addHeader("Authorization", "$auth $authValue")
                    .build()
            )
        }
    }

    /**
     * Stays null until setHeaders receives a non-empty map, and while null createApi falls back to
     * defaultHeaders.
     */
    private var headerInterceptor: Interceptor? = null

    private var baseUrl: String = ""
    private var authorization: Authorizations = Authorizations.BEARER
    private var authValue = ""
    var debugMode = false
    /**
     * Sent only when no custom headers were set, because a custom map replaces these two entirely
     * instead of being merged with them.
     */
    private val defaultHeaders = mapOf<String, String>(
        "X-Client-Name" to "aNetSDK",
        "X-Client-Version" to "1.0.9"
    )
    /**
     * Shared across createApi calls, so each call overwrites the builder's base URL and client.
     * Retrofit tries converters in order, so scalars handle String bodies before Gson, and Gson
     * maps a field such as accessToken to "access_token".
     */
    private val retrofitBuilder = Retrofit
        .Builder()
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(
            GsonConverterFactory.create(
                GsonBuilder().setFieldNamingPolicy(
                    FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
                )
                    .create()
            )
        )

    fun createApi(
        baseUrl: String = this.baseUrl,
        authorization: Authorizations = this.authorization,
        authValue: String = this.authValue
    ): RetrofitService {
        // These are stored before validation, so an empty URL is remembered and later calls
        // without arguments also throw. authorization is not stored, so the default stays this.authorization.
        this.baseUrl = baseUrl
        this.authValue = authValue

        if (baseUrl.isEmpty()) {
            throw IllegalArgumentException("Base url cannot be empty!")
        }

        val authInterceptor = createAuthInterceptor(authorization, authValue)

        val httpClient = OkHttpClient.Builder()
        // debugMode is read here, so changing it later only affects clients from later createApi
        // calls; redactHeader masks the token in logged output.
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = if (debugMode) {
                HttpLoggingInterceptor.Level.BODY
            } else {
                HttpLoggingInterceptor.Level.NONE
            }
            redactHeader("Authorization")
        }
        // Application interceptors run in the order added, so the logger sees each request before
        // the auth and header interceptors add their headers.
        val okHttpClient = httpClient
            .addInterceptor(loggingInterceptor)
            .addInterceptor(authInterceptor)
            .addInterceptor(headerInterceptor ?: defaultHeaders.toInterceptor())
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
        // Retrofit's baseUrl throws IllegalArgumentException if the URL cannot be parsed or its
        // path does not end in "/".
        return retrofitBuilder
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .build()
            .create(RetrofitService::class.java)
    }

    /**
     * Like the other setters, this changes only the defaults for later createApi calls; services
     * already created keep their clients.
     */
    fun setBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    fun setAuthorization(auth: Authorizations) {
        this.authorization = auth
    }

    fun setAuthValue(authValue: String) {
        this.authValue = authValue
    }

    fun setHeaders(headers: Map<String, String>) {
        // An empty map is ignored, so the previously set custom headers, or the defaults if none
        // were set, stay in effect.
        if (headers.isEmpty()) return

        headerInterceptor = Interceptor {
            addHeaders(headers, it)
        }
    }
}
