/*
 * Wraps one SQLite file in the app's database directory and gives the rest of the app typed reads
 * and writes over its tables: the signed-in account, cached merchants and orders, provinces and
 * cities, car types and models, violation records, and fuel and maintenance logs. The constructor
 * opens or creates the file and creates each table if missing, and every method then works through
 * that one shared handle. Writers mostly replace cached rows inside a transaction and report
 * failures through App.log instead of throwing. Readers run a query, copy rows into Order,
 * Merchant or Map objects and close the cursor. The two Cursor-returning methods are the exception
 * and leave the cursor to the caller. Order queries are scoped to the account name returned by
 * getCredentials, and logout closes the handle, so this instance cannot query after it.
 */
package com.gartavex.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.gartavex.data.Merchant;
import com.gartavex.data.Order;
import com.gartavex.util.Crypto;
import com.gartavex.ui.App;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
  * 数据库类
  *
  */
public final class DbManager 
{
   /**
    * The single connection opened by the constructor and used by every method; logout closes it.
    */
   private SQLiteDatabase db = null;
   
   /**
    * 定义构造方法
    *
    */
   public DbManager()
   {
	  // The folder comes from App.getDatabaseDir() and the file name is fixed, so every DbManager
	  // instance opens the same database file.
	  String path = App.getDatabaseDir() + "/gartavex.db";
	  db = SQLiteDatabase.openOrCreateDatabase(path,null);
	  // Each account row is keyed by name; status '1' marks the signed-in row for getMobile, and
	  // timelog decides which row getCredentials picks.
	  String sql = "create table if not exists user(" +
      		"name text primary key," +    
      		"pass text," +
      		"cartype text," +
      		"carmodel text," +
      		"status text," +
      		"timeout long," +
      		"timelog long)";
      // Every create statement goes through execSafely, so one failing statement is logged and the
      // remaining tables are still created.
      execSafely(sql);
      
      // Rows here are written by addMerchants and read back by getMerchantsByCity;
      // removeEndedMerchants compares tm_stop with the current getTime value.
      sql = "create table if not exists merchant(" +
      		"code text primary key," +
      		"title text," +
      		"describe text," +
      		"detail text," +
      		"remind text," +
      		"area text," +
      		"type text," +
      		"imageUri text," +
      		"price_current float," +
      		"price_original float," +
      		"remove text," +
      		"count_buy int, " +
      		"count_stock int," +
      		"praise1 int," +
      		"praise2 int," +
      		"praise3 int," +
      		"rate float," +
      		"tm_start long," +
      		"tm_stop long)";
		execSafely(sql);
		
	// Among the methods here, this table is only ever emptied, by clearCache.
	sql = "create table if not exists company(" +
	      		"code text primary key," +
	      		"name text," +
	      		"address text," +
	      		"phone text," +
	      		"lat double," +
	      		"lng double," +
	      		"praise1 int," +
		        "praise2 int," +
			    "praise3 int)";
			execSafely(sql);
		
	 // Orders keyed by code; mobile holds the account name that getOrders and getOrder filter on,
	 // and tm_buy is the paging and sort key.
	 sql = "create table if not exists  menu(" +
		      		"code text primary key," +
		      		"code_merchant text," +
		      		"mobile text," +
		      		"title text," +
		      		"qrcode text," +
		      		"tm_buy long," +
		      		"amount float," +
		      		"count int," +
		      		"state1 int," +
		      		"state2 int," +
		      		"praise1 int," +
			        "praise2 int," +
				    "praise3 int)";
				execSafely(sql);
				
	// Holds two kinds of rows: bare province rows from saveProvinces, with every other column
	// NULL, and full city rows from saveCities. An engine value of '-1' keeps a city out of
	// getCities when available is true.
	sql = "create table if not exists city(_id int primary key,province text,cityname text,citycode text,engine text,engineno text," +
			"class text,classno text,regist text,registno text)";
	execSafely(sql);

  // carmodel.type holds a cartype.code, which is how getCarModels links a model to its type.
  sql = "create table if not exists cartype(_id int primary key,code text,name text,image text)";
  execSafely(sql);

	sql = "create table if not exists carmodel(_id int primary key,code text,name text,type text)";
	execSafely(sql);

  // Violation records for all cars, each tagged by carno; saveViolations replaces the whole table.
  sql = "create table if not exists wzcxdata(_id int primary key,carno text,date text,area text,act text,code text,fen text,money text,handled text)";
  execSafely(sql);
  
  // addoil and protect keep every value as text, with the date split into year, month and day. The
  // day readers compare these as strings, and the sum() totals rely on SQLite converting numeric
  // text.
  sql = "create table if not exists addoil(_id int primary key,year text,month text,day text,type text," +
      "price text,total text,mileage text)";
  execSafely(sql);

  sql = "create table if not exists protect(_id int primary key,year text,month text,day text," +
      "total text,mileage text,remark text)";
  execSafely(sql);

    }
   
