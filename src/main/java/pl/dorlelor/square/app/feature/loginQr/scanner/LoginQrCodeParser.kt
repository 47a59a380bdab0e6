/*
 * Checks a scanned login QR text and pulls out its session id.
 */
package pl.dorlelor.square.app.feature.loginQr.scanner

object LoginQrCodeParser {
    /**
     * Needs some prefix, then /login/qrcode/, then a hyphenated 8-4-4-4-12 hex UUID ending the
     * string; group 1 holds the UUID.
     */
    private val loginQrPattern = Regex("""^.+/login/qrcode/(?:([0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}))$""")

    sealed class LoginQrCodeException : Exception() {
        object InvalidLoginQrCodeException : LoginQrCodeException()
    }

    @Throws(LoginQrCodeException.InvalidLoginQrCodeException::class)
    fun extractSessionId(code: String): String {
        // matchEntire rejects any extra text, so a trailing slash or query string throws.
        val matchResult = loginQrPattern.matchEntire(code)
            ?: throw LoginQrCodeException.InvalidLoginQrCodeException
        return matchResult.groupValues[1]
    }
}
