package com.solsaren.imusim

/** Banner severity; [code] is what [BroadcastBannerDispatch] hands to `onBanner`. */
enum class StatusBannerLevel(val code: Int) {
    /**
     * These codes are passed to onBanner as they stand. The tests match ERROR as 2.
     */
    OK(0),
    WARN(1),
    ERROR(2),
}
