/*
 * Requests the Firebase instance ID and emits its token; a cancelled request fails with
 * CancelledException, and a failed one passes its exception on.
 */
package place.sticker.aivatar.firebase

import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.Single

class PushService {
    fun getToken(): Single<String> = Single.create<String> { emitter ->
        FirebaseInstanceId.getInstance()
                .instanceId
                .addOnCanceledListener {
                    // A task reaches just one of these three outcomes, so only one listener ends
                    // the Single.
                    emitter.onError(CancelledException())
                }
                .addOnFailureListener {
                    emitter.onError(it)
                }
                .addOnSuccessListener {
                    emitter.onSuccess(it.token)
                }
    }
}
