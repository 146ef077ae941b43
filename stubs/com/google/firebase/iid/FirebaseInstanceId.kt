// Stand-in for Firebase Instance ID (a cloud service that can't be had here): the instance id is a
// token generated on first use and kept for the rest of the process.
package com.google.firebase.iid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseInstanceId private constructor() {
    private val result by lazy { InstanceIdResult(UUID.randomUUID().toString(), UUID.randomUUID().toString()) }

    /**
     * Already complete here; the real task finishes asynchronously.
     */
    val instanceId: Task<InstanceIdResult>
        get() = Tasks.forResult(result)

    companion object {
        private val instance = FirebaseInstanceId()

        @JvmStatic
        fun getInstance() = instance
    }
}

class InstanceIdResult(val id: String, val token: String)
