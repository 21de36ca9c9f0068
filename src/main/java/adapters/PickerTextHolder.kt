/*
 * Caches the picker item's text view, so binding does not search for it again.
 */
package adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvotro.mobile.R

class PickerTextHolder(view: View) : RecyclerView.ViewHolder(view) {
    val label: TextView = view.findViewById(R.id.textViewPicker)
}
