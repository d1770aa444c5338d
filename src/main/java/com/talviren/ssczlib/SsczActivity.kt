/*
 * Runs the main tabbed screen: a RadioGroup picks which fragment is shown in frameLayout, but two
 * tabs open other activities instead and then check tab 0 again. onCreate wires the tab listener,
 * checks tab 0 to show the home fragment, shows MsgDialog when a user is logged in, and starts an
 * update check in in-station mode. switchFragment keeps one fragment per tab, tagged by its index,
 * and hides the previous one instead of replacing it, so each tab keeps its state across switches.
 * Leaving the screen takes two back presses within 1.5 seconds and then ends the whole process.
 */
package com.talviren.ssczlib

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.widget.RadioButton
import android.widget.RadioGroup
import com.trello.rxlifecycle2.android.ActivityEvent
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.base.CommonLib
import com.talviren.commonlib.http.RxSchedulers
import com.talviren.commonlib.kotlin.getColorByRes
import com.talviren.commonlib.kotlin.logv
import com.talviren.commonlib.utils.CompanyUtils
import com.talviren.commonlib.utils.ToastUtils
import com.talviren.commonlib.weight.update.UpdateDialog
import com.talviren.ssczlib.api.CommonApi
import com.talviren.ssczlib.entity.UpdateInfo
import com.talviren.ssczlib.module.game.fragment.HomeFragment
import com.talviren.ssczlib.module.game.fragment.MineFragment
import com.talviren.ssczlib.module.game.fragment.ServiceFragment
import com.talviren.ssczlib.module.game.utils.MsgDialog
import com.talviren.ssczlib.module.homepage.activity.CustomerServiceActivity
import com.talviren.ssczlib.module.homepage.fragment.LotteryHistoryFragment
import com.talviren.ssczlib.module.usercenter.activity.LoginActivity
import com.talviren.ssczlib.utils.SszUserSupport
import com.talviren.ssczlib.utils.update.UpdateHttpHelper
import kotlinx.android.synthetic.main.s_activity_sscz.*

