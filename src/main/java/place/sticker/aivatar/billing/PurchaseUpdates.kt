/*
 * One purchase callback: its response code and a non-null purchase list.
 */
package place.sticker.aivatar.billing

import com.android.billingclient.api.Purchase

data class PurchaseUpdates(
  val responseCode: Int,
  val purchases: List<Purchase>
)
