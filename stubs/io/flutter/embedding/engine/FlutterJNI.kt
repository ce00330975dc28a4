// Stand-in for the engine's logger: logs with android.util.Log.
package io.flutter.embedding.engine

import android.util.Log

object FlutterJNI {
    fun a(message: String) {
        Log.v("FlutterJNI", message)
    }
}