   /**
    * Runs one DDL statement and logs any SQLException via App.log instead of throwing, so the
    * constructor can continue.
    */
   private void execSafely(String sql)
   {
	   try {
		       db.execSQL(sql);
	} catch (SQLException e) {
		 App.log("[onCreate]" + "SQLException-->" + e.getMessage());
	}
   }

/**
   * 读取订单记录
   * 
   * @param tmBase
   *        分页起点（tm_buy 上限），为 0 时读取最新记录
   */
  public final List getOrders(long tmBase)
  {
	  // Orders are filtered by the decrypted name of the account with the latest timelog. With no
	  // user row this name is "", which matches only orders saved with an empty mobile.
	  String[] credentials = this.getCredentials();
	  String sql = "select * from menu where mobile=? order by tm_buy desc limit 0,10";
	  String[] args = new String[]{credentials[0]};
	  // A nonzero tmBase pages backwards. Pass the tm_buy of the last order on the previous page
	  // to get the next ten older ones; for example, after a page ending at 5000 only orders below
	  // 5000 come back. Rows whose tm_buy equals tmBase are excluded.
	  if(tmBase != 0)
	  {
		  sql = "select * from menu where mobile=? and tm_buy < ? order by tm_buy desc limit 0,10";
		  args = new String[]{credentials[0], String.valueOf(tmBase)};
	  }
	  List list = new ArrayList();
	  Cursor cursor = db.rawQuery(sql,args);
      // Column indexes are looked up once before the loop. Each row becomes a new Order, with code
      // mapped to orderNo and amount to total.
      int colCode = cursor.getColumnIndex("code");
      int colCodeMerchant = cursor.getColumnIndex("code_merchant");
      int colMobile = cursor.getColumnIndex("mobile");
      int colTitle = cursor.getColumnIndex("title");
      int colQrCode = cursor.getColumnIndex("qrcode");
      int colTmBuy = cursor.getColumnIndex("tm_buy");
      int colAmount = cursor.getColumnIndex("amount");
      int colCount = cursor.getColumnIndex("count");
      int colState1 = cursor.getColumnIndex("state1");
      int colState2 = cursor.getColumnIndex("state2");
      int colPraise1 = cursor.getColumnIndex("praise1");
      int colPraise2 = cursor.getColumnIndex("praise2");
      int colPraise3 = cursor.getColumnIndex("praise3");
	  while(cursor.moveToNext())
	  {
		   Order order = new Order();
	       order.orderNo = cursor.getString(colCode);
	       order.codeMerchant = cursor.getString(colCodeMerchant);
	       order.mobile = cursor.getString(colMobile);
	       order.title = cursor.getString(colTitle);
	       order.qrcode = cursor.getString(colQrCode);
	       order.tmBuy = cursor.getLong(colTmBuy);
	       order.total = cursor.getDouble(colAmount);
	       order.count = cursor.getInt(colCount);
	       order.state1 = cursor.getInt(colState1);
	       order.state2 = cursor.getInt(colState2);
	       order.praise1 = cursor.getInt(colPraise1);
	       order.praise2 = cursor.getInt(colPraise2);
	       order.praise3 = cursor.getInt(colPraise3);
	       list.add(order);
	  }
	  cursor.close();
	  return list;  
  }
  
	/**
	 * 获取城市列表
	 * 
	 * @return
	 */
	public final List getCities(String province,boolean available)
	{
		List list = new ArrayList();
		// cityname<>'' drops empty names, and it also drops the bare province rows. Their cityname
		// is NULL, and a comparison with NULL is not true.
		String sqlAll = "select cityname as city from city where cityname<>'' and province=? order by cityname";
		// The available variant also requires engine<>'-1'. Rows whose engine is NULL fail this
		// test as well.
		String sqlAvailable = "select cityname as city from city where cityname<>'' and province=? and engine<>'-1' order by cityname";
		String sql = available ? sqlAvailable : sqlAll; 
		Cursor cursor = db.rawQuery(sql,new String[]{province});
		int colCity = cursor.getColumnIndex("city");
		while (cursor.moveToNext())
		{
			Map map = new HashMap();
			// Each entry is a one-key map under "city", in the alphabetical order set by the
			// query.
			map.put("city", cursor.getString(colCity));
			list.add(map);
		}
		cursor.close();
		return list;

	}
	
	/**
	 * 注销用户
	 *
	 */
	public final void logout()
	{
		// Marks every signed-in row as signed out and then closes the handle. An exception in
		// either step is only logged, so the caller cannot tell whether the update took effect.
		String sql = "update user set status='0' where status='1'";
		try
		{
			 this.db.execSQL(sql);
			 // After this close the same DbManager cannot run queries; a new instance has to be
			 // created to reopen the file.
			 this.db.close();
		}
		catch(Exception e)
		{
			App.log("close Exception" + "-->" + e.getMessage());
		}
	}
  /**
   * 保存用户数据
   * 
   * @param name
   *          用户名
   * @param pass
   *          密码
   */
  public final void saveAccount(String name, String pass)
  {
    // Name and password are stored only in their Crypto.encrypt form. checkLogin encrypts its
    // arguments the same way to compare them, and getCredentials and getMobile decrypt the stored
    // values.
    String uname = Crypto.encrypt(name);
    String upass = Crypto.encrypt(pass);
    // timelog is the save time, and timeout is set 1296000000 later on the same getTime scale.
    long now = new Date().getTime();
    String sql = "insert or replace into user(name,pass,timeout,timelog,status) values(?,?,?,?,'1')";
    try
    {
      // The table is emptied first, so after a successful save it holds exactly this one row,
      // already marked status '1'.
      this.db.delete("user", null, null);
      this.db.execSQL(sql, new Object[]{uname, upass, now + 1296000000, now});
    } catch (Exception e)
    {
      App.log("writeUID " + "Exception" + "-->" + e.getMessage());
    }
  }
  
