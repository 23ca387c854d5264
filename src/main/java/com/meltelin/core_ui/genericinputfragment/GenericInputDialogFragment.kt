/*
 * A bottom-sheet dialog that shows an icon, a prompt and one text field, and hands the entered
 * text back to a host listener. In onViewCreated, the host is found as the parent fragment or else
 * the context, and either the FragmentListener contract or the deprecated legacy one may be picked
 * up. Once the field has been laid out, it takes focus and the implicit keyboard is requested.
 * While the fragment is started, KeyboardStatusProvider reports keyboard changes so the save
 * button can be lifted above the keyboard. Both the save button and the keyboard's Done action go
 * through update(), which either dismisses at once or switches to a loading state.
 */
package com.meltelin.core_ui.genericinputfragment

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnLayoutChangeListener
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.inputmethod.EditorInfo
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager
import com.meltelin.core_infra.keyboard.KeyboardStatusProvider
import com.meltelin.core_ui.databinding.FragmentSlidingInputBinding
import com.meltelin.core_ui.extensions.activity.hideImplicitKeyboard
import com.meltelin.core_ui.extensions.activity.hideKeyboard
import com.meltelin.core_ui.extensions.activity.showImplicitKeyboard
import com.meltelin.core_ui.extensions.bundle.argument
import com.meltelin.core_ui.extensions.vibrator.performHapticFeedback
import com.meltelin.core_ui.extensions.view.setVisibleIf
import com.meltelin.core_ui.util.ScreenUtil
import com.meltelin.core_ui.viewbinding.FragmentViewBinder
import com.meltelin.core_ui.viewbinding.VFragmentViewBinder
import com.meltelin.core_ui.widget.VKBottomSheetDialogFragment

