/*
 * Runs the home screen of a points and betting app. On creation it applies the stored language,
 * finds the toolbar, drawer, balance and game views, hides the betting controls, and sends
 * requests for the game list, user details and starline games; each resume adds app-info and
 * wallet-info requests. The user-details response drives most of the screen: it fills the shared
 * status, contact and version fields, then decides in order between the maintenance screen, forced
 * logout, showing or hiding betting views, and a forced or optional update dialog. All requests
 * share one loading overlay through setLoading. onActivityResult feeds submitUpiNumber, whose
 * UpiUpdateCallback stores the confirmed number back on the activity.
 */
package com.belsavel.Dreamff

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapters.GameResultAdapter
import api.ApiClient
import com.denzcoskun.imageslider.ImageSlider
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import com.belsavel.Dreamff.auth.Login
import com.belsavel.Dreamff.common.ServiceMaintenance
import app.home.DismissDialogIndexListener
import app.home.DismissDialogListener
import app.home.ExitDialogListener
import home.GameListCallback
import app.home.HomeActionClickListener
import app.home.HomeMenuClickListener
import home.HomeStatusCallback
import app.home.StaticInitRunnable
import app.home.UpiVerifyClickListener
import app.home.WalletInfoCallback
import items.PendingItem
import app.util.CallbackDispatcher
import models.GameItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import session.SessionManager
import update.UpdateCheck
import java.util.Locale

