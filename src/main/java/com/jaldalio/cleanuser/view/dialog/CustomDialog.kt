/*
 * Builds a dialog with a title, a message and two buttons from the dialog_custom layout. The
 * Builder collects its settings in any order, and create() inflates the layout, applies each
 * setting and wires both buttons to a single new CustomDialog. Settings left unset fall back to
 * the layout's own texts. A button without a listener simply dismisses the dialog, and a missing
 * title hides the title view.
 */
package com.jaldalio.cleanuser.view.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.jaldalio.cleanuser.R

/**
 * 提示弹窗: a title, a message and two buttons
 */
open class CustomDialog(context: Context) : Dialog(context, R.style.Dialog) {

    /**
     * The Builder is open so that subclasses can preset options in their init block, as
     * ProtocolDialog does with setCancelable(false).
     */
    open class Builder(private val context: Context) {
        private var title: String? = null
        private var message: String? = null
        private var cancelable = true
        private var negativeText: String? = null
        private var positiveText: String? = null
        private var negativeListener: DialogInterface.OnClickListener? = null
        private var positiveListener: DialogInterface.OnClickListener? = null

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setMessage(message: String): Builder {
            this.message = message
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        /**
         * Resolves the string resource and delegates to the overload below. Note that the two
         * overloads take their arguments in opposite orders.
         */
        fun setNegativeButton(textId: Int, listener: DialogInterface.OnClickListener): Builder =
            setNegativeButton(listener, context.getString(textId))

        /**
         * A null text keeps the button's own "取消".
         */
        fun setNegativeButton(listener: DialogInterface.OnClickListener, text: String?): Builder {
            negativeText = text
            negativeListener = listener
            return this
        }

        /**
         * Unlike the negative button, the positive button has no String overload, so its text
         * always comes from a resource.
         */
        fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener): Builder {
            positiveText = context.getString(textId)
            positiveListener = listener
            return this
        }

        fun create(): CustomDialog {
            val dialog = CustomDialog(context)
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null)
            val titleView = view.findViewById<AppCompatTextView>(R.id.title)
            titleView.text = title
            // A null title hides the view entirely instead of leaving an empty line.
            titleView.visibility = if (title == null) View.GONE else View.VISIBLE
            view.findViewById<AppCompatTextView>(R.id.message).text = message
            val negative = view.findViewById<AppCompatTextView>(R.id.negative)
            // Only a non-null text replaces the label defined in the layout.
            negativeText?.let { negative.text = it }
            negative.setOnClickListener {
                // onClick returns Unit, which is non-null, so dismiss() runs only when no listener
                // was set. A listener that wants the dialog closed must dismiss it itself.
                negativeListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE) ?: dialog.dismiss()
            }
            val positive = view.findViewById<AppCompatTextView>(R.id.positive)
            positiveText?.let { positive.text = it }
            positive.setOnClickListener {
                positiveListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE) ?: dialog.dismiss()
            }
            dialog.setContentView(view)
            // With cancelable false, Back no longer cancels the dialog, so the user has to press
            // one of its buttons.
            dialog.setCancelable(cancelable)
            return dialog
        }
    }
}
