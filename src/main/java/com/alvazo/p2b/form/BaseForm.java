package com.alvazo.p2b.form;

/**
 * 数据绑定vo基础类
 */
public class BaseForm {

}
