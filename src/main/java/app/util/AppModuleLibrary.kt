/*
 * Implements a set of small callbacks and static helpers; the companion's instance field is the
 * only shared state. They include a Crashlytics debug log, a media source set from an
 * AssetFileDescriptor, an error wrapped in OnErrorNotImplementedException, a cache lookup that
 * always returns null, a backoff policy with fixed numbers, path parsing and a one-segment
 * graphics path. Text and button model builders reject missing colors, and invokeAllSafely runs
 * every collected suspend cleanup and throws once at the end.
 */
package app.util

import E7.H_2
import E7.k_2
import F7.f_2
import I7.j_2
import J5.p_2
import T4.d_2
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.work.q_2
import app.coroutine.e_2
import app.coroutine.x_2
import e5.C_2
import e5.I_2
import h.G_2
import io.reactivex.exceptions.OnErrorNotImplementedException
import java.io.File
import java.nio.file.Path
import java.util.ArrayList
import org.json.JSONObject
import s5.m_2
import v3.A_2
import v3.D_2
import v3.v_2
import z2.w_2

// Library code merged into the app's AppModule (app.util.AppModule): Crashlytics, Glide, threetenbp,
// RxJava 3, GMS dynamite and UMP internals. A library copy, kept out of the build (pom.xml's list).
class AppModuleLibrary : p_2, K4.a_2, M7.p_2, d_2, p3.b_2, o6.b_2, u2.a_2, A_2, w_2 {
    /**
     * A new empty list is returned on every call, so no two callers share one.
     */
    override fun p(): Any {
        val arrayList = ArrayList<Any?>()
        return arrayList
    }

    override fun i(bundle: Bundle?) {
        // Level 3 is Log.DEBUG, so the message is written only when the FirebaseCrashlytics tag is
        // loggable at debug. The bundle is never read.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    override fun a(retriever: MediaMetadataRetriever, data: Any) {
        val assetFileDescriptor = data as AssetFileDescriptor
        // The descriptor's start offset and length are passed along, so only that slice of the
        // underlying file is read.
        retriever.setDataSource(assetFileDescriptor.fileDescriptor, assetFileDescriptor.startOffset, assetFileDescriptor.length)
    }

    override fun accept(error: Any?) {
        // The cast allows null, so a null error is wrapped the same way as any other.
        p4.k_2.o(OnErrorNotImplementedException(error as Throwable?))
    }

    override fun d(temporal: M7.l_2): Any? {
        var time: Any? = null
        // A temporal that does not support NANO_OF_DAY gives null instead of letting getLong
        // throw.
        if (temporal.isSupported(M7.a_2.NANO_OF_DAY)) {
            time = j_2.j(temporal.getLong(M7.a_2.NANO_OF_DAY))
        }
        return time
    }

    /**
     * This lookup always returns null and b stores nothing, so no entry is ever found.
     */
    override fun c(key: p2.f_2?): File? {
        return null
    }

    override fun b(key: p2.f_2?, writer: G_2?) {
    }

    override fun e(context: Context?, name: String?, source: p3.a_2?): V3.m_2 {
        val result = V3.m_2()
        // A null source throws at the !! before either lookup runs.
        result.b = source!!.g(context, name, true)
        // A nonzero first value wins and sets c to 1, and the second lookup runs only when the
        // first is 0. For example, b=0 and a=5 give c=-1, while both 0 leave c unchanged.
        if (result.b != 0) {
            result.c = 1
        } else {
            result.a = source.b(context, name)
            if (result.a != 0) {
                result.c = -1
            }
        }
        return result
    }

    override fun zzb(): Any {
        val value = v3.x_2.b
        v_2.b(value)
        return D_2(value)
    }

    override fun n(timeProvider: j6.c_2, json: JSONObject?): T4.b_2 {
        return Companion.createBackoffPolicy(timeProvider)
    }

