package com._1c.dmf.sql;

/**
 * SQL identifier name; toString returns it unchanged.
 */
public class SqlIdentifier
{
    private final String name;

    public SqlIdentifier(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
