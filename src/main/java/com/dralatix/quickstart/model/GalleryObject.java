/*
 * Maps one Galleries row between JSON, a cursor row, ContentValues for saving, and a Bundle. The
 * public fields hold the column values: each init method fills them from one source, and toBundle
 * and updateInsertRecord read them back out. The protected overrides give the SQLRecordObject base
 * the table name, the galleryId key column and the active rule.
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

public class GalleryObject extends SQLRecordObject {
	private static final String TAG = "GalleryObject";
	
	
	//***************************************************
	// Columns
	//***************************************************
	public Integer _id;	
	public String galleryId;	
	public String title;	
	public String description;	
	public String smallImage;	
	public Integer sortOrder;	
	public Integer qmActive;	


	//***************************************************
	// Cursor Indices
	//***************************************************
	public static final int COLUMN_ID = 0;
	/**
	 * These are fixed cursor positions: _id comes from column 0 and the rest follow in this order.
	 * Any query whose cursor reaches init(Cursor) must select its columns in exactly this order.
	 */
	public static final int COLUMN_GALLERYID = 1;
	public static final int COLUMN_TITLE = 2;
	public static final int COLUMN_DESCRIPTION = 3;
	public static final int COLUMN_SMALLIMAGE = 4;
	public static final int COLUMN_SORTORDER = 5;
	public static final int COLUMN_QMACTIVE = 6;


	public GalleryObject() {}
	//***************************************************
	// JSON Processing
	//***************************************************
	
	@Override
	public GalleryObject init(JSONObject jsonObject) throws Exception {		
		Iterator<?> i = jsonObject.keys();
		while(i.hasNext()) {
			String key = (String)i.next();
			Object valueObj = jsonObject.get(key);
			// Unlike the cursor path, JSON never sets _id. Values go through toString, so JSON
			// numbers and strings both work, but sortOrder and qmActive must parse as integers: 3
			// or "3" gives 3, and anything else throws NumberFormatException out of this method.
			String columnName = mapJSONKeyToSQLColumnNameUnderscore(key);
			
			if(columnName.compareTo("galleryId")==0){
				this.galleryId = valueObj.toString();						
			}else if(columnName.compareTo("title")==0){
				this.title = valueObj.toString();						
			}else if(columnName.compareTo("description")==0){
				this.description = valueObj.toString();						
			}else if(columnName.compareTo("smallImage")==0){
				this.smallImage = valueObj.toString();						
			}else if(columnName.compareTo("sortOrder")==0){
				this.sortOrder = Integer.parseInt(valueObj.toString());						
			}else if(columnName.compareTo("qmActive")==0){
				this.qmActive = Integer.parseInt(valueObj.toString());						
			}
		}
		return this;	
	}
	
	//***************************************************
	// SQL Processing
	//***************************************************
	
	@Override
	protected void updateInsertRecord() throws Exception{
		// _id is left out of these values, so saving never writes it. The row is updated by
		// matching galleryId when the inherited doesRowExist check is true; otherwise it is
		// inserted.
		ContentValues cv = new ContentValues();		
		cv.put("galleryId", galleryId);		
		cv.put("title", title);		
		cv.put("description", description);		
		cv.put("smallImage", smallImage);		
		cv.put("sortOrder", sortOrder);		
		cv.put("qmActive", qmActive);		
		ConferenceDBAccessLayer myDbHelper = ConferenceDBAccessLayer.getInstance(null);		
		
		if(doesRowExist()) {
			myDbHelper.update(tablename(), cv, keyColumnName()+"=?", new String[] { String.valueOf(keyColumnValue()) });

		}else{
			myDbHelper.insert(tablename(), null, cv);
		}
	}

	@Override
	protected boolean isActive() {
		// Any nonzero qmActive counts as active.
		return (qmActive != 0);
	}
	
	@Override
	protected String tablename() {
		return "Galleries";
	}

	@Override
	protected String keyColumnName() {
		return "galleryId";
	}
	
	@Override
	protected String keyColumnValue() {
		return galleryId;
	}
	
	//***************************************************
	// Cursor Processing
	//***************************************************
	public GalleryObject init(Cursor cursor) {
		// Reads the cursor's current row without moving the cursor. Only SQLException is caught
		// and printed, and the object is returned even if only some fields were filled.
		try {

				this._id = cursor.getInt(COLUMN_ID);
				
				this.galleryId = cursor.getString(COLUMN_GALLERYID);
				
				this.title = cursor.getString(COLUMN_TITLE);
				
				this.description = cursor.getString(COLUMN_DESCRIPTION);
				
				this.smallImage = cursor.getString(COLUMN_SMALLIMAGE);
				
				this.sortOrder = cursor.getInt(COLUMN_SORTORDER);
				
				this.qmActive = cursor.getInt(COLUMN_QMACTIVE);
				

		} catch (SQLException e) {
			System.out.println("Error retrieving object from Row:"+e.getMessage());
		}
		return this;
	}
	
	//***************************************************
	// Bundle Processing
	//***************************************************
	public Bundle toBundle() {
		 // putInt takes the Integer fields unboxed, so _id, sortOrder and qmActive must be set
		 // before this is called.
		 Bundle b = new Bundle();
		 b.putInt("_id", _id);
		 b.putString("galleryId", galleryId);
		 b.putString("title", title);
		 b.putString("description", description);
		 b.putString("smallImage", smallImage);
		 b.putInt("sortOrder", sortOrder);
		 b.putInt("qmActive", qmActive);
		 return b;
    }
	
	public GalleryObject initFromBundle(Bundle b) {
		 // A missing key leaves an int field at 0 and a string field at null, which are the Bundle
		 // defaults.
		 this._id = b.getInt("_id");
		 this.galleryId = b.getString("galleryId");
		 this.title = b.getString("title");
		 this.description = b.getString("description");
		 this.smallImage = b.getString("smallImage");
		 this.sortOrder = b.getInt("sortOrder");
		 this.qmActive = b.getInt("qmActive");
		return this;
    }
}