class GenericInputDialogFragment :
    VKBottomSheetDialogFragment(),
    KeyboardStatusProvider.KeyboardStatusListener,
    FragmentViewBinder<FragmentSlidingInputBinding> by VFragmentViewBinder() {
    interface FragmentListener {
        /**
         * Updates a resource with some new content.
         *
         * @param newText The updated content that should be saved after the update operation
         * @param loading A flag for whether or not to handle the progress bar and saving process
         */
        fun onDone(newText: String, loading: Boolean)

        /**
         * When true, update() keeps the dialog open and shows the loading group instead of
         * dismissing; the default false makes it dismiss right after onDone.
         */
        fun shouldLoad() = false

        /**
         * Invoked at most once per view: right away if the text field is already laid out,
         * otherwise after its first layout pass.
         */
        fun doOnLayout() {}

        /**
         * Invoked from the back arrow just before the dialog dismisses itself.
         */
        fun onBackPressed() {}
    }

    private var iconRes: Int by argument()

    private var titleRes: Int by argument()

    /**
     * Set only by the two factory methods and copied into the text field in onViewCreated; null
     * leaves the field empty.
     */
    private var defaultString: String? = null
    /**
     * Falls back to TYPE_CLASS_TEXT both when there are no arguments and when the key is absent.
     */
    private val rawInputType: Int get() {
        return arguments?.getInt(RAW_INPUT_TYPE, InputType.TYPE_CLASS_TEXT) ?: InputType.TYPE_CLASS_TEXT
    }

    /**
     * Lazy because it needs an attached context and a created binding; first touched in onStart,
     * which runs after onViewCreated.
     */
    private val keyboardStatusProvider: KeyboardStatusProvider by lazy {
        KeyboardStatusProvider(requireContext(), requireActivity().windowManager, binding.container)
    }

    /**
     * When this is non-null, update() sends the result only here and never to legacyCallback.
     */
    internal var callback: FragmentListener? = null

    @Deprecated("Use callback")
    internal var legacyCallback: GenericInputFragment.GenericInputFragmentListener? = null
    internal val vibratorService by lazy {
        requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    companion object {
        const val RAW_INPUT_TYPE = "RAW_INPUT_TYPE"
        /**
         * Factory method for creating a brand new instance of this.
         */
        fun newInstance(args: Bundle, defaultString: String? = null) =
            GenericInputDialogFragment().apply {
                // Unlike show(), this neither changes the fullscreen settings nor shows the
                // dialog; the caller's bundle replaces the arguments as given.
                this.defaultString = defaultString
                arguments = args
            }

        /**
         * Creates and shows a [GenericInputDialogFragment] with some custom arguments
         *
         * @param fragmentManager The fragment manager from some view
         * @param iconRes An icon to show to the user
         * @param titleRes A title that represents what action is going to be performed
         * @param defaultString (Optional) Any default text that might already exist; such as for editing
         *    existing content
         */
        fun show(
            fragmentManager: FragmentManager,
            @DrawableRes
            iconRes: Int,
            @StringRes
            titleRes: Int,
            defaultString: String? = null
        ) = GenericInputDialogFragment().apply {
            fullscreen = true
            fullscreenPercent = 1f
            skipCollapsed = true
            // Assigned before show(), whose transaction is committed asynchronously, so they are
            // already set when onViewCreated reads them.
            this.iconRes = iconRes
            this.titleRes = titleRes
            this.defaultString = defaultString
            show(fragmentManager, null)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The base result is discarded; the returned view comes from the view binder, inflated
        // without attaching to the container.
        return onCreateView(FragmentSlidingInputBinding.inflate(inflater, container, false), this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The parent fragment wins over the hosting context; if neither implements a listener,
        // that reference stays null.
        callback = parentFragment as? FragmentListener
            ?: context as? FragmentListener
        legacyCallback = parentFragment as? GenericInputFragment.GenericInputFragmentListener
            ?: context as? GenericInputFragment.GenericInputFragmentListener
        binding.icon.setImageResource(iconRes)
        binding.prompt.setText(titleRes)
        binding.text.apply {
            setText(defaultString)
            imeOptions = EditorInfo.IME_ACTION_DONE
            setRawInputType(rawInputType)
            // Returning false still lets the editor run its default handling after update().
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    update()
                }

                false
            }

            // A field that already has a valid layout is focused immediately; otherwise a one-shot
            // layout listener waits for the first pass. Showing the keyboard is posted so it runs
            // after focus is taken.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                requestFocus()
                post {
                    requireActivity().showImplicitKeyboard()
                }

                callback?.doOnLayout()
                @Suppress("DEPRECATION")
                legacyCallback?.doOnLayout()
            } else {
                addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed first so later layout passes, such as keyboard resizes, do not
                        // refocus the field or fire doOnLayout again.
                        removeOnLayoutChangeListener(this)
                        v.requestFocus()
                        v.post {
                            requireActivity().showImplicitKeyboard()
                        }

                        callback?.doOnLayout()
                        @Suppress("DEPRECATION")
                        legacyCallback?.doOnLayout()
                    }
                })
            }
        }
        binding.backArrow.setOnClickListener {
            binding.backArrow.post {
                vibratorService.performHapticFeedback()
            }

            binding.text.clearFocus()
            requireActivity().hideImplicitKeyboard(binding.text)
            callback?.onBackPressed()
            @Suppress("DEPRECATION")
            legacyCallback?.onBackPressed()
            // Back dismisses even while a loading state is shown.
            dismiss()
        }
        binding.saveButton.setOnClickListener {
            update()
        }

        // Consumes every touch on the root so it does not fall through to views behind the sheet.
        view.setOnTouchListener { _, _ -> true }
    }

    override fun onStart() {
        super.onStart()
        keyboardStatusProvider.addListener(this)
    }

    override fun onStop() {
        // Pairs with addListener in onStart, so keyboard changes reported while stopped are not
        // applied.
        keyboardStatusProvider.removeListener(this)
        requireActivity().hideKeyboard()
        super.onStop()
    }

    /**
     * With a callback whose shouldLoad() is true, onDone(text, true) is called and the dialog
     * stays open showing the spinner until something else dismisses it. Otherwise onDone receives
     * false, or the legacy onDone is used, and the dialog dismisses.
     */
    private fun update() {
        binding.text.clearFocus()
        binding.text.post {
            vibratorService.performHapticFeedback()
        }

        requireActivity().hideImplicitKeyboard(binding.text)
        val newText = binding.text.text.toString()
        if (callback != null) {
            if (callback?.shouldLoad() == true) {
                showLoading(true)
                callback?.onDone(newText, true)
            } else {
                callback?.onDone(newText, false)
                dismiss()
            }
        } else {
            @Suppress("DEPRECATION")
            legacyCallback?.onDone(newText)
            dismiss()
        }
    }

    override fun onKeyboardStatusChanged(keyboardHeight: Int, keyboardOpen: Boolean) {
        // Guarded because the provider can report while the fragment is not added. Only the
        // navigation size is halved: a keyboard of 800 and a nav bar of 120 give a margin of 800 +
        // 60 = 860.
        if (isAdded) {
            (binding.saveButton.layoutParams as MarginLayoutParams).bottomMargin =
                keyboardHeight + ScreenUtil.getBottomNavigationSize(resources, requireActivity()) / 2

            // Posted so the new margin is applied on the next layout pass.
            binding.saveButton.post {
                binding.saveButton.requestLayout()
            }
        }
    }

    fun showLoading(isLoading: Boolean) {
        // INVISIBLE keeps the button's space, so the layout does not shift while loading.
        binding.saveButton.setVisibleIf(!isLoading, View.INVISIBLE)
        binding.loadingGroup.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
}
