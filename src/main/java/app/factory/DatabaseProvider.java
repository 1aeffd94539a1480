/*
 * Opens the Room database named "shop101.db" as Shop101Database, using the application held by
 * DatabaseModule as context. Each get() runs the builder again and returns a new database object,
 * so anything needing one shared instance must keep it.
 */
package app.factory;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.o1.shop.data.room.Shop101Database;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class DatabaseProvider implements Provider {
    public final DatabaseModule databaseModule;

    @Override
    public Object get() {
        RoomDatabase database = Room.databaseBuilder(
                this.databaseModule.application,
                Shop101Database.class,
                "shop101.db"
        ).build();
        Intrinsics.checkNotNullExpressionValue(
                database,
                "Room.databaseBuilder(app…                 .build()"
        );

        // build() is stored as RoomDatabase, so it is cast back to the Shop101Database class the
        // builder was given; that cast always matches.
        return (Shop101Database) database;
    }

    public DatabaseProvider(DatabaseModule databaseModule) {
        super();
        this.databaseModule = databaseModule;
    }
}
