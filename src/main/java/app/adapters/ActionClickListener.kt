/*
 * Routes taps from several screens through one listener. The integer flag picks a branch, and two
 * untyped slots carry that branch's data item and its owning adapter, screen or dialog, which are
 * cast back to concrete types only when the tap arrives. Market and lottery rows open their
 * screens only when the item is active and open, and vibrate otherwise. Game rows defer to
 * GameAdapter.handleItemClick, and withdraw rows open an image receipt. The sign-up branch
 * compares the entered PIN with the expected OTP, and the bid branches adjust screen state and
 * dismiss a dialog. The flag and the objects passed must match, or the cast throws
 * ClassCastException at click time.
 */
package app.adapters

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Vibrator
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.goodiebag.pinview.Pinview
import com.google.android.material.snackbar.Snackbar
import com.belsavel.Dreamff.GameListWindow
import com.belsavel.Dreamff.auth.SignUp
import com.belsavel.Dreamff.bid.BidScreen
import com.belsavel.Dreamff.lottry.TickketActivity
import com.belsavel.Dreamff.realGame.RealStarlineGameBid
import com.belsavel.Dreamff.realGame.StarlineGameBid
import com.belsavel.Dreamff.web.MeraGameDikhaWebView
import models.GameItem
import models.LotteryItem
import models.MarketItem
import models.WithdrawRequest

class ActionClickListener : View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 6 are handled explicitly, and any other value falls
     * through to the StarlineGameBid case.
     */
    private var flag = 0
    /**
     * Untyped payloads whose concrete types depend on flag; for example, with flag 0, first must
     * be a MarketItem and second a HomeAdapter.
     */
    private var first: Any? = null
    private var second: Any? = null

    constructor(flag: Int, first: Any?, second: Any?) : super() {
        this.flag = flag
        this.first = first
        this.second = second
    }

    override fun onClick(view: View?) {
        when (flag) {
            0 -> {
                val item = first as MarketItem
                val homeAdapter = second as HomeAdapter

                // A statusFlag of "0" makes the tap do nothing at all, with neither navigation nor
                // vibration.
                if (item.statusFlag != "0") {
                    // Only the exact string "1" counts as open; any other value, including an
                    // empty one, gives a 500 ms vibration instead of navigation.
                    if (item.marketOpen == "1") {
                        val intent = Intent(homeAdapter.context, GameListWindow::class.java)
                        intent.putExtra("game_id", item.gameId)
                        intent.putExtra("game_name", item.gameName)
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the adapter's
                        // context is not an Activity.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        homeAdapter.context.startActivity(intent)
                    } else {
                        val vibrator = homeAdapter.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        vibrator.vibrate(500)
                    }
                }
            }

            1 -> {
                val item = first as LotteryItem
                val lotteryAdapter = second as LotteryAdapter

                // Uses the same gating as markets but on different fields: status "0" ignores the
                // tap, type "1" opens the ticket screen, and any other type vibrates.
                if (item.status != "0") {
                    if (item.type == "1") {
                        // The ticket screen receives the lottery's id, name, image, amount and
                        // three payout amounts as string-keyed extras.
                        val mainIntent = Intent(lotteryAdapter.context, TickketActivity::class.java)
                        mainIntent.putExtra("l_id", item.id)
                        mainIntent.putExtra("l_name", item.name)
                        mainIntent.putExtra("l_image", item.image)
                        mainIntent.putExtra("l_amt", item.amount)
                        mainIntent.putExtra("f_pamt", item.fPamt)
                        mainIntent.putExtra("s_pamt", item.sPamt)
                        mainIntent.putExtra("lr_pamt", item.lrPamt)
                        mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        lotteryAdapter.context.startActivity(mainIntent)
                    } else {
                        val vibrator = lotteryAdapter.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        vibrator.vibrate(500)
                    }
                }
            }

            2 -> {
                val item = first as GameItem
                val gameAdapter = second as GameAdapter

                // All logic for game rows lives in GameAdapter's companion handler, so this branch
                // only unpacks the pair.
                GameAdapter.handleItemClick(item, gameAdapter)
            }

            3 -> {
                val item = first as WithdrawRequest
                val withdrawRequestAdapter = second as WithdrawRequestAdapter

                // Only requests with status "2" react to a tap; any other status does nothing.
                if (item.status == "2") {
                    // The check tests the end of the raw string with case-sensitive matching, so
                    // "r.png" opens the viewer while "r.PNG" or "r.png?x=1" shows the toast.
                    if (item.receiptUrl.endsWith("jpg") || item.receiptUrl.endsWith("jpeg")
                        || item.receiptUrl.endsWith("png") || item.receiptUrl.endsWith("webp")
                    ) {
                        val intent = Intent(withdrawRequestAdapter.context, MeraGameDikhaWebView::class.java)
                        intent.putExtra("web_url", item.receiptUrl)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        withdrawRequestAdapter.context.startActivity(intent)
                    } else {
                        Toast.makeText(withdrawRequestAdapter.context, "No Receipt Found", Toast.LENGTH_LONG).show()
                    }
                }
            }

            4 -> {
                // The Pinview cast allows null, and the safe call passes a null value into the
                // comparison with the stored OTP.
                val pinView = first as Pinview?
                val signUp = second as SignUp
                // A match hands control to onOtpVerified; anything else shows the error snackbar
                // and leaves the sign-up screen as it is.
                if (pinView?.value.equals(signUp.otp)) {
                    signUp.onOtpVerified()
                } else {
                    val snackbar = Snackbar.make(signUp.findViewById(android.R.id.content), "Invalid OTP!", Snackbar.LENGTH_LONG)
                    val snackbarView = snackbar.view
                    // The cast to FrameLayout.LayoutParams is what allows the bar to be
                    // re-centred, so it requires the snackbar's view to carry FrameLayout params.
                    val param = snackbarView.layoutParams as FrameLayout.LayoutParams
                    param.gravity = Gravity.CENTER
                    snackbarView.layoutParams = param
                    snackbar.setTextColor(Color.RED)
                    snackbar.show()
                }
            }

            5 -> {
                val bidScreen = first as BidScreen
                val alertDialog = second as AlertDialog
                // Mode "2" disables the first radio option and selects the second, while mode "1"
                // selects the first and enables both. Any other mode leaves the group untouched,
                // and children 0 and 1 must be RadioButtons.
                if (bidScreen.bidMode == "2") {
                    (bidScreen.radioGroup.getChildAt(0) as RadioButton).isEnabled = false
                    (bidScreen.radioGroup.getChildAt(1) as RadioButton).isChecked = true
                } else if (bidScreen.bidMode == "1") {
                    (bidScreen.radioGroup.getChildAt(0) as RadioButton).isChecked = true
                    (bidScreen.radioGroup.getChildAt(0) as RadioButton).isEnabled = true
                    (bidScreen.radioGroup.getChildAt(1) as RadioButton).isEnabled = true
                }
                // The dialog is dismissed in every mode, after the radio state has been set.
                alertDialog.dismiss()
            }

            6 -> {
                val realStarlineGameBid = first as RealStarlineGameBid
                val alertDialog = second as AlertDialog
                // Calls onResume directly so that screen re-runs its resume logic before the
                // dialog closes.
                realStarlineGameBid.onResume()
                alertDialog.dismiss()
            }

            else -> {
                // Reached for every flag outside 0 to 6, including negative values.
                val starlineGameBid = first as StarlineGameBid
                val alertDialog = second as AlertDialog
                starlineGameBid.onResume()
                alertDialog.dismiss()
            }
        }
    }
}
