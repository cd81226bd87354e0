/*
 * Generic ORMLite data access over one entity class. Each method fetches the Dao for that class
 * from the shared BaseApplication.dbHelper, runs one query or write, and catches SQLException by
 * printing its stack trace. Queries therefore return an empty list when anything fails, so callers
 * cannot tell a failure from no matching rows, and write failures are only logged. The Dao is
 * typed with Integer ids through an unchecked cast.
 */
package com.telvafen.servicepersonalnfc.utils;

import com.j256.ormlite.dao.Dao;
import com.telvafen.servicepersonalnfc.base.BaseApplication;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DaoImpl<T> {
    /**
     * Raw Class handed to getDao; it must be the class of T, or the unchecked casts in every
     * method do not hold.
     */
    private Class entityClass;

    public DaoImpl(Class clazz) {
        this.entityClass = clazz;
    }

    public List<T> query() {
        List<T> query = new ArrayList<T>();
        try {
            Dao<T, Integer> mDao = (Dao<T, Integer>) BaseApplication.dbHelper
                    .getDao(entityClass);
            query = mDao.queryForAll();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return query;
    }
    public List<T> query(String columnName, String pattern) {
        List<T> query = new ArrayList<T>();
        try {
            Dao<T, Integer> mDao=(Dao<T, Integer>) BaseApplication.dbHelper.getDao(entityClass);

            // Exact equality match: only rows whose columnName equals pattern are returned, with
            // no wildcard handling.
            query=mDao.queryBuilder().where().eq(columnName, pattern).query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return query;
    }
    public void delete(T entity) {
        try {
            Dao<T, Integer> mdao = (Dao<T, Integer>) BaseApplication.dbHelper.getDao(entityClass);
            mdao.delete(entity);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void add(T entity) {
        try {
            Dao<T, Integer> mdao = (Dao<T, Integer>) BaseApplication.dbHelper
                    .getDao(entityClass);
            mdao.create(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(T entity) {

        try {
            Dao<T, Integer> mdao = (Dao<T, Integer>) BaseApplication.dbHelper
                    .getDao(entityClass);
            mdao.update(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }
    /**
     * Deletes one entity at a time, each with its own Dao lookup and outside any transaction; a
     * null or empty list does nothing.
     */
    public void removeAll(List<T> list) {
        if (list != null && list.size() > 0) {
            for (T t : list) {
                delete(t);
            }
        }
    }


    public List<T> like(String columnName, String pattern) {
        List<T> like = new ArrayList<T>();
        try {
            Dao<T, Integer> mDao = (Dao<T, Integer>) BaseApplication.dbHelper
                    .getDao(entityClass);
            // SQL LIKE match, so the caller supplies any wildcards: the pattern "%abc%" matches
            // every value containing abc.
            like = mDao.queryBuilder().where().like(columnName, pattern).query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return like;
    }

    /**
     * Rows where columnName equals pattern, sorted by the orderby column, ascending when isUp is
     * true.
     */
    public List<T> query(String columnName, String pattern,String orderby,boolean isUp) {
        List<T> query = new ArrayList<T>();
        try {
            Dao<T, Integer> mDao = (Dao<T, Integer>) BaseApplication.dbHelper
                    .getDao(entityClass);

            query = mDao.queryBuilder().orderBy(orderby, isUp).where().eq(columnName, pattern).and().eq(columnName, pattern).query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return query;
    }
    public List<T> query02(String columnName, String pattern,String columnName02, String pattern02,String orderby,boolean isUp) {
        List<T> query = new ArrayList<T>();
        try {
            Dao<T, Integer> mDao = (Dao<T, Integer>) BaseApplication.dbHelper
                    .getDao(entityClass);

            // Both equality conditions must hold (AND); sorting works as in the overload above.
            query = mDao.queryBuilder().orderBy(orderby, isUp).where().eq(columnName, pattern).and().eq(columnName02, pattern02).query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return query;
    }
}
