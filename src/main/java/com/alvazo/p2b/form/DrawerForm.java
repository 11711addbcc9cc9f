/*
 * Adds no fields to BaseForm, only Serializable with a fixed version id.
 */
package com.alvazo.p2b.form;

import java.io.Serializable;

/**
 * 格子信息：只作 PackageForm.boxlist 的元素类型
 */
public class DrawerForm extends BaseForm implements Serializable {

	private static final long serialVersionUID = 1L;
}
