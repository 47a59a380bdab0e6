/*
 * Fetches dictionary data from the backend and decodes the JSON replies into domain models. Most
 * methods build a GET request through the request factory, wrap it with withCacheRequest, run it
 * on the executor, swap an empty body for "{}" and decode with the compact JSON config. Bank
 * search instead builds a POST by hand, with the request object encoded as its body and no cache
 * wrapper. In every method a SerializationException is rethrown unchanged, and any other failure
 * while decoding becomes a NetworkException that carries the reply's X-Hash-Log header.
 */
package pl.dorlelor.square.app.network.client.features

import kotlinx.serialization.encodeToString
import pl.dorlelor.square.app.common.dictionary.domain.BanksRequest
import pl.dorlelor.square.app.common.dictionary.domain.BanksResponse
import pl.dorlelor.square.app.common.dictionary.domain.CountriesModel
import pl.dorlelor.square.app.common.dictionary.domain.CurrenciesRatesModel
import pl.dorlelor.square.app.common.dictionary.domain.DictionaryDetailsResponse
import pl.dorlelor.square.app.common.dictionary.domain.DictionaryKey
import pl.dorlelor.square.app.common.dictionary.domain.TaxFormTypesModel
import pl.dorlelor.square.app.common.dictionary.domain.TaxOfficeModel
import pl.dorlelor.square.app.common.repository.dictionaries.DictionaryRepository
import pl.dorlelor.square.app.feature.atms.domain.AgenciesResponse
import pl.dorlelor.square.app.network.ApiRequestFactory
import pl.dorlelor.square.app.network.NetworkException
import pl.dorlelor.square.app.network.buildQueryString
import pl.dorlelor.square.app.network.cache.withCacheRequest
import pl.dorlelor.square.app.network.executor.RequestExecutor
import pl.dorlelor.square.app.network.getRequestTimeout
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Request2
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.SerializationException

/**
 * Holds no mutable state; each call builds its own request, so calls are independent of one
 * another.
 */
