// Stand-in for the native library loader's system loader and APK installer.
package x4

import android.content.Context
import app.core.TaskHolder
import java.io.Closeable
import java.io.IOException
import java.util.zip.ZipFile

class l {
    companion object {
        fun d(name: String) = if (name.startsWith("lib") && name.endsWith(".so")) name else "lib$name.so"
    }
}

class k_2 {
    companion object {
        private fun apks(context: Context) =
            listOf(context.applicationInfo.sourceDir) + context.applicationInfo.splitSourceDirs.orEmpty()

        fun e(context: Context, abis: Array<String>, fileName: String, holder: TaskHolder): r7.h_2? {
            for (apk in apks(context)) {
                // Each APK is opened only once here; the loader library retries opening it several
                // times before skipping it.
                val zip = try {
                    ZipFile(apk)
                } catch (e: IOException) {
                    continue
                }
                for (abi in abis) {
                    holder.logFormat("Looking for %s in APK %s...", "lib/$abi/$fileName", apk)
                    val entry = zip.getEntry("lib/$abi/$fileName")
                    if (entry != null) return r7.h_2(zip, entry, 0, false)
                }
                b(zip)
            }
            return null
        }

        fun f(context: Context, fileName: String): Array<String> {
            val pattern = Regex("lib/([^/]+)/" + Regex.escape(fileName))
            // An unreadable APK throws here, and an ABI found in several APKs repeats; the loader
            // library skips such APKs and returns each ABI once.
            return apks(context).flatMap { apk ->
                ZipFile(apk).use { zip -> zip.entries().toList().mapNotNull { pattern.matchEntire(it.name)?.groupValues?.get(1) } }
            }.toTypedArray()
        }

        fun b(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (ignored: IOException) {
            }
        }
    }
}
