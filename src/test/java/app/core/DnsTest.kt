/*
 * Serves hand-built DNS responses over HTTP to calls queued on TaskHolder(7). Each call reports
 * through a callback holder that adds addresses to results or exceptions to failures, then counts
 * down a latch. The /a route answers with type 1, a four-byte address and a name pointer. /aaaa
 * answers with type 28, sixteen bytes and the name repeated. /nx sets rcode 3 with no answer, and
 * any other path returns 500.
 */
package app.core

import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DnsTest {
    private val a = byteArrayOf(10, 0, 0, 1)
    private val aaaa = ByteArray(16).also { it[15] = 1 }
    private val server = serve {
        when (it.requestURI.path) {
            "/a" -> 200 to answer(0, 1, a, pointer = true)
            "/aaaa" -> 200 to answer(0, 28, aaaa, pointer = false)
            "/nx" -> 200 to answer(3, 1, null, pointer = false)
            else -> 500 to ByteArray(0)
        }
    }
    private val dispatcher = TaskHolder(7)
    private val failures = ArrayList<Any?>()
    private val results = ArrayList<Any?>()

    @After
    fun stop() = server.stop(0)

    /** A DNS response for a.test: header, one question, and one answer unless address is null. */
    private fun answer(rcode: Int, type: Int, address: ByteArray?, pointer: Boolean): ByteArray {
        // a.test as labels, each preceded by its length and ended by a zero byte.
        val name = byteArrayOf(1, 'a'.code.toByte(), 4, 't'.code.toByte(), 'e'.code.toByte(), 's'.code.toByte(), 't'.code.toByte(), 0)
        // Header: id 7, flags with rcode ORed into the low bits, one question, zero or one answer,
        // and putInt(0) fills the last two counts with zero. The question follows with the given
        // type and class 1.
        val b = ByteBuffer.allocate(512).putShort(7).putShort((0x8180 or rcode).toShort()).putShort(1)
            .putShort(if (address == null) 0 else 1).putInt(0).put(name).putShort(type.toShort()).putShort(1)
        if (address != null) {
            // The answer name is either the two-byte pointer or the whole name again, so the
            // parser meets both forms.
            if (pointer) b.putShort(0xc00c.toShort()) else b.put(name)
            b.putShort(type.toShort()).putShort(1).putInt(60).putShort(address.size.toShort()).put(address)
        }
        // Trims the 512-byte buffer to the bytes actually written.
        return b.array().copyOf(b.position())
    }

    private fun lookUp(vararg urls: String) {
        val latch = CountDownLatch(urls.size)
        for (url in urls) {
            TaskHolder.finish(dispatcher, asyncCall(dispatcher, url, TaskHolder(failures, latch, n7.a_2(), "a.test", results)), null, 0)
        }
        assertTrue(latch.await(10, TimeUnit.SECONDS))
    }

    @Test
    fun collectsAAndAaaaAnswers() {
        lookUp("http://localhost:${server.address.port}/a", "http://localhost:${server.address.port}/aaaa")
        assertEquals(setOf(InetAddress.getByAddress(a), InetAddress.getByAddress(aaaa)), results.toSet())
        assertEquals(listOf<Any?>(), failures)
    }

    @Test
    fun recordsFailures() {
        // Binding port 0 and closing the socket gives a port with no listener, so connecting there
        // fails.
        val closed = ServerSocket(0).use { it.localPort }
        lookUp("http://localhost:${server.address.port}/500", "http://localhost:${server.address.port}/nx", "http://127.0.0.1:$closed/")
        assertEquals(3, failures.size)
        assertTrue(failures.any { it is UnknownHostException })
        assertEquals(2, failures.count { it is IOException && it !is UnknownHostException })
        assertEquals(listOf<Any?>(), results)
    }
}
