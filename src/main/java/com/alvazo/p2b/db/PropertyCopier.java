/*
 * Copies each field declared by a parent class from a parent object into an instance of its direct
 * subclass, reading every value through the parent's getter.
 */
package com.alvazo.p2b.db;

import java.lang.reflect.Field;

/**
 * <p>
 * Description: 通过反射实现子类属性copy
 * </p>
 */
public class PropertyCopier {

	protected AppDatabaseHelper helper = null;

	public PropertyCopier(AppDatabaseHelper helper) {
		this.helper = helper;
	}

	/**
	 * <p>
	 * 功能描述:copy子类属性 <br>
	 * </p>
	 *
	 * @param father
	 *            父类
	 * @param child
	 *            子类,注意子类的对象必须在父类的对象之后
	 */
	public void copyProperties(Object father, Object child) throws Exception {
		// Only a direct subclass passes; a grandchild class is rejected.
		if (child.getClass().getSuperclass() != father.getClass()) {
			throw new Exception("child不是father的子类");
		}
		Class<? extends Object> fClazz = father.getClass();
		Field[] fields = fClazz.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			Field f = fields[i];
			String fieldName = f.getName();
			f.setAccessible(true);
			// The getter name is "get" plus the capitalized field name, so field areaName is read
			// through getAreaName. A field without such a public getter makes getMethod throw.
			f.set(child, fClazz.getMethod("get" + upperHeadChar(fieldName))
					.invoke(father));
		}
	}

	//首字母大写
	private String upperHeadChar(String in) {
		String head = in.substring(0, 1);
		return head.toUpperCase() + in.substring(1, in.length());
	}
}
