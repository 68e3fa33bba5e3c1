package com.dralatix.common;

import android.database.SQLException;
import android.os.Bundle;

import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import org.json.JSONObject;

/**
 * Base of every row model in quickstart.model. A model fills itself from a JSON record or a
 * cursor, and commitToDB writes it to its own table through updateInsertRecord, which updates the
 * row with the model's key or inserts a new one. A soft-deleted record (qmActive 0) is written
 * back like any other, never removed.
 */
public abstract class SQLRecordObject {

	public abstract SQLRecordObject init(JSONObject obj) throws Exception;

	protected abstract void updateInsertRecord() throws Exception;

	protected abstract String tablename();

	protected abstract String keyColumnName();

	protected abstract String keyColumnValue();

	protected abstract boolean isActive();

	/**
	 * Column names are camelCase. A key that is already camelCase, or starts with an underscore
	 * (such as _id), is returned as it is; a snake_case key is joined into camelCase, so
	 * "first_name" gives "firstName".
	 */
	protected String mapJSONKeyToSQLColumnNameUnderscore(String jsonKey) {
		if (jsonKey.startsWith("_") || jsonKey.indexOf('_') < 0) {
			return jsonKey;
		}
		StringBuilder column = new StringBuilder();
		boolean upper = false;
		for (char ch : jsonKey.toCharArray()) {
			if (ch == '_') {
				upper = column.length() > 0;
			} else {
				column.append(upper ? Character.toUpperCase(ch) : ch);
				upper = false;
			}
		}
		return column.toString();
	}

	/**
	 * True when an active row of this model's table holds its key.
	 */
	protected boolean doesRowExist() throws SQLException {
		String sql = "SELECT 1 FROM " + tablename() + " WHERE " + keyColumnName() + " = ? AND qmActive = 1";
		return ConferenceDBAccessLayer.getInstance().doesRowExist(sql, new String[] { String.valueOf(keyColumnValue()) });
	}

	public void commitToDB() throws Exception {
		updateInsertRecord();
	}

	/** For toBundle: an Integer field that was never set is left out instead of unboxed. */
	protected static void putIntIfSet(Bundle b, String key, Integer value) {
		if (value != null) {
			b.putInt(key, value);
		}
	}
}
