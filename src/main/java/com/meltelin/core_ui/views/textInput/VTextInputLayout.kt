/*
 * Compound text input that inflates a layout with a start icon, a hint label and an inner text
 * input layout, then sets them up from XML attributes. The hint label and start icon also show
 * status: the error and success setters recolour them and replace the label text. Clearing either
 * setter restores the text, icon and colour captured in init. For password input, the end icon
 * toggles masking. toggleLoadingAtEnd swaps the end icon for an animated progress drawable and
 * later puts the original back.
 */
package com.meltelin.core_ui.views.textInput

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.meltelin.core_ui.R
import com.meltelin.core_ui.databinding.LayoutTextInputBinding
import com.meltelin.core_ui.extensions.context.getProgressBarDrawableSmall
import kotlin.math.max

class VTextInputLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Because attachToParent is true, the inflated views become direct children of this
     * ConstraintLayout.
     */
    private val binding = LayoutTextInputBinding.inflate(LayoutInflater.from(context), this, true)
    private val textInputView: EditText by lazy { binding.textInput }
    private val iconStartView: ImageView = binding.iconStart
    private val textHintView: TextView = binding.textHint
    private val textInputLayout = binding.textInputLayout
    /**
     * Loaded lazily, so the checkmark is only fetched the first time a non-empty success is set.
     */
    private val successIconStart by lazy { ContextCompat.getDrawable(context, R.drawable.ic_checkmark_small) }
    /**
     * Stores a color resource id, not a resolved color. It is resolved through ContextCompat each
     * time the neutral state is restored.
     */
    @ColorRes private val textInputHintColor: Int
    /**
     * These are the values captured in init that the error and success setters restore when they
     * are cleared.
     */
    private var originalTextHint: String? = null
    private var originalIconStartDrawable: Drawable? = null
    private var originalEndDrawable: Drawable? = null

    var error: String? = null
        set(value) {
            // Null and empty are treated alike. For example, error = "" restores the original hint
            // text, icon and hint color.
            if (value.isNullOrEmpty()) {
                iconStartView.imageTintList =
                    ContextCompat.getColorStateList(context, textInputHintColor)
                iconStartView.setImageDrawable(originalIconStartDrawable)
                textHintView.setTextColor(ContextCompat.getColor(context, textInputHintColor))
                textHintView.text = originalTextHint
            } else {
                iconStartView.imageTintList =
                    ContextCompat.getColorStateList(context, R.color.accent_red_on_dark)
                // Restores the original icon, so an error replaces a checkmark left by success.
                iconStartView.setImageDrawable(originalIconStartDrawable)
                textHintView.setTextColor(ContextCompat.getColor(context, R.color.accent_red_on_dark))
                textHintView.text = value
            }
            field = value
        }

    /**
     * Shares the same views as error, so whichever setter ran last decides what is shown. For
     * example, error = "Bad" then success = null shows the original grey hint.
     */
    var success: String? = null
        set(value) {
            if (value.isNullOrEmpty()) {
                iconStartView.imageTintList =
                    ContextCompat.getColorStateList(context, textInputHintColor)
                iconStartView.setImageDrawable(originalIconStartDrawable)
                textHintView.setTextColor(ContextCompat.getColor(context, textInputHintColor))
                textHintView.text = originalTextHint
            } else {
                iconStartView.imageTintList =
                    ContextCompat.getColorStateList(context, R.color.accent_green)
                textHintView.setTextColor(ContextCompat.getColor(context, R.color.accent_green))
                textHintView.text = value
                iconStartView.setImageDrawable(successIconStart)
            }
            field = value
        }

    private var iconStart: Drawable? = null

    init {
        val attributeArray =
            context.obtainStyledAttributes(attrs, R.styleable.VTextInputLayout, 0, 0)
        val iconStartId =
            attributeArray.getResourceId(R.styleable.VTextInputLayout_iconStart, UNDEFINED)
        val endIconDrawableId =
            attributeArray.getResourceId(R.styleable.VTextInputLayout_endIconDrawable, UNDEFINED)
        val hintText = attributeArray.getString(R.styleable.VTextInputLayout_hintText)
        val inputHint = attributeArray.getString(R.styleable.VTextInputLayout_textInputHint)
        val autofillHintType =
            attributeArray.getString(R.styleable.VTextInputLayout_autofillHints)

        // Defaults to grey_level_4 when the attribute is absent. Both the icon tint and the hint
        // color use it.
        textInputHintColor = attributeArray.getResourceId(
            R.styleable.VTextInputLayout_textInputHintColor, R.color.grey_level_4
        )
        with(textInputView) {
            // Falls back to 0 when the attribute is absent. The password check below reads the
            // value set here.
            inputType = attributeArray.getInt(R.styleable.VTextInputLayout_android_inputType, 0)
            imeOptions = attributeArray.getInt(R.styleable.VTextInputLayout_android_imeOptions, 0)
        }
        // Takes the layout's own label text first. The hintText attribute, if present, replaces it
        // below.
        originalTextHint = textHintView.text.toString()
        iconStartView.imageTintList =
            ContextCompat.getColorStateList(context, textInputHintColor)
        textHintView.setTextColor(ContextCompat.getColor(context, textInputHintColor))
        if (iconStartId != UNDEFINED) {
            val drawable = ContextCompat.getDrawable(context, iconStartId)
            binding.iconStart.setImageDrawable(drawable)
            originalIconStartDrawable = drawable
            iconStart = originalIconStartDrawable
        }
        hintText?.let {
            binding.textHint.text = it
            originalTextHint = it
        }
        inputHint?.let { binding.textInput.hint = it }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && autofillHintType != null) {
            // The attribute is split on commas, so "username,password" gives two autofill hints.
            // Spaces are kept as part of each hint.
            binding.textInput.setAutofillHints(*autofillHintType.split(",").toTypedArray())

            // Only read on API 26 and above, and only when autofill hints were given.
            val importantForAutofillType = attributeArray.getInt(
                R.styleable.VTextInputLayout_importantForAutofill,
                View.IMPORTANT_FOR_AUTOFILL_AUTO
            )
            binding.textInput.importantForAutofill = importantForAutofillType
        }

        // The original end drawable is kept so toggleLoadingAtEnd can restore it. It stays null
        // when the attribute is absent.
        if (endIconDrawableId != UNDEFINED) {
            originalEndDrawable = ContextCompat.getDrawable(context, endIconDrawableId)
            textInputLayout.endIconDrawable = originalEndDrawable
        }

        // Uses -1 when the attribute is absent.
        textInputLayout.endIconMode = attributeArray.getInt(R.styleable.VTextInputLayout_endIconMode, -1)
        textInputLayout.isEndIconCheckable = attributeArray.getBoolean(R.styleable.VTextInputLayout_endIconCheckable, false)
        // 129 = TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD: end icon toggles password visibility
        if (textInputView.inputType == 129) {
            // Each tap flips the checked state when the end icon view is Checkable. Checked shows
            // plain text and unchecked masks it. For example, the first tap on an unchecked icon
            // makes the password visible.
            textInputLayout.setEndIconOnClickListener {
                if (it is Checkable) { it.isChecked = !(it.isChecked) }
                textInputView.transformationMethod = if ((it as? Checkable)?.isChecked == true) {
                    null
                } else {
                    PasswordTransformationMethod()
                }
                // Puts the cursor at the end of the text after the transformation changes.
                textInputView.setSelection(max(0, textInputView.text.length))
            }
        }

        // Must come after the last attribute read, because the typed array may not be used once
        // recycled.
        attributeArray.recycle()
    }

    /**
     * The given id stays on the inner EditText after the call, and the same instance is returned
     * each time.
     */
    fun getEditText(viewId: Int): EditText {
        return binding.textInput.apply { id = viewId }
    }

    /**
     * Turning the loader off also hides the end icon, even if it was visible before the loader was
     * shown.
     */
    fun toggleLoadingAtEnd(isOn: Boolean) {
        textInputLayout.isEndIconVisible = isOn
        if (isOn) {
            // The progress drawable is started before it is shown, but only if it is Animatable.
            val progressDrawable = context.getProgressBarDrawableSmall()
            (progressDrawable as? Animatable)?.start()
            textInputLayout.endIconDrawable = progressDrawable
        } else {
            // This is null when no endIconDrawable attribute was given.
            textInputLayout.endIconDrawable = originalEndDrawable
        }
    }

    companion object {
        /**
         * Sentinel passed to getResourceId, and returned when an icon attribute is missing.
         */
        private const val UNDEFINED = -1
    }
}
