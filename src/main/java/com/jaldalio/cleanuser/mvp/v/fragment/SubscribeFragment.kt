/*
 * Shows a toolbar with the current address and two tabs that switch between two child fragments,
 * and keeps that address in step with events from RxBus. Setup runs in onActivityCreated in a
 * fixed order: initView styles the status bar, loads the saved address and subscribes to the bus;
 * initFragment builds the children; initClick wires the taps. resetView and setIndexSelected share
 * mIndex and mFragments, hiding the visible child and showing the chosen one in R.id.field_frame.
 * The bus subscription lives in mCompositeDisposable until onDestroy clears it.
 */
package com.jaldalio.cleanuser.mvp.v.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.event.AddressSelectEvent
import com.jaldalio.cleanuser.event.HomeCitySelectEvent
import com.jaldalio.cleanuser.mvp.v.activity.me.HomeCitySelectActivity
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RxBus
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SubscribeFragment : Fragment() {
    /**
     * Position in mFragments of the child currently shown; it starts at 0, matching the child that
     * initFragment adds directly.
     */
    private var mIndex: Int = 0

    /**
     * Null until initFragment runs; position 0 holds the CommonAMapFragment child and position 1
     * the ListFragment child, matching the indexes resetView passes.
     */
    private var mFragments: Array<Fragment>? = null

    /**
     * Holds the bus subscription from initView so onDestroy can dispose it.
     */
    private val mCompositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_subscribe, container, false)
    }

    /**
     * initFragment must fill mFragments before a tab tap reaches setIndexSelected, which
     * dereferences it with !!.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initFragment()
        initClick()
    }

    private fun initView() {
        with(requireView()) {
            activity?.let { it1 ->
                StatusBarUtil.setTransparentForWindow(
                    it1
                )
            }
            StatusBarUtil.setPaddingTop(activity, this.findViewById(R.id.toolbar))
            activity?.let { StatusBarUtil.setDarkMode(it) }
            // Shows the address last saved under the "address" key, which subscribeString writes
            // when a HomeCitySelectEvent arrives.
            this.findViewById<AppCompatTextView>(R.id.address).text =
                PreferencesUtils.getString("address")

            mCompositeDisposable.add(subscribeString())
        }
    }

    private fun initClick() {
        with(requireView()) {
            // No result is read back from the started activity; the label changes only through the
            // bus events handled in subscribeString.
            RxView.clicks(this.findViewById<AppCompatTextView>(R.id.address)).subscribe {
                val intent = Intent(activity, HomeCitySelectActivity::class.java)
                startActivity(intent)

            }

            RxView.clicks(this.findViewById<AppCompatTextView>(R.id.aMap)).subscribe {
                resetView(0)
            }

            RxView.clicks(this.findViewById<AppCompatTextView>(R.id.list)).subscribe {
                resetView(1)
            }
        }
    }

    /**
     * The chosen tab gets its select background and white text, and the other gets its unselect
     * background and select_date_text_color; any index other than 0 or 1 changes nothing.
     */
    private fun resetView(index: Int) {
        with(requireView()) {
            when (index) {
                0 -> {
                    this.findViewById<AppCompatTextView>(R.id.aMap)
                        .setBackgroundResource(R.drawable.amap_green_select_bg)
                    activity?.let {
                        this.findViewById<AppCompatTextView>(R.id.aMap).setTextColor(
                            ContextCompat.getColor(
                                it,
                                R.color.white
                            )
                        )
                    }
                    this.findViewById<AppCompatTextView>(R.id.list)
                        .setBackgroundResource(R.drawable.list_green_unselect_bg)
                    activity?.let {
                        this.findViewById<AppCompatTextView>(R.id.list).setTextColor(
                            ContextCompat.getColor(
                                it,
                                R.color.select_date_text_color
                            )
                        )
                    }
                    setIndexSelected(0)
                }
                1 -> {
                    this.findViewById<AppCompatTextView>(R.id.aMap)
                        .setBackgroundResource(R.drawable.amap_green_unselect_bg)
                    activity?.let {
                        this.findViewById<AppCompatTextView>(R.id.aMap).setTextColor(
                            ContextCompat.getColor(
                                it,
                                R.color.select_date_text_color
                            )
                        )
                    }
                    this.findViewById<AppCompatTextView>(R.id.list)
                        .setBackgroundResource(R.drawable.list_green_select_bg)
                    activity?.let {
                        this.findViewById<AppCompatTextView>(R.id.list).setTextColor(
                            ContextCompat.getColor(
                                it,
                                R.color.white
                            )
                        )
                    }
                    setIndexSelected(1)
                }
            }
        }
    }

    private fun setIndexSelected(index: Int) {
        // Tapping the tab that is already shown starts no transaction.
        if (mIndex == index) {
            return
        }

        val fm = childFragmentManager
        val ft = fm.beginTransaction()

        // Hides the visible child first, so only one child is shown at a time.
        mFragments?.get(mIndex)?.let { ft.hide(it) }
        val fragment = mFragments!![index]
        // The ListFragment child is added the first time index 1 is chosen; after that, switching
        // only shows and hides.
        if (!fragment.isAdded) {
            ft.add(R.id.field_frame, fragment).show(fragment)
        } else {
            ft.show(fragment)
        }
        ft.commit()

        // Updated after the commit so the next switch hides this child.
        mIndex = index
    }

    private fun initFragment() {
        val mapFragment = CommonAMapFragment.newInstance()
        val listFragment = ListFragment.newInstance()
        mFragments = arrayOf(
            mapFragment,
            listFragment
        )
        // For example, mIndex is already 0, so the following setIndexSelected(0) returns at its
        // guard; this direct add is what puts the first child on screen.
        childFragmentManager.beginTransaction().add(R.id.field_frame, mapFragment).commit()
        setIndexSelected(0)
    }

    private fun subscribeString(): Disposable {
        // Bus events are received on an io thread and delivered on the main thread, so the
        // TextView updates below run on the UI thread.
        return RxBus.toFlowable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Applied only when the tag is "home_address" and bean is non-null; unlike a
                // HomeCitySelectEvent, this address is not written to preferences.
                if (it is AddressSelectEvent) {
                    //地址选择
                    if ("home_address" == (it.tag)) {
                        it.bean?.let { it1 ->
                            requireView().findViewById<AppCompatTextView>(R.id.address)
                                .apply {
                                    text = it1.address
                                }
                        }
                    }
                }
                if (it is HomeCitySelectEvent) {
                    requireView().findViewById<AppCompatTextView>(R.id.address)
                        .apply {
                            text = it.regionName
                            // A null regionName blanks the label but leaves the saved address
                            // unchanged, while longitude and latitude are still saved as strings.
                            it.regionName?.let { name -> PreferencesUtils.saveValue("address", name) }
                            PreferencesUtils.saveValue("longitude", it.longitude.toString())
                            PreferencesUtils.saveValue("latitude", it.latitude.toString())
                        }
                }
            }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the bus subscription so later events stop reaching this fragment's views.
        mCompositeDisposable.clear()
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            SubscribeFragment()
    }
}