  public final void saveProvinces(List list)
  {
	  // A null or empty list leaves the city table untouched, including its city rows.
	  if ((list != null) && (list.size() > 0))
		{
			try
			{
				this.db.beginTransaction();
				// This clears full city rows as well, so each province's cities must be saved
				// again through saveCities.
				this.db.delete("city", null, null);
				Iterator iterator = list.iterator();
				while (iterator.hasNext())
				{
					// Only province is set. That keeps these rows out of getCities and
					// getCityInfo, while listProvinces and hasProvince still see them.
					String sql = "insert or replace into city(province) values(?);";
					// String.valueOf turns a null element into the text "null", which is then
					// stored as a province.
					this.db.execSQL(sql, new Object[]{String.valueOf((String)iterator.next())});
				}
			} catch (Exception e)
			{
				App.log(e.getMessage());
			} finally
			{
				this.db.setTransactionSuccessful();
				this.db.endTransaction();
			}
		}  
  }
  
	public final void addMerchants(List merchants,boolean delete)
	{
		// For a null or empty list nothing runs, not even the delete.
		if ((merchants != null) && (merchants.size() > 0))
		{
			try
			{
				// With delete true the whole cached merchant set is replaced. With false the new
				// rows merge by code, and insert or replace overwrites a row with the same code.
				if(delete)
				{
				   this.db.delete("merchant", null, null);
				}
				this.db.beginTransaction();
				Iterator iterator = merchants.iterator();
				while (iterator.hasNext())
				{
					Merchant merchant = (Merchant) iterator.next();
					// Only code is bound as a parameter; every other value is written into the
					// statement text. Text fields pass through Crypto.escape after +"" turns a
					// null into "null", and numbers and the removed flag (1 or 0) go in as quoted
					// literals. name is stored as title and menu as detail, the same mapping
					// getMerchantsByCity reads back.
					String sql = "insert or replace into merchant(code,title,describe,detail,remind,area,type,imageUri,price_current,price_original,remove,count_buy,count_stock,praise1,praise2,praise3,rate,tm_start,tm_stop) values(?,'"
							+ Crypto.escape(merchant.name+"")
							+ "','"
							+ Crypto.escape(merchant.describe+"")
							+ "','"
							+ Crypto.escape(merchant.menu+"")
							+ "','"
							+ Crypto.escape(merchant.remind+"")
							+ "','"
							+ Crypto.escape(merchant.area+"")
							+ "','"
							+ Crypto.escape(merchant.type+"")
							+ "','"
							+ Crypto.escape(merchant.imageUrl+"")
							+ "','" + merchant.price
							+ "','" + merchant.originalPrice
							+ "','" + (merchant.removed == true ? 1 : 0)
							+ "','" + merchant.countBuy
							+ "','" + merchant.stock
							+ "','" + merchant.praise1Count
							+ "','" + merchant.praise2Count
							+ "','" + merchant.praise3Count
							+ "','" + merchant.praiseRate
							+ "','" + merchant.startTime
							+ "','" + merchant.endTime
							+ "');";
					// A null code becomes the text "null", so all merchants without a code
					// collapse into a single row.
					this.db.execSQL(sql, new Object[]{String.valueOf(merchant.code)});
				}
			} catch (Exception e)
			{
				App.log(e.getMessage());
			} finally
			{
				this.db.setTransactionSuccessful();
				this.db.endTransaction();
			}
		}
		
	}
  
	/**
	 * 保存加油数据
	 * 
	 * @param map
	 */
	public final void addOilRecord(Map map)
	{
		if ((map != null) && (map.size() > 0))
		{
			// The map keys are capitalised (Year, Month, Day, Type, Price, Total, Mileage). A
			// missing key becomes the text "null" through String.valueOf.
			String sYear = (String) map.get("Year");
			String sMonth = (String) map.get("Month");
			String sDay = (String) map.get("Day");
			String sType = (String) map.get("Type");
			String sPrice = (String) map.get("Price");
			Log.i("DBManager", sPrice);
			String sTotal = (String) map.get("Total");
			String sMileage = (String) map.get("Mileage");
			try
			{
				this.db.beginTransaction();
				// Every value is bound as a string, so price, total and mileage are stored as text
				// and only become numbers inside the sum() queries.
				String sql = "insert or replace into addoil(year,month,day,type,price,total,mileage)values(?,?,?,?,?,?,?)";
				this.db.execSQL(sql, new Object[]{String.valueOf(sYear), String.valueOf(sMonth), String.valueOf(sDay),
						String.valueOf(sType), String.valueOf(sPrice), String.valueOf(sTotal),
						String.valueOf(sMileage)});
			} catch (Exception e)
			{
				App.log(e.getMessage());
			} finally
			{
				this.db.setTransactionSuccessful();
				this.db.endTransaction();
			}
		}
	}
  
	/**
	 * 查询是否已保存城市数据
	 * 
	 * @return
	 */
	public final boolean hasProvince(String province)
	{
		// Any row for the province counts, including the bare row saveProvinces writes. A province
		// that has been listed but whose cities were never fetched still returns true.
		String sql = "select * from city where province=?";
		Cursor cursor = this.db.rawQuery(sql, new String[]{province});
		boolean result = cursor.moveToNext();
		cursor.close();
		return result;
	}
  
