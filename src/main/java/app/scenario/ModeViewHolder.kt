/*
 * Looks up a mod row's name and icon views once at creation, so each bind reuses them instead of
 * searching the layout.
 */
package app.scenario

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telvotro.mobile.R

class ModeViewHolder(view : View) : RecyclerView.ViewHolder(view) {

    val modeNameTextView : TextView = itemView.findViewById(R.id.modeNameTextView)
    val modeIconImageView : ImageView = itemView.findViewById(R.id.modeIconImageView)
}
