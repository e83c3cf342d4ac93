/*
 * Runs one of several click actions chosen by an integer code fixed at construction: a language
 * switch on Home, an OTP resend and an OTP check during password recovery, an OTP resend at
 * sign-up, and submission of a real or plain starline bid. Both public constructors place their
 * arguments into three untyped slots, and each branch casts the slots back to the types it
 * expects. The code and the argument kinds must therefore agree, or a cast throws
 * ClassCastException.
 */
package app.home

import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.goodiebag.pinview.Pinview
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import com.belsavel.Dreamff.Home
import com.belsavel.Dreamff.auth.ForgotPuranaPassword
import com.belsavel.Dreamff.auth.SignUp
import com.belsavel.Dreamff.realGame.RealStarlineGameBid
import com.belsavel.Dreamff.realGame.StarlineGameBid
import androidx.appcompat.app.AppCompatActivity
import api.ApiClient
import kotlin.jvm.internal.Ref
import otp.ResendTimer
import otp.SignUpCallback
import otp.SignUpTimer
import bidcallbacks.RealBidCallback
import bidcallbacks.StarlineBidCallback

/**
 * Holds the action code and three references whose meaning depends on that code; the constructor
 * is private, so the slots are only filled through the two orderings below.
 */
class ActionClickListener private constructor(
    private val type: Int,
    private val firstRef: Any?,
    private val secondRef: Any?,
    private val thirdRef: Any?
) : View.OnClickListener {

    /**
     * Maps firstView, owner and secondView to slots one, two and three, so the owning activity
     * lands in the second slot, as it does with the other constructor.
     */
    constructor(firstView: KeyEvent.Callback?, owner: Any?, secondView: KeyEvent.Callback?, type: Int) :
        this(type, firstView, owner, secondView)

    /**
     * The dialog goes to the first slot, the activity to the second and the request body to the
     * third, matching the casts in code 4 and above.
     */
    constructor(activity: AppCompatActivity, sendingData: JsonObject, alertDialog: AlertDialog, type: Int) :
        this(type, alertDialog, activity, sendingData)

    override fun onClick(v: View?) {
        // type selects the screen whose click action runs
        when (type) {
            0 -> {
                // The selection is read through the captured Ref at click time, so it reflects the
                // user's latest choice rather than the one present when the listener was built.
                val radioButton = secondRef as Ref.ObjectRef<RadioButton>
                val homeActivity = thirdRef as Home
                try {
                    (firstRef as AlertDialog).dismiss()
                    val selectedRadioButton = radioButton.element
                    // Only the exact label Hindi selects hi; every other label saves en. A null
                    // selection throws at the !! and falls to the catch below.
                    if (selectedRadioButton!!.text == "Hindi") {
                        homeActivity.session.editor.putString("language", "hi")
                        homeActivity.session.editor.commit()
                        homeActivity.changeLanguage("hi")
                        val main = Intent(homeActivity, Home::class.java)
                        // Home is finished and started again, so the new screen is built after
                        // changeLanguage has run.
                        homeActivity.finish()
                        homeActivity.startActivity(main)
                    } else {
                        homeActivity.session.editor.putString("language", "en")
                        homeActivity.session.editor.commit()
                        homeActivity.changeLanguage("en")
                        val main = Intent(homeActivity, Home::class.java)
                        homeActivity.finish()
                        homeActivity.startActivity(main)
                    }
                } catch (e: Exception) {
                    // Any failure still restarts Home, but without saving a language, so the
                    // previous setting stays.
                    val main = Intent(homeActivity, Home::class.java)
                    homeActivity.finish()
                    homeActivity.startActivity(main)
                }
            }
            1 -> {
                (firstRef as TextView).visibility = View.INVISIBLE
                val activity = secondRef as ForgotPuranaPassword
                // The first slot is the resend link that was just hidden, and the third is the
                // text the timer receives; the OTP request goes out only after the timer starts.
                ResendTimer(thirdRef as TextView, firstRef).start()
                activity.sendOtp("1")
            }
            2 -> {
                val pinview = firstRef as Pinview?
                val activity = secondRef as ForgotPuranaPassword
                val dialog = thirdRef as BottomSheetDialog
                // On a match the recovery screen shows the password fields, resets otpState to 0
                // and re-enables the phone field before closing the sheet.
                if (pinview?.value == activity.otp) {
                    activity.passwordEd.visibility = View.VISIBLE
                    activity.conPasswordEd.visibility = View.VISIBLE
                    activity.otpState = 0
                    activity.phoneNumberEd.isEnabled = true
                    dialog.dismiss()
                } else {
                    val snackbar = Snackbar.make(activity.findViewById(android.R.id.content), "Invalid OTP!", Snackbar.LENGTH_LONG)
                    val sbView = snackbar.view
                    // The cast relies on the snackbar sitting in a FrameLayout parent, and gravity
                    // CENTER moves it from the bottom to the middle of the screen.
                    val param = sbView.layoutParams as FrameLayout.LayoutParams
                    param.gravity = Gravity.CENTER
                    sbView.layoutParams = param
                    snackbar.setTextColor(Color.RED)
                    snackbar.show()
                }
            }
            3 -> {
                (firstRef as TextView).visibility = View.INVISIBLE
                val activity = secondRef as SignUp
                SignUpTimer(thirdRef as TextView, firstRef).start()
                // Loading is switched on here, and SignUpCallback receives the activity.
                activity.setLoading(true)
                val jsonParams = JsonObject()
                jsonParams.addProperty("app_key", "YOUR_APP_KEY")
                jsonParams.addProperty("env_type", "Prod")
                jsonParams.addProperty("mobile", activity.mobileNumber)
                ApiClient.service.resendOtp(jsonParams).enqueue(SignUpCallback(activity))
            }
            4 -> {
                val activity = secondRef as RealStarlineGameBid
                activity.setLoading(true)
                val sendingData = thirdRef as JsonObject
                Log.d("yyyyyyyyyyy", "Sending Data: $sendingData")
                // The local bid state is cleared right after enqueueing rather than in
                // RealBidCallback, so the form empties whether or not the submit succeeds.
                ApiClient.service.submitRealStarlineBid(sendingData).enqueue(RealBidCallback(activity))
                activity.totalPoints = 0
                activity.points.clear()
                activity.openDigits.clear()
                // Empties the adapter's items and reports the removed range
                val adapter = activity.adapter
                // The count is taken before clearing because notifyItemRangeRemoved needs the
                // number of removed rows; for example, 3 rows give start 0 and count 3.
                val size = adapter.getItems().size
                adapter.getItems().clear()
                adapter.notifyItemRangeRemoved(0, size)
                adapter.notifyDataSetChanged()
                activity.submitButton.visibility = View.GONE
                activity.openDigitView.text.clear()
                activity.pointsEditText.text.clear()
                (firstRef as AlertDialog).dismiss()
            }
            else -> {
                // Every code other than 0 to 4 lands here, so the second slot must be a
                // StarlineGameBid; otherwise this mirrors code 4 with the plain starline endpoint
                // and callback.
                val activity = secondRef as StarlineGameBid
                activity.setLoading(true)
                val sendingData = thirdRef as JsonObject
                Log.d("rrrrrrrrrrr", "Sending Data: $sendingData")
                ApiClient.service.submitStarlineBid(sendingData).enqueue(StarlineBidCallback(activity))
                activity.totalPoints = 0
                activity.points.clear()
                activity.openDigits.clear()
                // Empties the adapter's items and reports the removed range
                val adapter = activity.adapter
                val size = adapter.getItems().size
                adapter.getItems().clear()
                adapter.notifyItemRangeRemoved(0, size)
                adapter.notifyDataSetChanged()
                activity.submitButton.visibility = View.GONE
                activity.openDigitView.text.clear()
                activity.pointsEditText.text.clear()
                (firstRef as AlertDialog).dismiss()
            }
        }
    }
}
