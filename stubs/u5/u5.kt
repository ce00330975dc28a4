// Stand-in for the metadata protos: package (class protos), class (name index, enum entries), enum entry.
package u5

class e0_2(@JvmField val n: List<Any?>)

class j_2(@JvmField val l_2: Int, @JvmField val A: List<Any?>)

class t_2(@JvmField val k: Int)
