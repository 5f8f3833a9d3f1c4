// Stand-in for the Toasty library (es.dmoral.toasty, not served by any registry here): its
// error / warning / success / info toasts in the forms the app calls, as plain Android Toasts
// showing the text (no coloured background or icon).
package es.dmoral.toasty

import android.content.Context
import android.widget.Toast

object Toasty {

    fun error(context: Context, message: CharSequence, duration: Int, withIcon: Boolean = true): Toast =
        make(context, message, duration)

    fun error(context: Context, message: Int, duration: Int, withIcon: Boolean): Toast =
        make(context, context.getString(message), duration)

    fun warning(context: Context, message: CharSequence, duration: Int, withIcon: Boolean): Toast =
        make(context, message, duration)

    fun success(context: Context, message: CharSequence, duration: Int, withIcon: Boolean): Toast =
        make(context, message, duration)

    fun info(context: Context, message: CharSequence, duration: Int, withIcon: Boolean): Toast =
        make(context, message, duration)

    private fun make(context: Context, message: CharSequence, duration: Int): Toast =
        Toast.makeText(context, message, duration)
}
