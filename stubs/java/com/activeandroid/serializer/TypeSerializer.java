// Stand-in for ActiveAndroid's TypeSerializer: converts a field type to a storable type and back.
// Serializers are listed by class name in the application meta-data "AA_SERIALIZERS".
package com.activeandroid.serializer;

public abstract class TypeSerializer {
    public abstract Class<?> getDeserializedType();

    public abstract Class<?> getSerializedType();

    public abstract Object serialize(Object data);

    public abstract Object deserialize(Object data);
}
