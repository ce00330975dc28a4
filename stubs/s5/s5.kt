// Stand-in for the metadata reader's annotation visitors and member signature.
package s5

interface m_2 {
    fun a(classId: z5.b_2, source: f5.a_2): k_2?
    fun i()
}

interface k_2 {
    fun m(f: z5.f_2?, f1: e6.f_2)
    fun n(f: z5.f_2?, b: z5.b_2, f1: z5.f_2)
    fun j(f: z5.f_2?): l?
    fun k(c6: z5.b_2, f: z5.f_2?): k_2?
    fun l(f: z5.f_2?, o: Any?)
    fun i()
}

interface l {
    fun O(b: z5.b_2, f: z5.f_2)
    fun q0(f: e6.f_2)
    fun w0(o: Any?)
    fun b0(b: z5.b_2): k_2
    fun i()
}

data class o_2(val a: String)
