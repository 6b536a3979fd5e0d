// Stand-in for ActiveAndroid's ActiveAndroid: opens the SQLite database (foreign keys on), loads the
// TypeSerializers named in the application meta-data "AA_SERIALIZERS" and runs transactions.
// Tables are created per model class on first use (TableInfo); every change is announced on
// getTableUri(type).
package com.activeandroid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.activeandroid.annotation.Table;
import com.activeandroid.serializer.TypeSerializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ActiveAndroid {
    /**
     * The name is fixed here; ActiveAndroid itself takes it from the AA_DB_NAME meta-data.
     */
    private static final String DATABASE_NAME = "elrozo.db";

    private static Context sContext;
    private static SQLiteDatabase sDatabase;
    private static final Map<Class<?>, TypeSerializer> sSerializers = new HashMap<Class<?>, TypeSerializer>();
    private static final Set<Class<? extends Model>> sPendingChanges = new HashSet<Class<? extends Model>>();

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        sContext = context.getApplicationContext();
        sSerializers.clear();
        try {
            ApplicationInfo info = sContext.getPackageManager()
                    .getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA);
            String names = info.metaData != null ? info.metaData.getString("AA_SERIALIZERS") : null;
            if (names != null) {
                for (String name : names.split(",")) {
                    TypeSerializer serializer = (TypeSerializer) Class.forName(name.trim()).newInstance();
                    sSerializers.put(serializer.getDeserializedType(), serializer);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("Cannot read AA_SERIALIZERS", e);
        }

        // Unlike ActiveAndroid, the version is fixed at 1, and onCreate and onUpgrade do nothing,
        // so no tables are built up front and no migration scripts run; TableInfo creates each
        // table on first use.
        sDatabase = new SQLiteOpenHelper(sContext, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                db.execSQL("PRAGMA foreign_keys=ON");
            }
        }.getWritableDatabase();
        // A new database file has none of the tables created so far.
        TableInfo.clear();
    }

    public static Uri getTableUri(Class<? extends Model> type) {
        return Uri.parse("content://" + sContext.getPackageName() + "/" + type.getAnnotation(Table.class).name());
    }

    public static void beginTransaction() {
        sDatabase.beginTransaction();
    }

    public static void setTransactionSuccessful() {
        sDatabase.setTransactionSuccessful();
    }

    /**
     * Changes made in the transaction are announced once it has ended, when readers see them.
     */
    public static void endTransaction() {
        sDatabase.endTransaction();
        if (!sDatabase.inTransaction()) {
            List<Class<? extends Model>> types;
            synchronized (sPendingChanges) {
                types = new ArrayList<Class<? extends Model>>(sPendingChanges);
                sPendingChanges.clear();
            }
            for (Class<? extends Model> type : types) {
                notifyChange(type);
            }
        }
    }

    static SQLiteDatabase getDatabase() {
        return sDatabase;
    }

    static TypeSerializer getSerializer(Class<?> type) {
        return sSerializers.get(type);
    }

    /**
     * Inside a transaction the notice waits for endTransaction, whereas ActiveAndroid's save
     * announces the change at once.
     */
    static void notifyChange(Class<? extends Model> type) {
        if (sDatabase.inTransaction()) {
            synchronized (sPendingChanges) {
                sPendingChanges.add(type);
            }
            return;
        }
        sContext.getContentResolver().notifyChange(getTableUri(type), null);
    }
}
