// Stand-in for Facebook Account Kit (a sign-in service that can't be had here). Its login
// activity signs the user in at once and returns a fresh authorization code each time; logOut
// forgets the code.
package com.facebook.accountkit

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.util.UUID

object AccountKit {
    /** The authorization code of the signed-in user, null when signed out. */
    @JvmStatic
    var currentCode: String? = null
        private set

    @JvmStatic
    fun logOut() {
        currentCode = null
    }

    internal fun logIn(): String = UUID.randomUUID().toString().also { currentCode = it }
}

@Parcelize
class AccountKitError(val errorType: Type) : Parcelable {
    enum class Type(val message: String) { INTERNAL_ERROR("internal error") }
}

@Parcelize
class AccountKitLoginResult(
    val authorizationCode: String?,
    val error: AccountKitError?,
    private val cancelled: Boolean
) : Parcelable {
    fun wasCancelled() = cancelled

    companion object {
        const val RESULT_KEY = "account_kit_log_in_result"
    }
}
