/*
 * Keeps location fixes and expense records in a local SQLite database, one table for each, and
 * maps rows to and from Location and Expense objects. SQLiteOpenHelper runs onCreate on first open
 * to build both tables, and each method opens the database itself, so callers only construct the
 * helper with a Context. Every column except id is TEXT, so coordinates, amounts, dates and days
 * are stored and compared as strings. Lookups by day or date use exact string equality, so writers
 * and readers must format those values the same way.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class DBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "Gtis.db";
    public static final String LOCATION_TABLE_NAME = "location";
    public static final String LOCATION_COLUMN_LATITUDE = "latitude";
    public static final String LOCATION_COLUMN_LONGITUDE = "longitude";
    public static final String LOCATION_COLUMN_ADRESS ="adress" ;
    public static final String LOCATION_COLUMN_DAY ="day" ;
    public static final String LOCATION_COLUMN_ID = "id";
    /**
     * created_at holds the time written by insertLocation, while day holds the calendar day used
     * by the filtered read.
     */
    public static final String LOCATION_COLUMN_DATE = "created_at";

    public static final String EXPENSE_TABLE_NAME = "expense";
    public static final String EXPENSE_COLUMN_SITE_ID = "siteid";
    public static final String EXPENSE_COLUMN_REF_ID = "refid";
    public static final String EXPENSE_COLUMN_AMOUNT ="amount" ;
    public static final String EXPENSE_COLUMN_DATE ="date" ;
    public static final String EXPENSE_COLUMN_ID ="id" ;

    private HashMap map;


    /**
     * The table is named LOCATION here but location in LOCATION_TABLE_NAME; SQLite table names
     * ignore case, so both refer to the same table.
     */
    private static final String CREATE_TABLE_LOCATION = "create table LOCATION " +
            "(id integer primary key, latitude text,longitude text,adress text,created_at text,day text)";
    private static final String CREATE_TABLE_EXPENSE = "CREATE TABLE "+ EXPENSE_TABLE_NAME + "(id INTEGER PRIMARY KEY," +
            EXPENSE_COLUMN_SITE_ID +" TEXT,"+EXPENSE_COLUMN_REF_ID+" TEXT,"+EXPENSE_COLUMN_AMOUNT+" TEXT,"+EXPENSE_COLUMN_DATE+" TEXT)";

    public DBHelper(Context context)
    {
        // Schema version 1; onUpgrade runs only when a higher number is passed here.
        super(context, DATABASE_NAME, null, 1);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_LOCATION);

        db.execSQL(CREATE_TABLE_EXPENSE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops both tables, so every stored location and expense is lost before
        // onCreate rebuilds the empty schema.
        db.execSQL("DROP TABLE IF EXISTS LOCATION");
        db.execSQL("DROP TABLE IF EXISTS expense");
        onCreate(db);
    }

    public boolean insertLocation(Location loc)
    {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(LOCATION_COLUMN_LATITUDE, loc.getLatitude());
        contentValues.put(LOCATION_COLUMN_LONGITUDE, loc.getLongitude());
        contentValues.put(LOCATION_COLUMN_ADRESS, loc.getAdress());
        contentValues.put(LOCATION_COLUMN_DATE, loc.getDatetime());     //saves here time
        contentValues.put(LOCATION_COLUMN_DAY, loc.getDate());    //saves here day

        // The row id returned by insert is dropped, so the method reports true whatever insert
        // returns.
        db.insert("LOCATION", null, contentValues);
        return true;
    }

    public boolean insertExpense(Expense exp)
    {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(EXPENSE_COLUMN_SITE_ID, exp.getSiteID());
        // amount is read from the field directly rather than through getAmount.
        contentValues.put(EXPENSE_COLUMN_AMOUNT, exp.amount);
        contentValues.put(EXPENSE_COLUMN_DATE, exp.getDate());


        contentValues.put(EXPENSE_COLUMN_REF_ID, exp.getRefno());


        db.insert(EXPENSE_TABLE_NAME, null, contentValues);
        Log.d("data","inserted");
        return true;
    }

    /**
     * The caller owns the returned cursor and has to close it; an id with no row gives an empty
     * cursor.
     */
    public Cursor getData(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery( "select * from LOCATION where id="+id+"", null );
    }

    public int numberOfRows(){
        SQLiteDatabase db = this.getReadableDatabase();
        // Counts the rows in the location table without loading them.
        return (int) DatabaseUtils.queryNumEntries(db, LOCATION_TABLE_NAME);
    }

    /**
     * Rewrites latitude, longitude, address and created_at of the row with this id; day keeps its
     * old value, and an unknown id changes no rows.
     */
    public boolean updateLocation (Integer id, String latitude, String longitude, String adress, String created_at)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("latitude", latitude);
        contentValues.put("longitude", longitude);
        contentValues.put("adress", adress);
        contentValues.put("created_at", created_at);

        db.update("LOCATION", contentValues, "id = ? ", new String[] { Integer.toString(id) } );
        return true;
    }

    public Integer deleteLocation (Integer id)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns how many rows were deleted: 1 for an existing id, 0 when none matches.
        return db.delete("LOCATION",
                "id = ? ",
                new String[] { Integer.toString(id) });
    }

    /**
     * Reads every location in table order, copying latitude, longitude, address and the created_at
     * value (through setDate) into each Location; id and day are not read.
     */
    public ArrayList<Location> getAllLocations()
    {
        ArrayList<Location> array_list = new ArrayList<Location>();


        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "select * from LOCATION", null );
        // On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and an empty list comes back.
        res.moveToFirst();

        while(res.isAfterLast() == false){
            Location loc=new Location();
            loc.setLatitude(res.getString(res.getColumnIndex(LOCATION_COLUMN_LATITUDE)));
            loc.setLongitude(res.getString(res.getColumnIndex(LOCATION_COLUMN_LONGITUDE)));
            loc.setAdress(res.getString(res.getColumnIndex(LOCATION_COLUMN_ADRESS)));
            loc.setDate(res.getString(res.getColumnIndex(LOCATION_COLUMN_DATE)));

            array_list.add(loc);
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

    public ArrayList<Location> getAllLocations(String date)
    {
        ArrayList<Location> array_list = new ArrayList<Location>();


        SQLiteDatabase db = this.getReadableDatabase();

        // Newest rows come first: with ids 4, 7 and 9 stored for the given day, the list holds 9,
        // 7, 4.
        Cursor res =  db.rawQuery( "select * from LOCATION where day=? ORDER BY id DESC",new String[]{date} );
        res.moveToFirst();

        while(res.isAfterLast() == false){
            Location loc=new Location();
            loc.setLatitude(res.getString(res.getColumnIndex(LOCATION_COLUMN_LATITUDE)));
            loc.setLongitude(res.getString(res.getColumnIndex(LOCATION_COLUMN_LONGITUDE)));
            loc.setAdress(res.getString(res.getColumnIndex(LOCATION_COLUMN_ADRESS)));
            // Unlike the unfiltered read, created_at goes to setDatetime and day goes to setDate.
            loc.setDatetime(res.getString(res.getColumnIndex(LOCATION_COLUMN_DATE)));
            loc.setDate(res.getString(res.getColumnIndex(LOCATION_COLUMN_DAY)));

            array_list.add(loc);
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

    public boolean updatePlace(Location location)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("adress", location.getAdress());


        // Every row with the same latitude, longitude and day strings gets the new address, so two
        // fixes at one point on one day are both changed.
        db.update("LOCATION", contentValues, "latitude = ? and longitude=? and day=? ", new String[] { location.getLatitude(), location.getLongitude(), location.getDate() } );
        return true;
    }


    public ArrayList<Expense> getAllExpenses(String date)
    {
        ArrayList<Expense> array_list = new ArrayList<Expense>();


        SQLiteDatabase db = this.getReadableDatabase();

        // Only rows whose date text equals the argument exactly are returned, highest id first.
        Cursor res =  db.rawQuery( "select * from expense where date=? ORDER BY id DESC",new String[]{date} );
        res.moveToFirst();

        while(res.isAfterLast() == false){
            Expense exp=new Expense();
            exp.setSiteID(res.getString(res.getColumnIndex(EXPENSE_COLUMN_SITE_ID)));
            exp.setAmount(res.getString(res.getColumnIndex(EXPENSE_COLUMN_AMOUNT)));
            exp.setDate(res.getString(res.getColumnIndex(EXPENSE_COLUMN_DATE)));
            exp.setRefno(res.getString(res.getColumnIndex(EXPENSE_COLUMN_REF_ID)));

            array_list.add(exp);
            Log.d("data","get" + exp.getAmount());
            res.moveToNext();
        }
        res.close();
        return array_list;
    }




}
