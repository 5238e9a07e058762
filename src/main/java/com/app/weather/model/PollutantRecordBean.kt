/*
 * Carries one pollution record. Most levels are Int values that default to 0, three are Any?
 * values that stay null, and toString prints every field.
 */
package com.app.weather.model

/**
 * 空气污染记录
 */
class PollutantRecordBean {
    var CarbonMonoxide: Int = 0
    var ParticulateMatter2_5: Int = 0
    var NitrogenMonoxide: Any? = null
    /**
     * A field that was never set and a real reading of 0 both show as 0, so the Int fields cannot
     * tell them apart.
     */
    var EpochDate: Int = 0
    var Lead: Any? = null
    var Ozone: Int = 0
    var Index: Int = 0
    var ParticulateMatter10: Int = 0
    var SulfurDioxide: Any? = null
    var Date: String? = null
    var NitrogenDioxide: Int = 0
    var Source: String? = null

    override fun toString(): String {
        // Fields appear in declaration order with their names, so an empty record prints zeros and
        // nulls.
        return "SSNZBXNJDSKRH(CarbonMonoxide=$CarbonMonoxide, ParticulateMatter2_5=$ParticulateMatter2_5, NitrogenMonoxide=$NitrogenMonoxide, EpochDate=$EpochDate, Lead=$Lead, Ozone=$Ozone, Index=$Index, ParticulateMatter10=$ParticulateMatter10, SulfurDioxide=$SulfurDioxide, Date=$Date, NitrogenDioxide=$NitrogenDioxide, Source=$Source)"
    }
}
