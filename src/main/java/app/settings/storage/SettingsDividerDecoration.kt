/*
 * Draws a thin one-density-pixel rule under a setting row when the next row is also a setting row,
 * so no rule appears next to titles or after the last item. The colour and height are set once at
 * construction and reused on every draw pass.
 */
package app.settings.storage

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.util.TypedValue
import androidx.recyclerview.widget.RecyclerView
import com.telvotro.mobile.R

class SettingsDividerDecoration(
  resources: Resources
) : RecyclerView.ItemDecoration() {

  private val paint = Paint()
  private val dividerHeight: Float

  init {
    paint.style = Paint.Style.FILL
    paint.color =
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        resources.getColor(R.color.wisteria_40, null)
      } else {
        @Suppress("deprecation")
        resources.getColor(R.color.wisteria_40)
      }

    // Converts 1dp to pixels, for example 2.0 on a screen with density 2, so the line keeps the
    // same physical thickness on every screen.
    dividerHeight = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics
    )
  }

  override fun onDraw(c: Canvas, view: RecyclerView, state: RecyclerView.State) {
    for (i in 0 until view.childCount) {
      val child = view.getChildAt(i)
      val position = view.getChildAdapterPosition(child)
      // The last item has no following row to compare with, and a child being removed has no
      // adapter position.
      if (position == RecyclerView.NO_POSITION || position >= view.adapter!!.itemCount - 1) {
        continue
      }
      val viewType = view.adapter!!.getItemViewType(position)
      val nextViewType = view.adapter!!.getItemViewType(position + 1)
      // Divider only between two consecutive setting rows (view type 2)
      if (viewType == 2 && nextViewType == 2) {
        c.drawRect(
          (child.left + child.paddingLeft).toFloat(),
          child.bottom.toFloat(),
          (child.right - child.paddingRight).toFloat(),
          child.bottom + dividerHeight,
          paint
        )
      }
    }
  }
}
