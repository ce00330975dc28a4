// Stand-in for the HTTP client's URL builder, URL and response; okhttp3 parses and answers.
package m7

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Source

class l {
    private var u: HttpUrl? = null

    fun c(base: m_2?, input: String) = apply { u = base?.u?.resolve(input) ?: input.toHttpUrl() }

    fun a() = m_2(u!!)
}

class m_2(@JvmField val u: HttpUrl) {
    @JvmField val d: String = u.host

    override fun toString() = u.toString()
}

class t_2(r: Response) {
    @JvmField val w = r.isSuccessful
    @JvmField val k = r.code
    @JvmField val n = r.body?.let { u_2(it) }
}

class u_2(private val b: ResponseBody) {
    fun d(): Source = b.source()
}
