/*
 * Checks TaskHolder(8) as a request builder, which starts with method GET. setUrl parses into an
 * m7.m_2 in primary and rewrites ws and wss, in any case, to http and https. setMethod stores the
 * method in secondary and rejects a missing or unexpected body or an empty method. setHeader
 * replaces a header whose name matches case-insensitively in the d1.w0_2 list and trims the value.
 * Bad names, values and schemes throw IllegalArgumentException.
 */
package app.core

import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class RequestBuilderTest {
    @Test
    fun buildsUrlMethodAndHeaders() {
        val request = TaskHolder(8)
        assertEquals("GET", request.secondary)
        request.setUrl("ws://example.test/chat")
        assertEquals("example.test", (request.primary as m7.m_2).d)
        assertEquals("http://example.test/chat", request.primary.toString())
        request.setUrl("WSS://example.test/")
        assertEquals("https://example.test/", request.primary.toString())
        request.setUrl("http://example.test/a")
        assertEquals("http://example.test/a", request.primary.toString())
        request.setMethod("DELETE", null)
        assertEquals("DELETE", request.secondary)
        request.setHeader("Accept", "a")
        request.setHeader("accept", " b ")
        // Only the later header remains, with its name as given and its value trimmed.
        assertEquals(listOf("accept", "b"), (request.tertiary as d1.w0_2).a)
    }

    @Test
    fun refusesBadInput() {
        val request = TaskHolder(8)
        assertThrows(IllegalArgumentException::class.java) { request.setUrl("ftp://x") }
        val post = assertThrows(IllegalArgumentException::class.java) { request.setMethod("POST", null) }
        assertEquals("method POST must have a request body.", post.message)
        val get = assertThrows(IllegalArgumentException::class.java) { request.setMethod("GET", "x".toRequestBody()) }
        assertEquals("method GET must not have a request body.", get.message)
        assertThrows(IllegalArgumentException::class.java) { request.setMethod("", null) }
        assertThrows(IllegalArgumentException::class.java) { request.setHeader("", "a") }
        val value = assertThrows(IllegalArgumentException::class.java) { request.setHeader("X-Name", "a\nb") }
        assertTrue(value.message!!.contains("X-Name"))
        // A space falls outside the allowed header-name characters.
        assertThrows(IllegalArgumentException::class.java) { request.setHeader("a b", "a") }
    }
}
