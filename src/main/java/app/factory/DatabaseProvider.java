package app.factory;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.o1.shop.data.room.Shop101Database;

/**
 * Each get() builds a new Room database on the file "shop101.db", so scope it as a singleton to
 * avoid several open handles on one file.
 */
public final class DatabaseProvider implements g4.a.a {
    public final ApplicationHolder2 databaseModule;

    @Override
    public Object get() {
        RoomDatabase database = Room.databaseBuilder(
                this.databaseModule.application,
                Shop101Database.class,
                "shop101.db"
        ).build();
        h4.m.c.i.b(
                database,
                "Room.databaseBuilder(app…                 .build()"
        );

        // The cast holds because the builder was given Shop101Database.class.
        return (Shop101Database) database;
    }

    public DatabaseProvider(ApplicationHolder2 databaseModule) {
        super();
        this.databaseModule = databaseModule;
    }
}
