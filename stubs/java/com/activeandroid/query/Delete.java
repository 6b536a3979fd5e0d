// Stand-in for ActiveAndroid's Delete: starts a delete from a model's table.
package com.activeandroid.query;

import com.activeandroid.Model;

public class Delete {
    public From from(Class<? extends Model> type) {
        return new From(type, true);
    }
}
