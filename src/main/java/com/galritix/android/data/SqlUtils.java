/*
 * Builds CREATE TABLE and CREATE INDEX statements by joining the given names and types with
 * commas. Names are inserted as given, without quoting.
 */
package com.galritix.android.data;

import java.util.List;

/**
 * Utilities to simplify SQL queries.
 */
public class SqlUtils {

	public static String createTable(final String table,
			final List<String> columns, final List<String> types) {
		return createTable(table, columns.toArray(new String[columns.size()]),
				types.toArray(new String[types.size()]));
	}

	/**
	 * Columns and types are matched by index. For example, table "t" with columns {"a","b"} and
	 * types {"TEXT","INTEGER"} gives "CREATE TABLE t (a TEXT,b INTEGER)". The assert checks the
	 * lengths only when assertions are enabled.
	 */
	public static String createTable(String table, String[] columns, String[] types) {
		StringBuilder sql = new StringBuilder();
		assert columns.length == types.length;
		sql.append("CREATE TABLE ").append(table).append(" (");
		for (int i = 0; i < columns.length; ++i) {
			if (i != 0) {
				sql.append(',');
			}
			sql.append(columns[i]).append(' ').append(types[i]);
		}
		sql.append(')');
		return sql.toString();
	}

	/**
	 * IF NOT EXISTS lets this statement run again against an existing database without error.
	 */
	public static String createIndex(String table, String index, String[] columns) {
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE INDEX IF NOT EXISTS ").append(index)
				.append(" ON ").append(table).append(" (");
		for (int i = 0; i < columns.length; ++i) {
			if (i != 0) {
				sql.append(',');
			}
			sql.append(columns[i]);
		}
		sql.append(")");
		return sql.toString();
	}
}
