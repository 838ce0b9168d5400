package com._1c.dmf.model.changes;

import java.util.List;

/**
 * Wraps the list of migrations as given; the getter returns that same list, not a copy.
 */
public class ChangesModel
{
    private final List<Migration> migrations;

    public ChangesModel(List<Migration> migrations)
    {
        this.migrations = migrations;
    }

    public List<Migration> getMigrations()
    {
        return migrations;
    }
}
