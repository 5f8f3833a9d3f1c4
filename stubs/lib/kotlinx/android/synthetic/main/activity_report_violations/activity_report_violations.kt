// Stands in for the view properties the retired Kotlin Android Extensions plugin generated for
// the activity_report_violations layout (the ones ReportViolationsActivity uses).
package kotlinx.android.synthetic.main.activity_report_violations

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.android.material.textfield.TextInputEditText
import com.ralvano.parking.R

/**
 * Each property calls findViewById on every read, unlike the plugin's generated properties, which
 * kept found views in a per-Activity cache.
 */
val Activity.bt_back: Button get() = findViewById(R.id.bt_back)
val Activity.bt_report: Button get() = findViewById(R.id.bt_report)
val Activity.edtSearch: TextInputEditText get() = findViewById(R.id.edtSearch)
val Activity.imgSearch: ImageView get() = findViewById(R.id.imgSearch)
val Activity.img_car: ImageView get() = findViewById(R.id.img_car)
val Activity.llImage: LinearLayout get() = findViewById(R.id.llImage)
val Activity.spinner_color_vehicle: Spinner get() = findViewById(R.id.spinner_color_vehicle)
val Activity.spinner_reason: Spinner get() = findViewById(R.id.spinner_reason)
val Activity.spinner_type_vehicle: Spinner get() = findViewById(R.id.spinner_type_vehicle)
val Activity.txt_note: EditText get() = findViewById(R.id.txt_note)
val Activity.txt_plate_number: EditText get() = findViewById(R.id.txt_plate_number)
val Activity.txt_street: TextView get() = findViewById(R.id.txt_street)
val Activity.txt_time: TextView get() = findViewById(R.id.txt_time)
val Activity.txt_username: TextView get() = findViewById(R.id.txt_username)
val Activity.view_image: CardView get() = findViewById(R.id.view_image)
