// Stand-in for checks and name resolver reads: the resolver (an r7.h_2) holds its strings in i.
package r4

object c0 {
    fun g(message: String, condition: Boolean) = require(condition) { message }

    fun v(resolver: r7.h_2, i: Int) = z5.b_2((resolver.i as List<*>)[i] as String)

    fun y(resolver: r7.h_2, i: Int) = z5.f_2((resolver.i as List<*>)[i] as String)
}
