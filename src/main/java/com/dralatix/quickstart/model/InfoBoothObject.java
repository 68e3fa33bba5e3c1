/*
 * Holds one info booth record and moves it between a JSON object, a database cursor row, the
 * InfoBooths table and an Android Bundle. The init methods fill the public fields:
 * init(JSONObject) matches each mapped key to a column name, and init(Cursor) reads columns by
 * fixed position. updateInsertRecord writes the fields back, choosing update or insert from
 * doesRowExist. toBundle and initFromBundle copy the same fields under the same key names, so an
 * object passed through a Bundle comes back with the same values.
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

public class InfoBoothObject extends SQLRecordObject {
    /**
     * Zero-based positions of the columns in a cursor row; init(Cursor) reads by these positions,
     * so any query that feeds it must select the columns in exactly this order, with _id first.
     */
    public final static  int COLUMN_ID = 0;
    public final static  int COLUMN_INFOBOOTHID = 1;
    public final static  int COLUMN_TITLE = 2;
    public final static  int COLUMN_TYPE = 3;
    public final static  int COLUMN_DESCRIPTION = 4;
    public final static  int COLUMN_ICON = 5;
    public final static  int COLUMN_IOSPATH = 6;
    public final static  int COLUMN_BBPATH = 7;
    public final static  int COLUMN_ANDROIDPATH = 8;
    public final static  int COLUMN_CONTENT = 9;
    public final static  int COLUMN_PUBLISH = 10;
    public final static  int COLUMN_ADDITIONAL1 = 11;
    public final static  int COLUMN_ADDITIONAL2 = 12;
    public final static  int COLUMN_ADDITIONAL3 = 13;
    public final static  int COLUMN_SORTORDER = 14;
    public final static  int COLUMN_QMACTIVE = 15;
    private final static String TAG = "InfoBoothObject";

	/**
	 * Public fields mirror the InfoBooths columns one to one; the Integer fields stay null until
	 * set, and isActive and toBundle unbox them.
	 */
	public String infoBoothId;
	public String title;
	public String type;
	public String description;
	public String icon;
	public String iosPath;
	public String bbPath;
	public String androidPath;
	public String content;
	public Integer publish;
	public String additional1;
	public String additional2;
	public String additional3;
	public Integer sortOrder;
	public Integer qmActive;
	public Integer _id;

	@Override
	public InfoBoothObject init(JSONObject InfoBoothObject)
	throws Exception {

		// Walks every key of the JSON object, passes it through
		// mapJSONKeyToSQLColumnNameUnderscore and compares the result with the column names below;
		// keys that map to no column are skipped, and if two keys map to one column the later one
		// read wins.
		Iterator<?> dataset = InfoBoothObject.keys();
		while (dataset.hasNext()) {
			String k = (String) dataset.next();
			Object o = InfoBoothObject.get(k);
            String c = mapJSONKeyToSQLColumnNameUnderscore(k);
			

            if (c.compareTo("infoBoothId") ==0 ){
				// String fields take o.toString(), so a JSON null (JSONObject.NULL) is stored as
				// the text "null" and a number such as 12 as "12".
				this.infoBoothId = o.toString();
				continue;
			}
            if (c.compareTo("title") ==0 ){
				this.title = o.toString();
				continue;
			}
            if (c.compareTo("type") ==0 ){
				this.type = o.toString();
				continue;
			}
            if (c.compareTo("description") ==0 ){
				this.description = o.toString();
				continue;
			}
            if (c.compareTo("icon") ==0 ){
				this.icon = o.toString();
				continue;
			}
            if (c.compareTo("iosPath") ==0 ){
				this.iosPath = o.toString();
				continue;
			}
            if (c.compareTo("bbPath") ==0 ){
				this.bbPath = o.toString();
				continue;
			}
            if (c.compareTo("androidPath") ==0 ){
				this.androidPath = o.toString();
				continue;
			}
            if (c.compareTo("content") ==0 ){
				this.content = o.toString();
				continue;
			}
            if (c.compareTo("publish") ==0 ){
				// Numeric fields go through Integer.parseInt on the text form: "1" gives 1, while
				// "1.0" or true throws NumberFormatException, which leaves the method with the
				// fields read so far already set.
				this.publish =  Integer.parseInt(o.toString()) ;
				continue;
			}
            if (c.compareTo("additional1") ==0 ){
				this.additional1 = o.toString();
				continue;
			}
            if (c.compareTo("additional2") ==0 ){
				this.additional2 = o.toString();
				continue;
			}
            if (c.compareTo("additional3") ==0 ){
				this.additional3 = o.toString();
				continue;
			}
            if (c.compareTo("sortOrder") ==0 ){
				this.sortOrder =  Integer.parseInt(o.toString()) ;
				continue;
			}
            if (c.compareTo("qmActive") ==0 ){
				this.qmActive =  Integer.parseInt(o.toString()) ;
				continue;
			}
		}
		return this;
	}
	
	@Override
	protected boolean isActive() {
		// Unboxes qmActive, so it must be set first; any nonzero value, such as 1 or -1, counts as
		// active.
		return (qmActive != 0);
	}

	@Override
    protected void updateInsertRecord() throws Exception {
		// _id is left out of the map, so this method never writes that column.
		ContentValues map = new ContentValues();

		map.put("infoBoothId", infoBoothId);
		map.put("title", title);
		map.put("type", type);
		map.put("description", description);
		map.put("icon", icon);
		map.put("iosPath", iosPath);
		map.put("bbPath", bbPath);
		map.put("androidPath", androidPath);
		map.put("content", content);
		map.put("publish", publish);
		map.put("additional1", additional1);
		map.put("additional2", additional2);
		map.put("additional3", additional3);
		map.put("sortOrder", sortOrder);
		map.put("qmActive", qmActive);

		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);

		// Chooses between update and insert from doesRowExist; the update matches rows where
		// keyColumnName equals keyColumnValue, that is infoBoothId = this.infoBoothId.
		boolean exists = doesRowExist();
		if (exists) {
			myDbHelper.update(tablename(), map, this.keyColumnName() + "=?", new String[] { this.keyColumnValue() });
		} else {
			myDbHelper.insert(tablename(), null, map);
		}
   
	}

	@Override
	protected String keyColumnValue() {
		return infoBoothId;
		}


	@Override
	protected String keyColumnName() {
				return "infoBoothId";
			}


	@Override
	protected String tablename() {
			return "InfoBooths" ;
			}

	
    public InfoBoothObject init(Cursor c){
    	try{
		   	 // Reads the cursor's current row without moving it, so the caller must position it
		   	 // first; an SQLException is printed and the object is returned only partly filled.
		   	 this._id = c.getInt(COLUMN_ID );
		   	 this.infoBoothId = c.getString(COLUMN_INFOBOOTHID );
		   	 this.title = c.getString(COLUMN_TITLE );
		   	 this.type = c.getString(COLUMN_TYPE );
		   	 this.description = c.getString(COLUMN_DESCRIPTION );
		   	 this.icon = c.getString(COLUMN_ICON );
		   	 this.iosPath = c.getString(COLUMN_IOSPATH );
		   	 this.bbPath = c.getString(COLUMN_BBPATH );
		   	 this.androidPath = c.getString(COLUMN_ANDROIDPATH );
		   	 this.content = c.getString(COLUMN_CONTENT );
		   	 this.publish = c.getInt(COLUMN_PUBLISH );
		   	 this.additional1 = c.getString(COLUMN_ADDITIONAL1 );
		   	 this.additional2 = c.getString(COLUMN_ADDITIONAL2 );
		   	 this.additional3 = c.getString(COLUMN_ADDITIONAL3 );
		   	 this.sortOrder = c.getInt(COLUMN_SORTORDER );
		   	 this.qmActive = c.getInt(COLUMN_QMACTIVE );

    	}catch(SQLException e){
    		System.out.println("Error retrieving object from Row:"+e.getMessage());
    	}
		return this;
    }

	public Bundle toBundle() {
		Bundle b = new Bundle();
		// putInt unboxes each Integer field, so _id, publish, sortOrder and qmActive must all be
		// non-null here; an object built only by init(JSONObject) has no _id.
		b.putInt("_id", this._id);
		b.putString("infoBoothId", this.infoBoothId);
		b.putString("title", this.title);
		b.putString("type", this.type);
		b.putString("description", this.description);
		b.putString("icon", this.icon);
		b.putString("iosPath", this.iosPath);
		b.putString("bbPath", this.bbPath);
		b.putString("androidPath", this.androidPath);
		b.putString("content", this.content);
		b.putInt("publish", this.publish);
		b.putString("additional1", this.additional1);
		b.putString("additional2", this.additional2);
		b.putString("additional3", this.additional3);
		b.putInt("sortOrder", this.sortOrder);
		b.putInt("qmActive", this.qmActive);
		return b;
	}
	public InfoBoothObject initFromBundle(Bundle b) {
		// Reads back the keys written by toBundle; Bundle.getInt returns 0 for a missing key, so a
		// missing number becomes 0 rather than null.
		this._id = b.getInt("_id");
		this.infoBoothId = b.getString("infoBoothId");
		this.title = b.getString("title");
		this.type = b.getString("type");
		this.description = b.getString("description");
		this.icon = b.getString("icon");
		this.iosPath = b.getString("iosPath");
		this.bbPath = b.getString("bbPath");
		this.androidPath = b.getString("androidPath");
		this.content = b.getString("content");
		this.publish = b.getInt("publish");
		this.additional1 = b.getString("additional1");
		this.additional2 = b.getString("additional2");
		this.additional3 = b.getString("additional3");
		this.sortOrder = b.getInt("sortOrder");
		this.qmActive = b.getInt("qmActive");
		return this;
	}
}
