/*
 * Runs the main parking screen. A tab bar swaps check-in, list and statistic fragments into one
 * content area, and an extend fragment is reached only after a tag lookup. A UHF reader, started
 * from hardware keys, feeds tag numbers into the search box. Each successful read goes to the
 * presenter, and its onGetVehicleData or onError callback decides whether the check-in or extend
 * fragment receives the vehicle. currentTab is shared state that gates search forwarding, scroll
 * paging and swipe refresh, and it changes together with the tab colours and fragment only through
 * selectTab. The reader is set up in onCreate, stopped in onPause and freed in onDestroy.
 */
package com.ralvano.parking.feature.home

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.BuildCompat
import androidx.core.widget.NestedScrollView
import com.ralvano.parking.R
import com.ralvano.parking.base.BaseActivity
import com.ralvano.parking.data.AppDataManager
import com.ralvano.parking.data.network.request.DataVehicleRequest
import com.ralvano.parking.databinding.ActivityHomeBinding
import com.ralvano.parking.feature.ReportViolations.ReportViolationsActivity
import com.ralvano.parking.feature.home.checkin.CheckinFragment
import com.ralvano.parking.feature.home.extend.ExtendFragment
import com.ralvano.parking.feature.home.logout.ConfirmLogoutDialog
import com.ralvano.parking.feature.home.statistic.StatisticFragment
import com.ralvano.parking.feature.listVehicle.ListVehicleFragment
import com.ralvano.parking.feature.notification.NotificationActivity
import com.ralvano.parking.feature.station.ChooseStationActivity
import com.ralvano.parking.model.VehicleModel
import com.ralvano.parking.utils.UHFManager
import com.ralvano.parking.utils.UHFManagerListener
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Implements HomeView to receive presenter results and UHFManagerListener to receive reader
 * events; both sets of callbacks update the same fragment fields and currentTab.
 */
@BuildCompat.PrereleaseSdkCheck
class HomeActivity : BaseActivity(), HomeView, UHFManagerListener {

    /**
     * Built with this activity when the object is constructed, before onCreate runs; it is
     * nullable, so every use goes through a safe call.
     */
    private var uhfManager: UHFManager? = UHFManager(this)
    /**
     * Request code for the report-violations screen; onActivityResult compares against it before
     * reinitialising the reader.
     */
    private  var reportViolationsRequestCode = 0
    private lateinit var appDataManager: AppDataManager
    lateinit var binding: ActivityHomeBinding

    /**
     * Holds one of the TAB_ constants; selectTab returns early when asked for the value already
     * stored here.
     */
    private var currentTab: Int = 0
    /**
     * The fragments are created lazily and then kept, so revisiting a tab reuses the same instance
     * together with its etagNumber and vehicle data.
     */
    private var checkinFragment: CheckinFragment? = null
    private var extendFragment: ExtendFragment? = null
    private var listVehicleFragment: ListVehicleFragment? = null
    private var statisticFragment: StatisticFragment? = null
    /**
     * Tag number from the latest read or vehicle lookup; it is set to an empty string when the
     * CODE-5 error arrives.
     */
    private var etagNumber: String? = null
    // Views of the first inflated content, assigned by HomeActivity_ViewBinding.
    lateinit var edtSearch: TextInputEditText
    lateinit var btBCViPham: Button
    lateinit var searchLayout: TextInputLayout
    lateinit var searchView: View
    lateinit var textBadge: TextView



    private lateinit var mPresenter: HomePresenterImpl<HomeView>

    /**
     * Read-only access to the presenter for code outside this activity.
     */
    val homePresenter: HomePresenterImpl<HomeView>
        get() = mPresenter

    private lateinit var mFusedLocationClient: FusedLocationProviderClient
    private val PERMISSION_ID = 2

