/*
 * Fragment that shows an icon, a prompt and a text field prefilled from its arguments. It reports
 * the entered text when the keyboard's done action or the save button is used. newInstance writes
 * the icon, prompt and default text into the arguments, and onViewCreated reads them back while
 * wiring the views. done() is the single path to the listener.
 */
package com.meltelin.core_ui.genericinputfragment

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.meltelin.core_ui.databinding.FragmentSlidingInputBinding
import com.meltelin.core_ui.extensions.activity.hideImplicitKeyboard
import com.meltelin.core_ui.extensions.bundle.argument
import com.meltelin.core_ui.extensions.bundle.argumentNullable
import com.meltelin.core_ui.extensions.vibrator.performHapticFeedback
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder

/**
 * A full-screen page asking for one line of text, with an icon and a prompt. The parent fragment
 * (or else the host) hears of the result through [GenericInputFragmentListener].
 */
class GenericInputFragment :
    Fragment(),
    FragmentViewBinder<FragmentSlidingInputBinding> by VFragmentViewBinder() {

    /**
     * Only onDone must be implemented; the other two callbacks default to doing nothing.
     */
    interface GenericInputFragmentListener {
        fun onDone(newText: String)

        fun doOnLayout() {}

        fun onBackPressed() {}
    }

    private var iconRes: Int by argument()
    private var titleRes: Int by argument()
    private var defaultString: String? by argumentNullable()

    internal var listener: GenericInputFragmentListener? = null

    internal val vibratorService by lazy {
        requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        onCreateView(FragmentSlidingInputBinding.inflate(inflater, container, false), this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is resolved on every view creation, and the parent fragment wins over the
        // host context. If neither implements the interface, the listener stays null and the
        // entered text is dropped.
        listener = parentFragment as? GenericInputFragmentListener ?: context as? GenericInputFragmentListener
        binding.icon.setImageResource(iconRes)
        binding.prompt.setText(titleRes)
        binding.text.apply {
            setText(defaultString)
            imeOptions = EditorInfo.IME_ACTION_DONE
            // Returning false leaves the text view's default handling of the action in place, even
            // after done() has run.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) done()
                false
            }
            addOnLayoutChangeListener(GenericInputFragmentLayoutListener(this@GenericInputFragment))
        }
        binding.backArrow.setOnClickListener(BackArrowClickListener(this))
        binding.saveButton.setOnClickListener { done() }
        view.setOnTouchListener(ConsumeTouchListener)
    }

    private fun done() {
        binding.text.clearFocus()
        // The call is posted so the haptic feedback runs on a later pass of the main thread, after
        // the focus change.
        binding.text.post { vibratorService.performHapticFeedback() }
        requireActivity().hideImplicitKeyboard(binding.text)
        // An empty field is reported as an empty string, not as null.
        listener?.onDone(binding.text.text.toString())
    }

    companion object {
        fun newInstance(@DrawableRes iconRes: Int, @StringRes titleRes: Int, defaultString: String? = null) =
            GenericInputFragment().apply {
                // These assignments go through the argument delegates, so the values are in the
                // fragment's arguments before it is attached.
                this.iconRes = iconRes
                this.titleRes = titleRes
                this.defaultString = defaultString
            }
    }
}
