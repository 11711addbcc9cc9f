package com.alvazo.p2b.dto;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 省市（行政区划代码）；省的 parent_idx 为 "0"，市的 parent_idx 为所属省的 idx。
 * 初始数据来自 R.raw.area_datas
 */
@DatabaseTable(tableName = "area")
public class Area {

	public static final String IDX = "idx";
	public static final String PARENT_IDX = "parent_idx";
	// 省的 parent_idx
	public static final String PROVINCE_PARENT = "0";

	@DatabaseField(id = true, columnName = IDX)
	private String idx;// 行政区划代码

	@DatabaseField
	private String name;// 名称

	@DatabaseField(columnName = PARENT_IDX)
	private String parent_idx;// 所属省的代码

	public String getIdx() {
		return idx;
	}

	public String getName() {
		return name;
	}

	/**
	 * 下拉列表显示名称
	 */
	@Override
	public String toString() {
		return name;
	}
}
