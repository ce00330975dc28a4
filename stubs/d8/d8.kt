// Stand-in for a source-and-sink interface and okio's buffered sink under short names; the work is okio's.
package d8

import okio.Sink
import okio.Source
import okio.buffer

interface u_2 {
    fun c(): Source
    fun s(): Sink
}

class o_2(sink: Sink) {
    private val b = sink.buffer()

    fun c(source: Source) = b.writeAll(source)

    fun close() = b.close()
}
