// Stand-in for Firebase ML Kit Vision's on-device text recognizer (firebase-ml-vision, not served
// by any registry here). There is no model here: the text the camera sees is given by the system
// property "parking.ocr.text" (lines separated by "\n"). processImage reads it off a background
// thread and returns a Play services Task, whose listeners run on the main thread as with the real
// recognizer; with the property unset the task fails.
package com.google.firebase.ml.vision.text

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import java.util.concurrent.Executors

class FirebaseVisionTextRecognizer internal constructor() {

    private val executor = Executors.newSingleThreadExecutor { Thread(it, "ocr").apply { isDaemon = true } }

    fun processImage(image: FirebaseVisionImage): Task<FirebaseVisionText> = Tasks.call(executor) {
        val text = System.getProperty(OCR_TEXT) ?: throw IllegalStateException("No text recognized")
        FirebaseVisionText(text)
    }

    private companion object {
        const val OCR_TEXT = "parking.ocr.text"
    }
}
