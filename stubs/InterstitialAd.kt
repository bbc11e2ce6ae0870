package stubs

import android.app.Activity
import android.app.AlertDialog

/**
 * Stand-in for an ad network's interstitial ad (no ad network can be had here): a plain dialog
 * that shows and is dismissed at once, then hands on to onDismissed as a real ad's close would.
 */
object InterstitialAd {
    fun show(activity: Activity, onDismissed: () -> Unit) {
        val dialog = AlertDialog.Builder(activity).setMessage("Ad").create()
        dialog.setOnDismissListener { onDismissed() }
        dialog.show()
        dialog.dismiss()
    }
}
