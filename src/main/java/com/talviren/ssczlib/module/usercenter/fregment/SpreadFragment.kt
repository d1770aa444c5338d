/*
 * Shows a share link as text and as a QR code, and lets the user copy the link or share the QR
 * image. The link comes from the arguments set by newInstance. onViewCreated builds the bitmap
 * once and keeps it in mQrCodeBitmap for the share button. Sharing writes that bitmap as a JPEG
 * through saveBitmap into the directory chosen by getDiskCacheDir, then sends an ACTION_SEND
 * intent.
 */
package com.talviren.ssczlib.module.usercenter.fregment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.support.v4.content.FileProvider
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.talviren.commonlib.base.BaseFragment
import com.talviren.commonlib.kotlin.click
import com.talviren.commonlib.kotlin.toast
import com.talviren.commonlib.utils.QRCodeUtil
import com.talviren.commonlib.utils.ToastUtils
import com.talviren.ssczlib.R
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class SpreadFragment : BaseFragment() {

    companion object {
        private const val EXTRA_LINK = "extra_link"
        /**
         * The link is kept in the arguments Bundle so that it survives when the fragment is
         * recreated.
         */
        fun newInstance(link: String): SpreadFragment {
            val bundle = Bundle()
            bundle.putString(EXTRA_LINK, link)
            val fragment = SpreadFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.s_fragment_spread, null)
    }

    /**
     * Holds the QR image made in onViewCreated. It may be null, in which case the share handler
     * stops with a toast.
     */
    private var mQrCodeBitmap: Bitmap? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The link is null if no EXTRA_LINK argument was set; the TextView then shows empty text,
        // and the null is passed unchanged to the clipboard and QR code calls.
        val link = arguments?.getString(EXTRA_LINK)
        requireView().findViewById<TextView>(R.id.tvLink).text = link

        requireView().findViewById<Button>(R.id.btnCopyLink).click {
            // When the fragment is detached, activity?.let skips the whole copy step, so neither
            // the clipboard write nor the toast happens.
            activity?.let {
                val cm = it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText("Label", link)
                cm.primaryClip = clipData
                "已复制可以去黏贴咯".toast()
            }
        }

        // The QR code is requested at 400 by 400 pixels and built once per view creation, not on
        // each share click.
        mQrCodeBitmap = QRCodeUtil.createQRCodeBitmap(link, 400, 400)
        requireView().findViewById<ImageView>(R.id.ivQRCode).setImageBitmap(mQrCodeBitmap)
        requireView().findViewById<Button>(R.id.btnShareQrCode).click {

            if (mQrCodeBitmap == null) {
                ToastUtils.showToast("二维码生成失败")
                return@click
            }
            // Every share writes to the same share.jpg, so each click overwrites the image from
            // the previous one.
            val file = saveBitmap(mQrCodeBitmap!!,"share.jpg")
            if (file == null) {
                ToastUtils.showToast("文件生成失败")
                return@click
            }
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "image/*"
            // Android 7.0 及以上通过 FileProvider 共享文件
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From API 24, passing a file URI in an intent throws FileUriExposedException, so
                // a content URI is taken from the FileProvider whose authority is the package name
                // plus ".provider".
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(it.context, it.context.packageName + ".provider", file))
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
            }
            activity!!.startActivity(intent)

        }
    }

    /** 保存bitmap 到缓存目录 */
    private fun saveBitmap(bm: Bitmap, picName: String): File? {
        // The path is the cache directory, then File.separator, then picName. Any
        // FileNotFoundException or IOException is printed and the method returns null, which the
        // caller turns into a toast.
        try {
            val picPath = getDiskCacheDir(context!!).absolutePath + File.separator + picName
            val f = File(picPath)
            // An existing file is not deleted first; FileOutputStream truncates it before the
            // JPEG, at quality 90, is written.
            if (!f.exists()) {
                f.parentFile.mkdirs()
                f.createNewFile()
            }
            val out = FileOutputStream(f)
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out)
            out.flush()
            out.close()
            return f
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    private fun getDiskCacheDir(context: Context): File {
        // The internal cacheDir is used only when external storage is both not mounted and
        // removable. In every other case, such as mounted built-in storage, externalCacheDir is
        // returned.
        return if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState() && Environment.isExternalStorageRemovable()) {
            context.cacheDir
        } else {
            context.externalCacheDir
        }
    }

}
