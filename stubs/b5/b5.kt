// Stand-in for a completion callback and a loaded annotation (its class id and arguments).
package b5

typealias f_2 = (Throwable?) -> Unit

data class c_2(val a: z5.b_2, val b: Map<Any?, Any?>)