	/**
	 * 查询当日加油记录
	 * 
	 * @param year
	 * @param month
	 * @param day
	 */
	public final String[] getOilRecord(int year, int month, int day)
	{
		// year, month and day are written into the SQL as quoted decimal text, so they must match
		// the strings addOilRecord stored: 3 matches '3' but not '03'.
		String sql = "select * from addoil where year='" + year + "' and month='"
				+ month + "' and day='" + day + "' order by _id desc";
		Cursor cursor = this.db.rawQuery(sql, null);

		String[] data = new String[4];
		// Columns are read by position and follow the create-table order of addoil: 4 type, 5
		// price, 6 total, 7 mileage. Reordering the table's columns changes what is returned. A
		// day with no record gives four nulls.
		if (cursor.moveToPosition(0)) {
			data[0] = cursor.getString(4);
			data[1] = cursor.getString(5);
			data[2] = cursor.getString(6);
			data[3] = cursor.getString(7);
		}
		cursor.close();
		return data;
	}
  
	/**
	 * 统计车辆的违章数据
	 * 
	 * @param carNo
	 */
	public final int getViolationCount(String carNo)
	{
		int nTotal = 0;
		// count(*) without grouping always yields one row, so 0 means there are no records for
		// carNo.
		String sql = "select count(*) as total from wzcxdata where carno=?";
		Cursor cursor = this.db.rawQuery(sql, new String[]{carNo});
		if (cursor.moveToNext())
		{
			nTotal = cursor.getInt(cursor.getColumnIndex("total"));
		}
		cursor.close();
		return nTotal;
	}
  
	/**
	 * 获取当前正在登录的用户
	 * 
	 * @return
	 */
	public final synchronized String getMobile()
	{
		// Returns the decrypted name from the first row with status '1', or "" when no row is
		// marked signed in, as after logout.
		String name = "";
		Cursor cursor = this.db
				.rawQuery("select * from user where status='1'", null);
		int colName = cursor.getColumnIndex("name");
		if (cursor.moveToNext())
		{
			name = Crypto.decrypt(cursor.getString(colName));
		}
		cursor.close();
		return name;
	}
  
  /**
   * 保存城市数据
   * 
   * @param list
   */
	public final void saveCities(List list)
	{
		if ((list != null) && (list.size() > 0))
		{
			try
			{
				this.db.beginTransaction();
				String sql;
				// The first entry's province decides which rows are deleted, while each entry is
				// inserted with its own province, so a list is expected to cover a single
				// province.
				Map map = (Map) list.get(0);
				String sProv = (String) map.get("province");
				sql = "delete from city where province=?";
				// This also removes the bare row that saveProvinces left for the province.
				// hasProvince stays true through the newly inserted city rows.
				this.db.execSQL(sql, new Object[]{String.valueOf(sProv)});
				Iterator iterator = list.iterator();
				while (iterator.hasNext())
				{
					Map city = (Map) iterator.next();
					// The map key "classa" is stored in the class column and "city" in cityname;
					// the other keys match their column names.
					sql = "insert or replace into city(province,cityname,citycode,engine,engineno,class,classno,regist,registno) values(?,?,?,?,?,?,?,?,?);";
					this.db.execSQL(sql, new Object[]{
							String.valueOf((String) city.get("province")),
							String.valueOf((String) city.get("city")),
							String.valueOf((String) city.get("citycode")),
							String.valueOf((String) city.get("engine")),
							String.valueOf((String) city.get("engineno")),
							String.valueOf((String) city.get("classa")),
							String.valueOf((String) city.get("classno")),
							String.valueOf((String) city.get("regist")),
							String.valueOf((String) city.get("registno"))});
				}
			} catch (Exception e)
			{
				App.log(e.getMessage());
			} finally
			{
				this.db.setTransactionSuccessful();
				this.db.endTransaction();
			}
		}
  }

  /**
   * 保存车保数据
   * 
   * @param map
   */
	public final void addProtectRecord(Map map)
	{
		if ((map != null) && (map.size() > 0))
		{
			// Same flow as addOilRecord with keys Year, Month, Day, Total, Mileage and Remark, all
			// stored as text.
			String sYear = (String) map.get("Year");
			String sMonth = (String) map.get("Month");
			String sDay = (String) map.get("Day");
			String sTotal = (String) map.get("Total");
			String sMileage = (String) map.get("Mileage");
			String sRemark = (String) map.get("Remark");
			try
			{
				this.db.beginTransaction();
				String sql = "insert or replace into protect(year,month,day,total,mileage,remark)values(?,?,?,?,?,?)";
				this.db.execSQL(sql, new Object[]{String.valueOf(sYear), String.valueOf(sMonth), String.valueOf(sDay),
						String.valueOf(sTotal), String.valueOf(sMileage), String.valueOf(sRemark)});
			} catch (Exception e)
			{
				App.log(e.getMessage());
			} finally
			{
				this.db.setTransactionSuccessful();
				this.db.endTransaction();
			}
		}
  }
  
