/*
 * Subject that looks up the Google Play advertising id once, at construction, and emits it
 * together with the limit-ad-tracking flag as an AdvertisingInfo.
 */
package place.sticker.aivatar.prefs

import android.content.Context
import android.util.Log

import com.google.android.gms.ads.identifier.AdvertisingIdClient

import place.sticker.aivatar.rx.toSingle
import place.sticker.common.rx.BehaviorSubject

public class AdvertisingIdProvider(ctx: Context) : BehaviorSubject<AdvertisingInfo>() {
    init {
        toSingle {
            Log.d("AdvertisingIdProvider", "getting advertising id")
            val adInfo: AdvertisingIdClient.Info = AdvertisingIdClient.getAdvertisingIdInfo(ctx)
            AdvertisingInfo(adInfo.getId(), adInfo.isLimitAdTrackingEnabled())
        }
            .retry(10)
            .subscribe({
                onNext(it)
            }, {
                // If the lookup fails eleven times (one try and ten retries), the last error is
                // forwarded through onError.
                onError(it)
            })
    }
}
