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

    override fun m(f: z5.f_2?, f1: e6.f_2) {
        j[f] = e6.s_2(e6.q_2(f1))
    }

    override fun n(f: z5.f_2?, b: z5.b_2, f1: z5.f_2) {
        j[f] = e6.i_2(b, f1)
    }

    override fun j(f: z5.f_2?): s5.l = TaskHolder(k, f, this)

    override fun k(c6: z5.b_2, f: z5.f_2?): s5.k_2 {
        val list = ArrayList<Any?>()
        val visitor = k.l(c6, a5.q0_2.a, list)
        return object : s5.k_2 by visitor {
            override fun i() {
                visitor.i()
                j[f] = e6.a_2(list.single() as b5.c_2)
            }
        }
    }

    override fun l(f: z5.f_2?, o: Any?) {
        j[f] = a8.a_2.a(k, f, o)
    }

    override fun i() {
        n.add(b5.c_2(m, j))
    }
}
