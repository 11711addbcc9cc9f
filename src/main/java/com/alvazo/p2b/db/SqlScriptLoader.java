/*
 * Loads seed SQL scripts. copyDatabaseFile copies a raw resource once into files/databases under
 * the given name, readSqlStatements turns that copy into one statement per line, and
 * executeStatements runs a list of statements as one transaction. Reading uses only the copied
 * file, so the copy must come first. The stream fields live on the instance and are closed in
 * finally blocks.
 */
package com.alvazo.p2b.db;

import android.content.Context;
import android.util.Log;

import com.alvazo.app.R;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.support.DatabaseConnection;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SqlScriptLoader {

	private static final String DATABASES_PATH = "/databases/";
	
	private InputStream input = null;
	private FileOutputStream output = null;
	private BufferedReader reader = null;
	
	private Context context = null;
	
	/**
	 * constructor
	 */
	public SqlScriptLoader(Context context) {
		this.context = context;
	}

	/**
	 * copy db file
	 * 
	 * @param fileName
	 */
	public void copyDatabaseFile(String fileName) {
		
		try {
			String dbFullFileName = this.context.getFilesDir() + DATABASES_PATH + fileName;
			//路径
			File folder = new File(context.getFilesDir() + DATABASES_PATH );
			if(!folder.exists()){
				folder.mkdirs();
			}
			//文件
			File dbFile = new File(dbFullFileName);
			// A file that already exists is kept, so the copy runs only once; "Area" is the only
			// name mapped to a raw resource here.
			if(!dbFile.exists()){
				if("Area".equals(fileName)) {
					input = context.getResources().openRawResource(R.raw.area_datas);
				}
				
				output = new FileOutputStream(dbFullFileName);
				byte[] buffer = new byte[8192];
				int length = 0;
				// Copies in 8 KB chunks until read returns -1 at end of stream.
				while ((length = input.read(buffer)) > 0) {
					output.write(buffer, 0, length);
				}
			}
		} catch (Exception e) {
			Log.i("open error", e.getMessage());
			// 复制失败时删除不完整的文件，下次重新复制
			new File(context.getFilesDir() + DATABASES_PATH + fileName).delete();
		} finally {
			try {
				if (output != null) {
					output.close();
				}
				if (input != null) {
					input.close();
				}
			} catch (IOException e) {
				Log.i("open error", e.getMessage());
			}
		}
	}


	/**
	 * read the statements from sql file
	 * 
	 * @param fileName
	 * @return
	 */
	public List<String> readSqlStatements(String fileName) throws Exception {
		List<String> sqlStatements = new ArrayList<String>();
		try {
			reader = new BufferedReader(new FileReader(this.context.getFilesDir() + DATABASES_PATH + fileName));
			String s = null;
			while((s = reader.readLine()) != null) {
				// Blank lines and lines that are exactly "GO" are dropped, and every other line is
				// run as one statement, so each statement must fit on a single line.
				if(!"".equals(s) && !"GO".equals(s)) {
					sqlStatements.add(s);
					Log.d("DatabaseHelper", s);
				}
			}
		} catch(Exception e) {
			// Any failure is rethrown as a plain Exception that carries only the original message.
			throw new Exception(e.getMessage());
		} finally {
			//close
			if(reader != null) {
				reader.close();
			}
		}
		
		return sqlStatements;
	}

	/**
	 * execute sql statements
	 * 
	 * @param statements
	 * @param appDatabaseHelper
	 */
	public void executeStatements(List<String> statements, AppDatabaseHelper appDatabaseHelper) {
		AndroidDatabaseConnection connection = null;
		try {
			connection = new AndroidDatabaseConnection(appDatabaseHelper.getWritableDatabase(), true);
			// Auto-commit is off so that all statements commit together. A SQLException rolls back
			// the whole batch and is not passed on to the caller.
			connection.setAutoCommit(false);
			for(int i=0; i<statements.size(); i++) {
				connection.executeStatement(statements.get(i), DatabaseConnection.DEFAULT_RESULT_FLAGS);
			}
			connection.commit(null);
		} catch(SQLException se) {
			se.printStackTrace();
			// 出错时回滚并结束事务
			try {
				if (connection != null) {
					connection.rollback(null);
				}
			} catch(SQLException e) {
				e.printStackTrace();
			}
		}
	}
}
