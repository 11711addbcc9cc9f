/*
 * Abstract base for the app's ORMLite SQLite helpers. Each constructor passes straight through to
 * OrmLiteSqliteOpenHelper and differs only in where the table configuration comes from. Subclasses
 * supply onCreate and onUpgrade.
 */
package com.alvazo.p2b.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import java.io.File;
import java.io.InputStream;

public abstract class BaseDatabaseHelper  extends OrmLiteSqliteOpenHelper {
    /**
     * With no configuration source, ORMLite takes table settings from the entity annotations.
     */
    public BaseDatabaseHelper(Context context, String databaseName,
            SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }
   
    /**
     * configFileId names a raw resource holding a pre-generated table config, as AppDatabaseHelper
     * does with R.raw.ormlite_config.
     */
    public BaseDatabaseHelper(Context context, String databaseName,
            SQLiteDatabase.CursorFactory factory, int databaseVersion, int configFileId) {
        super(context, databaseName, factory,   databaseVersion, configFileId);
    }

    public BaseDatabaseHelper(Context context, String databaseName,
            SQLiteDatabase.CursorFactory factory, int databaseVersion, File configFile) {
        super(context, databaseName, factory, databaseVersion, configFile);
    }
    
    public BaseDatabaseHelper(Context context, String databaseName,
            SQLiteDatabase.CursorFactory factory, int databaseVersion, InputStream configStream) {
        super(context, databaseName, factory, databaseVersion, configStream);
    }
}