    companion object {
        @JvmField
        var instance: AppModule? = null

        @JvmStatic
        suspend fun invokeAllSafely(list: List<*>, api: x_2) {
            // cleanups starts empty and is handed to the e_2 built from the list before the loop
            // reads it. Whatever it holds afterwards is run in order.
            val cleanups = ArrayList<suspend () -> Unit>()
            api.a(e_2(list, cleanups, null))
            var failure: Throwable? = null
            // every cleanup runs; later failures are attached to the first one
            for (cleanup in cleanups) {
                try {
                    cleanup.invoke()
                } catch (e: Throwable) {
                    // For example, with three cleanups where the first and third throw, all three
                    // run and the first exception is thrown with the third attached as suppressed.
                    if (failure == null) {
                        failure = e
                    } else {
                        failure.addSuppressed(e)
                    }
                }
            }
            if (failure == null) {
                return
            } else {
                throw failure
            }
        }

        @JvmStatic
        fun newTitleBuilder(proto: e5.A_2): r3.e_2 {
            val e = r3.e_2()
            // The text is set only when non-empty, so an empty string leaves e.a at its initial
            // value.
            if (!TextUtils.isEmpty(proto.r())) {
                val r: String? = proto.r()
                if (!TextUtils.isEmpty(r)) {
                    e.a = r
                }
            }
            return e
        }

        @JvmStatic
        fun buildButtonModel(proto: e5.A_2, button: C_2): s5.a_2 {
            var title = newTitleBuilder(proto)
            // When the button equals C_2.s(), all checks are skipped and only the title part of
            // the result is set.
            if (button != C_2.s()) {
                var r: String? = null
                var text: m_2? = null

                // Empty strings become null first, so an empty string and null both count as
                // missing.
                val r2: String? =
                    if (TextUtils.isEmpty(button.r())) null
                    else button.r()

                if (button.u()) {
                    val textData: I_2 = button.t()

                    val t: String? =
                        if (TextUtils.isEmpty(textData.t())) null
                        else textData.t()

                    if (!TextUtils.isEmpty(textData.s())) r = textData.s()
                    // When the button has a text part, the text color is checked first, so a
                    // button missing both colors fails with the text message.
                    if (TextUtils.isEmpty(r)) {
                        throw IllegalArgumentException("Text model must have a color")
                    }
                    text = m_2(t, r)
                }
                if (TextUtils.isEmpty(r2)) {
                    throw IllegalArgumentException("Button model must have a color")
                }
                // text stays null when button.u() is false, so a button without a text part is
                // rejected here once its color has passed.
                if (text == null) {
                    throw IllegalArgumentException("Button model must have text")
                }
                title.d = s5.d_2(text!!, r2)
            }

            // title.d is still null when the button branch was skipped.
            return  s5.a_2(title.a as String?, title.d as s5.d_2?)
        }

        @JvmStatic
        fun buildTextModel(textProto: I_2): m_2 {
            // Both values are turned from empty to null before the check. Only s is required, so t
            // may be null in the result.
            val s: String? = if (TextUtils.isEmpty(textProto.s())) null else textProto.s()
            val t: String? = if (TextUtils.isEmpty(textProto.t())) null else textProto.t()
            if (TextUtils.isEmpty(s)) {
                throw IllegalArgumentException("Text model must have a color")
            }
            return m_2(t, s)
        }

        @JvmStatic
        fun createBackoffPolicy(c: j6.c_2): T4.b_2 {
            // The first argument is the clock time plus 3600000 ms, one hour ahead; a call at time
            // 0 would give 3600000. The other values are fixed.
            return T4.b_2(
                System.currentTimeMillis() + 3600000,
                q_2(8, 3),
                T4.a_2(true, false, false),
                10.0,
                1.2, 60,
            )
        }

        @JvmStatic
        fun fromString(s: String, normalize: Boolean): H_2 {
            val a = f_2.a
            val buffer = k_2()
            // The string is written into a fresh k_2 buffer, which f_2.d then reads with normalize
            // passed through unchanged.
            buffer.A0(s)
            return f_2.d(buffer, normalize)
        }

        @JvmStatic
        fun fromFile(file: File): H_2 {
            val d = H_2.d
            // File and Path are both reduced to their toString() text and passed on with normalize
            // false.
            return Companion.fromString(file.toString(), false)
        }

        @JvmStatic
        fun fromPath(path: Path): H_2 {
            val d = H_2.d
            return Companion.fromString(path.toString(), false)
        }

        @JvmStatic
        fun createLinePath(startX: Float, startY: Float, endX: Float, endY: Float): android.graphics.Path {
            // A new Path is made on each call, holding one open straight segment from the start
            // point to the end point.
            val path = android.graphics.Path()
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)
            return path
        }
    }

}
