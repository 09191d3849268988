/*
 * Turns on StrictMode with a thread policy that logs every detected violation and a VM policy
 * picked by API level. From P, VM violations go to a listener on a single background thread; below
 * O, all VM checks log by default; on O and O_MR1 no VM check is enabled.
 */
package com.fendevo.android.core.utils

import android.os.Build
import android.os.StrictMode
import android.os.strictmode.Violation

import androidx.annotation.RequiresApi

import com.welvodex.android.cdac.utils.DLog

import java.util.concurrent.Executors

fun enableStrictMode() {
    StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .build())
    val policyBuilder = StrictMode.VmPolicy.Builder()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        policyBuilder.detectAllExpect("android.os.StrictMode.onUntaggedSocket")
    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        policyBuilder.detectAll()
    }
    StrictMode.setVmPolicy(policyBuilder.build())
}

/**
 * The listener runs on its own new single-thread executor, so filtering never blocks the thread
 * that hit the violation.
 */
@RequiresApi(Build.VERSION_CODES.P)
fun StrictMode.VmPolicy.Builder.detectAllExpect(ignoredViolationPackageName: String, justVerbose: Boolean = true): StrictMode.VmPolicy.Builder =
        detectAll().penaltyListener(Executors.newSingleThreadExecutor(), { filter(it, ignoredViolationPackageName, justVerbose) })

@RequiresApi(Build.VERSION_CODES.P)
private fun filter(violation: Violation, ignoredViolationPackageName: String, justVerbose: Boolean) {
    // Only the first stack frame's class is compared with the ignored name.
    if (violation.stackTrace[0].className != ignoredViolationPackageName)
        // With justVerbose false, no violation is logged at all.
        if (justVerbose)
            DLog.i("StrictMode", violation.toString())
}
