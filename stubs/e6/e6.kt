// Stand-in for the metadata reader's constant values: enum, class literal, annotation, typed array.
package e6

data class i_2(val a: z5.b_2, val b: z5.f_2)

data class f_2(val a: z5.b_2, val b: Int)

data class q_2(val a: f_2)

data class s_2(val a: q_2)

data class a_2(val a: b5.c_2)

data class x(val a: List<Any?>, val b: Any?)
