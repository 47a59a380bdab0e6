/*
 * Checks how BannerLink parses a banner deep link. The path segment selects internal, external or
 * close, and the query parameters fill the link type, target screen, id and a percent-decoded url.
 */
package pl.dorlelor.square.app.feature.banner.presentation.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class BannerLinkTest {

    @Test
    fun internalLinkNamesItsTargetScreenAndProduct() {
        val link = BannerLink("getin://banner/internal?link_type=screen&target=kdbm_SERVICESBLIK&id=acc-7")

        assertTrue(link.isInternal())
        assertFalse(link.isExternal() || link.isClose() || link.isCoreOffer())
        assertEquals("screen", link.linkType)
        assertEquals(BannerScreen.SERVICES_BLIK, link.target)
        assertEquals("acc-7", link.id)
        assertNull(link.url)
    }

    @Test
    fun externalLinkDecodesItsUrlAndUnknownTargetsAreDropped() {
        // The url parameter arrives percent-encoded and must come back decoded, query string
        // included. A target naming no BannerScreen gives null rather than failing.
        val link = BannerLink("getin://banner/external?url=https%3A%2F%2Fbank.example%2Foffer%3Fa%3D1&target=NoSuchScreen")

        assertTrue(link.isExternal())
        assertEquals("https://bank.example/offer?a=1", link.url)
        assertNull(link.target)
        assertTrue(BannerLink("getin://banner/close").isClose())
    }
}
