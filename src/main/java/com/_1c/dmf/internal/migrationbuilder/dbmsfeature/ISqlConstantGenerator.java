package com._1c.dmf.internal.migrationbuilder.dbmsfeature;

import com._1c.dmf.internal.migrationbuilder.datatypemapping.DataTypeColumnKind;

import java.util.function.Function;

/**
 * For a storage kind, returns a function that turns a computed value into that kind's SQL
 * constant.
 */
public interface ISqlConstantGenerator
{
    Function<Object, Object> constantCreator(DataTypeColumnKind kind);
}
