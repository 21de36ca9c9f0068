/*
 * Adapts one item list to one of two row sets fixed by itemKind. With 0, each GalleryPhotoUIData
 * becomes a photo card, loading row or empty row by its type; any other value shows every
 * GalleryModUIData as a caption row. getItemViewType supplies the type that onCreateViewHolder
 * switches on, and onBindViewHolder fills holders for the same mode.
 */
package gallery

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseListAdapter
import app.base.BaseUiData
import androidx.databinding.DataBindingUtil
import app.ui.binding.CaptionBinding
import app.ui.binding.PhotoCardsBinding
import app.ui.binding.ItemListEmptyBinding
import app.ui.binding.LoadingItemBinding
import app.camera.FileSourceType
import app.camera.VideoType
import app.cameracontrol.ClickHandler
import app.device3.ViewUtils
import com.telvotro.mobile.R
import com.telvotro.mobile.flex.gallery.SelectionState

/**
 * itemKind is checked on every create, type and bind call, so every item must match its mode or
 * the casts below throw.
 */
class GalleryAdapter(
    private val onItemClick: (Int) -> Unit,
    private val itemKind: Int
) : BaseListAdapter<BaseUiData>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (itemKind){
            0 ->{
                val layoutInflater = LayoutInflater.from(parent.context)
                // viewType is a GalleryItemType ordinal: 0 gives a photo card, 1 a loading row and
                // anything else an empty row, so reordering that enum changes each type's layout.
                return if (viewType == 0) {
                    val binding: PhotoCardsBinding =
                        DataBindingUtil.inflate(layoutInflater, R.layout.item_gallery, parent, false)
                    GalleryPhotoViewHolder(binding, onItemClick)
                } else if (viewType == 1) {
                    val binding: LoadingItemBinding =
                        LoadingItemBinding.inflate(layoutInflater, parent, false)
                    GalleryViewHolder(binding, 0)
                } else {
                    val binding: ItemListEmptyBinding =
                        ItemListEmptyBinding.inflate(layoutInflater, parent, false)
                    BindingViewHolder(binding, 0)
                }
            }
            else ->{
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding: CaptionBinding =
                    DataBindingUtil.inflate(layoutInflater, R.layout.item_gallery_mod, parent, false)
                @Suppress("UNCHECKED_CAST")
                return GalleryModViewHolder(binding, onItemClick as (GalleryModUIData) -> Unit)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        when (itemKind){
            0 ->{
                val gje = items[position] as GalleryPhotoUIData
                return gje.type.ordinal
            }
            else -> {
                return GalleryModViewHolder.VIEW_TYPE
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (itemKind){
            0 ->{
                // Loading and empty rows have other holder classes and get no binding here.
                val viewHolder = holder as? GalleryPhotoViewHolder ?: return
                val gje = items[position] as GalleryPhotoUIData
                // byteArray must be non-null for photo rows; if decoding with 200 returns null,
                // the image view keeps what it showed before.
                viewHolder.thumbnailLoader.decodeSampledBitmap(gje.byteArray!!, 200)?.let {
                    viewHolder.binding.firstImage.setImageBitmap(it)
                }
                // bindingAdapterPosition is read when the tap happens, not when bound, so a row
                // moved since binding still reports its current position.
                viewHolder.binding.root.setOnClickListener {
                    viewHolder.onClick(viewHolder.bindingAdapterPosition)
                }
                // NONE removes the border, while UNSELECTED and SELECTED draw wisteria and accent
                // borders. Only SELECTED shows fourthImage; the other states hide it so recycled
                // cards drop it.
                when (gje.selectStatus) {
                    SelectionState.NONE -> {
                        viewHolder.binding.fourthImage.visibility = View.GONE
                        viewHolder.binding.photoCard.strokeWidth = 0
                    }

                    SelectionState.UNSELECTED -> {
                        viewHolder.binding.fourthImage.visibility = View.GONE
                        viewHolder.binding.photoCard.strokeColor =
                            ContextCompat.getColor(
                                viewHolder.binding.photoCard.context,
                                R.color.wisteria
                            )
                        // The 2 dp width is scaled by screen density and truncated, e.g. density
                        // 2.625 gives 5.25 and a 5 px stroke.
                        viewHolder.binding.photoCard.strokeWidth =
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                2f,
                                viewHolder.binding.photoCard.resources.displayMetrics
                            ).toInt()
                    }

                    SelectionState.SELECTED -> {
                        viewHolder.binding.fourthImage.visibility = View.VISIBLE
                        viewHolder.binding.photoCard.strokeColor =
                            ContextCompat.getColor(
                                viewHolder.binding.photoCard.context,
                                R.color.colorAccent
                            )
                        viewHolder.binding.photoCard.strokeWidth =
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                2f,
                                viewHolder.binding.photoCard.resources.displayMetrics
                            ).toInt()
                    }

                }
                // thirdImage is shown only for the two Flex file sources; a null info compares
                // unequal and hides it.
                ViewUtils.setVisible(
                    viewHolder.binding.thirdImage,
                    gje.info?.getFileSource() == FileSourceType.FileSourceFlex || gje.info?.getFileSource() == FileSourceType.FileSourceFlexCamera
                )
                // Tapping thirdImage reports the same position as tapping the card.
                viewHolder.binding.thirdImage.setOnClickListener {
                    viewHolder.onClick(viewHolder.bindingAdapterPosition)
                }

                // secondImage marks VideoNormal files; a null info hides it.
                ViewUtils.setVisible(
                    viewHolder.binding.secondImage,
                    gje.info?.getType() == VideoType.VideoNormal
                )
            }
            else ->{

                // Caption mode: nameResId must name a string resource, and clicks go to a
                // ClickHandler built from this holder and item.
                val posData = items[position] as GalleryModUIData
                val desc = posData.nameResId
                val viewHolder = holder as GalleryModViewHolder
                viewHolder.binding.textView.text =
                    holder.binding.textView.resources.getString(desc)
                viewHolder.binding.textView.setOnClickListener(
                    ClickHandler(
                        viewHolder,
                        posData
                    )
                )
            }
        }
    }
}
