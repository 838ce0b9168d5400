package com._1c.dmf.model.rowsources;

import com._1c.dmf.model.entities.Entity;
import com._1c.dmf.model.expressions.Expression;

/**
 * Static factory for the package-private reference row source, for callers outside its package.
 */
public final class RowSources
{
    private RowSources()
    {
    }

    public static RowSource reference(Expression reference, Entity entity)
    {
        return new ReferenceRowSource(reference, entity);
    }
}
