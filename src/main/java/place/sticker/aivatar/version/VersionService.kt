/*
 * Keeps an unpacked bundle of files under the app's external "www" folder in step with a version
 * string published through the remote config. checkAndUpdate reads the remote value and accepts it
 * only when it has the same major part as the current version and differs from it. It then
 * downloads a gzip tar archive to a temp file, extracts it into a folder named after the version
 * and records that name in the version preference. Finally it deletes every version folder except
 * the new one and the current one. getCurrentVersion picks the version in use from the stored
 * preference and the version built into the app.
 */
package place.sticker.aivatar.version

import android.content.Context
import android.util.Log

import io.reactivex.Maybe
import io.reactivex.Single

import java.io.File
import java.util.concurrent.Callable
import java.util.zip.GZIPInputStream
import javax.inject.Named

import kotlin.comparisons.maxOf
import kotlin.io.copyTo
import kotlin.io.deleteRecursively

import org.apache.commons.compress.archivers.tar.TarArchiveInputStream

import place.sticker.aivatar.R
import place.sticker.aivatar.api.AivatarApiClient
import place.sticker.aivatar.firebase.FirebaseConfigService
import place.sticker.aivatar.prefs.StringPrefProvider
import place.sticker.aivatar.rx.toSingle

class VersionService(private val ctx: Context,
        private val apiClient: AivatarApiClient,
        private val firebaseConfigService: FirebaseConfigService,
        @Named("version") private val version: StringPrefProvider) {

    private val builtin = UsedVersion(true, Version.fromString(ctx.getString(R.string.builtin_wv_version)))

    /**
     * When no update is accepted, switchIfEmpty supplies the current version, so cleanup keeps
     * only that folder. A download or extraction error fails the whole Single and skips cleanup.
     */
    fun checkAndUpdate(version: UsedVersion): Single<Unit> {
        return getLatestVersion(version.version.toString())
                .flatMap { downloadAndExtract(it).toMaybe() }
                .switchIfEmpty(Single.just(version.version))
                .flatMap { deleteOldVersions(it, version.version) }
    }

    /**
     * Example: current "2.3.0" and remote "2.4.1" share major "2" and differ, so "2.4.1" is
     * emitted. A remote "3.0.0" or "2.3.0" completes empty.
     */
    private fun getLatestVersion(currentVersion: String): Maybe<String> {
        return getFirebaseVersion().flatMap { v ->
            val currentMajor = getMajor(currentVersion)
            val vMajor = getMajor(v)
            Log.d("VersionService", "versions: current=$currentVersion next=$v majors: current=$currentMajor next=$vMajor")
            // only updates within the same major version are taken
            if (currentMajor == vMajor && currentVersion != v) {
                Maybe.just(v)
            } else {
                Log.d("VersionService", "ignoring version $v")
                Maybe.empty()
            }
        }
    }

    private fun getFirebaseVersion(): Maybe<String> {
        return firebaseConfigService
                .config
                .flatMapMaybe {
                    val s = it[ctx.getString(R.string.version_property)]
                    // A missing key completes empty instead of emitting a null.
                    return@flatMapMaybe s?.let { Maybe.just(it) } ?: Maybe.empty<String>()
                }
    }

    private fun downloadAndExtract(versionName: String): Single<Version> {
        Log.d("VersionService", "downloadAndExtract $versionName")
        // The temp file is created when this method is called, not on subscription. A download
        // error deletes it here, and the finally block in extractAndDelete deletes it otherwise.
        // The preference is written only after extraction succeeds.
        val temp = File.createTempFile("v$versionName", ".tgz")
        return apiClient
                .downloadVersion(versionName, temp)
                .doOnError { temp.delete() }
                .flatMap { extractAndDelete(versionName, temp) }
                .flatMap { version.set(versionName) }
                .map { Version.fromString(versionName) }
    }

    private fun extractAndDelete(versionName: String, temp: File): Single<Unit> {
        return Callable<Unit> {
            try {
                val folder = File(ctx.getExternalFilesDir("www"), versionName)
                folder.mkdirs()
                Log.d("VersionService", "extractAndDelete version: $versionName temp: ${temp.absolutePath} folder: ${folder.absolutePath}")
                temp.inputStream().use {
                    GZIPInputStream(it).use {
                        TarArchiveInputStream(it).use { tar ->
                            var entry = tar.nextTarEntry
                            while (entry != null) {
                                // only entries under package/build/ are extracted, with that prefix stripped
                                if (entry.name.startsWith("package/build/")) {
                                    val name = entry.name.substring("package/build/".length)
                                    Log.d("VersionService", "extracting $name")
                                    val extracted = File(folder, name)
                                    // Canonical paths resolve segments such as "../", so an entry
                                    // that would land outside the version folder is logged and
                                    // skipped.
                                    if (!isWithin(folder, extracted)) {
                                        Log.d("VersionService", "skipping entry outside of version folder: ${entry.name}")
                                    } else if (entry.isDirectory) {
                                        extracted.mkdirs()
                                    } else {
                                        extracted.parentFile.mkdirs()
                                        extracted.outputStream().use {
                                            // copyTo reads from the tar stream, which ends at the
                                            // current entry's boundary, so only this entry's bytes
                                            // are written.
                                            tar.copyTo(it)
                                        }
                                    }
                                }
                                entry = tar.nextTarEntry
                            }
                        }
                    }
                }
                Log.d("VersionService", "extracted version $versionName to ${folder.absolutePath}")
            } finally {
                temp.delete()
            }
        }.toSingle()
    }

    private fun deleteOldVersions(vararg keep: Version): Single<Unit> {
        return Callable {
            val keepSet = keep.toSet()
            Log.d("VersionService", "deleteOldVersions keep=$keepSet")
            // Every child of "www" is parsed as a Version, and the kept folders are matched
            // through Version equality.
            val versions = ctx.getExternalFilesDir("www").listFiles()
            versions.forEach {
                if (!keepSet.contains(Version.fromString(it.name))) {
                    Log.d("VersionService", "removing ${it.absolutePath}")
                    it.deleteRecursively()
                }
            }
        }.toSingle()
    }

    fun getCurrentVersion(): Single<UsedVersion> {
        return version.firstOrError().map {
            // An empty preference means no download has been recorded, so the builtin version is
            // used. Otherwise maxOf uses UsedVersion's ordering to pick the newer one.
            if (it == "") return@map builtin
            // the newer of the stored and the builtin version wins
            maxOf(UsedVersion(false, Version.fromString(it)), builtin)
        }
    }

    private fun getMajor(s: String): String {
        // Returns the text before the first dot, e.g. "2" from "2.4.1". A string without a dot
        // makes indexOf return -1, and substring then throws.
        return s.substring(0, s.indexOf('.'))
    }

    private fun isWithin(base: File, file: File): Boolean {
        val basePath = base.canonicalPath
        val path = file.canonicalPath
        // Appending the separator stops "/www/1.0" from matching a sibling such as "/www/1.0x".
        return path == basePath || path.startsWith(basePath + File.separator)
    }

}
