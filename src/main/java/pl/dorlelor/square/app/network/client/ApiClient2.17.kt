package pl.dorlelor.square.app.network.client

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import pl.dorlelor.square.app.api.ShortcutsApi
import pl.dorlelor.square.app.feature.shortcuts.Shortcut
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsAddRequest
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsDetailsResponse
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsEditRequest
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsReorderRequest
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.cache.CacheKey
import pl.dorlelor.square.app.network.cache.withCacheRequest
import pl.dorlelor.square.app.network.cache.withClearCacheGroup
import pl.dorlelor.square.app.network.client.features.AtmsNetworkRepository
import pl.dorlelor.square.app.network.client.features.BlikRemoteRepository
import pl.dorlelor.square.app.network.client.features.ContactMessagesRepository
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.app.network.queryString
import pl.dorlelor.square.app.network.requestTimeout
import pl.dorlelor.square.lib.network.Request2
import pl.dorlelor.square.lib.serialization.SerializationException
import pl.dorlelor.square.lib.serialization.requestJson
import pl.dorlelor.square.lib.serialization.responseJson

class ApiClient2 {
    private val interceptors: List<*>
    private val executor: RequestExecutor
    private val atmsRepository: AtmsNetworkRepository
    private val blikRepository: BlikRemoteRepository
    private val contactMessagesRepository: ContactMessagesRepository

    /**
     * Session and Shortcuts are inner classes so they share the outer client's executor and
     * requestFactory.
     */
    inner class Session {
        suspend fun extendSession() {
            val factory = requestFactory
            // No per-call headers are added; only what factory.headers builds from an empty map is
            // sent.
            val headersSource = emptyMap<String, String>()
            val baseUrl = factory.configuration.environment.baseUrl
            val networkRequest = Request2(
                baseUrl + "v004/Session/extend" + queryString(null),
                Request2.HttpMethod.POST,
                factory.headers(headersSource),
                factory.emptyBody,
                factory.configuration.requestTimeout(),
            )
            var response = executor.execute(networkRequest)
            // An empty body is parsed as an empty JSON object.
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                // The decoded value is thrown away; this call only checks that the body parses.
                responseJson.decodeFromString<Unit>(response.body)
            } catch (e: Throwable) {
                // Serialization errors pass through; anything else is wrapped with the server's log hash.
                if (e is SerializationException) {
                    throw e
                }
                // The header lookup gives null when the response has no X-Hash-Log, so the wrapped
                // exception may carry no hash.
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }
    }

    /**
     * Every call here builds a Request2, executes it, treats an empty body as "{}", decodes, and
     * rethrows non-serialization failures as NetworkException.
     */
    inner class Shortcuts : ShortcutsApi {
        override suspend fun getShortcuts(): ShortcutsDetailsResponse {
            // This is a cached read. Add, edit, reorder and delete mark their requests with
            // withClearCacheGroup(CacheKey.SHORTCUTS).
            val networkRequest = requestFactory.get("v004/Shortcuts/details?type=MANAGEMENT")
                .withCacheRequest()
            var response = executor.execute(networkRequest)
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            return try {
                responseJson.decodeFromString<ShortcutsDetailsResponse>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) {
                    throw e
                }
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        override suspend fun deleteShortcut(id: String) {
            val factory = requestFactory
            val path = "v004/Shortcuts/delete/id/$id"
            val headersSource = emptyMap<String, String>()
            val baseUrl = factory.configuration.environment.baseUrl
            val networkRequest = Request2(
                baseUrl + path,
                Request2.HttpMethod.DELETE,
                factory.headers(headersSource),
                null,
                factory.configuration.requestTimeout(),
            ).withClearCacheGroup(CacheKey.SHORTCUTS)
            var response = executor.execute(networkRequest)
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                responseJson.decodeFromString<Unit>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) {
                    throw e
                }
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        override suspend fun reorderShortcuts(request: ShortcutsReorderRequest) {
            val factory = requestFactory
            val headersSource = emptyMap<String, String>()
            val url = factory.configuration.environment.baseUrl + "v004/Shortcuts/reorder" + queryString(null)
            val headers = factory.headers(headersSource)
            // The reorder request is sent as JSON encoded with requestJson, not responseJson.
            val body = request?.let { requestJson.encodeToString(it) } ?: factory.emptyBody
            val networkRequest = Request2(
                url,
                Request2.HttpMethod.POST,
                headers,
                body,
                factory.configuration.requestTimeout(),
            ).withClearCacheGroup(CacheKey.SHORTCUTS)
            var response = executor.execute(networkRequest)
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                responseJson.decodeFromString<Unit>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) {
                    throw e
                }
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        override suspend fun editShortcut(request: ShortcutsEditRequest) {
            val factory = requestFactory
            // The shortcut id goes only into the path; the body carries just editRequest.
            val path = "v004/Shortcuts/edit/id/" + request.shortcut.shortcutId
            val editRequest = request.editRequest
            val headersSource = emptyMap<String, String>()
            val url = factory.configuration.environment.baseUrl + path + queryString(null)
            val headers = factory.headers(headersSource)
            // When editRequest is null, the POST still goes out with factory.emptyBody.
            val body = editRequest?.let { requestJson.encodeToString(it) } ?: factory.emptyBody
            val networkRequest = Request2(
                url,
                Request2.HttpMethod.POST,
                headers,
                body,
                factory.configuration.requestTimeout(),
            ).withClearCacheGroup(CacheKey.SHORTCUTS)
            var response = executor.execute(networkRequest)
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            try {
                responseJson.decodeFromString<Unit>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) {
                    throw e
                }
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        override suspend fun addShortcut(request: ShortcutsAddRequest): Shortcut {
            val factory = requestFactory
            val headersSource = emptyMap<String, String>()
            val url = factory.configuration.environment.baseUrl + "v004/Shortcuts/add" + queryString(null)
            val headers = factory.headers(headersSource)
            val body = request?.let { requestJson.encodeToString(it) } ?: factory.emptyBody
            val networkRequest = Request2(
                url,
                Request2.HttpMethod.POST,
                headers,
                body,
                factory.configuration.requestTimeout(),
            ).withClearCacheGroup(CacheKey.SHORTCUTS)
            // A SerializationException from decoding the new Shortcut propagates unwrapped and
            // loses the X-Hash-Log value.
            var response = executor.execute(networkRequest)
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            return try {
                responseJson.decodeFromString<Shortcut>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) {
                    throw e
                }
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }

        override suspend fun getShortcutTemplates(): ShortcutsDetailsResponse {
            // This is the same endpoint as getShortcuts but without type=MANAGEMENT. It is also
            // cached, and its decoded response type is the same.
            val networkRequest = requestFactory.get("v004/Shortcuts/details")
                .withCacheRequest()
            var response = executor.execute(networkRequest)
            if (response.body.isEmpty()) {
                response = response.copy(body = "{}")
            }
            return try {
                responseJson.decodeFromString<ShortcutsDetailsResponse>(response.body)
            } catch (e: Throwable) {
                if (e is SerializationException) {
                    throw e
                }
                throw NetworkException(e.message, e.cause, response.headers["X-Hash-Log"])
            }
        }
    }
}
