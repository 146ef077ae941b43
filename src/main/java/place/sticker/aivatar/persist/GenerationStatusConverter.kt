/*
 * Room type converter that stores a GenerationStatus as its enum name and reads it back with
 * valueOf, which throws on a name that is not a constant.
 */
package place.sticker.aivatar.persist

import androidx.room.TypeConverter

import place.sticker.aivatar.domain.GenerationStatus

public class GenerationStatusConverter {
    @TypeConverter
    public fun fromEnum(status: GenerationStatus): String {
        return status.name
    }

    @TypeConverter
    public fun fromString(status: String): GenerationStatus {
        return GenerationStatus.valueOf(status)
    }
}
