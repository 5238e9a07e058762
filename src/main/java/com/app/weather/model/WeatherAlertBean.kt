/*
 * Describes one weather alert, with nested types for its color, description and affected areas.
 * Top-level text fields default to empty strings, but Color, Description, Area and the Any? fields
 * stay null until set, so callers must check them before use.
 */
package com.app.weather.model

/**
 * 气象预警
 */
class WeatherAlertBean {
    var Link: String = ""
    var Priority: Int = 0
    var AlertID: Int = 0
    var TypeID: String = ""
    var Category: String = ""
    var SourceId: Int = 0
    var Source: String = ""
    var Type: String = ""
    var Level: String = ""
    var CountryCode: String = ""
    var Color: ColorBean? = null
    var Disclaimer: Any? = null
    var Description: DescriptionBean? = null
    var Class: Any? = null
    var MobileLink: String = ""
    var HaveReadyStatements: Boolean = false
    /**
     * Null means no list was set, which is a different state from an empty list.
     */
    var Area: List<AreaBean>? = null

    /**
     * Gives the color both as Hex text and as Red, Green and Blue ints. Nothing keeps these in
     * step.
     */
    class ColorBean {
        /**
         * Name : Yellow
         * Hex : #FFFF00
         * Red : 255
         * Green : 255
         * Blue : 0
         */

        var Name: String = ""
        var Hex: String = ""
        var Red: Int = 0
        var Green: Int = 0
        var Blue: Int = 0
    }

    class DescriptionBean {
        /**
         * English : Severe Thunderstorm Warning
         * Localized : 雷暴警报
         */

        var English: String = ""
        var Localized: String = ""
    }

    class AreaBean {
        var LanguageCode: String? = null
        var Text: String? = null
        var StartTime: String? = null
        var EndTime: String? = null
        var Summary: String? = null
        /**
         * Both epoch times default to 0 when they are absent.
         */
        var EpochStartTime: Int = 0
        var EpochEndTime: Int = 0
        var LastAction: LastActionBean? = null
        var Name: String? = null

        class LastActionBean {
            /**
             * English : New
             * Localized : 新增
             */

            var English: String? = null
            var Localized: String? = null
        }
    }
}
