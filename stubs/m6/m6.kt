// Stand-in for the metadata reader's class data, its finder and source provider, and a counter.
package m6

interface e {
    fun d(classId: z5.b_2): d_2?
}

fun interface c0 {
    fun i(classId: z5.b_2): a5.r0_2
}

data class d_2(val a: r7.h_2, val b: u5.j_2, val c: v5.a_2, val d: a5.r0_2)

typealias l = java.util.concurrent.atomic.AtomicInteger
