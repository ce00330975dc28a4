// Stand-in for okio's socket source and sink: each closes only its own side; the socket closes with both.
package e8

import app.core.TaskHolder
import java.net.Socket
import java.util.concurrent.atomic.AtomicInteger
import okio.Sink
import okio.Source
import okio.sink
import okio.source

class d_2(private val h: TaskHolder) : Source by (h.primary as Socket).source() {
    override fun close() = c_2.a(h, 1)
}

class c_2(private val h: TaskHolder) : Sink by (h.primary as Socket).sink() {
    override fun close() = c_2.a(h, 2)

    companion object {
        fun a(h: TaskHolder, bit: Int) {
            if ((h.secondary as AtomicInteger).updateAndGet { it or bit } == 3) (h.primary as Socket).close()
        }
    }
}
