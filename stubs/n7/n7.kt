// Stand-in for the DNS-over-HTTPS resolver: decodes a DNS wire-format answer into addresses.
package n7

import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import java.nio.ByteBuffer
import okio.buffer

class a_2 {
    companion object {
        fun c(hostname: String?, response: m7.t_2): List<InetAddress> {
            // The message here holds only the code; OkHttp's resolver also adds the response
            // message, and rejects bodies over its size limit before reading them.
            if (!response.w) throw IOException("response: ${response.k}")
            val b = ByteBuffer.wrap(response.n!!.d().buffer().readByteArray())
            if (b.getShort(2).toInt() and 0xf == 3) throw UnknownHostException("$hostname: NXDOMAIN")
            val questions = b.getShort(4).toInt() and 0xffff
            val answers = b.getShort(6).toInt() and 0xffff
            b.position(12)
            repeat(questions) {
                skipName(b)
                b.position(b.position() + 4)
            }
            val result = ArrayList<InetAddress>()
            repeat(answers) {
                skipName(b)
                val type = b.short.toInt()
                b.position(b.position() + 6)
                val data = ByteArray(b.short.toInt() and 0xffff)
                b.get(data)
                if (type == 1 || type == 28) result.add(InetAddress.getByAddress(hostname, data))
            }
            return result
        }

        /** A name is labels ending in a zero byte, or a two-byte pointer to a name elsewhere. */
        private fun skipName(b: ByteBuffer) {
            while (true) {
                val length = b.get().toInt() and 0xff
                if (length == 0) return
                if (length and 0xc0 == 0xc0) {
                    b.get()
                    return
                }
                b.position(b.position() + length)
            }
        }
    }
}
