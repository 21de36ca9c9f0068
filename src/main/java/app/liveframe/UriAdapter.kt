/*
 * Binds a private copy of a Uri list into image rows and sends a tap on an image to onItemClick
 * through ClickHandler.
 */
package app.liveframe

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cameracontrol.ClickHandler
import app.ui.binding.ImageBaseBinding

class UriAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var uris = mutableListOf<Uri>()
    var onItemClick: ((Uri) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        val view = ImageBaseBinding.inflate(
            inflater,
            parent,
            false
        )

        return UriViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {

        // The cast cannot fail, because onCreateViewHolder only creates UriViewHolder.
        val holder = holder as UriViewHolder

        val uri = uris[position]

        holder.binding.imageView.setImageURI(uri)

        holder.binding.imageView
            .setOnClickListener(
                ClickHandler(onItemClick, uri)
            )
    }

    fun setUris(newList: List<Uri>) {
        // Copies the elements instead of keeping newList, so later changes to the caller's list
        // appear only after another setUris call.
        uris.clear()
        uris.addAll(newList)
        // Redraws every row, because no per-item change is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount() = uris.size
}
