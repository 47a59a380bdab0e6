/*
 * Helpers for building requests: a header map becomes an interceptor that appends each pair, and a
 * Bitmap becomes an in-memory JPEG request body.
 */
package pl.sylano.networking.network

import android.graphics.Bitmap
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.ByteArrayOutputStream

internal fun Map<String, String>.toInterceptor(): Interceptor = Interceptor {
    return@Interceptor addHeaders(this, it)
}

internal fun Bitmap.toJpegRequestBody(): RequestBody {
    val stream = ByteArrayOutputStream()
    compress(
        Bitmap.CompressFormat.JPEG,
        90,
        stream
    )

    return stream.toByteArray().toRequestBody("image/*".toMediaTypeOrNull())
}

/**
 * Appends each map entry as a header on a copy of the request and passes that copy down the chain.
 */
internal fun addHeaders(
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
