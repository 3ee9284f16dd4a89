/*
 * Shows a list of advice strings in a RecyclerView inside a centered AlertDialog styled with
 * grayParentDialog. The i_know view closes it.
 */
package com.jaldalio.cleanuser.view.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.mvp.v.adapter.BookingAdviceAdapter
import kotlinx.android.synthetic.main.dialog_booking_advice.*

class BookingAdviceDialog(private var mContext: Context?, private var list: ArrayList<String>) : AlertDialog(mContext, R.style.grayParentDialog) {

    private lateinit var bookingAdviceAdapter: BookingAdviceAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        val attributes = window!!.attributes
        attributes.gravity = Gravity.CENTER
        // The gravity change is written back through the attributes setter so that the window
        // applies it.
        window.attributes = attributes
        setContentView(R.layout.dialog_booking_advice)
        // These synthetic view properties resolve against the content set just above, so they must
        // come after setContentView.
        recyclerView.layoutManager = LinearLayoutManager(context)
        bookingAdviceAdapter = BookingAdviceAdapter()
        recyclerView.adapter = bookingAdviceAdapter
        // The list given to the constructor becomes the adapter's data when the dialog is first
        // created.
        bookingAdviceAdapter.setNewData(list)
        i_know.setOnClickListener {
            dismiss()
        }
    }
}
