// Stand-in for Account Kit's login screen (a sign-in service that can't be had here): it signs
// the user in at once and hands back a fresh authorization code, as a completed phone login would.
package com.facebook.accountkit.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.facebook.accountkit.AccountKit
import com.facebook.accountkit.AccountKitLoginResult
import kotlinx.android.parcel.Parcelize

class AccountKitActivity : Activity() {

    enum class ResponseType { CODE, TOKEN }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val configuration = intent.getParcelableExtra<AccountKitConfiguration>(ACCOUNT_KIT_ACTIVITY_CONFIGURATION)
        val result = if (configuration == null) {
            AccountKitLoginResult(null, null, true)
        } else {
            // Signs in at once, whatever the login type; Account Kit shows its login screens
            // first.
            AccountKitLoginResult(AccountKit.logIn(), null, false)
        }
        setResult(RESULT_OK, Intent().putExtra(AccountKitLoginResult.RESULT_KEY, result))
        finish()
    }

    companion object {
        const val ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitConfiguration"
    }
}

enum class LoginType { PHONE, EMAIL }

@Parcelize
class AccountKitConfiguration(
    val loginType: LoginType,
    val responseType: AccountKitActivity.ResponseType
) : Parcelable {
    class AccountKitConfigurationBuilder(
        private val loginType: LoginType,
        private val responseType: AccountKitActivity.ResponseType
    ) {
        fun build() = AccountKitConfiguration(loginType, responseType)
    }
}
