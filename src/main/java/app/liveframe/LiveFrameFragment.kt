/*
 * Shows the view model's frame images and lets the user add more through the system content
 * picker. A loadResult event starts an image pick under request code 1045. onActivityResult
 * appends the returned Uri to frameUris, republishes the list through uriList and selects the new
 * item. Tapping an item sets selectedUri.
 */
package app.liveframe

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.cameracontrol.LiveDataObserver
import app.device3.LiveEventObserver
import app.ui.binding.ItemListBinding

class LiveFrameFragment : Fragment() {

    private lateinit var binding: ItemListBinding

    /**
     * activityViewModels shares this view model with the host activity, so the list and selection
     * outlive this fragment's view.
     */
    private val viewModel: LiveFrameViewModel by activityViewModels()

    val adapter: UriAdapter by lazy { UriAdapter() }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1045 must match the request code passed to startActivityForResult below; a cancelled
        // pick or a result with no data changes nothing.
        if (requestCode == 1045 && resultCode == Activity.RESULT_OK) {
            data?.data?.let { uri ->

                viewModel.frameUris.add(uri)
                // Reassigns the same list object, so uriList observers are notified that an item
                // was appended.
                viewModel.uriList.value = viewModel.frameUris
                viewModel.selectedUri.value = uri
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ItemListBinding.inflate(
            inflater,
            container,
            false
        )

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {

        binding.setViewModel(viewModel)
        // Binding expressions then follow LiveData only while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner

        // 1️⃣ RecyclerView tıklama
        adapter.onItemClick = { uri ->
            viewModel.selectedUri.value = uri
        }

        binding.itemList.adapter = adapter

        // 2️⃣ Liste güncelleme
        viewModel.uriList.observe(
            viewLifecycleOwner,
            LiveDataObserver(this)
        )

        viewModel.loadResult.observe(viewLifecycleOwner,
            LiveEventObserver<Unit> {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "image/*"
               startActivityForResult(intent, 1045)
            }
        )
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
