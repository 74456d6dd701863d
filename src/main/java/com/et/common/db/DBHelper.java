/*
 * Opens the local equip.db SQLite database, version 1, through a single shared helper and creates
 * its six tables on first use. Callers share one SQLiteDatabase by pairing openDataBase with
 * closeDataBase; a counter opens the database on the first open and closes it on the last close.
 * closeDB instead closes the database directly and drops the singleton, so the next getInstance
 * builds a new helper.
 */
package com.et.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库的工具类
 *
 */
public class DBHelper extends SQLiteOpenHelper {

	/**
	 * The connection handed out by openDataBase; it is closed once COUNTER falls back to zero.
	 */
	private SQLiteDatabase mDatabase;
	/**
	 * Number of openDataBase calls not yet matched by closeDataBase, changed only inside the
	 * synchronized methods.
	 */
	private int COUNTER = 0;
	// 最新的数据库版本
	private static final int DATABASE_VERSION = 1;
	//数据库名
	private static final String DATABASE_NAME = "equip.db";

	// 单例
	private static DBHelper instance;

	/**
	 * Private, so getInstance is the only way to obtain a helper.
	 */
	private DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	/**
	 * Synchronized so concurrent first calls create one helper; it keeps the application context,
	 * so the singleton does not hold on to the caller's context, such as an Activity.
	 */
	public synchronized static DBHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DBHelper(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * After this, the next getInstance call creates a new helper.
	 */
	public void closeDB() {
		if (instance != null) {
			try {
				instance.getWritableDatabase().close();
			} catch(Exception e) {	
				e.printStackTrace();
			}
			instance = null;
		}
	}

	/**
	 * Example: two callers open, COUNTER goes 1 then 2, and only the first call runs
	 * getWritableDatabase; both receive the same mDatabase.
	 */
	public synchronized SQLiteDatabase openDataBase() {
		COUNTER++;
		if(COUNTER == 1) {
			// 若SQLiteDatabase 没有开启则打开一个新的
			mDatabase = getWritableDatabase();
		}
		return mDatabase;
	}

	/**
	 * Continuing the example: the first close brings COUNTER to 1 and leaves the database open for
	 * the other caller; the second brings it to 0 and closes it.
	 */
	public synchronized void closeDataBase() {
		COUNTER--;
		if(COUNTER == 0) {
			mDatabase.close();
		}
	}

	
	/**
	 *  创建数据库表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	  //用户信息
	  db.execSQL("create table IF NOT EXISTS t_userinfo(vcUserId varchar(20),vcPassWord varchar(20),vcName varchar(20),chLeader varchar(20),vcPhoneNum varchar(20),nOid int,vcDeptName varchar(50))");
	  //业务类别信息
		db.execSQL("create table IF NOT EXISTS t_detecttype(" + DetectTypeDAO.TYPENAME + " varchar(32),"
				+ DetectTypeDAO.TYPEID + " varchar(300)," + DetectTypeDAO.OPERCODE + " varchar(300),"
				+ DetectTypeDAO.MEMO + " varchar(300))");
		//字典数据
		db.execSQL("create table IF NOT EXISTS t_detectdict_form(nTypeId varchar(300),nOid int,vcTypeName varchar(32),vcDetectInfo varchar(64),vcDetectInfoName varchar(64)," +
				"vcInfoType varchar(32),vcUnit varchar(50),vcMemo varchar(300),vcDeptIds varchar(300),vcDefaultVal varchar(300))");
		//检测任务主表
	    db.execSQL("create table IF NOT EXISTS t_detecttask(vcTaskNo varchar(64),vcUserId varchar(32),vcEquipType varchar(32)," +
				"dtDetect datetime,vcEquipCode varchar(32),vcStatus varchar(32),vcMemo varchar(300),vcLoadPic1 varchar(300)," +
				"vcLoadPic2 varchar(300),vcLoadPic3 varchar(300),vcUploadStatus varchar(32),dtScan datetime,vcHandler varchar(300)," +
				"vcHandleFlag int,dtHandle datetime,vcHandleMemo varchar(300),nOid int,nTypeId varchar(300),nAreaId int,nCodeId int,nSchedId int," +
				"chOverStatus varchar(300),nOverDays int)");

		//检测数据表
	    db.execSQL("create table IF NOT EXISTS t_detectdict(vcTaskNo varchar(64),vcDetectInfo varchar(64),vcDetectValue varchar(300)," +
				"vcUnit varchar(50),vcType varchar(100))");
		// SQLiteOpenHelper runs onCreate only when the database file is new, and IF NOT EXISTS
		// makes each statement do nothing if its table already exists. The t_detecttype column
		// names come from DetectTypeDAO constants, so the schema and the DAO's lookups change
		// together when one of those constants is renamed.
		db.execSQL("create table IF NOT EXISTS t_type_relation(nTypeId int,nOid int,nAreaId int,nCodeId int,nPeriodDays int)");
	}
	
	
	/**
	 * SQLiteOpenHelper calls this when DATABASE_VERSION exceeds the stored version; it changes
	 * nothing, so an existing database keeps the tables onCreate first made.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
