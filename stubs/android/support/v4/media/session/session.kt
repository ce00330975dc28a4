// Stand-in for the HTTP client's request body type: okhttp3's.
package android.support.v4.media.session

typealias a_2 = okhttp3.RequestBody
