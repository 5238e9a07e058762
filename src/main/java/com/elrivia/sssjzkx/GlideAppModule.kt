/*
 * Sets Glide's app-wide default request options once at setup. applyOptions asks the platform
 * whether the device counts as low-RAM, picks a decode format from that, and passes it to
 * applyFormat, which writes the format and the hardware-bitmap ban into the options and installs
 * them on the builder.
 */
package com.elrivia.sssjzkx

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

@GlideModule
class GlideAppModule : AppGlideModule() {

    /**
     * 低内存设备使用 RGB_565 解码，其他设备使用 ARGB_8888。
     */
    @SuppressLint("CheckResult")
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // The calls in applyFormat change this object in place, so their return values are
        // dropped, which is why CheckResult is suppressed.
        val requestOptions = RequestOptions()
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // This is the platform's own low-RAM flag, not a measured amount; true picks RGB_565,
        // which stores 2 bytes per pixel instead of 4.
        val isLowEnd = am.isLowRamDevice
        applyFormat(requestOptions, if (isLowEnd) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888, builder)
    }

    /**
     * 设置解码格式并禁用硬件位图，作为默认请求选项
     *
     * @param requestOptions 默认请求选项
     * @param format         表示图片质量
     */
    @SuppressLint("CheckResult")
    fun applyFormat(requestOptions: RequestOptions, format: DecodeFormat, builder: GlideBuilder) {
        requestOptions.format(format)
        requestOptions.disallowHardwareConfig()
        builder.setDefaultRequestOptions(requestOptions)
    }

    // 不解析 AndroidManifest 中声明的 GlideModule
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
