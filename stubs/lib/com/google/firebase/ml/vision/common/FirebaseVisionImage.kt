// Stand-in for Firebase ML Kit Vision's FirebaseVisionImage (firebase-ml-vision, not served by any
// registry here): the picture handed to a detector
// (the stand-in recognizer has no model to give its pixels to).
package com.google.firebase.ml.vision.common

import android.graphics.Bitmap

class FirebaseVisionImage private constructor(bitmap: Bitmap) {

    companion object {
        fun fromBitmap(bitmap: Bitmap) = FirebaseVisionImage(bitmap)
    }
}
