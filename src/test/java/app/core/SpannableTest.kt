/*
 * Checks toSpannable on TaskHolder(text, attributes, locale, url, 0). j_2(0, 5, SPELL_OUT) becomes
 * a verbatim TtsSpan and h_2(6, 11, "fr") a LocaleSpan, each over its range. The whole text then
 * gets a URLSpan and a LocaleSpan for the given locale. Null text gives null, and an empty locale
 * and url add no whole-text spans.
 */
package app.core

import android.text.style.LocaleSpan
import android.text.style.TtsSpan
import android.text.style.URLSpan
import io.flutter.view.h_2
import io.flutter.view.i_2
import io.flutter.view.j_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpannableTest {
    @Test
    fun marksRangesAndTheWholeText() {
        val attributes = listOf(j_2(0, 5, i_2.SPELL_OUT), h_2(6, 11, "fr"))
        val text = TaskHolder("Hello world", attributes, "en-US", "https://example.test", 0).toSpannable()!!
        // The expected order puts the range spans before the whole-text ones.
        val spans = text.getSpans(0, text.length, Any::class.java)
            .map { listOf(it::class.java, text.getSpanStart(it), text.getSpanEnd(it)) }
        assertEquals(
            listOf(
                listOf(TtsSpan::class.java, 0, 5), listOf(LocaleSpan::class.java, 6, 11),
                listOf(URLSpan::class.java, 0, 11), listOf(LocaleSpan::class.java, 0, 11),
            ),
            spans,
        )
        assertEquals("android.type.verbatim", text.getSpans(0, 5, TtsSpan::class.java)[0].type)
        val locales = text.getSpans(0, 11, LocaleSpan::class.java).map { it.locale!!.toLanguageTag() }
        assertEquals(listOf("fr", "en-US"), locales)
        assertEquals("https://example.test", text.getSpans(0, 11, URLSpan::class.java)[0].url)
    }

    @Test
    fun givesNullOrNoWholeTextSpans() {
        assertNull(TaskHolder(null, null, "en", "https://example.test", 0).toSpannable())
        val text = TaskHolder("Hi", null, "", "", 0).toSpannable()!!
        assertEquals(0, text.getSpans(0, 2, Any::class.java).size)
    }
}
