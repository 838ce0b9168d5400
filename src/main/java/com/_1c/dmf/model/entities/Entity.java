/*
 * A model entity with an optional parent and a list of independent separators. Entities have no
 * equals, so they are compared by identity.
 */
package com._1c.dmf.model.entities;

import java.util.List;

public class Entity
{
    private final String name;
    /**
     * This is null for a top-level entity, as the example's PARENT shows.
     */
    private final Entity parent;
    private final List<SeparatorInfo> independentSeparators;

    public Entity(String name, Entity parent, List<SeparatorInfo> independentSeparators)
    {
        this.name = name;
        this.parent = parent;
        this.independentSeparators = independentSeparators;
    }

    public Entity getParent()
    {
        return parent;
    }

    public List<SeparatorInfo> getIndependentSeparators()
    {
        return independentSeparators;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
