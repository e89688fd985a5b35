/*
 * Turns a string value into a String, an int/Integer or a double/Double, based on the target field
 * type.
 */
package com.selvivik.compere.util;

/**
 * 把服务端返回的字符串转成实体字段的类型 (ServiceField.type)。
 */
public class TypeConverter {
	public static Object convert(Class<?> type, String value) {
		if (type == String.class) {
			return value;
		} else if (type == int.class || type == Integer.class) {
			// Surrounding spaces are trimmed first; a non-numeric value throws
			// NumberFormatException, and a null value throws on trim.
			return Integer.valueOf(value.trim());
		} else if (type == double.class || type == Double.class) {
			return Double.valueOf(value.trim());
		}
		// Any other type gets the raw string back.
		return value;
	}
}
