/*
 * Collects a six-digit PIN through six single-character fields, and each field writes its digit
 * into its own slot of a shared buffer. Once every slot holds a digit, the fragment hides the
 * keyboard and posts the PIN to the current device as an UnlockCode. It then shows a toast, sets a
 * PinSent result under PinBundle and resets the buffer to placeholders.
 */
package app.pin

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import app.ui.binding.SdcardUnlockBinding
import app.unlock.UnlockCode
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import java.util.regex.Pattern

class PinUnlockFragment  : Fragment() {

    private var pin : String = ""
    /**
     * Each asterisk marks a slot that is still waiting for its digit, so the numeric check fails
     * until all six slots are filled.
     */
    private var pinBuffer : StringBuilder = StringBuilder("******")
    private lateinit var binding : SdcardUnlockBinding


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        val bndng = inflater.inflate(R.layout.fragment_sdcard_unlock, container, false)
        binding = SdcardUnlockBinding.bind(bndng)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        attachPinWatcher(binding.editTextValue1, 1)
        attachPinWatcher(binding.editTextValue2, 2)
        attachPinWatcher(binding.editTextValue3, 3)
        attachPinWatcher(binding.editTextValue4, 4)
        attachPinWatcher(binding.editTextValue5, 5)
        attachPinWatcher(binding.editTextValue6, 6)
    }

    /**
     * idx is 1-based and the field writes into slot idx - 1, so field 3 fills index 2.
     */
    private fun attachPinWatcher(editText: EditText, idx: Int) {
        editText.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(editable: Editable?) {
                if(editable != null && editText.text.toString() != "") {
                    pin = editText.text.toString()
                    // single() throws if the field holds more than one character, so each field
                    // must contain exactly one.
                    pinBuffer.setCharAt( idx - 1, pin.single())
                    // For example, after fields 1 to 5 the buffer is "12345*" and fails the digit
                    // pattern, while filling field 6 gives "123456", which passes.
                    val isNumeric : Boolean = Pattern.compile("[0-9]+").matcher(pinBuffer.toString()).matches()
                    val isLength6 : Boolean = pinBuffer.toString().length == 6
                    if ( isNumeric && isLength6 ) {
                        // The keyboard is hidden only while the fragment is attached to an
                        // activity.
                        if(activity != null && requireActivity().window != null) {
                            val imm : InputMethodManager =
                                requireActivity().getSystemService(
                                    Context.INPUT_METHOD_SERVICE
                                ) as InputMethodManager
                            imm.hideSoftInputFromWindow(
                                requireActivity().window.decorView.windowToken, 0
                            )
                        }
                        val unlockCode = UnlockCode( pinBuffer.toString() )
                        // With no current device the event is skipped, but the toast and the
                        // fragment result still follow.
                        Telvotro.Instance.currentDevice?.postEvent( unlockCode )
                        Toast.makeText(
                                requireContext(),
                                "PIN $pinBuffer sent successfully",
                                Toast.LENGTH_SHORT
                        ).show()
                        // Listeners registered for the PinBundle key receive PinSent = true.
                        val bndl = bundleOf("PinSent" to true )
                        setFragmentResult("PinBundle", bndl)
                        // reset pinBuffer
                        pinBuffer = StringBuilder("******")
                    }
                }
                editText.removeTextChangedListener(this)
                editText.addTextChangedListener(this)

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

}
