// Stand-in for ActiveAndroid's From: the where clauses (values bound as ? parameters, several
// where() calls joined by AND) and order of a Select or Delete. It can be executed again.
package com.activeandroid.query;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

public class From {
    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private final List<String> mWhere = new ArrayList<String>();
    private final List<String> mArgs = new ArrayList<String>();
    private String mOrderBy;

    From(Class<? extends Model> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    public From where(String clause, Object... args) {
        mWhere.add("(" + clause + ")");
        for (Object arg : args) {
            // A Boolean binds as "true" or "false" here, while ActiveAndroid binds 1 or 0.
            mArgs.add(String.valueOf(arg));
        }
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    /**
     * Returns the matching rows, or null for a Delete.
     */
    public <T extends Model> List<T> execute() {
        TableInfo info = TableInfo.get(mType);
        if (mDelete) {
            info.delete(getWhere(), getArgs());
            return null;
        }
        return info.select(getWhere(), getArgs(), mOrderBy, null);
    }

    public <T extends Model> T executeSingle() {
        List<T> rows = TableInfo.get(mType).select(getWhere(), getArgs(), mOrderBy, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    private String getWhere() {
        return mWhere.isEmpty() ? null : TextUtils.join(" AND ", mWhere);
    }

    private String[] getArgs() {
        return mArgs.toArray(new String[mArgs.size()]);
    }
}
