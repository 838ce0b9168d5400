package com._1c.dmf.model.entities;

import java.util.UUID;

/**
 * Pairs a separator's ID with the attribute that stores it on its entity.
 */
public class SeparatorInfo
{
    private final UUID separatorId;
    private final Attribute attribute;

    public SeparatorInfo(UUID separatorId, Attribute attribute)
    {
        this.separatorId = separatorId;
        this.attribute = attribute;
    }

    public UUID getSeparatorId()
    {
        return separatorId;
    }

    public Attribute getAttribute()
    {
        return attribute;
    }
}
