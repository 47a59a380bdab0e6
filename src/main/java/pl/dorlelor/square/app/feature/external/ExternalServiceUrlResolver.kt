/*
 * Resolves an external-service URL for a path target. execute hands off to resolveUrl, which reads
 * the constructor's Params for every call. It builds the final path, optionally adding the hash as
 * an id segment, and sends a request with the code challenge, id document and full return URL to
 * the repository. It wraps the response, or any thrown error, in a Result.
 */
package pl.dorlelor.square.app.feature.external

import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.external.domain.ExternalServiceUseCaseResult
import pl.dorlelor.square.app.feature.external.domain.ResolveResponse
import pl.dorlelor.square.app.feature.external.domain.ResolveTarget
import pl.dorlelor.square.app.feature.external.domain.ResolveUrlNewClientProductRequest
import pl.dorlelor.square.app.feature.external.repository.ResolveUrlRepository

class ExternalServiceUrlResolver(
    private val urlRepository: ResolveUrlRepository,
    private val params: Params,
    private val frontendUrl: String
) : ParamSuspendUseCase<ResolveTarget, Result<ExternalServiceUseCaseResult>> {

    override suspend fun execute(target: ResolveTarget): Result<ExternalServiceUseCaseResult> {
        return resolveUrl(target)
    }

    suspend fun resolveUrl(
        target: ResolveTarget
    ): Result<ExternalServiceUseCaseResult> =
        with(params) {
            // The two strings are joined with no separator, so "app" and "/back" give "app/back";
            // returnUrl must carry its own leading slash if one is needed.
            val fullReturnUrl = "$frontendUrl$returnUrl"

            // runCatching turns thrown errors into Result.failure instead of letting them escape.
            // These include the unsupported-target error, a failed cast and last() on an empty
            // path.
            kotlin.runCatching {
                when (target) {
                    is ResolveTarget.PathTarget -> {
                        // With hash "42", path "offers/" becomes "offers/id/42" and "offers" also
                        // becomes "offers/id/42". With a null hash, the path is used unchanged.
                        val path = hash?.let { offerId ->
                            if (target.path.last() == '/') {
                                "${target.path}id/$offerId"
                            } else {
                                "${target.path}/id/$offerId"
                            }
                        } ?: target.path

                        val request = ResolveUrlNewClientProductRequest(
                            codeChallenge = codeChallenge,
                            returnUrl = fullReturnUrl,
                            idDocument = idDocument
                        )

                        // The cast fails with ClassCastException when the repository returns
                        // another type, and that ends up as a failure result.
                        val response: ResolveResponse = urlRepository.resolveUrl(
                            path,
                            request
                        ) as ResolveResponse
                        response.let(::ExternalServiceUseCaseResult)
                    }
                    else -> error("$target is not supported, you have to use ExternalServicePresentationSourceType.Path")
                }
            }
        }

    /**
     * Fixed at construction, so every resolveUrl call on this instance uses the same challenge,
     * hash, document and return URL.
     */
    data class Params(
        val codeChallenge: String?,
        val hash: String?,
        val idDocument: String?,
        val returnUrl: String
    )
}
