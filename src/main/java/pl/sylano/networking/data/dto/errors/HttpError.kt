/*
 * Pairs an HTTP status code with its message.
 */
package pl.sylano.networking.data.dto.errors

data class HttpError(val code: Int, val message: String) {
    /**
     * Gives the same text as the generated data-class form.
     */
    override fun toString(): String {
        return "HttpError(code=$code, message=$message)"
    }
}
