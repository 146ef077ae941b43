// Stand-in for Firebase Remote Config (a cloud service that can't be had here). The values come
// from the JSON object in the file that the system property "firebase.remoteconfig.file" names;
// with no such file the fetch fails, as a fetch without network does.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject
import java.io.File
import java.io.FileNotFoundException

class FirebaseRemoteConfig private constructor() {

    /** The activated values, empty until a fetch succeeds. */
    var all: Map<String, FirebaseRemoteConfigValue> = emptyMap()
        private set

    fun fetchAndActivate(): Task<Boolean> {
        val path = System.getProperty(FILE_PROPERTY)
            ?: return Tasks.forException(FileNotFoundException("no remote config: $FILE_PROPERTY is not set"))
        val file = File(path)
        if (!file.isFile) return Tasks.forException(FileNotFoundException("no remote config at $path"))
        return try {
            val json = JSONObject(file.readText())
            all = json.keys().asSequence().associateWith { FirebaseRemoteConfigValue(json.get(it).toString()) }
            // Always true here; Firebase gives false when the fetched values were already active.
            Tasks.forResult(true)
        } catch (e: Exception) {
            Tasks.forException(e)
        }
    }

    companion object {
        const val FILE_PROPERTY = "firebase.remoteconfig.file"
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}

class FirebaseRemoteConfigValue(private val value: String) {
    fun asString() = value
}
