// Stand-in for the metadata reader's annotation visitors and member signature.
package s5

interface m_2 {
    fun a(classId: z5.b_2, source: f5.a_2): k_2?
    fun i()
}

interface k_2 {
    fun m(name: z5.f_2?, value: e6.f_2)
    fun n(name: z5.f_2?, enumClassId: z5.b_2, entryName: z5.f_2)
    fun j(name: z5.f_2?): l?
    fun k(classId: z5.b_2, name: z5.f_2?): k_2?
    fun l(name: z5.f_2?, value: Any?)
    fun i()
}

interface l {
    fun O(enumClassId: z5.b_2, entryName: z5.f_2)
    fun q0(value: e6.f_2)
    fun w0(value: Any?)
    fun b0(classId: z5.b_2): k_2
    fun i()
}

data class o_2(val a: String)
