package com.obvarex.model;

import java.util.Date;

/**
 * Stand-in for the Twitter client library that no package registry serves: an entity read by
 * attribute name.
 */
public interface Entity {

	Object[] getArray(String attr);

	Date getDate(String attr);

	int getInt(String attr);

	long getLong(String attr);

	Object getObject(String attr);

	String getString(String attr);
}
