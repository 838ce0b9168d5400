package com._1c.dmf.migrationbuilder;

/**
 * Unchecked failure of migration building; the second constructor keeps the underlying error as
 * its cause.
 */
public class MigrationBuilderException
    extends RuntimeException
{
    public MigrationBuilderException(String message)
    {
        super(message);
    }

    public MigrationBuilderException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
