// Stand-in for ActiveAndroid's Model: a row of the table named by the subclass's @Table. The id is
// not annotated with @Expose, so the app's Gson neither writes nor reads it.
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.query.Select;

import java.util.List;

public abstract class Model {
    Long mId;

    public final Long getId() {
        return mId;
    }

    /**
     * Inserts the row when it has no id yet, else updates it; returns the id.
     */
    public final Long save() {
        TableInfo info = TableInfo.get(getClass());
        ContentValues values = info.toValues(this);
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        if (mId == null) {
            // A failed insert throws here; ActiveAndroid's insert leaves the id at -1.
            mId = db.insertOrThrow(info.getTableName(), null, values);
        } else {
            db.update(info.getTableName(), values, info.getIdName() + " = ?", new String[] { mId.toString() });
        }
        ActiveAndroid.notifyChange(getClass());
        return mId;
    }

    public final void delete() {
        delete(getClass(), mId);
    }

    public static void delete(Class<? extends Model> type, long id) {
        TableInfo info = TableInfo.get(type);
        info.delete(info.getIdName() + " = ?", new String[] { String.valueOf(id) });
    }

    /**
     * Returns null when no row has this id.
     */
    public static <T extends Model> T load(Class<T> type, long id) {
        return new Select().from(type).where(TableInfo.get(type).getIdName() + " = ?", id).executeSingle();
    }

    /**
     * The rows of the given type whose column foreignKey refers to this row.
     */
    protected final <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        return new Select().from(type).where(foreignKey + " = ?", mId).execute();
    }
}
