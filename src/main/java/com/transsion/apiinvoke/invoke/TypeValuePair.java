package com.transsion.apiinvoke.invoke;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * 类型处理。
 * 定义传输的数据格式，Type不做强制校验，需要用户自行确保类型一致，不一致时有可能抛出异常
 * 基于 {@link Serializable} 的轻量级封装
 * 未指定类型时 type 采用 value.getClass
 */
public class TypeValuePair<T> implements Serializable {
    
    /**
     * A fixed serialVersionUID lets pairs cross a channel between builds. Changing it breaks
     * deserialization.
     */
    private static final long serialVersionUID = 5051827069177500136L;

    private Class type;
    /**
     * Empty pairs keep a null value and a null type.
     */
    private T value = null;
    private String name = "";

    /**
     * 根据value 获取对应类型 type
     *
     * @param pValue pValue
     * @param <T>    泛型
     * @return Parameter
     */
    @NonNull
    public static <T> TypeValuePair<T> createNoNull(@NonNull T pValue) {
        // pValue must be non-null; getClass on null throws NullPointerException.
        return create(pValue.getClass(), pValue, "");
    }

    /**
     * 注意：<br>
     * <b>注意class，必须严格的定义，父类和子类的区别</b>
     *
     * @param inputClass 原始class，建议定义与解析class一致
     *                   强类型输入即可<br>
     * @param value      参数value
     * @return 返回Parameter
     */
    @NonNull
    public static <T> TypeValuePair<T> create(Class inputClass, T value) {
        return create(inputClass, value, "");
    }

    /**
     * 空构造
     */
    @NonNull
    public static <T> TypeValuePair<T> empty() {
        return new TypeValuePair<>();
    }

    /**
     * 根据value 获取对应类型 type
     *
     * @param pValue pValue
     * @return TypeValuePair
     */
    @NonNull
    public static <T> TypeValuePair<T> createTypeMapping(T pValue) {
        // A null value gives an empty pair, because create would need a class to fall back on.
        if (pValue == null) {
            return empty();
        }
        return TypeValuePair.create(pValue.getClass(), pValue);
    }


    /**
     * 若value本身为TypeValuePair，则直接返回
     *
     * @param inputClass 参数类型
     * @param value      参数value
     * @param pName      参数名字
     * @return 返回Parameter
     */
    @NonNull
    public static <T> TypeValuePair<T> create(Class inputClass, T value, String pName) {
        // An existing pair is returned unchanged, ignoring inputClass and pName, so pairs never
        // nest.
        if (value instanceof TypeValuePair) {
            return (TypeValuePair<T>) value;
        }

        TypeValuePair<T> parameter = new TypeValuePair<>();
        parameter.type = inputClass;
        // With a null inputClass the runtime class is used. A null value as well then throws
        // NullPointerException.
        if (parameter.type == null) {
            parameter.type = value.getClass();
        }

        if (value != null) {
            parameter.value = value;
        }

        // A null name keeps the default "".
        if (pName != null) {
            parameter.name = pName;
        }

        return parameter;
    }

    /**
     * 获取名字
     *
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * @return 获取参数 Value
     */
    @Nullable
    public Object getValue() {
        return value;
    }

    /**
     * 获取其Type
     *
     * @return Class
     */
    public Class getValueType() {
        return type;
    }

    /**
     * 类型兼容的判定 从descType继承和兼容 sourceClazz
     *
     * @param sourceClazz sourceClazz
     * @param descType    descType
     * @return boolean
     */
    private static boolean isAssignableFrom(Class sourceClazz, Class descType) {
        if (sourceClazz == null || descType == null) {
            return false;
        }
        // Returns true when descType is sourceClazz or one of its supertypes; for example,
        // (Integer.class, Number.class) gives true. Either argument null gives false.
        return descType.isAssignableFrom(sourceClazz);
    }

    @Override
    public String toString() {
        return "TypeValuePair{" +
                "type='" + type + '\'' +
                ", value=" + value +
                ", name='" + name + '\'' +
                '}';
    }
}