  /**
   * 验证登录信息
   * 
   * @param name
   * @param pass
   * @return
   */
  public final boolean checkLogin(String name,String pass)
  {
	  String sql = "select * from user where name=? and pass=?";
	  // Both arguments are encrypted and compared with the stored pair. Status and timeout are not
	  // read, so this matches a saved account whether or not it is marked signed in.
	  Cursor cursor = this.db.rawQuery(sql,new String[]{String.valueOf(Crypto.encrypt(name)), String.valueOf(Crypto.encrypt(pass))});
	  boolean result = cursor.moveToNext();
	  cursor.close();
	  return result;
  }
	
	/**
	 * 查询当日车保记录
	 * 
	 * @param year
	 * @param month
	 * @param day
	 */
	public final String[] getProtectRecord(int year, int month, int day)
	{
		// Day matching works as in getOilRecord, here on the protect table.
		String sql = "select * from protect where year='" + year + "' and month='"
				+ month + "' and day='" + day + "' order by _id desc";
		Cursor cursor = this.db.rawQuery(sql, null);
		String[] data = new String[3];
		// Positions follow the create-table order of protect: 4 total, 5 mileage, 6 remark. A day
		// with no record gives three nulls.
		if (cursor.moveToPosition(0)) {
			data[0] = cursor.getString(4);
			data[1] = cursor.getString(5);
			data[2] = cursor.getString(6);
		}
		cursor.close();
		return data;
	}

	  /**
	   * 查询加油记录
	   * 
	   * @param year
	   * @param month
	   * @param day
	   */
	public final Cursor getOilCursor(int year, int month, int day)
	{
		String sql = "select * from addoil where year='" + year + "' and month='"
				+ month + "' and day='" + day + "' order by _id desc";
		// Returns an open cursor that the caller owns and must close, unlike the list readers,
		// which close their own.
		return this.db.rawQuery(sql, null);
	}
	
	/**
	 * 获取指定车牌的违章信息列表
	 * 
	 * @param carNo
	 * @return
	 */
	public final List getViolations(String carNo)
	{
		List list = new ArrayList();
		String sql = "select * from wzcxdata  where carno=?";
		// carno in each result map comes from the argument rather than the row, and every column
		// is read as a string.
		Cursor cursor = this.db.rawQuery(sql, new String[]{carNo});
		int colDate    = cursor.getColumnIndex("date");
		int colArea    = cursor.getColumnIndex("area");
		int colAct     = cursor.getColumnIndex("act");
		int colCode    = cursor.getColumnIndex("code");
		int colFen     = cursor.getColumnIndex("fen");
		int colMoney   = cursor.getColumnIndex("money");
		int colHandled = cursor.getColumnIndex("handled");
		while (cursor.moveToNext())
		{
			Map map = new HashMap();
			map.put("carno", carNo);
			map.put("date", cursor.getString(colDate));
			map.put("area", cursor.getString(colArea));
			map.put("act", cursor.getString(colAct));
			map.put("code", cursor.getString(colCode));
			map.put("fen", cursor.getString(colFen));
			map.put("money", cursor.getString(colMoney));
			map.put("handled", cursor.getString(colHandled));
			list.add(map);
		}
		cursor.close();
		return list;
	}

	/**
	 * 保存违章数据
	 * 
	 * @param data
	 */
	public final void saveViolations(List data)
	{
		if ((data != null) && (data.size() > 0))
		{
			try
			{
				// This delete runs before beginTransaction, so it is not undone if a later insert
				// throws. It clears violations for every car, not only for the cars in data.
				this.db.delete("wzcxdata", null, null);
				this.db.beginTransaction();
				Iterator iterator = data.iterator();
				while (iterator.hasNext())
				{
					Map wzdata = (Map) iterator.next();
					String sql = "insert or replace into wzcxdata(carno,date,area,act,code,fen,money,handled) values(?,?,?,?,?,?,?,?)";
					this.db.execSQL(sql, new Object[]{
							String.valueOf((String) wzdata.get("carno")),
							String.valueOf((String) wzdata.get("date")),
							String.valueOf((String) wzdata.get("area")),
							String.valueOf((String) wzdata.get("act")),
							String.valueOf((String) wzdata.get("code")),
							String.valueOf((String) wzdata.get("fen")),
							String.valueOf((String) wzdata.get("money")),
							String.valueOf((String) wzdata.get("handled"))});
				}
			} catch (Exception e)
			{
				App.log(e.getMessage());
			} finally
			{
				this.db.setTransactionSuccessful();
				this.db.endTransaction();
			}
		}
	}
	
  /**
   * 查询城市名称是否存在
   * 
   * @param sCity
   * @return
   */
	public final boolean hasCity(String province, String sCity)
	{
		String sql = "select * from city where province=? and cityname=?";
		// Both province and cityname must match exactly, so a bare province row never satisfies
		// this.
		Cursor cursor = this.db.rawQuery(sql, new String[]{province, sCity});
		boolean result = cursor.moveToNext();
		cursor.close();
		return result;
	}
  
