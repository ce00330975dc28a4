// Stand-in for the metadata reader's deserialized class descriptor with its context, and a type alias descriptor.
package o6

class h_2(@JvmField val l_2: u5.j_2, @JvmField val s: n_2)

class n_2(@JvmField val a: m_2, @JvmField val b: r7.h_2)

class m_2(@JvmField val a: p6.l)

class r_2
