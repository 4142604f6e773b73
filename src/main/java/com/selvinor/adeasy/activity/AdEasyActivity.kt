/*
 * Shows rewarded-video, interstitial or interstitial-video ads inside a dedicated activity, so
 * callers need only one static call and a callback. A static show method stores the callback in
 * the companion and launches this activity with a mode extra. onCreate or onNewIntent then asks
 * its own ADEasy instance to show that mode. If no ad is ready, a delayed handler message reports
 * callBack(false, false) and moves the task to the back after waitTime, unless onAdLoad shows a
 * matching ad first. adEasy and callBack live in the companion and are shared across launches, so
 * only the most recent caller's callback is invoked.
 */
package com.selvinor.adeasy.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.selvinor.adeasy.ADEasy
import com.selvinor.adeasy.R
import com.selvinor.adeasy.base.info.ADInfo
import com.selvinor.adeasy.base.utils.ADEasyTools
import com.selvinor.adeasy.imp.ADEasyActivityImp

class AdEasyActivity : AppCompatActivity(), ADEasyActivityImp {

    companion object {

        private const val MODEL_VIDEO = "video"
        private const val MODEL_INS = "ins"
        private const val MODEL_INS_VIDEO = "ins_video"

        private const val EXTRA_MODEL = "model"

        private const val MSG_WATH_FINISH = 11001
        /**
         * Assigned only in onCreate, so the has* checks return false until this activity has been
         * created once. Being static, it stays set after the activity is destroyed.
         */
        private lateinit var adEasy: ADEasy.ADEasyInstance

        /**
         * Replaced on every accepted show call. It starts as a no-op, so an ad completing before
         * any caller registered does nothing.
         */
        private var callBack: ((success: Boolean, finish: Boolean) -> Unit) = { _: Boolean, _: Boolean -> }

        /**
         * Milliseconds to wait for an ad before moving the task back, so 8000 is 8 seconds. It is
         * read when the timeout is armed, so a change affects only later launches.
         */
        private var waitTime: Long = 8000

        @JvmStatic
        fun hasInterstitialVideo(): Boolean {
            if (!::adEasy.isInitialized) {
                return false
            }
            return adEasy.hasInterstitialVideo()
        }

        @JvmStatic
        fun hasInterstitial(): Boolean {
            if (!::adEasy.isInitialized) {
                return false
            }
            return adEasy.hasInterstitial()
        }

        @JvmStatic
        fun hasVideo(): Boolean {
            if (!::adEasy.isInitialized) {
                return false
            }
            return adEasy.hasVideo()
        }

        @JvmStatic
        fun setWaitTime(time: Long) {
            waitTime = time
        }

        @JvmStatic
        fun showInterstitialVideo(activity: Activity, callback: ((success: Boolean, finish: Boolean) -> Unit)) {
            showAd(MODEL_INS_VIDEO, activity, callback)
        }

        @JvmStatic
        fun showInterstitial(activity: Activity, callback: ((success: Boolean, finish: Boolean) -> Unit)) {
            showAd(MODEL_INS, activity, callback)
        }

        @JvmStatic
        fun showVideo(activity: Activity, callback: ((success: Boolean, finish: Boolean) -> Unit)) {
            showAd(MODEL_VIDEO, activity, callback)
        }

        private fun showAd(model: String, activity: Activity, callback: ((success: Boolean, finish: Boolean) -> Unit)) {
            // When ADEasyTools.cantOnClick() returns true, the call is dropped without storing the
            // callback or launching, so the previous callback stays in place.
            if (ADEasyTools.cantOnClick()) {
                return
            }
            // Stored before the launch because the activity reads it only when an ad completes.
            callBack = callback
            val intent = Intent(activity, AdEasyActivity::class.java)
            intent.putExtra(EXTRA_MODEL, model)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.adeasy_no_activity_transfer_anim_in, R.anim.adeasy_no_activity_transfer_anim_out)
        }

    }


    override fun onCreateBanner(): ViewGroup? {
        return null
    }

    /**
     * Uses the main looper so the fallback timeout runs on the UI thread and can be cancelled in
     * onPause.
     */
    private val handler = Handler(Looper.getMainLooper(), Callback())

    inner class Callback : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            if (msg.what == MSG_WATH_FINISH) {
                // Reports when no ad showed, then moves the task to the back instead of finishing,
                // which keeps this activity instance alive.
                if (!adShowIng) callBack(false, false)
                moveTaskToBack(true)
            }
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.adeasy_ad_activity_layout)
        // This activity's own instance, kept in the shared static field; the activity is also the
        // ADEasyActivityImp listener that receives onAdLoad.
        adEasy = ADEasy.getInstance(this, this)
        adShowIng = false
        adEasy.onCreate()
        // A false result means no ad of this mode was ready. The timeout is armed, and onAdLoad
        // may still show an ad before it fires.
        val success = showAd(intent.getStringExtra(EXTRA_MODEL))
        if (!success) {
            handler.sendEmptyMessageDelayed(MSG_WATH_FINISH, waitTime)
        } else {
            adShowIng = true
            overridePendingTransition(R.anim.adeasy_no_activity_transfer_anim_in, R.anim.adeasy_no_activity_transfer_anim_out)
        }
    }

    /**
     * Maps the mode extra to the matching ADEasy show call and returns whether the ad started; a
     * null or unknown mode returns false. Each completion lambda reports to callBack and hides the
     * task without animation. For video, the second argument is the reward flag, so an unrewarded
     * video gives callBack(true, false).
     */
    private fun showAd(model: String?): Boolean {
        if (model == MODEL_VIDEO) {
            return adEasy.showVideo { _, isReward ->
                callBack(true, isReward)
                moveTaskToBack(true)
                overridePendingTransition(0, 0)
            }
        } else if (model == MODEL_INS) {
            return adEasy.showInterstitial {
                callBack(true, true)
                moveTaskToBack(true)
                overridePendingTransition(0, 0)
            }
        } else if (model == MODEL_INS_VIDEO) {
            return adEasy.showInterstitialVideo {
                callBack(true, true)
                moveTaskToBack(true)
                overridePendingTransition(0, 0)
            }
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        adEasy.onResume()
        // Arms again the timeout that onPause cancelled, while no ad is showing.
        if (!adShowIng && !handler.hasMessages(MSG_WATH_FINISH)) handler.sendEmptyMessageDelayed(MSG_WATH_FINISH, waitTime)
    }

    // 是否正在展示广告
    private var adShowIng = false

    // 广告加载完成回调
    override fun onAdLoad(adInfo: ADInfo, isSuccess: Boolean) {
        // These guards ignore loads once the activity is finishing, while it lacks window focus,
        // or once an ad is already showing, so one request never shows two ads.
        if (isFinishing) return
        if (!hasWindowFocus()) return
        if (adShowIng) return
        val model = intent.getStringExtra(EXTRA_MODEL)
        // Interstitial and interstitial-video loads are interchangeable here: a request for
        // "ins_video" accepts a loaded "ins" ad and vice versa, while video accepts only video.
        if (model == adInfo.type
            || (model == MODEL_INS_VIDEO && adInfo.type == "ins")
            || (model == MODEL_INS && adInfo.type == "ins_video")
        ) {
            if (showAd(model)) {
                adShowIng = true
                overridePendingTransition(R.anim.adeasy_no_activity_transfer_anim_in, R.anim.adeasy_no_activity_transfer_anim_out)
            }
        }
    }

    override fun onBackPressed() {
        // 禁止返回键
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Sets the layout only on the first new intent; canSetContentView starts true.
        if (canSetContentView) {
            setContentView(R.layout.adeasy_ad_activity_layout)
            canSetContentView = false
        }
        // Reset so onAdLoad can show an ad for the new request. setIntent must come before the
        // read so the new mode is used.
        adShowIng = false
        setIntent(intent)
        val success = showAd(getIntent().getStringExtra(EXTRA_MODEL))
        if (!success) handler.sendEmptyMessageDelayed(MSG_WATH_FINISH, waitTime)
        else adShowIng = true
    }

    private var canSetContentView = true

    override fun onPause() {
        super.onPause()
        adEasy.onPause()
        // Cancels the pending timeout once the activity leaves the foreground, for example when an
        // ad screen opens, so the task is not moved back while an ad is showing; onResume arms it
        // again while none shows.
        handler.removeMessages(MSG_WATH_FINISH)
        overridePendingTransition(R.anim.adeasy_no_activity_transfer_anim_in, R.anim.adeasy_no_activity_transfer_anim_out)
    }

    override fun onDestroy() {
        super.onDestroy()
        adEasy.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        adEasy.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        adEasy.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Every activity started from here, such as an ad screen, uses the library's transition
     * animations.
     */
    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
        overridePendingTransition(R.anim.adeasy_no_activity_transfer_anim_in, R.anim.adeasy_no_activity_transfer_anim_out)
    }

    override fun isActivityFinish(): Boolean {
        return isFinishing
    }


}