  /**
   * 获取验证信息
   * @return
   */
  public final synchronized String[] getCredentials()
  {
	  // Both entries stay "" when the user table is empty.
	  String[] credentials = new String[]{"", ""};
	  // Picks the row with the largest timelog whatever its status. Because saveAccount keeps only
	  // one row, this is normally the last saved account.
	  Cursor cursor = db.rawQuery("select * from user where timelog in (select max(timelog) as timelog from user)",null);
	  int colName = cursor.getColumnIndex("name");
	  int colPass = cursor.getColumnIndex("pass");
	  if(cursor.moveToNext())
	  {
		  // Index 0, the decrypted name, is the mobile value getOrders and getOrder filter on;
		  // index 1 is the decrypted password.
		  credentials[0] = Crypto.decrypt(cursor.getString(colName));
		  credentials[1] = Crypto.decrypt(cursor.getString(colPass));
	  }
	  cursor.close();
	  return credentials;
  }

  /**
   * 查询车保记录
   * @param year
   * @param month
   * @param day
   */
  public final Cursor getProtectCursor(int year, int month, int day)
  {
    String sql = "select * from protect where year='" + year
        + "' and month='" + month + "' and day='" + day + "' order by _id desc";
    // Like getOilCursor, the returned cursor stays open and must be closed by the caller.
    return db.rawQuery(sql, null);
  }
  
	/**
	 * 根据城市名称读取城市信息
	 * 
	 * @param province
	 * @param city
	 * @return
	 */
	public final HashMap getCityInfo(String province, String city)
	{
		// Stays empty when no city row matches, so callers get null for every key.
		HashMap map = new HashMap();
		String sql = "select * from city where cityname=? and province=? order by cityname";
		Cursor cursor = this.db.rawQuery(sql, new String[]{city, province});
		int colCityCode = cursor.getColumnIndex("citycode");
		int colEngine = cursor.getColumnIndex("engine");
		int colEngineNo = cursor.getColumnIndex("engineno");
		int colClass = cursor.getColumnIndex("class");
		int colClassNo = cursor.getColumnIndex("classno");
		int colRegist = cursor.getColumnIndex("regist");
		int colRegistNo = cursor.getColumnIndex("registno");
		if (cursor.moveToNext())
		{
			map.put("citycode", cursor.getString(colCityCode));
			// The lookup columns other than citycode are read as ints. Text '-1' becomes -1, and
			// non-numeric text becomes 0 under SQLite's conversion.
			map.put("engine", cursor.getInt(colEngine));
			map.put("engineno", cursor.getInt(colEngineNo));
			map.put("class", cursor.getInt(colClass));
			map.put("classno", cursor.getInt(colClassNo));
			map.put("regist", cursor.getInt(colRegist));
			map.put("registno", cursor.getInt(colRegistNo));
		}
		cursor.close();
		return map;

	}

  /**
   * 读取省份信息
   * 
   * @return
   */
  public final List listProvinces()
  {
    List list = new ArrayList();
    // Returns one entry per distinct province, counting both bare rows and city rows.
    String sql = "select province as province from city group by province";
    Cursor cursor = this.db.rawQuery(sql, null);
    int colProv = cursor.getColumnIndex("province");
    while (cursor.moveToNext())
    {
      Map map = new HashMap();
      map.put("province", cursor.getString(colProv));
      list.add(map);
    }
    cursor.close();
    return list;
  }
  
	/**
	 * 读取车型列表
	 * 
	 * @param sCarTypeCode
	 * @return
	 */
	public final List getCarModels(String sCarTypeCode)
	{
		List list = new ArrayList();
		// The subquery only confirms that sCarTypeCode exists in cartype. Models are returned when
		// their type equals that code and the code is present there, sorted by name.
		String sql = "select * from carmodel where type in(select code from cartype where code=?) order by name";
		Cursor cursor = this.db.rawQuery(sql, new String[]{sCarTypeCode});
		int colCode = cursor.getColumnIndex("code");
		int colCarName = cursor.getColumnIndex("name");
		int colCarType = cursor.getColumnIndex("type");
		while (cursor.moveToNext())
		{
			Map map = new HashMap();
			map.put("code", cursor.getString(colCode));
			map.put("name", cursor.getString(colCarName));
			map.put("type", cursor.getString(colCarType));
			list.add(map);
		}
		cursor.close();
		return list;

	}

	/**
	 * 保存车型数据
	 * 
	 * @param data
	 */
	public final void saveCarTypes(List data)
	{
		if ((data != null) && (data.size() > 0))
		{
			try
			{
				// Every cartype row is deleted, but carmodel rows are deleted only for the code of
				// the first entry, so models of other types remain.
				Map map = (Map) data.get(0);
				String carType = (String) map.get("code");
				this.db.execSQL("delete from cartype");
				this.db.execSQL("delete from carmodel where type=?", new Object[]{String.valueOf(carType)});
				// Both deletes have already run outside the transaction, so a failed insert leaves
				// the tables emptied.
				this.db.beginTransaction();
				Iterator iterator = data.iterator();
				while (iterator.hasNext())
				{
					Map carData = (Map) iterator.next();
					// Only code and name are written; image stays NULL.
					String sql = "insert or replace into cartype(code,name) values(?,?);";
					this.db.execSQL(sql, new Object[]{String.valueOf((String) carData.get("code")), String.valueOf((String) carData.get("name"))});
				}
			} catch (Exception e)
			{
				App.log(e.getMessage());
			} finally
			{
				this.db.setTransactionSuccessful();
				this.db.endTransaction();
			}
		}

	}

/**
   * 统计车保费用
   * @return
   */
  public final int getProtectTotal()
  {
    int total = 0;
    // An aggregate without grouping always returns one row. sum() of no rows is NULL, which getInt
    // reads as 0, and fractions are truncated: totals '120.5' and '80' give 200.
    String sql = "select sum(total) from protect";
    Cursor cursor = db.rawQuery(sql,null);
    cursor.moveToFirst();
    if(cursor.getCount() > 0)
    {
    	total = cursor.getInt(0);
    }
    cursor.close();
    return total;
  }

