/*
 * Keeps favourited entries in the collect table, one row per app_id. Every method opens its own
 * connection and closes it before returning. save calls find before it opens a writable
 * connection, and delete calls find after it closes its own, so each of those uses two connections
 * in sequence.
 */
package com.example.searchapp.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.searchapp.bean.AppContactInfoBean;

import java.util.ArrayList;
import java.util.List;

public class CollectDBDao {
	private CollectDBOpenHelper helper;

	public CollectDBDao(Context context) {
		helper = new CollectDBOpenHelper(context);
	}

	public void save(String app_id,String icon, String name, String address,String telephone) {
		// The insert is skipped when the app_id is already stored, so saving the same app_id twice
		// changes nothing and never hits the primary-key conflict.
		if (!find(app_id)) {
			SQLiteDatabase db = helper.getWritableDatabase();
			if (db.isOpen()) {
				db.execSQL(
						"insert into collect(app_id,icon,name,address,telephone) values (?,?,?,?,?)",
						new Object[] { app_id,icon, name,address,telephone  });
			}
			db.close();
		}
	}

	/**
	 * The result comes from a fresh find after the delete, so it is true whenever the row is
	 * absent afterwards. This includes an app_id that was never stored.
	 */
	public boolean delete(String app_id) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			db.execSQL("delete from collect where app_id=?",
					new Object[] { app_id });
		}
		db.close();
		if (!find(app_id)) {
			return true;
		} else {
			return false;
		}

	}

	public boolean find(String app_id) {
		boolean result = false;
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select * from collect where app_id=?",
					new String[] { app_id });
			// One matching row is enough; moveToNext returns false on an empty cursor, which
			// leaves result false.
			if (cursor.moveToNext()) {
				result = true;
			}
			cursor.close();
		}
		db.close();
		return result;
	}

	/**
	 * Builds one bean per row. The query has no order by, so the row order is unspecified, and an
	 * empty table gives an empty list, not null.
	 */
	public List<AppContactInfoBean> findAll() {
		List<AppContactInfoBean> infos=new ArrayList<AppContactInfoBean>();
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select app_id,icon,name,address,telephone from collect",
					null);
			while (cursor.moveToNext()) {
				String app_id=cursor.getString(0);
				String icon=cursor.getString(1);
				String name=cursor.getString(2);
				String address=cursor.getString(3);
				String telephone=cursor.getString(4);
				AppContactInfoBean info=new AppContactInfoBean();
				info.setAppId(app_id);
				info.setIcon(icon);
				info.setName(name);
				info.setAddress(address);
				// The telephone column is stored in the bean's mobile field.
				info.setMobile(telephone);
				infos.add(info);
			}
			cursor.close();
		}
		db.close();
		return infos;
	}
}
