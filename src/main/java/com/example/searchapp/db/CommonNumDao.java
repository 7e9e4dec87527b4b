/*
 * Three static lookups against the database file at path. The first returns T_city names sorted by
 * NameSort, the second returns city names matching a code, and the third returns name and number
 * pairs from a numbered table. path has to hold the file location before any call, because each
 * method passes it straight to openDatabase.
 */
package com.example.searchapp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.searchapp.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the prebuilt city database at path, the copy CitySelectActivity keeps in getFilesDir().
 * Each call opens and closes its own connection.
 */
public class CommonNumDao {
	/**
	 * Static and shared by every caller; nothing in this class assigns it.
	 */
	public static String path;

	// 获取数据库中省的名字
	public static List<ProvinceBean> getProvinceName() {
		// The flags hold only NO_LOCALIZED_COLLATORS and not OPEN_READONLY, so this opens
		// read-write without setting up the locale collator.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		String sql = "select CityName,NameSort from T_city order by NameSort";
		Cursor cursor = db.rawQuery(sql, null);
		List<ProvinceBean> classnames = new ArrayList<ProvinceBean>();
		while (cursor.moveToNext()) {
			ProvinceBean bean = new ProvinceBean();
			String cityName = cursor.getString(0);
			String nameSort = cursor.getString(1);
			bean.setCityName(cityName);
			bean.setNameSort(nameSort);
			classnames.add(bean);
		}
		cursor.close();
		db.close();
		return classnames;
	}

	// 获取数据库中省municipalityCity 的名字
	public static List<String> getCityName(String code) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		// code is bound as a query argument; when no row matches, the result is an empty list.
		String sql = "select Name from city where code=?";
		Cursor cursor = db.rawQuery(sql, new String[] { code });
		List<String> classnames = new ArrayList<String>();
		while (cursor.moveToNext()) {
			String name = cursor.getString(0);
			classnames.add(name);
		}
		cursor.close();
		db.close();
		return classnames;
	}

	// 查询的是children数据库中的所有名字
	public static List<String> getChildItemsByGroupId(int groupPosition) {
		// Group positions count from 0 while the table names count from 1, so position 0 reads
		// table1 and position 2 reads table3.
		int newposition = groupPosition + 1;
		SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null,
				SQLiteDatabase.OPEN_READONLY);
		// The table name is joined into the SQL text because query arguments can bind values but
		// not identifiers.
		String sql = "select name,number from table" + newposition;
		Cursor query = db.rawQuery(sql, null);
		List<String> children = new ArrayList<String>();
		while (query.moveToNext()) {
			String name = query.getString(0);
			String number = query.getString(1);

			// Each child row becomes the name and the number on two lines, so name "A" with number
			// "12" gives "A\n12".
			String result = name + "\n" + number;
			children.add(result);
		}
		query.close();
		db.close();
		return children;
	}

}