	/**
	 * 读取商家列表
	 * 
	 * @param area
	 * @return
	 */
	public final List getMerchantsByCity(String area)
	{
		String sql = "select * from merchant where area='" + area + "' order by tm_start desc limit 0,10";
		if (0 == 0)
		{
			sql = "select * from merchant order by tm_start desc limit 0,10";
		}
		else
		{
			sql = "select * from merchant where area='" + area + "' and tm_start<0 order by tm_start desc limit 0,10";
		}
		Cursor cursor = this.db.rawQuery(sql, null);
		int colCode = cursor.getColumnIndex("code");
		int colTitle = cursor.getColumnIndex("title");
		int colDescribe = cursor.getColumnIndex("describe");
		int colDetail = cursor.getColumnIndex("detail");
		int colRemind = cursor.getColumnIndex("remind");
		int colAreaName = cursor.getColumnIndex("area");
		int colTypeOfCar = cursor.getColumnIndex("type");
		int colImageUri = cursor.getColumnIndex("imageUri");
		int colPriceCurrent = cursor.getColumnIndex("price_current");
		int colPriceOriginal = cursor.getColumnIndex("price_original");
		int colRemove = cursor.getColumnIndex("remove");
		int colCountBuy = cursor.getColumnIndex("count_buy");
		int colCountStock = cursor.getColumnIndex("count_stock");
		int colPraise1 = cursor.getColumnIndex("praise1");
		int colPraise2 = cursor.getColumnIndex("praise2");
		int colPraise3 = cursor.getColumnIndex("praise3");
		int colRate = cursor.getColumnIndex("rate");
		int colStart = cursor.getColumnIndex("tm_start");
		int colStop = cursor.getColumnIndex("tm_stop");
		List list = new ArrayList();
		while (cursor.moveToNext())
		{
			Merchant merchant = new Merchant();
			merchant.code = cursor.getString(colCode);
			merchant.name = cursor.getString(colTitle);
			merchant.describe = cursor.getString(colDescribe);
			merchant.menu = cursor.getString(colDetail);
			merchant.remind = cursor.getString(colRemind);
			merchant.area = cursor.getString(colAreaName);
			merchant.type = cursor.getString(colTypeOfCar);
			merchant.imageUrl = cursor.getString(colImageUri);
			merchant.price = cursor.getFloat(colPriceCurrent);
			merchant.originalPrice = cursor.getFloat(colPriceOriginal);
			// Any nonzero remove value reads as removed, consistent with the 1 or 0 that
			// addMerchants writes.
			merchant.removed = (cursor.getInt(colRemove) == 0) ? false : true;
			merchant.countBuy = cursor.getInt(colCountBuy);
			merchant.stock = cursor.getInt(colCountStock);
			merchant.praise1Count = cursor.getInt(colPraise1);
			merchant.praise2Count = cursor.getInt(colPraise2);
			merchant.praise3Count = cursor.getInt(colPraise3);
			merchant.praiseRate = cursor.getFloat(colRate);
			merchant.startTime = cursor.getLong(colStart);
			merchant.endTime = cursor.getLong(colStop);
			// updateTime records when the row was read from the database, not a stored value.
			merchant.updateTime = new Date().getTime();
			list.add(merchant);
		}
		cursor.close();
		return list;
	}

  /**
   * 保存车型数据
   * 
   * @param data
   */
  public final void saveCarModels(List data)
  {
    if ((data != null) && (data.size() > 0))
    {
      try
      {
        // Only models whose type matches the first entry are deleted, while each insert uses its
        // own entry's type.
        Map map = (Map) data.get(0);
        String carType = (String) map.get("type");
        String sql = "delete from carmodel where type=?";
        db.execSQL(sql, new Object[]{String.valueOf(carType)});
        db.beginTransaction();
        Iterator iterator = data.iterator();
        while (iterator.hasNext())
        {
          Map carData = (Map) iterator.next();
          carType = (String) carData.get("type");
          sql = "insert or replace into carmodel(code,name,type) values(?,?,?);";
          db.execSQL(sql, new Object[]{String.valueOf((String) carData.get("code")),
              String.valueOf((String) carData.get("name")), String.valueOf(carType)});
        }
      } catch (Exception e)
      {
        App.log(e.getMessage());
      } finally
      {
        db.setTransactionSuccessful();
        db.endTransaction();
      }
    }

  }

  /**
   * 统计加油费用
   * @return
   */
  public final float getOilTotal()
  {
    // getFloat keeps fractions, so totals '120.5' and '80' give 200.5. An empty table gives 0.
    float total = 0;
    String sql = "select sum(total) from addoil";
    Cursor cursor = db.rawQuery(sql,null);
    cursor.moveToFirst();
    if(cursor.getCount() > 0)
    {
    	total = cursor.getFloat(0);
    }
    cursor.close();
    return total;
  }
  
