// Stand-in for ActiveAndroid's @Column: marks a stored field (column named after the field unless
// name is given); a Model field becomes a foreign key with the given actions.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    enum ForeignKeyAction {
        /**
         * ActiveAndroid also offers SET_NULL, SET_DEFAULT and RESTRICT.
         */
        NO_ACTION, CASCADE;

        public String toSql() {
            return name().replace('_', ' ');
        }
    }

    String name() default "";

    boolean unique() default false;

    ForeignKeyAction onDelete() default ForeignKeyAction.NO_ACTION;

    ForeignKeyAction onUpdate() default ForeignKeyAction.NO_ACTION;
}