    companion object {

        /**
         * Tab ids stored in currentTab. Only check-in, list and statistic have tab buttons; within
         * this class, extend is selected only from onGetVehicleData.
         */
        const val TAB_CHECKIN: Int = 0
        const val TAB_EXTEND: Int = 1
        const val TAB_LIST: Int = 2
        const val TAB_STATISTIC: Int = 3

        fun startIntent(context: Context?) {
            val intent = Intent(context, HomeActivity::class.java)
            // Clearing the task leaves this activity as the only one in a fresh task, so back
            // cannot return to the screen that launched it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        appDataManager = AppDataManager(this)
        // The presenter gets its own AppDataManager instance, separate from the one kept in
        // appDataManager, and onAttach then binds this activity as its view.
        mPresenter = HomePresenterImpl(this, AppDataManager(this))
        mPresenter.onAttach(this)

        // The listener is assigned before initUHF, so reader results reach onInventorySuccess and
        // onInventoryFail.
        uhfManager?.uhfManagerListener = this
        uhfManager?.initSound()
        uhfManager?.initUHF()

        // If no station or token is stored, the safe calls leave these labels with null text.
        binding.txtStreet.text = appDataManager.getSelectedStation()?.name
        binding.txtUsername.text = appDataManager.getTokenModel()?.userModel?.name

        setUpSearching()

        binding.btnNotification.setOnClickListener {
            NotificationActivity.startIntent(this@HomeActivity)
        }
        binding.btBcVipham.setOnClickListener {
            startActivityForResult(Intent(this, ReportViolationsActivity::class.java), reportViolationsRequestCode)
        }

        binding.btnMenu.setOnClickListener {
            val popupMenu = PopupMenu(this, binding.btnMenu)
            popupMenu.menuInflater.inflate(R.menu.home_menu, popupMenu.menu)
            popupMenu.setOnMenuItemClickListener { item: MenuItem ->
                menuClickItem(item)
            }
            popupMenu.show()
        }

        // The search box starts locked because the check-in tab is shown first.
        enableEtagTextInput(false)

        // Shown directly rather than through selectTab: currentTab already starts at TAB_CHECKIN,
        // so selectTab(TAB_CHECKIN) would return early.
        checkinFragment = CheckinFragment.newInstance()
        replaceFragment(
            R.id.view_content,
            checkinFragment!!,
            CheckinFragment::class.java.simpleName
        )

        initScrollListener()
        setupTab()

        killAppBack()

        // Pull-to-refresh starts off for the check-in tab; selectTab turns it on only for the list
        // and statistic tabs.
        binding.swipeContainer.isEnabled = false

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // If either permission is missing, both are requested together, with request code 0.
        if (
            ContextCompat.checkSelfPermission(this@HomeActivity, Manifest.permission.CAMERA) !=
            PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                this@HomeActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            ActivityCompat.requestPermissions(
                this@HomeActivity, arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), 0
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Every return to the foreground rechecks for an update and refreshes the notification
        // count, which comes back through getNotificationSuccess.
        checkAppUpdate()
        mPresenter.getNotification()
    }

    private fun checkAppUpdate() {
        mPresenter.checkAppUpdate()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == PERMISSION_ID) {
            if (grantResults.isNotEmpty()) {
                grantResults[0]
            }
        }
    }

    private fun initScrollListener() {
        // Scroll events matter only on the list tab, where reaching the bottom asks the list
        // fragment for its next page.
        binding.scrollview.setOnScrollChangeListener { v: NestedScrollView, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
            if (currentTab == TAB_LIST) {
                val tag = "nested_sync"
                if (scrollY > oldScrollY) {
                    Log.i(tag, "11111111 Scroll DOWN")
                }
                if (scrollY < oldScrollY) {
                    Log.i(tag, "11111111 Scroll UP")
                }
                if (scrollY == 0) {
                    Log.i(tag, "11111111 TOP SCROLL")
                }
                // Bottom is reached when the offset equals the content height minus the viewport
                // height, for example 2400 - 1600 = 800. Because the test is exact equality,
                // loadMoreData fires only when scrollY lands on that value.
                if (scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight) {
                    Log.i(tag, "11111111 BOTTOM SCROLL")
                    if (currentTab == TAB_LIST) {
                        listVehicleFragment?.loadMoreData()
                    }
                }
            }
        }
        // Check-in does nothing and extend has no branch; refresh is disabled on both tabs anyway.
        binding.swipeContainer.setOnRefreshListener {
            when (currentTab) {
                TAB_CHECKIN -> {
                }

                TAB_LIST -> {
                    listVehicleFragment?.refreshDataAndClearSearch()
                }
                TAB_STATISTIC -> {
                    statisticFragment?.refreshData()
                }
            }
            // The spinner is hidden after 500 ms whether or not the fragment's refresh has
            // finished.
            Handler(Looper.getMainLooper()).postDelayed({
                this@HomeActivity.closeRefreshLoading()
            }, 500)
        }

    }

    private fun closeRefreshLoading() {
        binding.swipeContainer.isRefreshing = false
    }

    /**
     * Runs on every onCreate. killBackgroundProcesses only affects processes the platform
     * considers in the background, so apps in the foreground keep running.
     */
    private fun killAppBack() {
        val packManager = this.packageManager
        val allPackages =
            packManager.getInstalledApplications(PackageManager.GET_META_DATA)
        val mActivityManager =
            applicationContext.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val myPackage = applicationContext.packageName
        // Kill background processes of launchable, non-system apps other than this one
        for (packageInfo in allPackages) {
            // The flag test parses as (flags and FLAG_SYSTEM) == 1, because infix calls bind
            // tighter than ==. It works because FLAG_SYSTEM is the lowest bit.
            if (packManager.getLaunchIntentForPackage(packageInfo.packageName) == null ||
                packageInfo.flags and ApplicationInfo.FLAG_SYSTEM == 1 ||
                packageInfo.packageName == myPackage
            ) continue
            mActivityManager.killBackgroundProcesses(packageInfo.packageName)
        }
    }

    private fun setUpSearching() {
        binding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}


            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Typing is forwarded only on the list tab, and a null editable becomes an empty key.
            // In selectTab(TAB_LIST), currentTab changes before setText(""), so the list fragment
            // receives an empty key when the tab opens.
            override fun afterTextChanged(editable: Editable?) {
                if (currentTab == TAB_LIST) if (listVehicleFragment != null) listVehicleFragment?.updateKeySearch(
                    editable?.toString() ?: ""
                )
            }
        })
    }

    /**
     * roadConfig opens the station chooser and closes this screen. logOut clears data only after
     * the dialog is confirmed. Every item, including unknown ids, reports the click as consumed.
     */
    private fun menuClickItem(menuItem: MenuItem):Boolean {
        when (menuItem.itemId) {
            R.id.roadConfig -> {
                ChooseStationActivity.startIntent(this)
                finish()
            }
            R.id.logOut-> {
                ConfirmLogoutDialog(this) { mPresenter.clearDataUnAuthorized() }.show()
            }
        }
        return true
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_home
    }

    /**
     * Sets the initial highlight to match the check-in fragment placed in onCreate. Only three tab
     * buttons are wired here.
     */
    private fun setupTab() {
        currentTab = TAB_CHECKIN
        DrawableCompat.setTint(
            DrawableCompat.wrap(binding.iconCheckin.drawable),
            ContextCompat.getColor(this, R.color.colorPrimary)
        )
        DrawableCompat.setTint(
            DrawableCompat.wrap(binding.iconList.drawable),
            ContextCompat.getColor(this, R.color.color_disable)
        )
        DrawableCompat.setTint(
            DrawableCompat.wrap(binding.iconStatistic.drawable),
            ContextCompat.getColor(this, R.color.color_disable)
        )
        binding.txtCheckin.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        binding.txtList.setTextColor(ContextCompat.getColor(this, R.color.color_disable))
        binding.txtStatistic.setTextColor(ContextCompat.getColor(this, R.color.color_disable))


        binding.tabCheckin.setOnClickListener { selectTab(TAB_CHECKIN) }
        binding.tabList.setOnClickListener { selectTab(TAB_LIST) }
        binding.tabStatistic.setOnClickListener { selectTab(TAB_STATISTIC) }
    }

    /**
     * Greys out every tab, then the branch for the new tab sets search and refresh availability,
     * highlights the tab, creates its fragment if needed, fills the search box and swaps the
     * fragment in. An unknown value leaves every tab grey and the content unchanged.
     */
    fun selectTab(selectTab: Int) {
        if (currentTab == selectTab) return
        currentTab = selectTab


        DrawableCompat.setTint(
            DrawableCompat.wrap(binding.iconCheckin.drawable),
            ContextCompat.getColor(this, R.color.color_disable)
        )
        DrawableCompat.setTint(
            DrawableCompat.wrap(binding.iconList.drawable),
            ContextCompat.getColor(this, R.color.color_disable)
        )
        DrawableCompat.setTint(
            DrawableCompat.wrap(binding.iconStatistic.drawable),
            ContextCompat.getColor(this, R.color.color_disable)
        )
        binding.txtCheckin.setTextColor(ContextCompat.getColor(this, R.color.color_disable))
        binding.txtList.setTextColor(ContextCompat.getColor(this, R.color.color_disable))
        binding.txtStatistic.setTextColor(ContextCompat.getColor(this, R.color.color_disable))

        when (currentTab) {
            TAB_CHECKIN -> {
                enableEtagTextInput(false)
                binding.swipeContainer.isEnabled = false
                binding.searchLayout.hint = "Etag"
                DrawableCompat.setTint(
                    DrawableCompat.wrap(binding.iconCheckin.drawable),
                    ContextCompat.getColor(this, R.color.colorPrimary)
                )
                binding.txtCheckin.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))

                if (checkinFragment == null) checkinFragment = CheckinFragment.newInstance()
                // Restores the tag that the check-in fragment already holds, so returning to the
                // tab shows the same tag in the search box.
                binding.edtSearch.setText(checkinFragment?.etagNumber)
                replaceFragment(
                    R.id.view_content,
                    checkinFragment!!,
                    CheckinFragment::class.java.simpleName
                )
            }
            // Extend has no tab button of its own, so the check-in icon is highlighted. The search
            // box is locked and then unlocked again, which leaves it enabled.
            TAB_EXTEND -> {
                enableEtagTextInput(false)
                binding.swipeContainer.isEnabled = false
                binding.searchLayout.hint = "Etag"
                DrawableCompat.setTint(
                    DrawableCompat.wrap(binding.iconCheckin.drawable),
                    ContextCompat.getColor(this, R.color.colorPrimary)
                )
                binding.txtCheckin.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                enableEtagTextInput(true)
                if (extendFragment == null) extendFragment = ExtendFragment.newInstance()
                binding.edtSearch.setText(extendFragment?.etagNumber)
                replaceFragment(
                    R.id.view_content,
                    extendFragment!!,
                    ExtendFragment::class.java.simpleName
                )
            }
            // The list tab enables both search and pull-to-refresh. Clearing the box here goes
            // through afterTextChanged with currentTab already set to TAB_LIST.
            TAB_LIST -> {
                enableEtagTextInput(true)
                binding.swipeContainer.isEnabled = true
                binding.searchLayout.hint = "Nhập etag/biển số xe"
                DrawableCompat.setTint(
                    DrawableCompat.wrap(binding.iconList.drawable),
                    ContextCompat.getColor(this, R.color.colorPrimary)
                )
                binding.txtList.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                if (listVehicleFragment == null) listVehicleFragment = ListVehicleFragment.newInstance()
                binding.edtSearch.setText("")
                replaceFragment(
                    R.id.view_content,
                    listVehicleFragment!!,
                    ListVehicleFragment::class.java.simpleName
                )
            }
            // The statistic tab does not set a hint, so the search layout keeps whatever hint the
            // previous tab set.
            TAB_STATISTIC -> {
                enableEtagTextInput(false)
                binding.swipeContainer.isEnabled = true
                DrawableCompat.setTint(
                    DrawableCompat.wrap(binding.iconStatistic.drawable),
                    ContextCompat.getColor(this, R.color.colorPrimary)
                )
                binding.txtStatistic.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorPrimary
                    )
                )
                if (statisticFragment == null) statisticFragment =
                    StatisticFragment.newInstance()
                binding.edtSearch.setText("")
                replaceFragment(
                    R.id.view_content,
                    statisticFragment!!,
                    StatisticFragment::class.java.simpleName
                )
            }
        }
    }

    override fun onPause() {
        // Stops any running inventory before the activity leaves the foreground.
        uhfManager?.stopInventory()
        super.onPause()
    }

    override fun onDestroy() {
        uhfManager?.freeUHF()
        super.onDestroy()
    }

    private fun enableEtagTextInput(isEnable: Boolean) {
        // Toggles the surrounding TextInputLayout rather than the edit text itself.
        binding.searchLayout.isFocusable = isEnable
        binding.searchLayout.isEnabled = isEnable
        binding.searchLayout.isClickable = isEnable
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var handled = true
        // Key codes 280, 293 and 139 are handled identically: the first press toggles the reader,
        // stopping a running inventory or starting a card read. Repeats from holding the key are
        // ignored but still reported as handled. Any other key goes to the default handler.
        when (keyCode) {
            280,
            293->
                if (event != null) {
                    if (event.repeatCount == 0) {
                        if (uhfManager?.isReadingInventory ==  true) {
                            uhfManager?.stopInventory()
                        }
                        else {
                            uhfManager?.readETCCard()
                        }
                    }
                }

            139 ->
                if (event != null) {
                    if (event.repeatCount == 0) {
                       if (uhfManager?.isReadingInventory ==  true) {
                            uhfManager?.stopInventory()
                        }
                        else {
                            uhfManager?.readETCCard()
                        }
                    }
                }
            else -> handled = super.onKeyDown(keyCode, event)
        }
        return handled
    }

    /**
     * A read shows loading, puts the tag in the search box and clears both fragments' tags, so
     * stale tags do not survive. The tag is then sent to the presenter, whose result arrives
     * through the HomeView callbacks below.
     */
    override fun onInventorySuccess(epc: String, rssi: String, count: Int) {
        etagNumber = epc
        showLoading()
        binding.edtSearch.setText(epc)
        checkinFragment?.etagNumber = null
        extendFragment?.etagNumber = null
        mPresenter.getVehicleData(DataVehicleRequest(epc, ""))
    }

    override fun onInventoryFail() {
        // When a read fails on the check-in tab, the check-in fragment falls back to taking a
        // photo; on other tabs a failed read does nothing.
        if (currentTab == TAB_CHECKIN) {
            checkinFragment?.takePhoto()
        }
    }

    fun scrollToTop() {
        binding.scrollview.scrollTo(0, 0)
    }

    override fun onGetVehicleData(vehicle: VehicleModel) {

        etagNumber = vehicle.epc
        // A parkingStatus of 2 routes the vehicle to extend, and anything else, including null,
        // routes it to check-in. For example, status 1 opens the check-in tab and status 2 opens
        // the extend tab.
        if (vehicle.parkingStatus == null || vehicle.parkingStatus != 2L) {
            if (checkinFragment == null) checkinFragment = CheckinFragment.newInstance()
            checkinFragment?.etagNumber = etagNumber
            checkinFragment?.setVehicleData(vehicle)
            if (extendFragment == null) extendFragment = ExtendFragment.newInstance()
            // Clears the extend fragment so a vehicle from an earlier read does not stay there.
            extendFragment?.setVehicleData(null)
            // Setting currentTab to another tab first gets past the early return in selectTab. The
            // check-in fragment is then re-shown and the search box refilled even when check-in is
            // already current.
            currentTab = TAB_STATISTIC
            selectTab(TAB_CHECKIN)
        } else {
            if (extendFragment == null) extendFragment = ExtendFragment.newInstance()
            extendFragment?.etagNumber = etagNumber
            extendFragment?.setVehicleData(vehicle)
            if (checkinFragment == null) checkinFragment = CheckinFragment.newInstance()
            // Tells the check-in fragment to clear its data, since this vehicle belongs on the
            // extend tab.
            checkinFragment?.setClearData(true)
            selectTab(TAB_EXTEND)
        }
    }

    override fun getNotificationSuccess(count: Int) {
        binding.textBadge.text= count.toString()
    }


    /**
     * Clears whichever of the two fragments holds the vehicle with this id. A null id also matches
     * a fragment with no vehicle, which only sets its data to null again.
     */
    fun clearData(vehicleCheckoutId: Long?) {
        if (vehicleCheckoutId == checkinFragment?.vehicle?.vehicleId) {
            checkinFragment?.setVehicleData(null)
        }
        if (vehicleCheckoutId == extendFragment?.vehicle?.vehicleId) {
            extendFragment?.setVehicleData(null)
        }
    }

    override fun onError(message: String?) {
        super.onError(message)
        // The check-in fragment is created for every error, not only the CODE-5 case below.
        if (checkinFragment == null) checkinFragment = CheckinFragment.newInstance()
        // Case-insensitive match on the CODE-5 no-data message. The read tag has no vehicle, so
        // the tag is cleared and check-in starts fresh, with the current time and an enabled
        // button, and a photo is taken when isOcr is false.
        if (message?.contains("[CODE-5] Không có dữ liệu thỏa mãn", true) == true) {
            binding.edtSearch.setText("")
            etagNumber = ""
            checkinFragment?.etagNumber = ""

            checkinFragment?.setCheckInCurrentTime()
            checkinFragment?.setCheckinButtonStatus(true)
            if (checkinFragment != null) if (checkinFragment?.isOcr == false) {
                checkinFragment?.takePhoto()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK return from the report-violations screen rebinds this activity as the
        // reader listener and reinitialises sound and the reader.
        if (requestCode == reportViolationsRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                uhfManager?.uhfManagerListener = this
                uhfManager?.initSound()
                uhfManager?.initUHF()
            }
        }
    }
}
