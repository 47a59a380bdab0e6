/*
 * Checks LoginQrCodeParser.extractSessionId. A full URL ending in /login/qrcode/ and a UUID yields
 * that UUID as written, mixed case kept. A path without scheme and host, a UUID one character
 * short, anything after the UUID, or another path segment each throw InvalidLoginQrCodeException.
 */
package pl.dorlelor.square.app.feature.loginQr.scanner

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class LoginQrCodeParserTest {

    @Test
    fun sessionIdIsTheUuidAfterTheQrLoginPath() {
        assertEquals(
            "3f2b8c1e-9A0d-4e5f-8a7b-0c1d2e3f4a5b",
            LoginQrCodeParser.extractSessionId("https://bank.example/login/qrcode/3f2b8c1e-9A0d-4e5f-8a7b-0c1d2e3f4a5b"),
        )

        listOf(
            "/login/qrcode/3f2b8c1e-9a0d-4e5f-8a7b-0c1d2e3f4a5b",
            "https://bank.example/login/qrcode/3f2b8c1e-9a0d-4e5f-8a7b-0c1d2e3f4a5",
            "https://bank.example/login/qrcode/3f2b8c1e-9a0d-4e5f-8a7b-0c1d2e3f4a5b/extra",
            "https://bank.example/login/pbl/3f2b8c1e-9a0d-4e5f-8a7b-0c1d2e3f4a5b",
        ).forEach { code ->
            assertThrows(code, LoginQrCodeParser.LoginQrCodeException.InvalidLoginQrCodeException::class.java) {
                LoginQrCodeParser.extractSessionId(code)
            }
        }
    }
}
