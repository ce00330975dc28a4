// Stand-in for the metadata reader's annotation argument visitor: collects one annotation into n.
package i

import app.core.TaskHolder

class p2_2(
    @JvmField val k: a8.a_2,
    @JvmField val m: z5.b_2,
    @JvmField val l_2: a5.f_2,
    @JvmField val n: MutableList<Any?>,
) : s5.k_2 {
    @JvmField val j = HashMap<Any?, Any?>()

    override fun m(name: z5.f_2?, value: e6.f_2) {
        j[name] = e6.s_2(e6.q_2(value))
    }

    override fun n(name: z5.f_2?, enumClassId: z5.b_2, entryName: z5.f_2) {
        j[name] = e6.i_2(enumClassId, entryName)
    }

    override fun j(name: z5.f_2?): s5.l = TaskHolder(k, name, this)

    override fun k(classId: z5.b_2, name: z5.f_2?): s5.k_2 {
        val list = ArrayList<Any?>()
        val visitor = k.l(classId, a5.q0_2.a, list)
        return object : s5.k_2 by visitor {
            override fun i() {
                visitor.i()
                j[name] = e6.a_2(list.single() as b5.c_2)
            }
        }
    }

    override fun l(name: z5.f_2?, value: Any?) {
        j[name] = a8.a_2.a(k, name, value)
    }

    override fun i() {
        n.add(b5.c_2(m, j))
    }
}
