// Stand-in for Firebase ML Kit Vision (com.google.firebase:firebase-ml-vision, not served by any
// registry here): the entry point to the on-device text recognizer, as CheckinFragment calls it.
package com.google.firebase.ml.vision

import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer

class FirebaseVision private constructor() {

    val onDeviceTextRecognizer = FirebaseVisionTextRecognizer()

    companion object {
        private val instance = FirebaseVision()

        fun getInstance() = instance
    }
}
