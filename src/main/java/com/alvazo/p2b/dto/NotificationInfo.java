/*
 * Maps the notification_info table to an entity whose only column is its string primary key id.
 */
package com.alvazo.p2b.dto;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 通知中心
 */
@DatabaseTable(tableName = "notification_info")
public class NotificationInfo {

	@DatabaseField(id = true)
	private String id;
}
