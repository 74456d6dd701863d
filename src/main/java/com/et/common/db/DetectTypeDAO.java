/*
 * Reads every row of the t_detecttype table into a list of string maps, one map per row, using the
 * shared DBHelper connection. Each read borrows the database through openDataBase and hands it
 * back with closeDataBase.
 */
package com.et.common.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 业务类别
 */
public class DetectTypeDAO {
    private Context context;
    private DBHelper dbHelper;
    /**
     * These names are also the t_detecttype column names used by DBHelper.onCreate; MEMO is part
     * of the table but is not read here.
     */
    public static String TYPENAME = "vcTypeName";
    public static String TYPEID = "nTypeId";
    public static String OPERCODE = "vcOperCode";
    public static String MEMO = "vcMemo2";


    public DetectTypeDAO(Context context) {
        this.context = context;
        dbHelper = DBHelper.getInstance(context);
    }

    /**
     * 获取业务类别表中的内容
     */

    public List<HashMap<String, String>> getDetectTypeList() {
        SQLiteDatabase db = dbHelper.openDataBase();
        List<HashMap<String, String>> detectTypeList = new ArrayList<HashMap<String, String>>();
        // If the database is not open, the empty list is returned.
        if(db.isOpen()){
            Cursor c = db.rawQuery("select * from t_detecttype", null);
            while (c.moveToNext()) {
                HashMap<String, String> map = new HashMap<String, String>();
                // Map keys are literals equal to the constant values, so callers look rows up by
                // the column names.
                map.put("vcTypeName", c.getString(c.getColumnIndex(TYPENAME)));
                map.put("nTypeId", c.getString(c.getColumnIndex(TYPEID)));
                map.put("vcOperCode", c.getString(c.getColumnIndex(OPERCODE)));
                detectTypeList.add(map);
            }
            c.close();
            dbHelper.closeDataBase();
        }

        return detectTypeList;
    }

}
