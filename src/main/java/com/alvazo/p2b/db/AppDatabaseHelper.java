package com.alvazo.p2b.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.alvazo.app.R;
import com.alvazo.p2b.dto.Area;
import com.alvazo.p2b.dto.NotificationInfo;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * Owns jlp2b.db holding NotificationInfo and Area tables, and seeds Area data when the database is
 * first created.
 */
public class AppDatabaseHelper extends BaseDatabaseHelper {
	// name of the database file
	private static final String DATABASE_NAME = "jlp2b.db";
	// any time you make changes to your database objects, you may have to increase the database version
	private static final int DATABASE_VERSION = 1;
	
	private RuntimeExceptionDao<NotificationInfo, String> notificationInfoDao;
	
	private RuntimeExceptionDao<Area, String> areaDao;
	
	private Context context = null;
	
	public AppDatabaseHelper(Context context) {
	    // Table config comes from R.raw.ormlite_config, so that file must be regenerated whenever
	    // the NotificationInfo or Area mappings change.
	    super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
	    this.context = context;
	}

	
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		try {
			
			//create table
			TableUtils.createTable(connectionSource, NotificationInfo.class);
			TableUtils.createTable(connectionSource, Area.class);
			
		} catch (SQLException e) {
			Log.e(AppDatabaseHelper.class.getName(), "Unable to create datbases", e);
		}
		//create init data
		executeSqlFile(db, "Area");
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVer, int newVer) {
		try {
			// Any version change drops both tables and rebuilds them, so stored notifications are
			// lost on upgrade.
			TableUtils.dropTable(connectionSource, NotificationInfo.class, true );
			TableUtils.dropTable(connectionSource, Area.class, true );
			onCreate(sqLiteDatabase, connectionSource);
		} catch (SQLException e) {
			Log.e(AppDatabaseHelper.class.getName(), "Unable to upgrade database from version " + oldVer + " to new " + newVer, e);
		}
	}

	/**
	 * <p>
	 * 功能描述:通知中心 <br>
	 * </p>
	 */
	public RuntimeExceptionDao<NotificationInfo, String> getNotificationInfoDao() {
		// The DAO is created lazily on first request and cached for later calls.
		if (null == notificationInfoDao) {
			notificationInfoDao = getRuntimeExceptionDao(NotificationInfo.class);
		}
		return notificationInfoDao;
	}
	
	/**
	 * <p>
	 * 功能描述:地区 <br>
	 * </p>
	 */
	public RuntimeExceptionDao<Area, String> getAreaDao() {
		if (null == areaDao) {
			areaDao = getRuntimeExceptionDao(Area.class);
		}
		return areaDao;
	}
	/**
	 * 读取sql语句并执行
	 */
	public void executeSqlFile(SQLiteDatabase db, String fileName) {
		// Copies the raw script into files/databases once, then runs each of its lines as one
		// statement. An error is thrown on, so that onCreate fails, its transaction is rolled back
		// and the next open creates and seeds the database again.
		SqlScriptLoader loader = new SqlScriptLoader(context);
		//copy db file
		loader.copyDatabaseFile(fileName);
		//read db statement
		try {
			List<String> statements = loader.readSqlStatements(fileName);
			
			//execute sql statement
			for(int i=0; i<statements.size();i++){
				db.execSQL(statements.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
}
