/*
 * Describes one DatabaseHelper.executeOperation request: an operation code, a table, where,
 * groupBy and orderBy strings, and a 20-slot column array of which only the first columnCount are
 * read.
 */
package com.bridemex.drivingtest;

public class QueryParams
{
    public static final int DATABASE_OP_QUERY = 100;
    public static final int DATABASE_OP_UPDATE = 101;
    public static final int DATABASE_OP_INSERT = 102;
    public static final int DATABASE_OP_DELETE = 103;

    private static int MAX_COLUMNS = 20;

    public int operation;
    public String table;
    public String where;
    public String orderBy;
    public int columnCount;
    public ColumnValue[] columns;
    public String groupBy;

    public QueryParams(){
        columns = new ColumnValue[MAX_COLUMNS];
    }
}
