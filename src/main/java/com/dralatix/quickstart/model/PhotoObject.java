/*
 * Maps one Photos row between a cursor row, a JSON object, an Android Bundle and the ContentValues
 * saved by updateInsertRecord, copying each value through the public fields. Updates locate the
 * row by photoId, and _id is taken only from the first cursor column or from a bundle, never
 * written back. init(Cursor) reads by fixed position, so the COLUMN_ constants must follow the
 * order of the columns in the cursor.
 */
package com.dralatix.quickstart.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;

import com.dralatix.common.SQLRecordObject;
import com.dralatix.quickstart.database.ConferenceDBAccessLayer;

import java.util.Iterator;

import org.json.JSONObject;

public class PhotoObject extends SQLRecordObject {
    private static final String TAG = "PhotoObject";
    protected String tablename() {
        return "Photos";
    }
    /**
     * The update in updateInsertRecord matches on photoId, so this value must be set before saving
     * over an existing photo.
     */
    protected String keyColumnName() {
        return "photoId";
    }
    protected String keyColumnValue() {
        return photoId;
    }
    protected boolean isActive() {
        return qmActive != 0;
    }

    /**
     * Filled only from a cursor or a bundle; the JSON and ContentValues paths skip it.
     */
    public Integer _id;
    public String photoId;
    public String galleryId;
    public String mediumImage;
    public String largeImage;
    public String smallImage;
    public String comment;
    public String date;
    public Integer sortOrder;
    public Integer qmActive;

    /**
     * Zero-based cursor positions; a query that returned its columns in another order would fill
     * the wrong fields.
     */
    public static final int COLUMN_ID = 0;
    public static final int COLUMN_PHOTOID = 1;
    public static final int COLUMN_GALLERYID = 2;
    public static final int COLUMN_MEDIUMIMAGE = 3;
    public static final int COLUMN_LARGEIMAGE = 4;
    public static final int COLUMN_SMALLIMAGE = 5;
    public static final int COLUMN_COMMENT = 6;
    public static final int COLUMN_DATE = 7;
    public static final int COLUMN_SORTORDER = 8;
    public static final int COLUMN_QMACTIVE = 9;

    /**
     * Keys are mapped to column names and copied into the matching fields; keys that match no
     * field are skipped, and _id has no branch. sortOrder and qmActive are parsed from the value's
     * text, so "3" becomes 3 while "3.5" throws NumberFormatException, which propagates after the
     * earlier keys were applied.
     */
    @Override
    public PhotoObject init(JSONObject obj) throws Exception {
        @SuppressWarnings("unchecked")
        Iterator<String> keyIter = obj.keys();
        String key; Object value;
        while(keyIter.hasNext()) {
            key = (String) keyIter.next();
            value = obj.get(key);
            String sqlColumnName = mapJSONKeyToSQLColumnNameUnderscore(key);
            if ( sqlColumnName.compareTo("photoId") == 0 ) {
                this.photoId = value.toString();
            } else if ( sqlColumnName.compareTo("galleryId") == 0 ) {
                this.galleryId = value.toString();
            } else if ( sqlColumnName.compareTo("mediumImage") == 0 ) {
                this.mediumImage = value.toString();
            } else if ( sqlColumnName.compareTo("largeImage") == 0 ) {
                this.largeImage = value.toString();
            } else if ( sqlColumnName.compareTo("smallImage") == 0 ) {
                this.smallImage = value.toString();
            } else if ( sqlColumnName.compareTo("comment") == 0 ) {
                this.comment = value.toString();
            } else if ( sqlColumnName.compareTo("date") == 0 ) {
                this.date = value.toString();
            } else if ( sqlColumnName.compareTo("sortOrder") == 0 ) {
                this.sortOrder = Integer.parseInt(value.toString());
            } else if ( sqlColumnName.compareTo("qmActive") == 0 ) {
                this.qmActive = Integer.parseInt(value.toString());
            }
        }
        return this;
    }
    /**
     * Saves every field except _id, updating rows whose photoId equals this one when doesRowExist
     * is true and inserting a new row otherwise.
     */
    @Override
    protected void updateInsertRecord() throws Exception {
        ContentValues values = new ContentValues();
        values.put("photoId", this.photoId);
        values.put("galleryId", this.galleryId);
        values.put("mediumImage", this.mediumImage);
        values.put("largeImage", this.largeImage);
        values.put("smallImage", this.smallImage);
        values.put("comment", this.comment);
        values.put("date", this.date);
        values.put("sortOrder", this.sortOrder);
        values.put("qmActive", this.qmActive);
        ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);
        // Update the existing row, or insert a new one
        if ( doesRowExist() ) {
            myDbHelper.update(this.tablename(), values, this.keyColumnName()+"=?", new String[] { String.valueOf(this.keyColumnValue()) });
        } else {
            myDbHelper.insert(this.tablename(), null, values);
        }
    }
    /**
     * An android.database.SQLException is printed, not rethrown, and the object is returned with
     * whatever fields were read before it.
     */
    public PhotoObject init(Cursor cursor) {
        try {
            this._id = cursor.getInt(COLUMN_ID);
            this.photoId = cursor.getString(COLUMN_PHOTOID);
            this.galleryId = cursor.getString(COLUMN_GALLERYID);
            this.mediumImage = cursor.getString(COLUMN_MEDIUMIMAGE);
            this.largeImage = cursor.getString(COLUMN_LARGEIMAGE);
            this.smallImage = cursor.getString(COLUMN_SMALLIMAGE);
            this.comment = cursor.getString(COLUMN_COMMENT);
            this.date = cursor.getString(COLUMN_DATE);
            this.sortOrder = cursor.getInt(COLUMN_SORTORDER);
            this.qmActive = cursor.getInt(COLUMN_QMACTIVE);
        } catch (SQLException e) {
            System.out.println("Error retrieving object from Row:"+e.getMessage());
        }
        return this;
    }
    /**
     * putInt unboxes _id, sortOrder and qmActive, so these must be non-null.
     */
    public Bundle toBundle() {
        Bundle b = new Bundle();
        b.putInt("_id", this._id);
        b.putString("photoId", this.photoId);
        b.putString("galleryId", this.galleryId);
        b.putString("mediumImage", this.mediumImage);
        b.putString("largeImage", this.largeImage);
        b.putString("smallImage", this.smallImage);
        b.putString("comment", this.comment);
        b.putString("date", this.date);
        b.putInt("sortOrder", this.sortOrder);
        b.putInt("qmActive", this.qmActive);
        return b;
    }
    /**
     * Absent keys give 0 for the int fields and null for the strings, so a partial bundle produces
     * qmActive 0 and sortOrder 0.
     */
    public PhotoObject initFromBundle(Bundle b) {
        this._id = b.getInt("_id");
        this.photoId = b.getString("photoId");
        this.galleryId = b.getString("galleryId");
        this.mediumImage = b.getString("mediumImage");
        this.largeImage = b.getString("largeImage");
        this.smallImage = b.getString("smallImage");
        this.comment = b.getString("comment");
        this.date = b.getString("date");
        this.sortOrder = b.getInt("sortOrder");
        this.qmActive = b.getInt("qmActive");
        return this;
    }
}
