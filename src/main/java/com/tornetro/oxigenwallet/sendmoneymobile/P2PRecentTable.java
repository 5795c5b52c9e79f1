/*
 * Keeps a local SQLite table of recent person-to-person transfers, one row per sender, receiver
 * and type. addOrUpdate runs checkIfExists, which refreshes the time and amount of any matching
 * rows, and inserts a new row only when none matched. getAllRecentTransactions reads back at most
 * five of the newest rows for one sender and type. Each method that touches the database opens it
 * through BaseTable and closes it before returning.
 */
package com.tornetro.oxigenwallet.sendmoneymobile;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tornetro.oxigenwallet.oxigendatabaseutils.BaseTable;
import com.tornetro.oxigenwallet.sendmoneymobile.models.TransactionModel;
import com.tornetro.oxigenwallet.utils.LoggerUtil;

import java.util.ArrayList;

public class P2PRecentTable extends BaseTable {
    private static String TABLE_NAME = "p_to_p_recent_table";
    /**
     * Field names differ from the column names they hold: to is the requestee column, and
     * requestee is the requestreciever column.
     */
    private static String to = "requestee";
    private static String from = "requester";
    private static String transactionType = "txnType";
    private static String timeStamp = "time";
    private static String id = "id";
    private static String amount = "amount";
    private static String requestee = "requestreciever";

    public P2PRecentTable(Context context) {
        super(context);
    }

    /*
     * create table
     * */
    public static String CREATE_QUERY = "CREATE TABLE " + TABLE_NAME + " ( " + id + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            transactionType + " TEXT, " + timeStamp + " INTEGER, " + from + " INTEGER, " + to + " INTEGER, " + amount + " TEXT, " + requestee + " TEXT  ) ";

    /*
     * drop table
     * */
    public static String DROP_QUERY = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /*
     * add to the database (or update if present)
     * */
    public void addOrUpdate(TransactionModel model) {
        // A duplicate is a row with the same sender, receiver and type. checkIfExists both detects
        // and refreshes such rows, so on a match nothing is inserted.
        if (!checkIfExists(model)) {
            addRow(model);
            LoggerUtil.d("--------", "add");
        }

    }

    /*
     * check in database whether it's present or not
     * */
    private boolean checkIfExists(TransactionModel model) {
        boolean isExists = false;

        String mTo = model.getTo();
        String mFrom = model.getFrom();

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // All three values are bound as arguments through String.valueOf, so a null number is sent
        // as the text null.
        Cursor csr = sqLiteDatabase.rawQuery(
                "SELECT * FROM " + TABLE_NAME + " WHERE " + from + " = ? AND " + to + " = ? AND "
                        + transactionType + " = ? ;"
                , new String[]{String.valueOf(mFrom), String.valueOf(mTo), String.valueOf(model.getTransactionType())});
        if (csr != null && csr.getCount() > 0) {
            isExists = true;
            if (csr.moveToFirst()) {
                do {
                    TransactionModel updatedModel = new TransactionModel();
                    String tempTransactionType = csr.getString(csr.getColumnIndex(transactionType));
                    // The query already matched the type exactly, so every returned row passes
                    // this case-insensitive check.
                    if (tempTransactionType.equalsIgnoreCase(model.getTransactionType())) {
                        // The time becomes now rather than the model's time, so sending again to
                        // the same number moves that entry to the top of the time-ordered recent
                        // list.
                        updatedModel.setTimeStamp(String.valueOf(System.currentTimeMillis()));
                        updatedModel.setFrom(csr.getString(csr.getColumnIndex(from)));
                        updatedModel.setTo(csr.getString(csr.getColumnIndex(to)));
                        updatedModel.setTransactionType(csr.getString(csr.getColumnIndex(transactionType)));
                        updatedModel.setAmount(model.getAmount());
                        // getColumnIndex returns -1 when the table has no requestreciever column;
                        // the receiver name then falls back to Unknown.
                        if (csr.getColumnIndex(requestee) != -1) {
                            updatedModel.setRequestee(csr.getString(csr.getColumnIndex(requestee)));
                        } else {
                            updatedModel.setRequestee("Unknown");
                        }

                        // Rewrites every column of the row with this id, but only time and amount
                        // change; the other values are copied back from the row itself.
                        updateEntry(csr.getInt(csr.getColumnIndex(id)), updatedModel);
                    }
                } while (csr.moveToNext());
            }
        }
        csr.close();
        sqLiteDatabase.close();
        return isExists;
    }

    /*
     * update table
     * */
    private void updateEntry(int ID, TransactionModel model) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues finalValues = new ContentValues();
        finalValues.put(transactionType, model.getTransactionType());
        finalValues.put(from, model.getFrom());
        finalValues.put(to, model.getTo());
        finalValues.put(timeStamp, model.getTimeStamp());
        finalValues.put(amount, model.getAmount());
        finalValues.put(requestee, model.getRequestee());
        // The id comes from the table's own integer key and is joined into the where clause.
        sqLiteDatabase.update(TABLE_NAME, finalValues, id + " = " + ID, null);

        LoggerUtil.d("--------", "update");
        try {
            sqLiteDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * insert new row
     * */
    private void addRow(TransactionModel model) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues finalValues = new ContentValues();
        finalValues.put(transactionType, model.getTransactionType());
        // The model's time is stored as given; getAllRecentTransactions sorts on this value,
        // newest first.
        finalValues.put(timeStamp, model.getTimeStamp());
        finalValues.put(from, model.getFrom());
        finalValues.put(to, model.getTo());
        finalValues.put(amount, model.getAmount());
        finalValues.put(requestee, model.getRequestee());
        sqLiteDatabase.insert(TABLE_NAME, null, finalValues);
        sqLiteDatabase.close();
    }

    /*
     * get all recent
     * */
    public ArrayList<TransactionModel> getAllRecentTransactions(String type, String ownMob) {
        // Selects rows for one sender and type, newest time first.
        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE "
                + from + " = ? AND " + transactionType + " = ?"
                + " ORDER BY " + timeStamp + " DESC ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor csr = db.rawQuery(selectQuery, new String[]{String.valueOf(ownMob), String.valueOf(type)});

        ArrayList<TransactionModel> list = new ArrayList<>();
        // moveToFirst is false on an empty result, which leaves an empty list rather than null.
        if (csr.moveToFirst()) {
            do {
                // Five is the cap, kept both by this break and by the loop condition. For example,
                // eight matching rows give the five newest.
                if (list.size() == 5)
                    break;
                TransactionModel model = new TransactionModel();
                model.setTimeStamp(csr.getString(csr.getColumnIndex(timeStamp)));
                model.setFrom(csr.getString(csr.getColumnIndex(from)));
                model.setTo(csr.getString(csr.getColumnIndex(to)));
                model.setTransactionType(csr.getString(csr.getColumnIndex(transactionType)));
                model.setAmount(csr.getString(csr.getColumnIndex(amount)));
                if (csr.getColumnIndex(requestee) != -1) {
                    model.setRequestee(csr.getString(csr.getColumnIndex(requestee)));
                } else {
                    model.setRequestee("Unknown");
                }
                list.add(model);
            } while ((csr.moveToNext()) && (list.size() < 5));
        }
        try {
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

}
