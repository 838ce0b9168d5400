package com._1c.dmf.sql;

/**
 * SQL expression text; toString returns it unchanged.
 */
public class SqlExpression
{
    private final String text;

    public SqlExpression(String text)
    {
        this.text = text;
    }

    @Override
    public String toString()
    {
        return text;
    }
}
