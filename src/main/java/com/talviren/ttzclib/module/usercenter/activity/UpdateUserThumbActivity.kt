/*
 * Picks an image with ACTION_GET_CONTENT, decodes it, cuts it to a 200 × 200 PNG and uploads it as
 * Base64. The Balance the server returns replaces the stored user. showThumb() then reloads the
 * avatar from UserAccountSupport.userThumb, the same call that fills the image when the screen
 * opens.
 */
package com.talviren.ttzclib.module.usercenter.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.os.Bundle
import android.util.Base64
import android.widget.TextView

import com.trello.rxlifecycle2.android.ActivityEvent
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.http.RxSchedulers
import com.talviren.commonlib.utils.ToastUtils
import com.talviren.commonlib.weight.titlebar.CommonTitleBar
import com.talviren.ttzclib.R
import com.talviren.ttzclib.api.UserCenterApi
import com.talviren.ttzclib.entity.gamek3.Balance
import com.talviren.ttzclib.http.BaseObserver
import com.talviren.ttzclib.http.HttpHelper
import com.talviren.ttzclib.module.account.UserAccountSupport
import com.talviren.ttzclib.utils.glide.GlideUtils

import java.io.ByteArrayOutputStream

/**
 * 修改头像: the user's avatar; a tap on 选择图片 picks an image, which goes up (UserCenterApi.uploadThumb) as the new
 * avatar of the user that UserAccountSupport keeps, so the home's header shows it too.
 */
class UpdateUserThumbActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.t_activity_image)
        findViewById<CommonTitleBar>(R.id.titleBar).setTitleText("修改头像")
        findViewById<TextView>(R.id.tvContent).apply {
            text = "选择图片"
            // REQUEST_PICK ties this launch to the check in onActivityResult, where any other
            // request code is ignored.
            setOnClickListener { startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK) }
        }
        showThumb()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, another request code or a result without a URI ends here without a
        // toast.
        val uri = data?.data
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || uri == null) return
        // use closes the stream after decoding. A null stream, or bytes BitmapFactory cannot
        // decode, leave picked null and lead to the toast below.
        val picked = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        if (picked == null) {
            ToastUtils.showToast("无法读取图片")
            return
        }
        // Cut to its middle square at an avatar's size and sent as a PNG in Base64.
        val png = ByteArrayOutputStream()
        // PNG is lossless, so the quality of 100 has no effect. The uploaded image is 200 × 200
        // whatever the size of the picked image.
        ThumbnailUtils.extractThumbnail(picked, 200, 200).compress(Bitmap.CompressFormat.PNG, 100, png)
        // NO_WRAP keeps the Base64 text on one line, with no line breaks inside the form value.
        HttpHelper.create(UserCenterApi::class.java).uploadThumb(Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP))
                .compose(RxSchedulers.io_main())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : BaseObserver<Balance>(this, true) {
                    override fun onHandlerSuccess(value: Balance) {
                        // setUser must run before showThumb(), which reads the avatar URL back
                        // from UserAccountSupport.
                        UserAccountSupport.setUser(value)
                        ToastUtils.showToast("头像已更新")
                        showThumb()
                    }
                })
    }

    private fun showThumb() {
        GlideUtils.setCircleImageThumb(this, UserAccountSupport.userThumb, findViewById(R.id.ivImage))
    }

    companion object {
        private const val REQUEST_PICK = 1

        fun start(context: Context) {
            context.startActivity(Intent(context, UpdateUserThumbActivity::class.java))
        }
    }
}
