package com._1c.dmf.model.entities;

/**
 * A named entity attribute; it has no equals, so it is compared by identity.
 */
public class Attribute
{
    private final String name;

    public Attribute(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
