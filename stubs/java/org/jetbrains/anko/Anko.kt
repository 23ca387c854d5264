// Stand-in for the Anko library (org.jetbrains.anko), written for this project: only the helpers the
// app calls, from their call sites.
package org.jetbrains.anko

import android.app.AlertDialog
import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Backs the Anko-style helpers with one lazily created main-thread Handler and one cached thread
 * pool: doAsync submits its block to the pool, and uiThread and runOnUiThread run their block at
 * once when already on the main looper and otherwise post it to the Handler.
 */
private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
private val backgroundExecutor: ExecutorService by lazy { Executors.newCachedThreadPool() }

private fun onMainThread(f: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) f() else mainHandler.post(f)
}

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

/** Runs [f] on the main thread with the receiver, unless the receiver is gone. */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val ref = weakRef.get() ?: return false
    onMainThread { f(ref) }
    return true
}

/** Runs [task] on a background thread; an exception is rethrown on the main thread. */
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return backgroundExecutor.submit<Unit> {
        try {
            context.task()
        } catch (e: Throwable) {
            mainHandler.post { throw e }
        }
    }
}

fun Context.runOnUiThread(f: Context.() -> Unit) = onMainThread { f() }

fun Context.dimen(resource: Int): Int = resources.getDimensionPixelSize(resource)

val Context.downloadManager: DownloadManager
    get() = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

class AlertBuilder(val ctx: Context) {
    private val builder = AlertDialog.Builder(ctx)

    var titleResource: Int
        get() = throw UnsupportedOperationException("write only")
        set(value) { builder.setTitle(value) }

    var messageResource: Int
        get() = throw UnsupportedOperationException("write only")
        set(value) { builder.setMessage(value) }

    fun positiveButton(buttonText: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    fun negativeButton(buttonText: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setNegativeButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    fun show(): DialogInterface = builder.show()
}

fun Context.alert(init: AlertBuilder.() -> Unit): AlertBuilder = AlertBuilder(this).apply(init)

fun TextView.setTextColorResource(colorId: Int) = setTextColor(ContextCompat.getColor(context, colorId))

fun TextView.setTextResource(textId: Int) = setText(textId)

@set:JvmName("textColorResourceSet")
var TextView.textColorResource: Int
    get() = throw UnsupportedOperationException("write only")
    set(value) = setTextColorResource(value)

@set:JvmName("textResourceSet")
var TextView.textResource: Int
    get() = throw UnsupportedOperationException("write only")
    set(value) = setText(value)

fun View.setBackgroundColorResource(colorId: Int) = setBackgroundColor(ContextCompat.getColor(context, colorId))

fun View.setBackgroundColor(color: Int) = setBackgroundColor(color)

@set:JvmName("backgroundColorResourceSet")
var View.backgroundColorResource: Int
    get() = throw UnsupportedOperationException("write only")
    set(value) = setBackgroundColorResource(value)

var View.backgroundResource: Int
    get() = throw UnsupportedOperationException("write only")
    set(value) = setBackgroundResource(value)

var View.bottomPadding: Int
    get() = paddingBottom
    set(value) = setPadding(paddingLeft, paddingTop, paddingRight, value)

var ImageView.imageResource: Int
    get() = throw UnsupportedOperationException("write only")
    set(value) = setImageResource(value)
