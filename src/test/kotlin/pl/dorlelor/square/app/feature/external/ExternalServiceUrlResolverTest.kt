/*
 * Checks ExternalServiceUrlResolver against a recording ResolveUrlRepository, which stores every
 * url and request and answers with one fixed ResolveResponse holding no links. The first test
 * shows how a path target is joined with the hash and how the return path gets the front URL as a
 * prefix. The second shows that an unsupported target type fails without any repository call.
 */
package pl.dorlelor.square.app.feature.external

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.feature.external.domain.ResolveResponse
import pl.dorlelor.square.app.feature.external.domain.ResolveTarget
import pl.dorlelor.square.app.feature.external.domain.ResolveUrlNewClientProductRequest
import pl.dorlelor.square.app.feature.external.repository.ResolveUrlRepository

class ExternalServiceUrlResolverTest {

    private val asked = mutableListOf<Pair<String, ResolveUrlNewClientProductRequest>>()
    private val response = ResolveResponse(links = emptyList())
    private val repository = object : ResolveUrlRepository {
        override suspend fun resolveUrl(url: String, request: ResolveUrlNewClientProductRequest): Any {
            asked += url to request
            return response
        }
    }

    private fun resolve(hash: String?, target: ResolveTarget) = runBlocking {
        ExternalServiceUrlResolver(repository, ExternalServiceUrlResolver.Params("ch-1", hash, "doc-9", "/return"), "https://front.example")
            .execute(target)
    }

    @Test
    fun offerPathGetsTheHashAfterOneSlashAndTheFullReturnUrl() {
        assertEquals(response, resolve("77", ResolveTarget.PathTarget(path = "offers/")).getOrThrow().response)
        resolve("77", ResolveTarget.PathTarget(path = "offers"))
        resolve(null, ResolveTarget.PathTarget(path = "offers"))
        // A trailing slash is not doubled: "offers/" and "offers" both give "offers/id/77", while
        // a null hash leaves the path unchanged.
        assertEquals(listOf("offers/id/77", "offers/id/77", "offers"), asked.map { it.first })
        assertEquals(ResolveUrlNewClientProductRequest("ch-1", "https://front.example/return", "doc-9"), asked[0].second)
    }

    @Test
    fun unsupportedTargetFailsWithoutCallingTheBackend() {
        // An AppTargetType target has to fail before the resolver reaches resolveUrl, which the
        // empty asked list proves.
        val result = resolve("77", ResolveTarget.TargetTypeTarget(ResolveTarget.TargetType.AppTargetType))
        assertTrue(result.isFailure)
        assertTrue(asked.isEmpty())
    }
}
