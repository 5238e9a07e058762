package app.core

import app.util.MmkvUtils

/**
 * Whether the user has accepted the privacy agreement.
 */
object AgreementStore {
    private const val KEY = "agreement_agreed"

    fun isAgreed(): Boolean = MmkvUtils.getBoolean(KEY)

    fun setAgreed(agreed: Boolean) = MmkvUtils.put(KEY, agreed)
}
