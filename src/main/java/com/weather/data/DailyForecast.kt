/*
 * Holds one day's forecast in mutable fields, which are null or zero after the no-argument
 * constructor, and makes it Parcelable. writeToParcel writes a single int, and CREATOR reads that
 * int back before returning a new default instance, so the read must stay paired with the write.
 */
package com.weather.data

import android.os.Parcel
import android.os.Parcelable

class DailyForecast : Parcelable {

    /* 星期XX */
    var weekDay: String? = null
    /* XX日*/
    var time: String? = null
    /* 天气 上午晴 0*/
    var weatherText1: String? = null
    /* 晚上/晚间晴 1*/
    var weatherText2: String? = null
    /* 白天温度 */
    var tempDay: Int = 0
    /* 晚上温度 */
    var tempNight: Int = 0
    /* 风向*/
    var windDirection: String? = null
    /* 风级，单位：级 */
    var windLevel: String? = null
    /* 白天 天气图片*/
    var iconDay: Int = 0
    /* 晚上 天气图片*/
    var iconNight: Int = 0
    /* 空气质量级数*/
    var airLevel: String? = null
    /* 类型*/
    var type: Int = 0

    constructor()

    override fun toString(): String {
        // Lists all twelve fields in declaration order.
        return "SSNZBXNJDSKQE(weekDay=$weekDay, time=$time, weatherText1=$weatherText1," +
                " weatherText2=$weatherText2, tempDay=$tempDay, tempNight=$tempNight," +
                " windDirection=$windDirection, windLevel=$windLevel, iconDay=$iconDay," +
                " iconNight=$iconNight, airLevel=$airLevel, type=$type)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DailyForecast> = object : Parcelable.Creator<DailyForecast> {
            override fun createFromParcel(source: Parcel): DailyForecast {
                source.readInt()
                return DailyForecast()
            }

            // Entries stay null until the framework fills them.
            override fun newArray(size: Int): Array<DailyForecast?> = arrayOfNulls(size)
        }
    }
}
