// Stand-in for the metadata reader's descriptors: module, class, source, not-found classes and packages.
package a5

import app.core.TaskHolder

class z_2(@JvmField val a: Map<z5.b_2, f_2>)

/** A class descriptor: its id (or an enum entry's name), container and constructor parameters. */
class f_2(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: List<d5.z0_2> = emptyList())

data class b0_2(val a: z5.b_2, val b: List<Any?>)

interface r0_2

object q0_2 : r0_2 {
    val a: r0_2 get() = this
}

/** 0 makes a not-found class in its package; 1 makes a package of the holder's module. */
class d0(private val holder: TaskHolder, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? = if (kind == 0) {
        val id = (p as b0_2).a
        f_2(id, (holder.tertiary as p6.e).i(id.a.substringBeforeLast('/', "")))
    } else {
        r7.h_2(holder.secondary, p, 1, false)
    }
}

/** The names of the enum entries. */
class o0_2(kind: Int, private val holder: TaskHolder) : () -> Any? {
    override fun invoke() = (holder.primary as Map<*, *>).keys
}

object c_2 {
    fun k(sb: StringBuilder, a: String, b: String) = sb.append(a).append(b).toString()
}
