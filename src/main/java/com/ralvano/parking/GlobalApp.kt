/*
 * Sets up the application: it publishes itself through a static instance and installs a global
 * RxJava error handler for errors no subscriber can receive. The handler unwraps
 * UndeliverableException. It drops I/O, socket and interruption errors and passes null-pointer,
 * illegal-argument and illegal-state errors to the current thread's uncaught exception handler.
 * Anything else is only logged.
 */
package com.ralvano.parking

import android.app.Application
import android.util.Log
import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.io.IOException
import java.net.SocketException

class GlobalApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Assigned first so that code run later in the process can read instance; reading it
        // before this line throws, because it is lateinit.
        instance = this
        var throwable: Throwable? = null
        RxJavaPlugins.setErrorHandler { e: Throwable ->
            throwable = if (e is UndeliverableException) {
                e.cause
            } else {
                e
            }
            // Only the IOException test uses the unwrapped cause; the other tests look at e
            // itself. For example, an UndeliverableException wrapping an InterruptedException
            // reaches the final log branch.
            if (throwable is IOException || e is SocketException) {
            } else if (e is InterruptedException) {
            } else if (e is NullPointerException || e is IllegalArgumentException) {
                // The uncaught exception handler may be null; then the error is silently dropped.
                Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(
                        Thread.currentThread(), e
                )
            } else if (e is IllegalStateException) {
                Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(
                        Thread.currentThread(), e
                )
            } else {
                Log.d(
                        "RxJavaPlugins",
                        "Undeliverable exception received, not sure what to do"
                )
            }
        }
    }

    companion object {
        /**
         * Holds the running application once onCreate has run.
         */
        lateinit var instance: GlobalApp
    }

}
