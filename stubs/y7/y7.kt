// Stand-in for file helpers (okio's file sink, a SHA-256 check) and the annotation parameter lookup.
package y7

import java.io.File
import okio.Sink
import okio.buffer
import okio.sink
import okio.source

object g_2 {
    fun d0(file: File): Sink = file.sink()

    fun h0(file: File, checksum: String) =
        file.source().buffer().use { it.readByteString().sha256().hex() }.equals(checksum, ignoreCase = true)

    fun u(name: z5.f_2, descriptor: a5.f_2) = descriptor.c.firstOrNull { it.a == name }
}
