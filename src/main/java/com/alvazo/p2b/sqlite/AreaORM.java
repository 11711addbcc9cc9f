/*
 * Reads provinces and cities from the area table through one parent-code query, sorted by code in
 * ascending order. Provinces are the rows whose parent equals the province marker. A city list
 * uses the chosen province's code as its parent.
 */
package com.alvazo.p2b.sqlite;

import com.alvazo.p2b.db.AppDatabaseHelper;
import com.alvazo.p2b.dto.Area;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;

/**
 * 省市查询，按代码排序
 */
public class AreaORM {

	private RuntimeExceptionDao<Area, String> areaDao;

	public AreaORM(AppDatabaseHelper helper) {
		this.areaDao = helper.getAreaDao();
	}

	/**
	 * 省列表
	 */
	public List<Area> selProvinceList() {
		return selByParent(Area.PROVINCE_PARENT);
	}

	/**
	 * 某省的市列表
	 */
	public List<Area> selCityList(Area province) {
		return selByParent(province.getIdx());
	}

	private List<Area> selByParent(String parentIdx) {
		try {
			// 值以参数传入
			return areaDao.queryBuilder().orderBy(Area.IDX, true).where()
					.eq(Area.PARENT_IDX, new SelectArg(parentIdx)).query();
		} catch (SQLException e) {
			// Rethrows the checked SQL error unchecked, so callers need no try block.
			throw new RuntimeException(e);
		}
	}
}
