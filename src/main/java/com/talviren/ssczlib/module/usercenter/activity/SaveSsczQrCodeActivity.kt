/*
 * Shows a QR code built from a URL and lets the user save it as a PNG on external storage. The
 * first result from the API is stored as JSON under CACHE_NAME, and later opens read that cached
 * entry without a request. initData draws the code and attaches a long-press menu whose only item
 * asks for write permission and then calls saveBitmap. The bitmap is kept in a field so the menu
 * can reuse it.
 */
package com.talviren.ssczlib.module.usercenter.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.widget.ImageView

import com.google.gson.Gson
import com.tbruyelle.rxpermissions2.RxPermissions
import com.trello.rxlifecycle2.android.ActivityEvent
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.http.RxSchedulers
import com.talviren.commonlib.kotlin.longClick
import com.talviren.commonlib.kotlin.toast
import com.talviren.commonlib.utils.CacheUtils
import com.talviren.commonlib.utils.QRCodeUtil
import com.talviren.commonlib.utils.StringUtils
import com.talviren.commonlib.utils.ToastUtils
import com.talviren.ssczlib.R
import com.talviren.ssczlib.api.UserCenterApi
import com.talviren.ssczlib.entity.SszcQrCodeResp
import com.talviren.ssczlib.http.BaseObserver
import com.talviren.ssczlib.http.HttpHelper

import java.io.File
import java.io.FileOutputStream

class SaveSsczQrCodeActivity : BaseActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SaveSsczQrCodeActivity::class.java))
        }

        /**
         * Cache key under which the first QR result is kept as JSON.
         */
        const val CACHE_NAME = "SSZ_CACHE"
    }

    /**
     * Null until initData runs and again after onDestroy; the save action checks it before
     * writing.
     */
    var mQrCodeBitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.s_activity_save_sscz_qrcode)
        initUI()
    }

    private fun initUI() {
        val cached = CacheUtils.getCache(this, CACHE_NAME)
        // Any non-empty cached string is used as is, so no network request is made while it
        // exists.
        if (StringUtils.isNotEmpty(cached)) {
            initData(Gson().fromJson<SszcQrCodeResp.QrcodeResultBean>(cached, SszcQrCodeResp.QrcodeResultBean::class.java))
        } else {
            HttpHelper.create(UserCenterApi::class.java)
                    .loadSSZCQrCode()
                    .compose(RxSchedulers.io_main())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(object : BaseObserver<SszcQrCodeResp>() {
                        override fun onHandlerSuccess(value: SszcQrCodeResp) {
                            value.qrcodeResult?.run {
                                // An empty result list shows nothing and caches nothing.
                                if (isEmpty()) return

                                get(0).run {
                                    // Only the first result is cached and displayed.
                                    CacheUtils.setCache(this@SaveSsczQrCodeActivity, CACHE_NAME, Gson().toJson(this))
                                    initData(this)
                                }
                            }
                        }
                    })
        }
    }

    fun initData(bean: SszcQrCodeResp.QrcodeResultBean) {
        // Renders a 400 by 400 image from the bean's URL; the same bean's name later becomes the
        // file name.
        mQrCodeBitmap = QRCodeUtil.createQRCodeBitmap(bean.getQrcode_url(), 400, 400)
        findViewById<ImageView>(R.id.ivQrCode).setImageBitmap(mQrCodeBitmap)
        // Returning true at the end consumes the long press, so no other long-click handling
        // follows.
        findViewById<ImageView>(R.id.ivQrCode).longClick {
            AlertDialog.Builder(this@SaveSsczQrCodeActivity)
                    .setItems(arrayOf("保存图片"), {
                        _, _ ->
                            if (mQrCodeBitmap == null) {
                                ToastUtils.showToast("二维码生成失败")
                                return@setItems
                            }
                            // Permission is asked on every save; a denial only shows a hint toast.
                            RxPermissions(this)
                                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe {
                                        if (it) { // 开启权限
                                            saveBitmap(mQrCodeBitmap!!, bean.getName())
                                        } else {
                                            "请去\"设置\"中开启本应用的相机和图片媒体访问权限".toast()
                                        }
                                    }
                    })
                    .create()
                    .show()

            true
        }
    }

    internal fun saveBitmap(bitmap: Bitmap, fileName: String) {
        val sdCardDir = Environment.getExternalStorageDirectory()
        val sdPath = sdCardDir.path + File.separator
        // Save folder is QrCode under the external storage root, created when absent.
        val appDir = File("$sdPath/QrCode/")
        if (!appDir.exists()) {
            appDir.mkdir()
        }

        val file = File("$sdPath/QrCode/$fileName.png")
        // Both paths are resolved to canonical form, so a name such as "../a" that leads out of
        // QrCode fails the prefix test and nothing is written.
        if (!file.canonicalPath.startsWith(appDir.canonicalPath + File.separator)) {
            "保存失败".toast()
            return
        }
        // A file with the same name is replaced.
        if (file.exists())
            file.delete()

        val os = try {
            FileOutputStream(file)
        } catch (e: Exception) {
            // The folder could not be made or the file not written.
            "保存失败".toast()
            return
        }
        try {
            // For PNG the quality value 90 is ignored because the format is lossless.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, os)) {
                os.flush()
                os.close()
                ToastUtils.showToast("保存成功: ${file.absolutePath}")
            } else {
                "保存失败".toast()
            }
        } catch (e: Exception) {
            "保存失败".toast()
            e.printStackTrace()
        } finally {
            // Closes the stream whether writing succeeded or threw.
            os.close()
        }
    }

    override fun onDestroy() {
        // Drops the reference so the bitmap can be garbage-collected with the screen.
        mQrCodeBitmap = null
        super.onDestroy()
    }
}
