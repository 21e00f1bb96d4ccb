/*
 * Names one column and holds its value as a string; the numeric constructors convert with
 * String.valueOf, so 2.5f becomes "2.5".
 */
package com.bridemex.drivingtest;

public class ColumnValue
{
    public static final int TYPE_STRING = 0;
    public static final int TYPE_FLOAT = 2;
    public static final int TYPE_INT = 1;

    public String column;
    /**
     * No constructor sets type, so it stays 0 (TYPE_STRING) unless the caller assigns it;
     * DatabaseHelper uses it to choose the stored type.
     */
    public int type;    // 0 = String, 1 = int, 2 = float
    public String value;

    public ColumnValue(String column)
    {
        this.column = column;
    }

    public ColumnValue (String column, float value )
    {
        this.column = column;
        this.value = String.valueOf(value);
    }

    public ColumnValue (String column, int value )
    {
        this.column = column;
        this.value = String.valueOf(value);
    }

    public ColumnValue(String column, String value){
        this.column = column;
        this.value = value;
    }
}