class SsczActivity : BaseActivity() {
    // Fragment shown by the last switchFragment call, kept so the next switch can hide it; null
    // until the first switch.
    private var currentFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.s_activity_sscz)
        // Both listener arguments are ignored: every change rescans all children, so the checked
        // button is routed and every button is recolored in one pass.
        radioGroup.setOnCheckedChangeListener { _, _ ->
            for (index in 0 until radioGroup.childCount) {
                val radioButton = radioGroup.getChildAt(index) as RadioButton
                if (radioButton.isChecked) {
                    // The last child counts as the account tab, so its index depends on
                    // childCount; with four buttons it is index 3, and adding a button moves it.
                    if (index == radioGroup.childCount - 1) {
                        if (SszUserSupport.isLogin())
                            switchFragment(index)
                        else {//游客状态下弹出登录界面 并切回首页
                            LoginActivity.start(this)
                            // Checking tab 0 fires this listener again, which then shows the home
                            // fragment; the check is posted 100 ms later instead of done inside
                            // this callback.
                            radioGroup.postDelayed({
                                checkRadioButton(0)
                            }, 100)
                        }
                    } else if (index == 2) {
                        // Index 2 opens customer service as an activity, so switchFragment never
                        // gets index 2 from this listener; with only three buttons the last-child
                        // branch above takes index 2 first.
                        CustomerServiceActivity.start(this)
                        radioGroup.postDelayed({
                            checkRadioButton(0)
                        }, 100)
                    } else
                        switchFragment(index)

                    // Only the checked button gets the primary color; the else branch resets every
                    // other button.
                    radioButton.setTextColor(getColorByRes(R.color.t_colorPrimary))
                } else {
                    radioButton.setTextColor(getColorByRes(R.color.textPrimary))
                }
            }
        }
        // The listener above must already be set: checking tab 0 fires it, and that creates and
        // shows HomeFragment.
        checkRadioButton(0)         // 默认设置第一个选中

        if (SszUserSupport.isLogin()) { // 已登录时弹出消息窗
            MsgDialog(this).show()
        }

        if (CommonLib.MODEL.isInTheStation) { //仅站内模式下检查版本更新
            checkUpdateVersion()
        }
    }

    //判断升级
    private fun checkUpdateVersion() {
        val api = UpdateHttpHelper.create(CommonApi::class.java)
        // toggleRootUrl is handed to the @Url parameter, so this GET goes to that address and not
        // to a fixed path on the API.
        val url = CommonLib.MODEL.toggleRootUrl
        api.checkUpdateVersion(url)
            .compose(RxSchedulers.io_main())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({
                // Only response code 1111 is handled; any other code, and any error through the
                // empty error callback, leaves the screen unchanged.
                if (it.code == 1111) {
                    val verJson = it.data

                    // toggle2Json turns the data field into UpdateInfo; a null result ends the
                    // handler with no dialog.
                    val updateInfo = CompanyUtils.toggle2Json(verJson, UpdateInfo::class.java) ?: return@subscribe
                    val currVerCode = packageManager.getPackageInfo(packageName, 0).versionCode
                    // Example: server versionCode 12 with installed 10 shows the dialog, unless
                    // apkDownload is empty; server 10 with installed 10 shows nothing.
                    if (updateInfo.versionCode > currVerCode && updateInfo.apkDownload.isNotEmpty()) {
                        logv(updateInfo.apkDownload)
                        // The flag is true when the installed version already meets
                        // mustVersionCode; mustVersionCode 11 with installed 10 passes false.
                        UpdateDialog(this@SsczActivity, updateInfo.mustVersionCode <= currVerCode).apply {
                            downloadUrl = updateInfo.apkDownload
                            updateVersionName = updateInfo.versionName
                            updateMessage = updateInfo.updateMsg
                        }.show()
                    }
                }
            }, {

            })
            .addToManaged()
    }

    // getChildAt returns null for an index outside the group, and the cast then throws. A valid
    // index fires the group's change listener.
    fun checkRadioButton(index: Int) {
        (radioGroup.getChildAt(index) as RadioButton).isChecked = true
    }

    internal fun switchFragment(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // The tag is the tab index as text, so a fragment the FragmentManager already holds for
        // that tab is reused and not added twice.
        var fragment = supportFragmentManager.findFragmentByTag(index.toString())
        if (fragment == null) {
            fragment = when (index) {
                0 -> HomeFragment()
                1 -> LotteryHistoryFragment()
                2 -> ServiceFragment()
                else -> MineFragment() // 剩余即为MineFragment
            }
            transaction.add(R.id.frameLayout, fragment, index.toString())
        }
        // The previous fragment is hidden, not removed, so its views and state stay in the
        // manager.
        currentFragment?.let {
            transaction.hide(it)
        }
        transaction.show(fragment)
        currentFragment = fragment
        // commitAllowingStateLoss lets a switch go through even after the activity state is saved,
        // though that change may be lost if the activity is restored.
        transaction.commitAllowingStateLoss()
    }

    // Time of the last first back press; starting at 0 means the first press only shows the toast.
    private var lastBack: Long = 0
    override fun onBackPressed() {
        val curr = System.currentTimeMillis()
        // Example: presses at 10000 and 11200 ms are 1200 apart, so the app exits; presses at
        // 10000 and 12000 show the toast again and reset lastBack.
        if (curr - lastBack > 1500) {
            ToastUtils.showToast("再按一次退出！")
            lastBack = curr
        } else {
            super.onBackPressed()
            // System.exit(0) follows the normal back handling and ends the whole process, not just
            // this activity.
            System.exit(0)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1000 with a logged-in user shows the dialog, the same check onCreate
        // makes at launch.
        if (requestCode == 1000 && SszUserSupport.isLogin()) { //登陆成功后弹窗
            MsgDialog(this).show()
        }
    }

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, SsczActivity::class.java))
        }
    }
}
