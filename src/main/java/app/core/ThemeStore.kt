package app.core

import com.zj.synchronization.gstbzs.R

object ThemeStore {
    fun themeRes(): Int = R.style.AppTheme
}
