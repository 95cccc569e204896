/* Stand-in for the accessors that Kotlin Android Extensions generated for item_language (the plugin no longer runs). */
package kotlinx.android.synthetic.main.item_language.view

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.pl.icc.integrity.R

val View.languageTxt: TextView get() = findViewById(R.id.languageTxt)

val View.radio: RadioButton get() = findViewById(R.id.radio)
