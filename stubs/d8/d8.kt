// Stand-in for okio's source, sink and buffered sink under their short names; the work is okio's.
package d8

import okio.buffer

typealias v_2 = okio.Source
typealias t_2 = okio.Sink

interface u_2 {
    fun c(): v_2
    fun s(): t_2
}

class o_2(sink: t_2) {
    private val b = sink.buffer()

    fun c(source: v_2) = b.writeAll(source)

    fun close() = b.close()
}
