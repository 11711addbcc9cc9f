/*
 * Standalone entry point that scans entity classes and writes the ORMLite table config file
 * ormlite_config.txt.
 */
package com.alvazo.p2b.db;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.IOException;
import java.sql.SQLException;

public class OrmLiteConfigWriter extends OrmLiteConfigUtil{
	public static void main(String[] args) throws SQLException, IOException {
		writeConfigFile("ormlite_config.txt");
    }
}