class Home : AppCompatActivity(),
    NavigationView.OnNavigationItemSelectedListener {
    /**
     * Filled only by a status "true" user-details response, which also shows it as the text of
     * callButton, homeTelegram and waNumberButton. Being lateinit, it has no value before that
     * response, and reading it earlier throws.
     */
    lateinit var mobileNumber: String
    /**
     * onCreate sets the built-in version before any request is sent, so the version checks in
     * loadUserDetails never see "empty" in this field.
     */
    var installedVersion: String = "empty"
    /**
     * Both stay "empty" until a user-details response fills them, and "empty" asks for no update
     * in the version comparison.
     */
    var latestVersion: String = "empty"
    var minimumVersion: String = "empty"

    /**
     * Both keep "null" unless a device_result record has a device_id equal to androidId. A value
     * of "1" in either one then logs the user out. They are not reset between responses, so a
     * value from an earlier match stays.
     */
    var logoutStatus: String = "null"
    var securityPinStatus: String = "null"

    /**
     * Assigned only in the status "true" branch of loadUserDetails; empty until then.
     */
    var maintainStatus: String = ""
    /**
     * Passed as the "message" extra to ServiceMaintenance when maintainStatus is "1".
     */
    var maintainMessage: String = ""

    @JvmField var withdrawStatus: String = ""
    @JvmField var transferPointStatus: String = ""
    /**
     * Only "1" shows the betting views in the user-details handler. Any other value hides them,
     * including the initial "" and the "null" a missing key produces.
     */
    var bettingStatus: String = ""
    /**
     * Only the exact text "0" logs the user out. The initial "" and a missing key's "null" leave
     * the session alone.
     */
    var accountBlockStatus: String = ""

    /**
     * These three are set by UpiUpdateCallback only after the server answers "true", and
     * createInputDialog reads them to prefill its field for upiType "1", "2" or "3".
     */
    var paytmNumber: String = ""
    var googlePayNumber: String = ""
    var phonePeNumber: String = ""
    /**
     * Starts as "null", the same text a status "true" response yields when telegram_no is missing,
     * because a null element's ?.asString.toString() gives "null".
     */
    @JvmField var telegramNumber: String = "null"

    /**
     * Both come from the status "true" user-details response with quotes stripped. A missing key
     * leaves the text "null".
     */
    var shareMessage: String = ""
    @JvmField var appLink: String = ""

    /**
     * Transfer and withdrawal limits, set by WalletInfoCallback from getWalletInfo and passed on
     * to FundTransfer and FundWithdraw.
     */
    lateinit var minTransfer: String
    lateinit var maxTransfer: String
    lateinit var minWithdraw: String
    lateinit var maxWithdraw: String

    /**
     * These three fill the update dialog's message, cancel button and update button. They stay
     * "none" until a status "true" response, which sets "null" for any key it lacks.
     */
    var alertMessage: String = "none"
    var actionButtonText: String = "none"
    var linkButtonText: String = "none"

    /**
     * Read once in onCreate. It picks out this device's record in device_result, and a logout is
     * forced when deviceIdList does not contain it.
     */
    lateinit var androidId: String
    /**
     * Rebuilt on each status "true" response: it is cleared, then filled with every record's
     * device_id in array order, duplicates kept.
     */
    val deviceIdList: ArrayList<String> = ArrayList()

    lateinit var phoneNumber: String
    lateinit var homeImageSlider: ImageSlider
    /**
     * Shown and hidden only through setLoading, which changes the window's touch blocking at the
     * same time.
     */
    lateinit var progressBar: RelativeLayout
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    // Layout
    lateinit var drawerLayout: DrawerLayout
    lateinit var navigationView: NavigationView

    /**
     * Cleared when loadStarlineGames starts and then filled by its response, one GameItem per
     * record of the "result" array, before being handed to a new GameResultAdapter.
     */
    val gameList: ArrayList<GameItem> = ArrayList()
    val pendingItems: ArrayList<PendingItem> = ArrayList()

    /**
     * Holds whether the optional update dialog may still be shown. The response handler replaces
     * it with UpdateCheck(false) the first time that dialog appears.
     */
    lateinit var updateCheck: UpdateCheck

    // Navigation View
    lateinit var profileNavigationItem: RelativeLayout
    lateinit var lotteryNavigationItem: RelativeLayout
    lateinit var winHistoryNavigationItem: RelativeLayout
    lateinit var bidHistoryNavigationItem: RelativeLayout
    lateinit var walletNavigationItem: RelativeLayout
    lateinit var notificationNavigationItem: RelativeLayout
    lateinit var gameRateNavigationItem: RelativeLayout
    lateinit var shareNavigationItem: RelativeLayout
    lateinit var contactUsNavigationItem: RelativeLayout
    lateinit var addFundsNavigationItem: RelativeLayout
    lateinit var paytmNavigationItem: RelativeLayout
    lateinit var gPayNavigationItem: RelativeLayout
    lateinit var phonePeNavigationItem: RelativeLayout
    lateinit var withdrawFundsNavigationItem: RelativeLayout
    lateinit var transferFundsNavigationItem: RelativeLayout
    lateinit var bankNavigationItem: RelativeLayout
    lateinit var changePasswordNavigationItem: RelativeLayout
    lateinit var languageNavigationItem: RelativeLayout
    lateinit var ratingNavigationItem: RelativeLayout
    lateinit var logoutNavigationItem: RelativeLayout
    lateinit var howToPlayNavigationItem: RelativeLayout
    lateinit var gameChartNavigationItem: RelativeLayout


    lateinit var toolbar: Toolbar
    lateinit var naviUserFirstLetter: TextView
    lateinit var naviUserName: TextView
    lateinit var naviUserPhone: TextView
    lateinit var callButton: TextView
    lateinit var waNumberButton: TextView
    lateinit var homeTelegram: TextView
    lateinit var userBalanceText: TextView
    lateinit var topUserBalanceText: TextView
    lateinit var addFundButton: TextView
    lateinit var walletIcon: ImageView
    lateinit var notificationIcon: ImageView
    /**
     * onCreate never changes its visibility; only the two bettingStatus branches of the
     * user-details handler show or hide it.
     */
    lateinit var gameButton: LinearLayout
    lateinit var galiDesawarButton: Button
    lateinit var starlineButton: Button
    lateinit var recyclerView: RecyclerView
    lateinit var resultChartButton: Button
    lateinit var checkAccountCard: CardView

    lateinit var session: SessionManager


    companion object {
        const val INITIAL_COUNT = 0

        /** Below 0 when [a] is the older version, above 0 when it is the newer one. */
        fun compareVersions(a: String, b: String): Int {
            // Splits on "." only, so "1.0.9" gives the parts 1, 0 and 9. An empty string gives a
            // single empty part, which counts as 0.
            val x = a.split(".")
            val y = b.split(".")
            // Runs to the length of the longer list, and a missing part reads as 0, so "1.0" and
            // "1.0.0" compare equal.
            for (i in 0 until maxOf(x.size, y.size)) {
                // A part that is not an integer, such as "9b", also counts as 0. The result is the
                // difference of the first unequal parts, so ("1.2", "1.5") returns -3; callers
                // only look at the sign.
                val diff = (x.getOrNull(i)?.toIntOrNull() ?: 0) - (y.getOrNull(i)?.toIntOrNull() ?: 0)
                if (diff != 0) return diff
            }
            // Reached when all parts are equal, and also when both strings are non-numeric, such
            // as "null" against "empty".
            return 0
        }
    }

    /**
     * Sets up in a fixed order: window features, locale, layout, view lookup, drawer, default
     * visibility, the three start-up requests, then the click listeners. Retrofit delivers
     * callbacks on the main thread, so no response can run before onCreate returns and the
     * listeners are in place.
     */
    @SuppressLint("HardwareIds")
    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature has to run before setContentView, which would otherwise make it
        // throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportActionBar?.hide()
        window.statusBarColor = ContextCompat.getColor(this, R.color.mainColor)
        super.onCreate(savedInstanceState)

        session = SessionManager(applicationContext, 9)
        val configuration: Configuration
        val locale: Locale
        if (session.language == "hi") {
            configuration = resources.configuration
            locale = Locale(session.language)
        } else {
            configuration = resources.configuration
            locale = Locale(session.language)
        }
        // Sets the process-wide default locale and updates this activity's resources before
        // setContentView, so the layout inflates with the strings for session.language, for
        // example "hi".
        Locale.setDefault(locale)
        configuration.setLocale(locale)
        createConfigurationContext(configuration)
        resources.updateConfiguration(configuration, resources.displayMetrics)

        setContentView(R.layout.activity_home)

        // Toolbar
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        // The device checks in the user-details response compare against this value.
        androidId =
            Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)


        // Starts enabled, so the first optional-update check in this instance can show its dialog.
        updateCheck = UpdateCheck(true)
        // Compared against the minimum and current versions sent by the server
        installedVersion = "1.0.9"


        // Loads the session before the drawer header reads userName and phone and before any
        // request reads uniqueToken.
        session.load()

        swipeRefreshLayout = findViewById(R.id.homeswipe_refresh)

        // Home Cards
        drawerLayout = findViewById(R.id.drawer_layout)
        progressBar = findViewById(R.id.progressbar2)
        homeTelegram = findViewById(R.id.home_telegrambut)
        notificationIcon = findViewById(R.id.notificationicon)

        navigationView = findViewById(R.id.nav_view)

        recyclerView = findViewById(R.id.myhomerecyclerview)
        galiDesawarButton = findViewById(R.id.galiDesawarBut)
        starlineButton = findViewById(R.id.starlineBut)
        resultChartButton = findViewById(R.id.resultChartBut)

        userBalanceText = findViewById(R.id.userbalancetxt)
        walletIcon = findViewById(R.id.walleticon)
        topUserBalanceText = findViewById(R.id.userbalancetxttop)


        // Image Slider
        homeImageSlider = findViewById(R.id.home_image_slider)

        gameButton = findViewById(R.id.gameBtn)

        // Navigation View
        profileNavigationItem = navigationView.findViewById(R.id.menuItemUserProfile)
        addFundsNavigationItem = navigationView.findViewById(R.id.menuItemAddfunds)
        lotteryNavigationItem = navigationView.findViewById(R.id.menuItemLottery)
        withdrawFundsNavigationItem = navigationView.findViewById(R.id.menuItemWithdrawfunds)
        transferFundsNavigationItem = navigationView.findViewById(R.id.menuItemTransferfunds)
        paytmNavigationItem = navigationView.findViewById(R.id.menuItempaytm)
        languageNavigationItem = navigationView.findViewById(R.id.menuItemelanguage)
        phonePeNavigationItem = navigationView.findViewById(R.id.menuItemphonepe)
        gPayNavigationItem = navigationView.findViewById(R.id.menuItemgpay)
        bankNavigationItem = navigationView.findViewById(R.id.menuItembank)
        walletNavigationItem = navigationView.findViewById(R.id.menuItemUserWallet)
        winHistoryNavigationItem = navigationView.findViewById(R.id.menuItemUserWinHistory)
        bidHistoryNavigationItem = navigationView.findViewById(R.id.menuItemBidHistory)
        notificationNavigationItem = navigationView.findViewById(R.id.menuItemNotification)
        gameRateNavigationItem = navigationView.findViewById(R.id.menuItemGameRate)
        shareNavigationItem = navigationView.findViewById(R.id.menuItemShare)
        contactUsNavigationItem = navigationView.findViewById(R.id.menuItemContact)
        ratingNavigationItem = navigationView.findViewById(R.id.menuItemRating)
        changePasswordNavigationItem = navigationView.findViewById(R.id.menuItemChangePassword)
        logoutNavigationItem = navigationView.findViewById(R.id.menuItemLogout)
        howToPlayNavigationItem = navigationView.findViewById(R.id.menuItemKseKhleGame)
        gameChartNavigationItem = navigationView.findViewById(R.id.menuItemGameChart)

        naviUserFirstLetter = navigationView.findViewById(R.id.userFirstLetter)
        naviUserName = navigationView.findViewById(R.id.nav_usernametxt)
        naviUserPhone = navigationView.findViewById(R.id.nav_phonenumbertxt)

        // The header is filled here from the session and refreshed in onResume.
        naviUserName.text = session.userName
        naviUserPhone.text = session.phone

        callButton = findViewById(R.id.home_callbut)
        addFundButton = findViewById(R.id.home_add_fund)
        waNumberButton = findViewById(R.id.home_whatappbut)


        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager

        // Side Navigation Menu
        val drawerToggle = ActionBarDrawerToggle(
            this,  /* host Activity */
            drawerLayout,  /* DrawerLayout object */
            toolbar,
            0,
            0
        )

        // Recolors the toolbar toggle icon to R.color.white. invalidateSelf redraws it only when
        // the color actually changed.
        val drawerArrow = drawerToggle.drawerArrowDrawable
        val arrowColor = ContextCompat.getColor(this, R.color.white)

        if (arrowColor != drawerArrow.color) {
            drawerArrow.color = arrowColor
            drawerArrow.invalidateSelf()
        }

        // As a drawer listener, the toggle animates with the drawer. syncState then matches the
        // icon to whether the drawer is currently open or closed.
        drawerLayout.addDrawerListener(drawerToggle)
        drawerToggle.syncState()

        // Side Navigation Menu
        navigationView.setNavigationItemSelectedListener(this)

        checkAccountCard = findViewById(R.id.wallet_detail)

        // Disable Menu Item Visiblity
        galiDesawarButton.visibility = View.INVISIBLE
        starlineButton.visibility = View.INVISIBLE
        // Hidden here, and neither bettingStatus branch shows it again. The other views hidden in
        // this block are revisited by those branches.
        ratingNavigationItem.visibility = View.GONE
        walletNavigationItem.visibility = View.GONE
        winHistoryNavigationItem.visibility = View.GONE
        bidHistoryNavigationItem.visibility = View.GONE
        gameRateNavigationItem.visibility = View.GONE
        notificationNavigationItem.visibility = View.GONE
        checkAccountCard.visibility = View.INVISIBLE
        userBalanceText.visibility = View.GONE
        walletIcon.visibility = View.GONE
        topUserBalanceText.visibility = View.GONE
        addFundButton.visibility = View.GONE

        pendingItems.clear()

        // Blocks touches until the first of the loadUserDetails or loadStarlineGames callbacks
        // finishes, because each of them clears the overlay on its own.
        setLoading(true)

        // Every request in this class sends app_key and env_type. Requests tied to a user also add
        // unique_token from the session.
        var params = JsonObject()
        params.addProperty("app_key", "YOUR_APP_KEY")
        params.addProperty("env_type", "Prod")

        // The response goes to GameListCallback, which is given this activity.
        ApiClient.service.getGameList(params)
            .enqueue(GameListCallback(this))


        // Get User Details
        loadUserDetails()

        // Get Starline Games
        loadStarlineGames()


        // Set Click Listener
        checkAccountCard.setOnClickListener(HomeMenuClickListener(this, 0))

        // Home Telegram Button
        homeTelegram.setOnClickListener(HomeActionClickListener(this, 5))

        // Profile Item
        profileNavigationItem.setOnClickListener(HomeMenuClickListener(this, 10))

        //Wallet Navigation Item
        walletNavigationItem.setOnClickListener(HomeActionClickListener(this, 13))

        // Lottery Item
        lotteryNavigationItem.setOnClickListener(HomeMenuClickListener(this, 13))

        // Add Funds Item
        addFundsNavigationItem.setOnClickListener(HomeActionClickListener(this, 14))

        // Withdrawal Funds Item
        withdrawFundsNavigationItem.setOnClickListener(HomeMenuClickListener(this, 14))

        // Transfer Funds Item
        transferFundsNavigationItem.setOnClickListener(HomeActionClickListener(this, 15))

        // Paytm Funds Item
        paytmNavigationItem.setOnClickListener(HomeMenuClickListener(this, 15))

        // Each listener gets this activity and an integer, and the same integer appears with both
        // classes, such as 13 for walletNavigationItem and lotteryNavigationItem. To change an
        // entry, check its class as well as its number.
        languageNavigationItem.setOnClickListener(HomeActionClickListener(this, 16))

        // PhonePe Funds Item
        phonePeNavigationItem.setOnClickListener(HomeActionClickListener(this, 0))

        // GPay Funds Item
        gPayNavigationItem.setOnClickListener(HomeMenuClickListener(this, 1))

        // Bank Navigation Item
        bankNavigationItem.setOnClickListener(HomeActionClickListener(this, 1))

        // Win History Navigation Item
        winHistoryNavigationItem.setOnClickListener(HomeMenuClickListener(this, 2))

        // Bid History Navigation Item
        bidHistoryNavigationItem.setOnClickListener(HomeActionClickListener(this, 2))

        // Notification Navigation Item
        notificationNavigationItem.setOnClickListener(HomeMenuClickListener(this, 3))

        // Game Rate Navigation Item
        gameRateNavigationItem.setOnClickListener(HomeActionClickListener(this, 3))

        // Share Navigation Item
        shareNavigationItem.setOnClickListener(HomeMenuClickListener(this, 4))

        // Contact Item
        contactUsNavigationItem.setOnClickListener(HomeActionClickListener(this, 4))

        // Rating Navigation Item
        ratingNavigationItem.setOnClickListener(HomeMenuClickListener(this, 5))

        // Change Password Item
        changePasswordNavigationItem.setOnClickListener(HomeMenuClickListener(this, 6))

        // How To Play Item
        howToPlayNavigationItem.setOnClickListener(HomeActionClickListener(this, 6))

        //Game Chart Item
        gameChartNavigationItem.setOnClickListener(HomeMenuClickListener(this, 7))

        // Logout Item
        logoutNavigationItem.setOnClickListener(HomeActionClickListener(this, 7))

        // Swipe Refresh
        swipeRefreshLayout.setOnRefreshListener(CallbackDispatcher(6, this))

        // Call Button
        callButton.setOnClickListener(HomeActionClickListener(this, 8))

        // Whatsapp Button
        waNumberButton.setOnClickListener(HomeMenuClickListener(this, 8))

        // Top Balance Text
        topUserBalanceText.setOnClickListener(HomeActionClickListener(this, 9))

        // Wallet Icon
        walletIcon.setOnClickListener(HomeMenuClickListener(this, 9))

        // GaliDesawar Button
        galiDesawarButton.setOnClickListener(HomeActionClickListener(this, 10))

        // RealStarline Button
        starlineButton.setOnClickListener(HomeActionClickListener(this, 11))

        // Result Chart Button
        resultChartButton.setOnClickListener(HomeMenuClickListener(this, 11))

        // Add Fund Button
        addFundButton.setOnClickListener(HomeActionClickListener(this, 12))

        // Notification Button
        notificationIcon.setOnClickListener(HomeMenuClickListener(this, 12))

    }

    /**
     * Also runs right after onCreate, so a fresh launch sends five requests. Later resumes send
     * only the app-info and wallet-info requests.
     */
    override fun onResume() {

        setLoading(true)
        var params = JsonObject()
        params.addProperty("app_key", "YOUR_APP_KEY")
        params.addProperty("env_type", "Prod")
        params.addProperty("unique_token", session.uniqueToken)

        // The app-info response goes to HomeStatusCallback, which is given this activity.
        ApiClient.service.getAppInfo(params)
            .enqueue(HomeStatusCallback(this))

        setLoading(true)
        var walletParams = JsonObject()
        walletParams.addProperty("app_key", "YOUR_APP_KEY")
        walletParams.addProperty("env_type", "Prod")
        walletParams.addProperty("unique_token", session.uniqueToken)

        ApiClient.service.getWalletInfo(walletParams)
            .enqueue(WalletInfoCallback(this))

        // Set User First Letter
        naviUserFirstLetter.text = session.userName.substring(0, 1)

        // The header name and its initial are refreshed from the session on every resume; for
        // example, "Sam" gives the initial "S".
        naviUserName.text = session.userName
        super.onResume()
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the whole window ignore touches, so the overlay locks the screen as
     * well as showing progress. No count of callers is kept: each call sets the state outright, so
     * the first of several overlapping requests to finish unlocks the screen.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            progressBar.visibility = View.VISIBLE
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }


    /**
     * Called from onCreate. Its response writes most of the status fields, then runs in order the
     * maintenance, account-block, betting-visibility, device-logout and version checks, all inside
     * one try block on the main thread.
     */
    fun loadUserDetails() {
        setLoading(true)

        val params = JsonObject()
        params.addProperty("app_key", "YOUR_APP_KEY")
        params.addProperty("env_type", "Prod")
        params.addProperty("unique_token", session.uniqueToken)

        // This outer try covers only building and enqueueing the call. Errors inside the response
        // are handled by the inner try.
        try {
            ApiClient.service.getUserDetails(params).enqueue(
                object : Callback<JsonObject> {
                    @SuppressLint("SetTextI18n")
                    override fun onResponse(
                        call: Call<JsonObject>,
                        response: Response<JsonObject>
                    ) {
                        try {
                            // Values are read as JsonElement.toString() with quotes removed. A
                            // JSON string "250" prints as "\"250\"" and becomes 250, a number 250
                            // stays 250, and a missing key gives null, which Kotlin prints as
                            // "null".
                            if (response.isSuccessful) {
                                val status: String =
                                    response.body()?.get("status").toString().replace("\"", "")
                                println("User Detail: " + response.body().toString())
                                // Only the exact text "true" takes this branch. An HTTP error
                                // skips the whole block. In both cases the checks below still run,
                                // with whatever values earlier responses left.
                                if (status == "true") {
                                    val balance: String =
                                        response.body()?.get("wallet_amt").toString()
                                            .replace("\"", "")
                                    // For example, a wallet_amt of 250 shows "₹ 250" on both
                                    // balance labels.
                                    userBalanceText.text = "₹ " + balance
                                    topUserBalanceText.text = "₹ " + balance

                                    // Change Mobile Number
                                    val mobileNumber: String =
                                        response.body()?.get("mobile_no").toString()
                                            .replace("\"", "")
                                    // this@Home is needed because the local val with the same name
                                    // hides the property.
                                    this@Home.mobileNumber = mobileNumber
                                    callButton.text = mobileNumber
                                    homeTelegram.text = mobileNumber
                                    waNumberButton.text = mobileNumber

                                    // Change Telegram Number
                                    telegramNumber = response.body()?.get("telegram_no")?.asString.toString()

                                    maintainMessage =
                                        response.body()?.get("app_maintainence_msg").toString()
                                            .replace("\"", "")
                                    maintainStatus =
                                        response.body()?.get("maintainence_msg_status").toString()
                                            .replace("\"", "")

                                    shareMessage = response.body()?.get("share_msg").toString()
                                        .replace("\"", "")
                                    appLink = response.body()?.get("app_link").toString()
                                        .replace("\"", "")


                                    // These use ?.asString instead of quote stripping. A missing
                                    // key gives "null", but a JSON null value makes asString
                                    // throw, which goes to the catch below and skips every check
                                    // after this point.
                                    minimumVersion = response.body()?.get("user_minimum_version")?.asString.toString()
                                    latestVersion = response.body()?.get("user_current_version")?.asString.toString()

                                    withdrawStatus = response.body()?.get("withdraw_status").toString()
                                        .replace("\"", "")
                                    transferPointStatus = response.body()?.get("transfer_point_status").toString()
                                        .replace("\"", "")
                                    bettingStatus =
                                        response.body()?.get("betting_status").toString()
                                            .replace("\"", "")
                                    accountBlockStatus = response.body()?.get("account_block_status").toString()
                                        .replace("\"", "")

                                    alertMessage = response.body()?.get("message")?.asString.toString()
                                    linkButtonText = response.body()?.get("link_btn_text")?.asString.toString()
                                    actionButtonText = response.body()?.get("action_btn_text")?.asString.toString()

                                    // getAsJsonArray returns null for a missing key, so !! throws
                                    // and the catch below takes over. By then the balance,
                                    // contact, status and version fields above have already been
                                    // updated.
                                    val deviceArray =
                                        response.body()?.getAsJsonArray("device_result")!!

                                    // Cleared first so ids from an earlier response do not remain.
                                    deviceIdList.clear()

                                    var index = 0
                                    while (index < deviceArray.size()) {
                                        // The index moves on before the record is used, so every
                                        // position is visited once. A record that is not a JSON
                                        // object throws ClassCastException and leaves the list
                                        // partly filled.
                                        val deviceRecord = deviceArray.get(index) as JsonObject
                                        index++
                                        val recordDeviceId: String = deviceRecord.get("device_id").toString()
                                            .replace("\"", "")
                                        val pinStatus: String =
                                            deviceRecord.get("security_pin_status").toString()
                                                .replace("\"", "")
                                        val deviceLogoutStatus: String =
                                            deviceRecord.get("logout_status").toString()
                                                .replace("\"", "")
                                        // If several records carry androidId, the last one's
                                        // statuses win. Every id, matched or not, is still added
                                        // to the list.
                                        if (recordDeviceId == androidId) {
                                            securityPinStatus = pinStatus
                                            logoutStatus = deviceLogoutStatus
                                        }
                                        deviceIdList.add(recordDeviceId)
                                    }
                                } else {
                                    // Only the toast happens here. The fields keep their previous
                                    // values for the checks below.
                                    Toast.makeText(
                                        applicationContext,
                                        "No Record Found!",
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                            // Reached for every HTTP response, including a status other than
                            // "true" after its toast.
                            setLoading(false)

                            // Runs on every response that gets this far. ServiceMaintenance is
                            // started without finishing Home, and the remaining checks still run.
                            if (maintainStatus == "1") {
                                val maintenanceIntent =
                                    Intent(this@Home, ServiceMaintenance::class.java)
                                maintenanceIntent.putExtra("message", maintainMessage)
                                startActivity(maintenanceIntent)
                            }

                            // Does the same steps as logout(), written inline.
                            if (accountBlockStatus == "0") {
                                session.setLoggedIn(false)
                                val loginIntent = Intent(this@Home, Login::class.java)
                                loginIntent.flags =
                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                startActivity(loginIntent)
                            }


                            // Show betting features only when betting is enabled
                            if (bettingStatus == "1") {
                                // Even in this branch, phonePeNavigationItem and
                                // gameChartNavigationItem are set GONE, so they stay hidden
                                // whatever bettingStatus says.
                                howToPlayNavigationItem.visibility = View.VISIBLE
                                galiDesawarButton.visibility = View.VISIBLE
                                starlineButton.visibility = View.VISIBLE
                                notificationIcon.visibility = View.VISIBLE
                                addFundsNavigationItem.visibility = View.VISIBLE
                                transferFundsNavigationItem.visibility = View.VISIBLE
                                withdrawFundsNavigationItem.visibility = View.VISIBLE
                                paytmNavigationItem.visibility = View.VISIBLE
                                phonePeNavigationItem.visibility = View.GONE
                                gPayNavigationItem.visibility = View.VISIBLE
                                checkAccountCard.visibility = View.VISIBLE
                                userBalanceText.visibility = View.VISIBLE
                                walletIcon.visibility = View.VISIBLE
                                topUserBalanceText.visibility = View.VISIBLE
                                walletNavigationItem.visibility = View.VISIBLE
                                winHistoryNavigationItem.visibility = View.VISIBLE
                                bidHistoryNavigationItem.visibility = View.VISIBLE
                                notificationNavigationItem.visibility = View.VISIBLE
                                gameRateNavigationItem.visibility = View.VISIBLE
                                gameChartNavigationItem.visibility = View.GONE
                                addFundButton.visibility = View.VISIBLE
                                gameButton.visibility = View.VISIBLE
                            } else {
                                // starlineButton is hidden with INVISIBLE, which keeps its space,
                                // while galiDesawarButton goes GONE. notificationIcon is made
                                // visible in both branches.
                                gameButton.visibility = View.GONE
                                addFundButton.visibility = View.GONE
                                howToPlayNavigationItem.visibility = View.GONE
                                galiDesawarButton.visibility = View.GONE
                                starlineButton.visibility = View.INVISIBLE
                                addFundsNavigationItem.visibility = View.GONE
                                transferFundsNavigationItem.visibility = View.GONE
                                withdrawFundsNavigationItem.visibility = View.GONE
                                notificationIcon.visibility = View.VISIBLE
                                paytmNavigationItem.visibility = View.GONE
                                phonePeNavigationItem.visibility = View.GONE
                                gPayNavigationItem.visibility = View.GONE
                                walletNavigationItem.visibility = View.GONE
                                winHistoryNavigationItem.visibility = View.GONE
                                bidHistoryNavigationItem.visibility = View.GONE
                                notificationNavigationItem.visibility = View.GONE
                                gameRateNavigationItem.visibility = View.GONE
                                checkAccountCard.visibility = View.GONE
                                userBalanceText.visibility = View.GONE
                                walletIcon.visibility = View.GONE
                                topUserBalanceText.visibility = View.GONE
                                gameChartNavigationItem.visibility = View.GONE
                            }

                            // Each of these three checks calls logout() on its own, and none of
                            // them stops the others or the version checks below.
                            if (logoutStatus == "1") {
                                logout()
                            }

                            if (securityPinStatus == "1") {
                                logout()
                            }

                            // deviceIdList stays empty until a status "true" response fills it, so
                            // an HTTP error or a non-"true" status on the first call logs the user
                            // out here. An androidId of "abc" against ids ["xyz"] does too.
                            if (!deviceIdList.contains(androidId)) {
                                logout()
                            }


                            // Versions compare part by part: "1.0.10" is above "1.0.9", so a
                            // minimum of "1.1.0" forces the update. A value that is not a version,
                            // such as "null" or "empty", counts as 0 and asks for no update. The
                            // minimum check runs first, so a forced update takes priority over
                            // the optional one.
                            if (compareVersions(installedVersion, minimumVersion) < 0) {
                                // Installed version is below the minimum: the update dialog cannot be dismissed


                                val builder = AlertDialog.Builder(
                                    this@Home
                                )
                                // Both update dialogs inflate custom_dialog_app_update and fill it
                                // from alertMessage, actionButtonText and linkButtonText.
                                val inflater = layoutInflater
                                val dialogView: View =
                                    inflater.inflate(R.layout.custom_dialog_app_update, null)
                                builder.setView(dialogView)

                                val alertMessageTxt = dialogView.findViewById<TextView>(R.id.sucessmessage)
                                val cancelButton: Button = dialogView.findViewById(R.id.cancelBut)
                                val updateButton: Button = dialogView.findViewById(R.id.updateBut)

                                cancelButton.text = actionButtonText
                                alertMessageTxt.text = alertMessage
                                updateButton.text = linkButtonText

                                val dialog: AlertDialog = builder.create()

                                // With the cancel button hidden and back-key and outside-touch
                                // cancelling turned off, the update button is the only control
                                // left in this dialog.
                                cancelButton.visibility = View.GONE
                                dialog.setCanceledOnTouchOutside(false)
                                dialog.setCancelable(false)

                                // Cancel Button
                                cancelButton.setOnClickListener(
                                    DismissDialogListener(dialog, 0)
                                )

                                // Update Button
                                updateButton.setOnClickListener(
                                    HomeMenuClickListener(this@Home, 16)
                                )

                                dialog.show()
                            } else if (compareVersions(latestVersion, installedVersion) > 0) {
                                // Optional update, offered once per screen instance
                                if (updateCheck.enabled) {
                                    // Replaced before the dialog is built, so any later response
                                    // handled by this instance finds enabled false and skips the
                                    // dialog.
                                    updateCheck = UpdateCheck(false)

                                    val builder = AlertDialog.Builder(
                                        this@Home
                                    )
                                    val inflater = layoutInflater
                                    val dialogView: View =
                                        inflater.inflate(R.layout.custom_dialog_app_update, null)
                                    builder.setView(dialogView)

                                    val alertMessageTxt = dialogView.findViewById<TextView>(R.id.sucessmessage)
                                    val cancelButton: Button = dialogView.findViewById(R.id.cancelBut)
                                    val updateButton: Button = dialogView.findViewById(R.id.updateBut)

                                    cancelButton.text = actionButtonText
                                    alertMessageTxt.text = alertMessage
                                    updateButton.text = linkButtonText

                                    val dialog: AlertDialog = builder.create()

                                    // This dialog keeps its cancel button, which dismisses it
                                    // through DismissDialogListener. The back key and outside
                                    // touches still cannot close it.
                                    dialog.setCanceledOnTouchOutside(false)
                                    dialog.setCancelable(false)

                                    // Cancel Button
                                    cancelButton.setOnClickListener(
                                        DismissDialogListener(dialog, 0)
                                    )

                                    // Update Button
                                    updateButton.setOnClickListener(
                                        HomeMenuClickListener(this@Home, 16)
                                    )

                                    dialog.show()
                                }
                            }
                        } catch (e: Exception) {
                            // Reached for parse errors such as a missing device_result or a JSON
                            // null read with asString. The checks after the failing line are
                            // skipped, and only the overlay is cleared.
                            e.printStackTrace()
                            Toast.makeText(
                                applicationContext,
                                "Error occurred while parsing response",
                                Toast.LENGTH_LONG
                            ).show()
                            setLoading(false)
                        }
                    }

                    // No fields or views change here. The screen keeps whatever the last
                    // successful response set.
                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                        // Network request failed
                        Toast.makeText(
                            applicationContext,
                            "Unable to Connect to Internet",
                            Toast.LENGTH_LONG
                        ).show()
                        setLoading(false)
                    }
                })
        } catch (e: Exception) {
            // Only an exception thrown while creating or enqueueing the call reaches this catch.
            e.printStackTrace()
            // Exception occurred while making the network request
            Toast.makeText(
                applicationContext,
                "Error occurred while making network request",
                Toast.LENGTH_LONG
            ).show()
            setLoading(false)
        }

    }

    /**
     * Clears gameList before the request is sent, so the list is empty while the request runs.
     * Each successful response refills it and installs a new adapter.
     */
    fun loadStarlineGames() {
        gameList.clear()
        setLoading(true)

        var params = JsonObject()

        params.addProperty("app_key", "YOUR_APP_KEY")
        params.addProperty("env_type", "Prod")

        try {
            ApiClient.service.getStarlineGames(params).enqueue(
                object : Callback<JsonObject> {
                    @SuppressLint("SetTextI18n")
                    override fun onResponse(
                        call: Call<JsonObject>,
                        response: Response<JsonObject>
                    ) {
                        try {
                            // An unsuccessful HTTP response leaves gameList empty and still clears
                            // the overlay below.
                            if (response.isSuccessful) {
                                println("StarLine: " + response.body().toString())
                                // A missing "result" key makes !! throw, which goes to the catch
                                // with its error toast.
                                val gameArray = response.body()?.getAsJsonArray("result")!!

                                // Loop through the JSON array
                                var index = 0
                                while (index < gameArray.size()) {

                                    // Each entry has to be a JSON object. Otherwise the cast
                                    // throws, and the items added so far stay in gameList without
                                    // an adapter being set.
                                    val gameObject = gameArray.get(index) as JsonObject
                                    index++

                                    val gameID: String =
                                        gameObject.get("game_id").toString().replace("\"", "")
                                    // Quote stripping as elsewhere: a missing key becomes the text
                                    // "null".
                                    val gameStatus: String =
                                        gameObject.get("msg_status").toString()
                                            .replace("\"", "")
                                    val startTime: String =
                                        gameObject.get("open_time").toString()
                                            .replace("\"", "")

                                    var gameName = ""
                                    var gameMessage = ""

                                    // The language "hi" selects game_name_hindi and msg_hindi. Any
                                    // other value, including an empty one, uses game_name and msg.
                                    if (session.language == "hi") {
                                        gameName =
                                            gameObject.get("game_name_hindi").toString()
                                                .replace("\"", "")
                                        gameMessage =
                                            gameObject.get("msg_hindi").toString()
                                                .replace("\"", "")
                                    } else {
                                        gameMessage = gameObject.get("msg").toString()
                                            .replace("\"", "")
                                        gameName =
                                            gameObject.get("game_name").toString()
                                                .replace("\"", "")
                                    }

                                    // The arguments follow GameItem's constructor order: id, name,
                                    // message, status, two empty strings, then open time.
                                    gameList.add(
                                        GameItem(
                                            gameID,
                                            gameName,
                                            gameMessage,
                                            gameStatus,
                                            "",
                                            "",
                                            startTime
                                        )
                                    )
                                }

                                val adapter =
                                    GameResultAdapter(
                                        applicationContext,
                                        gameList
                                    )

                                // Tells RecyclerView that adapter changes do not change its own
                                // size, so it can skip a relayout when items change.
                                recyclerView.setHasFixedSize(true)

                                adapter.notifyDataSetChanged()
                                recyclerView.adapter = adapter
                            }
                            // Runs after every HTTP response, whether successful or not.
                            setLoading(false)

                        } catch (e: Exception) {
                            e.printStackTrace()
                            Toast.makeText(
                                applicationContext,
                                "Error occurred while parsing response",
                                Toast.LENGTH_LONG
                            ).show()
                            setLoading(false)
                        }
                    }

                    // On a failed connection, gameList stays as cleared at the start of the call.
                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                        // Network request failed
                        Toast.makeText(
                            applicationContext,
                            "Unable to Connect to Internet",
                            Toast.LENGTH_LONG
                        ).show()
                        setLoading(false)
                    }
                })
        } catch (e: Exception) {
            // Only errors while creating or enqueueing the call reach this catch.
            e.printStackTrace()
            // Exception occurred while making the network request
            Toast.makeText(
                applicationContext,
                "Error occurred while making network request",
                Toast.LENGTH_LONG
            ).show()
            setLoading(false)
        }
    }


    /**
     * Applies the given language to the resources and restarts Home. language must not be null
     * because of !!. The new instance's onCreate applies session.language again, so the change
     * lasts only if the session already holds the same code.
     */
    fun changeLanguage(language: String?) {
        val myLocale = Locale(language!!)
        val res = resources
        val dm = res.displayMetrics
        val conf = res.configuration
        conf.locale = myLocale
        res.updateConfiguration(conf, dm)
        // The new Home goes through onCreate again, so all of its start-up requests are sent
        // again.
        val refresh = Intent(this, Home::class.java)
        this.finish()
        startActivity(refresh)
    }


    /**
     * Builds the input dialog without showing it; the caller shows it. upiType "1", "2" and "3"
     * prefill paytmNumber, googlePayNumber and phonePeNumber; any other value leaves the field
     * empty.
     */
    fun createInputDialog(upiType: String): AlertDialog {
        // Builds the dialog from custom_dialog_box, which has an input, a confirm input and two
        // buttons. UpiVerifyClickListener receives both inputs, the type and the dialog.
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView: View = inflater.inflate(R.layout.custom_dialog_box, null)
        builder.setView(dialogView)

        val textInput = dialogView.findViewById<EditText>(R.id.txt_input)
        val confirmTextInput = dialogView.findViewById<EditText>(R.id.txt_confirm_input)
        val cancelButton: Button = dialogView.findViewById(R.id.btn_cancel)
        val okayButton: Button = dialogView.findViewById(R.id.btn_okay)

        val dialog: AlertDialog = builder.create()

        // These are separate checks on distinct values, so at most one prefill applies.
        if (upiType == "1") {
            textInput.setText(paytmNumber)
        }

        if (upiType == "2") {
            textInput.setText(googlePayNumber)
        }

        if (upiType == "3") {
            textInput.setText(phonePeNumber)
        }

        // Outside touches do not close the dialog, but setCancelable keeps its default, so the
        // back key still can.
        dialog.setCanceledOnTouchOutside(false)

        // Cancel Button
        cancelButton.setOnClickListener(
            DismissDialogIndexListener(dialog, 0)
        )

        // Update Button
        okayButton.setOnClickListener(
            UpiVerifyClickListener(this, textInput, confirmTextInput, upiType, dialog)
        )

        return dialog
    }


    /**
     * Sends upiNumber only in the slot chosen by upiType; the other two slots go as empty
     * strings. "1" fills paytm_no, "2" fills google_pay_no, and any other value fills phon_pay_no.
     * For upiType "2", the request carries google_pay_no = upiNumber with paytm_no and
     * phon_pay_no both "".
     */
    fun submitUpiNumber(upiNumber: String, upiType: String) {
        // The overlay is cleared only by UpiUpdateCallback, in both its onResponse and its
        // onFailure.
        setLoading(true)
        var paytmUpi: String = ""
        var googlePayUpi: String = ""
        var phonePeUpi: String = ""

        var params = JsonObject()
        params.addProperty("app_key", "YOUR_APP_KEY")
        params.addProperty("env_type", "Prod")
        params.addProperty("unique_token", session.uniqueToken)
        params.addProperty("upi_type", upiType)
        // Any value other than "1" or "2", for example "5", falls to the last branch and sends the
        // number as phon_pay_no.
        if (upiType == "1") {
            params.addProperty("paytm_no", upiNumber)
            params.addProperty("google_pay_no", googlePayUpi)
            params.addProperty("phon_pay_no", phonePeUpi)
        } else if (upiType == "2") {
            params.addProperty("paytm_no", paytmUpi)
            params.addProperty("google_pay_no", upiNumber)
            params.addProperty("phon_pay_no", phonePeUpi)
        } else {
            params.addProperty("paytm_no", paytmUpi)
            params.addProperty("google_pay_no", googlePayUpi)
            params.addProperty("phon_pay_no", upiNumber)
        }

        // The callback carries upiType and upiNumber, so it can store the number in the matching
        // field once the server answers.
        ApiClient.service.updateUpiNumber(params)
            .enqueue(UpiUpdateCallback(upiType, this, upiNumber))

    }


    /**
     * A nested class, not an inner one, so it reaches the activity only through the home reference
     * it is given.
     */
    class UpiUpdateCallback(val upiType: String, val home: Home, val upiNumber: String) : Callback<JsonObject> {
        override fun onResponse(
            call: Call<JsonObject>,
            response: Response<JsonObject>
        ) {
            if (response.isSuccessful) {
                // Quotes are stripped from status and msg. A missing msg shows the text "null".
                val status: String =
                    response.body()?.get("status").toString().replace("\"", "")

                var message: String =
                    response.body()?.get("msg").toString()
                        .replace("\"", "")

                val context: Context
                // On "true", the field chosen by upiType gets the number, using the same
                // "1"/"2"/other split as submitUpiNumber, and createInputDialog will prefill it
                // later. Any other status replaces the server message with "Invalid User!".
                if (status == "true") {
                    if (upiType == "1") {
                        home.paytmNumber = upiNumber
                    } else if (upiType == "2") {
                        home.googlePayNumber = upiNumber
                    } else {
                        home.phonePeNumber = upiNumber
                    }
                    context = home.applicationContext
                } else {
                    context = home.applicationContext
                    message = "Invalid User!"
                }

                Toast.makeText(
                    context,
                    message,
                    Toast.LENGTH_LONG
                ).show()
            }
            // Runs for every HTTP response. An unsuccessful one shows no toast and leaves the
            // stored numbers unchanged.
            home.setLoading(false)
        }

        /**
         * On a failed connection, none of the stored numbers change.
         */
        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            Toast.makeText(
                home.applicationContext,
                "Unable to Connect to Internet",
                Toast.LENGTH_LONG
            ).show()
            home.setLoading(false)
        }
    }



    /**
     * Maps request codes to UPI types: 63254 submits type "1", 10235 type "3" and 25468 type "2".
     * Only a "Result" extra of "Success" submits; everything else shows the error snackbar.
     */
    @Deprecated("Deprecated in Java")
    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        val paytmRequestCode = 63254
        val googlePayRequestCode = 25468
        val phonePeRequestCode = 10235
        // The three request-code blocks are separate ifs on distinct codes, so at most one runs. A
        // code that matches none of them does nothing.
        if (requestCode == paytmRequestCode) {
            // Result codes other than RESULT_OK and RESULT_CANCELED match neither branch and show
            // nothing.
            if (resultCode == RESULT_OK) {
                val result = data?.getStringExtra("Result")
                // With data null, result is null and toString gives "null", which is not
                // "Success", so the snackbar appears.
                if (result.toString() == "Success") {
                    // phoneNumber is lateinit, so it must be assigned before this result arrives.
                    submitUpiNumber(phoneNumber, "1")
                } else {
                    val snackbar = Snackbar
                        .make(
                            findViewById(android.R.id.content),
                            "Something went wrong! \n Request is not processed",
                            Snackbar.LENGTH_LONG
                        )
                    val sbView = snackbar.view
                    // Changing the snackbar's layout gravity to top center shows it at the top of
                    // the content view instead of the bottom.
                    val params = sbView.layoutParams as FrameLayout.LayoutParams
                    params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                    sbView.layoutParams = params
                    snackbar.setActionTextColor(Color.WHITE)
                    snackbar.setTextColor(Color.RED)
                    snackbar.show()
                    // A StaticInitRunnable is posted 200 ms later on the main looper. Its argument
                    // differs by branch (1 here, 0 for a cancelled result), so keep the right
                    // number when editing a branch.
                    Handler(Looper.getMainLooper()).postDelayed(
                        StaticInitRunnable(1),
                        200
                    );
                }
            }
            // A cancelled result shows the same snackbar and posts StaticInitRunnable as well.
            if (resultCode == RESULT_CANCELED) {
                val snackbar = Snackbar
                    .make(
                        findViewById(android.R.id.content),
                        "Something went wrong! \n Request is not processed",
                        Snackbar.LENGTH_LONG
                    )
                val sbView = snackbar.view
                val params = sbView.layoutParams as FrameLayout.LayoutParams
                params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                sbView.layoutParams = params
                snackbar.setActionTextColor(Color.WHITE)
                snackbar.setTextColor(Color.RED)
                snackbar.show()
                Handler(Looper.getMainLooper()).postDelayed(
                    StaticInitRunnable(0),
                    200
                );
            }
        }

        // Same pattern with upiType "3". Its runnables take 2 for a failed result and 1 for a
        // cancellation.
        if (requestCode == phonePeRequestCode) {
            if (resultCode == RESULT_OK) {
                val result = data?.getStringExtra("Result")
                if (result.toString() == "Success") {
                    submitUpiNumber(phoneNumber, "3")
                } else {
                    val snackbar = Snackbar
                        .make(
                            findViewById(android.R.id.content),
                            "Something went wrong! \n Request is not processed",
                            Snackbar.LENGTH_LONG
                        )
                    val sbView = snackbar.view
                    val params = sbView.layoutParams as FrameLayout.LayoutParams
                    params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                    sbView.layoutParams = params
                    snackbar.setActionTextColor(Color.WHITE)
                    snackbar.setTextColor(Color.RED)
                    snackbar.show()
                    Handler(Looper.getMainLooper()).postDelayed(
                        StaticInitRunnable(2),
                        200
                    );
                }
            }
            if (resultCode == RESULT_CANCELED) {
                val snackbar = Snackbar
                    .make(
                        findViewById(android.R.id.content),
                        "Something went wrong! \n Request is not processed",
                        Snackbar.LENGTH_LONG
                    )
                val sbView = snackbar.view
                val params = sbView.layoutParams as FrameLayout.LayoutParams
                params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                sbView.layoutParams = params
                snackbar.setActionTextColor(Color.WHITE)
                snackbar.setTextColor(Color.RED)
                snackbar.show()
                Handler(Looper.getMainLooper()).postDelayed(
                    StaticInitRunnable(1),
                    200
                );
            }
        }


        // Same pattern with upiType "2". Its runnables take 3 for a failed result and 2 for a
        // cancellation.
        if (requestCode == googlePayRequestCode) {
            if (resultCode == RESULT_OK) {
                val result = data?.getStringExtra("Result")

                if (result.toString() == "Success") {
                    submitUpiNumber(phoneNumber, "2")
                } else {
                    val snackbar = Snackbar
                        .make(
                            findViewById(android.R.id.content),
                            "Something went wrong! \n Request is not processed",
                            Snackbar.LENGTH_LONG
                        )
                    val sbView = snackbar.view
                    val params = sbView.layoutParams as FrameLayout.LayoutParams
                    params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                    sbView.layoutParams = params
                    snackbar.setActionTextColor(Color.WHITE)
                    snackbar.setTextColor(Color.RED)
                    snackbar.show()
                    Handler(Looper.getMainLooper()).postDelayed(
                        StaticInitRunnable(3),
                        200
                    );
                }
            }
            if (resultCode == RESULT_CANCELED) {
                val snackbar = Snackbar
                    .make(
                        findViewById(android.R.id.content),
                        "Something went wrong! \n Request is not processed",
                        Snackbar.LENGTH_LONG
                    )
                val sbView = snackbar.view
                val params = sbView.layoutParams as FrameLayout.LayoutParams
                params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                sbView.layoutParams = params
                snackbar.setActionTextColor(Color.WHITE)
                snackbar.setTextColor(Color.RED)
                snackbar.show()

                Handler(Looper.getMainLooper()).postDelayed(
                    StaticInitRunnable(2),
                    200
                );
            }
        }
    }


    /**
     * Replaces the default back action with a confirmation prompt. "Yes" goes to
     * ExitDialogListener(this). "No" has no listener, but the button still closes the dialog.
     */
    override fun onBackPressed() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.close_app))
        // Because the prompt cannot be cancelled, the back key and outside touches cannot dismiss
        // it; the user has to pick a button.
        builder.setCancelable(false)
        builder.setPositiveButton("Yes", ExitDialogListener(this))
        builder.setNegativeButton("No", null)
        builder.create().show()
    }


    /**
     * Only closes the drawer, and returning true marks the item as handled. The drawer entries do
     * their work through the click listeners set in onCreate.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        drawerLayout.closeDrawers()
        return true
    }


    /**
     * Marks the session logged out and opens Login. NEW_TASK with CLEAR_TASK clears the task,
     * including this Home, so pressing back on Login does not return here.
     */
    fun logout() {
        session.setLoggedIn(false)
        val loginIntent = Intent(this, Login::class.java)
        loginIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(loginIntent)
    }

}
