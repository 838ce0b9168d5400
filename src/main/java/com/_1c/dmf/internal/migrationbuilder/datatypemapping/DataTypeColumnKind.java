package com._1c.dmf.internal.migrationbuilder.datatypemapping;

/**
 * The two storage kinds a column of a data type can hold: TYPE or VALUE.
 */
public enum DataTypeColumnKind
{
    TYPE,
    VALUE
}
