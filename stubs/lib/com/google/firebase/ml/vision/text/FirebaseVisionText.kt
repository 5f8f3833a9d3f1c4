// Stand-in for Firebase ML Kit Vision's FirebaseVisionText (firebase-ml-vision, not served by any
// registry here): the text read from a picture, lines joined by "\n".
package com.google.firebase.ml.vision.text

class FirebaseVisionText(val text: String)
