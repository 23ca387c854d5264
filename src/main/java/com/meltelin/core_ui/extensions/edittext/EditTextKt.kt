package com.meltelin.core_ui.extensions.edittext

import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.meltelin.core_ui.R

/**
 * Показывает кнопку очистки в конце EditText, пока поле не пустое,
 * и очищает поле по нажатию на неё.
 *
 * @param endDrawableResId Идентификатор ресурса правого Drawable (иконка, отображающаяся справа в поле).
 * @param endDrawableColorId Идентификатор ресурса цвета для окрашивания иконки Drawable.
 * @param drawableStart Идентификатор ресурса левого Drawable (иконка, отображающаяся слева в поле).
 * */
fun EditText.enableClearButton(
    @DrawableRes endDrawableResId: Int = R.drawable.ic_cancel,
    @ColorRes endDrawableColorId: Int = R.color.grey_level_4,
    @DrawableRes drawableStart: Int? = null
) {
    // The clear button first appears on the next text change, not when this is called.
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            // Do nothing
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            //Do nothing
        }

        override fun afterTextChanged(editText: Editable?) {
            // Rebuilding the drawables from resource ids gives a fresh drawable each time, so the
            // tint is applied again below.
            this@enableClearButton.setCompoundDrawablesWithIntrinsicBounds(
                drawableStart ?: 0,
                0,
                if (!editText.isNullOrEmpty()) endDrawableResId else 0,
                0
            )

            // Index 2 is the right slot (left, top, right, bottom).
            this@enableClearButton.compoundDrawables[2]?.setTint(
                ContextCompat.getColor(
                    this@enableClearButton.context, endDrawableColorId
                )
            )
        }
    })

    this.setEndDrawableListener()
}

/**
 * Устанавливает логику обработки нажатия на правое Drawable (иконка справа).
 *
 * @see enableClearButton для настройки отображения кнопки.
 * */
fun EditText.setEndDrawableListener() {
    // This replaces any touch listener already set on the view.
    this.setOnTouchListener(object : View.OnTouchListener {
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            @Suppress("ClickableViewAccessibility")
            if (event.action == MotionEvent.ACTION_UP &&
                event.x >= this@setEndDrawableListener.width - this@setEndDrawableListener.compoundPaddingRight
            ) {
                // Clearing the text fires afterTextChanged, which hides the button.
                this@setEndDrawableListener.setText("")
                // The release is consumed here. Other events fall through so normal editing still
                // works.
                return true
            }
            return false
        }
    })
}