class DictionaryRepositoryImpl(
    private val requestFactory: ApiRequestFactory,
    private val requestExecutor: RequestExecutor,
) : DictionaryRepository {

    /**
     * formType is placed as one path segment, so "X" requests
     * v004/Dictionaries/taxOffices/form_type/X.
     */
    override suspend fun fetchValue(formType: String): TaxOfficeModel {
        val request = (requestFactory.createGetRequest(
                "v004/Dictionaries/taxOffices/form_type/$formType"
            )).withCacheRequest()

        // An empty reply body is replaced with "{}" so the decoder gets an empty JSON object
        // rather than an empty string; whether that decodes depends on the model's defaults.
        val rawResponse = requestExecutor.executeRequest(request).let { response ->
            if (response.body.isEmpty()) response.copy(body = "{}") else response
        }
        try {
            return SerializationConfig.compactJson.decodeFromString<TaxOfficeModel>(rawResponse.body)
        } catch (e: Throwable) {
            // The new NetworkException copies e.message and e.cause, not e itself, and adds the
            // X-Hash-Log header value from the raw reply.
            throw when (e) {
                is SerializationException -> e
                else -> NetworkException(
                    e.message,
                    e.cause,
                    rawResponse.headers["X-Hash-Log"]
                )
            }
        }
    }

    /**
     * Same pipeline as fetchValue, with a fixed path and no parameters.
     */
    override suspend fun fetchCountries(): CountriesModel {
        val request = (requestFactory.createGetRequest(
                "v004/Dictionaries/countries"
            )).withCacheRequest()

        val rawResponse = requestExecutor.executeRequest(request).let { response ->
            if (response.body.isEmpty()) response.copy(body = "{}") else response
        }
        try {
            return SerializationConfig.compactJson.decodeFromString<CountriesModel>(rawResponse.body)
        } catch (e: Throwable) {
            throw when (e) {
                is SerializationException -> e
                else -> NetworkException(
                    e.message,
                    e.cause,
                    rawResponse.headers["X-Hash-Log"]
                )
            }
        }
    }

    override suspend fun fetchCurrencies(): CurrenciesRatesModel {
        val request = (requestFactory.createGetRequest(
                "v004/Dictionaries/currencies"
            )).withCacheRequest()

        val rawResponse = requestExecutor.executeRequest(request).let { response ->
            if (response.body.isEmpty()) response.copy(body = "{}") else response
        }
        try {
            return SerializationConfig.compactJson.decodeFromString<CurrenciesRatesModel>(rawResponse.body)
        } catch (e: Throwable) {
            throw when (e) {
                is SerializationException -> e
                else -> NetworkException(
                    e.message,
                    e.cause,
                    rawResponse.headers["X-Hash-Log"]
                )
            }
        }
    }

    /**
     * Reads the agencies path but decodes into AgenciesResponse; the cache wrapper and error
     * mapping match the other GET methods.
     */
    override suspend fun fetchBranches(): AgenciesResponse {
        val request = (requestFactory.createGetRequest(
                "v004/Dictionaries/agencies"
            )).withCacheRequest()

        val rawResponse = requestExecutor.executeRequest(request).let { response ->
            if (response.body.isEmpty()) response.copy(body = "{}") else response
        }
        try {
            return SerializationConfig.compactJson.decodeFromString<AgenciesResponse>(rawResponse.body)
        } catch (e: Throwable) {
            throw when (e) {
                is SerializationException -> e
                else -> NetworkException(
                    e.message,
                    e.cause,
                    rawResponse.headers["X-Hash-Log"]
                )
            }
        }
    }

    override suspend fun fetchBanks(request: BanksRequest): BanksResponse {
        // The URL is built by string concatenation onto apiUrl, with searchText as a path segment
        // followed by the output of buildQueryString(null).
        val url = requestFactory.configuration.communication.apiUrl + "v004/Dictionaries/banks/search/${request.searchText}${buildQueryString(null)}"
        // No extra headers are passed, so only what buildHeaders adds for an empty map is sent.
        val headers = requestFactory.buildHeaders(emptyMap())

        // Inside run, encodeToString uses lenientJson to build the body, while the reply is
        // decoded with compactJson named explicitly. The value of the run block, the decoded
        // reply, is what the method returns.
        return SerializationConfig.lenientJson.run {
            // The whole BanksRequest is sent as the POST body, so searchText appears both in the
            // path and in the JSON.
            val httpRequest = Request2(
                url = url,
                method = Request.HttpMethod.POST,
                headers = headers,
                body = encodeToString(request),
                timeout = requestFactory.configuration.getRequestTimeout()
            )

            // Same empty-body substitution as the GET methods, so an empty reply is decoded as
            // "{}".
            val rawResponse = requestExecutor.executeRequest(httpRequest).let { response ->
                if (response.body.isEmpty()) response.copy(body = "{}") else response
            }
            try {
                // This try is the last expression of run, so its decoded value becomes the
                // method's result.
                SerializationConfig.compactJson.decodeFromString<BanksResponse>(rawResponse.body)
            } catch (e: Throwable) {
                throw when (e) {
                    is SerializationException -> e
                    else -> NetworkException(
                        e.message,
                        e.cause,
                        rawResponse.headers["X-Hash-Log"]
                    )
                }
            }

        }
    }

    override suspend fun fetchTitles(): TaxFormTypesModel {
        val request = (requestFactory.createGetRequest(
                "v004/Dictionaries/taxFormTypes"
            )).withCacheRequest()

        val rawResponse = requestExecutor.executeRequest(request).let { response ->
            if (response.body.isEmpty()) response.copy(body = "{}") else response
        }
        try {
            return SerializationConfig.compactJson.decodeFromString<TaxFormTypesModel>(rawResponse.body)
        } catch (e: Throwable) {
            throw when (e) {
                is SerializationException -> e
                else -> NetworkException(
                    e.message,
                    e.cause,
                    rawResponse.headers["X-Hash-Log"]
                )
            }
        }
    }

    /**
     * Delegates to the details-by-name lookup with the BLIK_CHEQUES_EXPIRY key; the return type is
     * inferred as DictionaryDetailsResponse.
     */
    override suspend fun fetchPurposes() = requestDetailsByName(DictionaryKey.BLIK_CHEQUES_EXPIRY)

    /**
     * Shared by name-keyed lookups: key.key becomes the last path segment, as in
     * v004/Dictionaries/details/name/<key.key>.
     */
    private suspend fun requestDetailsByName(key: DictionaryKey): DictionaryDetailsResponse {
        val request = (requestFactory.createGetRequest(
                "v004/Dictionaries/details/name/${key.key}"
            )).withCacheRequest()
        val rawResponse = requestExecutor.executeRequest(request).let { response ->
            if (response.body.isEmpty()) response.copy(body = "{}") else response
        }
        try {
            return SerializationConfig.compactJson.decodeFromString<DictionaryDetailsResponse>(rawResponse.body)
        } catch (e: Throwable) {
            throw when (e) {
                is SerializationException -> e
                else -> NetworkException(
                    e.message,
                    e.cause,
                    rawResponse.headers["X-Hash-Log"]
                )
            }
        }
    }
}
