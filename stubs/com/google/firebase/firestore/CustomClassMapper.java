// Stand-in for Cloud Firestore's object mapping (com.google.firebase.firestore.util.CustomClassMapper), not
// the real library: objects are stored by their bean properties, named as Firestore names them
// (getImgPath -> "imgPath"); enums are stored by name; a null @ServerTimestamp property gets the time of writing.
package com.google.firebase.firestore;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

class CustomClassMapper {

    static Map<String, Object> toMap(Object bean) {
        Map<String, Object> fields = new HashMap<>();
        for (Method method : bean.getClass().getMethods()) {
            String name = method.getName();
            // Only "get" methods count here, while Firestore also reads boolean "is" getters and
            // public fields, so such properties are not stored by this stub.
            if (!name.startsWith("get") || name.equals("getClass") || name.length() == 3
                    || method.getParameterTypes().length != 0 || Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            String property = propertyName(name);
            Object value;
            try {
                value = method.invoke(bean);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not read property " + property + " of " + bean.getClass().getName(), e);
            }
            if (value == null && isServerTimestamp(bean.getClass(), method, property)) {
                // In Firestore the server fills in its own time; here the device clock at the
                // moment of writing is used instead.
                value = new Date();
            }
            fields.put(property, encode(value));
        }
        return fields;
    }

    static Object encode(Object value) {
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        return value;
    }

    static <T> T toObject(Map<String, Object> fields, Class<T> valueType) {
        T object;
        try {
            object = valueType.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Class " + valueType.getName() + " does not define a no-argument constructor", e);
        }
        Map<String, Object> unused = new HashMap<>(fields);
        for (Method method : valueType.getMethods()) {
            String name = method.getName();
            if (!name.startsWith("set") || name.length() == 3 || method.getParameterTypes().length != 1
                    || Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            String property = propertyName(name);
            if (!fields.containsKey(property)) {
                continue;
            }
            unused.remove(property);
            Object value = decode(fields.get(property), method.getParameterTypes()[0]);
            if (value == null && method.getParameterTypes()[0].isPrimitive()) {
                continue;
            }
            try {
                method.invoke(object, value);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not set property " + property + " of " + valueType.getName(), e);
            }
        }
        if (!unused.isEmpty() && !valueType.isAnnotationPresent(IgnoreExtraProperties.class)) {
            Log.w("Firestore", "No setter/field for " + unused.keySet() + " found on class " + valueType.getName());
        }
        return object;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object decode(Object value, Class<?> type) {
        if (value == null) {
            return null;
        }
        if (type.isEnum()) {
            return Enum.valueOf((Class<Enum>) type, (String) value);
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == double.class || type == Double.class) return number.doubleValue();
            if (type == float.class || type == Float.class) return number.floatValue();
            if (type == long.class || type == Long.class) return number.longValue();
            if (type == int.class || type == Integer.class) return number.intValue();
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        return value;
    }

    // getImgPath -> imgPath, getAstrologerID -> astrologerID: only the first letter is lowered.
    private static String propertyName(String methodName) {
        // Firestore lowers every leading capital, so getURL maps to "url" there but to "uRL" here.
        char[] chars = methodName.substring(3).toCharArray();
        chars[0] = Character.toLowerCase(chars[0]);
        return new String(chars);
    }

    // The annotation may sit on the getter or on a field of the same name as the property.
    private static boolean isServerTimestamp(Class<?> type, Method getter, String property) {
        if (getter.isAnnotationPresent(ServerTimestamp.class)) {
            return true;
        }
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(property) && field.isAnnotationPresent(ServerTimestamp.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