  /**
   * 获取指定Id的订单
   * @param orderId
   * @return
   */
  public final Order getOrder(String orderId)
  {
	  // Returns null when no order has this code for the current account. code is the primary key,
	  // so the loop sees at most one row.
	  Order order = null;
	  String sql = "select * from menu where code=? and mobile=?";
	  Cursor cursor = db.rawQuery(sql,new String[]{orderId, this.getCredentials()[0]});
	  int colCode = cursor.getColumnIndex("code");
      int colCodeMerchant = cursor.getColumnIndex("code_merchant");
      int colMobile = cursor.getColumnIndex("mobile");
      int colTitle = cursor.getColumnIndex("title");
      int colQrCode = cursor.getColumnIndex("qrcode");
      int colTmBuy = cursor.getColumnIndex("tm_buy");
      int colAmount = cursor.getColumnIndex("amount");
      int colCount = cursor.getColumnIndex("count");
      int colState1 = cursor.getColumnIndex("state1");
      int colState2 = cursor.getColumnIndex("state2");
      int colPraise1 = cursor.getColumnIndex("praise1");
      int colPraise2 = cursor.getColumnIndex("praise2");
      int colPraise3 = cursor.getColumnIndex("praise3");
	  while(cursor.moveToNext())
	  {
		   order = new Order();
	       order.orderNo = cursor.getString(colCode);
	       order.codeMerchant = cursor.getString(colCodeMerchant);
	       order.mobile = cursor.getString(colMobile);
	       order.title = cursor.getString(colTitle);
	       order.qrcode = cursor.getString(colQrCode);
	       order.tmBuy = cursor.getLong(colTmBuy);
	       order.total = cursor.getDouble(colAmount);
	       order.count = cursor.getInt(colCount);
	       order.state1 = cursor.getInt(colState1);
	       order.state2 = cursor.getInt(colState2);
	       order.praise1 = cursor.getInt(colPraise1);
	       order.praise2 = cursor.getInt(colPraise2);
	       order.praise3 = cursor.getInt(colPraise3);
	  }
	  cursor.close();
	  return order;  
  }
  
  /**
   * 保存订单记录
   */
  public final void saveOrders(List list)
  {
	  if ((list != null) && (list.size() > 0))
	  {
		  try
		    {
			    // Orders for every account are deleted before the transaction begins, so a failed
			    // insert leaves the table empty.
			    this.db.execSQL("delete from menu");
			    this.db.beginTransaction();
			    Iterator iterator = list.iterator();
			    while (iterator.hasNext())
			    {
				     Order order = (Order) iterator.next();
				     String sql = "insert or replace into menu(code,code_merchant,mobile,title,qrcode,tm_buy,amount,count,state1,state2,praise1,praise2,praise3) values(?,?,?,?,?,?,?,?,?,?,?,?,?);";
				     // The text fields go through String.valueOf, so a null becomes "null". The
				     // numeric fields are bound as boxed numbers and keep numeric storage.
				     this.db.execSQL(sql, new Object[]{
						String.valueOf(order.orderNo), String.valueOf(order.codeMerchant),
						String.valueOf(order.mobile), String.valueOf(order.title),
						String.valueOf(order.qrcode),
						order.tmBuy,
						order.total,
						order.count,
						order.state1,
						order.state2,
						order.praise1,
						order.praise2,
						order.praise3});
			    }
		  } catch (Exception e)
		    {
			    App.log(e.getMessage());
		    } finally
		    {
			   this.db.setTransactionSuccessful();
			   this.db.endTransaction();
		   }
	   }
  }
  
  /**
   * 计算总行驶公里
   * @return
   */
  public final float getMileageTotal()
  {
    // total is an int, so the summed mileage is truncated: '12.5' and '10' give 22. A zero sum,
    // including an empty table, returns 1 instead of 0.
    int total = 0;
    String sql = "select sum(mileage) from addoil";
    Cursor cursor = db.rawQuery(sql,null);
    cursor.moveToFirst();
    if(cursor.getCount() > 0)
    {
    	total = cursor.getInt(0);
    }
    cursor.close();
    return total == 0 ? 1 : total;
  }
  
	/**
	 * 读取车型列表
	 * 
	 * @return
	 */
	public final List getCarTypes()
	{
		List list = new ArrayList();
		// Sorted by name; each map carries code and name.
		String sql = "select * from cartype order by name";
		Cursor cursor = this.db.rawQuery(sql, null);
		int colName = cursor.getColumnIndex("name");
		int colCode = cursor.getColumnIndex("code");
		while (cursor.moveToNext())
		{
			Map map = new HashMap();
			map.put("code", cursor.getString(colCode));
			map.put("name", cursor.getString(colName));
			list.add(map);
		}
		cursor.close();
		return list;
	}
	
    /**
     * 清除缓存商家，店铺，订单
     */
    public final void clearCache()
    {
    	// Empties the merchant, company and order tables only; user, city, car and logbook rows
    	// stay.
    	this.db.delete("merchant", null, null);
    	this.db.delete("company", null, null);
    	this.db.delete("menu", null, null);
    }

    /**
     * 删除已经结束交易的团单
     */
    public final void removeEndedMerchants()
    {
    	// Deletes merchants whose tm_stop is earlier than the current getTime value. Rows with a
    	// NULL tm_stop fail the comparison and are kept.
    	this.db.delete("merchant", "tm_stop < ?", new String[]{String.valueOf(new Date().getTime())});
    }
    
}
