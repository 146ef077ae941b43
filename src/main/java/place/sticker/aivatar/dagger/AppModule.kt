/*
 * Supplies application-wide dependencies: the Application and its context, a private preferences
 * file, and one Room database from which every DAO is taken. The context feeds both the
 * preferences and the database builder, so all DAOs share the single scoped database instance.
 */
package place.sticker.aivatar.dagger

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import dagger.Module
import dagger.Provides
import place.sticker.aivatar.StickersApplication
import place.sticker.aivatar.persist.Migrations
import place.sticker.aivatar.persist.StickerDao
import place.sticker.aivatar.persist.StickerDatabase
import place.sticker.aivatar.persist.WhatsappPackDao
import place.sticker.aivatar.persist.WhatsappStickerDao
import javax.inject.Singleton

@Module
class AppModule {

    //region App & context
    @Provides
    fun app(app: StickersApplication): Application = app

    @Provides
    fun context(app: StickersApplication): Context = app.applicationContext

    /**
     * Unscoped, so each injection calls getSharedPreferences for the "main" file in private mode.
     */
    @Provides
    fun sp(context: Context): SharedPreferences =
        context.getSharedPreferences("main", Context.MODE_PRIVATE)
    //endregion

    //region database
    @Provides
    @Singleton
    fun provideDatabase(ctx: Context): StickerDatabase{
        // The registered migration runs when it covers the version gap; any other gap wipes and
        // rebuilds the database instead of throwing.
        return Room.databaseBuilder(ctx, StickerDatabase::class.java, "sticker.db")
            .addMigrations(Migrations.MIGRATION_2_3)
            .fallbackToDestructiveMigration()
            .build()
    }

    @Provides
    fun provideStickerDao(database: StickerDatabase): StickerDao = database.stickerDao()

    @Provides
    fun provideWhatsappPackDao(database: StickerDatabase): WhatsappPackDao = database.whatsappPackDao()

    @Provides
    fun provideWhatsappStickerDao(database: StickerDatabase): WhatsappStickerDao = database.whatsappStickerDao()
    //endregion
}
