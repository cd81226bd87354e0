/*
 * OrmLite SQLite helper for one table of customer search records. onCreate builds the table from
 * the entity class, and onUpgrade drops and recreates it, so raising the version discards stored
 * search history. SQL errors are rethrown as RuntimeException.
 */
package com.telvafen.servicepersonalnfc.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.telvafen.servicepersonalnfc.bean.CustomerSearchRecordEntity;

import java.sql.SQLException;

/**
 * 本地数据库（客户搜索记录）
 */
public class MaDbHelper extends OrmLiteSqliteOpenHelper {
    private static final String DB_NAME = "servicepersonal.db";
    /**
     * Raising this number runs onUpgrade on existing installs, which empties the table.
     */
    private static final int DB_VERSION = 1;

    public MaDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, CustomerSearchRecordEntity.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag makes the drop ignore errors, such as a missing table, so the recreate
            // still runs.
            TableUtils.dropTable(connectionSource, CustomerSearchRecordEntity.class, true);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }
}
