package com._1c.dmf.internal.migrationbuilder;

import com._1c.dmf.internal.migrationbuilder.datatypemapping.DataTypeColumnKind;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbColumn;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbTable;
import com._1c.dmf.model.entities.Attribute;
import com._1c.dmf.model.entities.Entity;

import java.util.UUID;

/**
 * Ties the change model to the target database: it finds an entity's table and sorts each of that
 * table's columns into one role. The roles are attribute, internal key, parent reference, parent
 * separator or source separator. A paired getter then supplies the attribute or separator ID for
 * that column. It also gives the column's storage kind, TYPE or VALUE.
 */
public interface IChangesModelMapping
{
    IDbTable getTableByEntity(Entity entity);

    DataTypeColumnKind getDataTypeColumnKind(IDbColumn column);

    boolean isAttribute(IDbColumn column);

    Attribute getAttributeForColumn(IDbColumn column);

    boolean isInternalKey(IDbColumn column);

    boolean isParentReference(IDbColumn column);

    boolean isParentSeparator(IDbColumn column);

    UUID getParentSeparatorIdForColumn(IDbColumn column);

    boolean isSourceSeparator(IDbColumn column);

    UUID getSourceSeparatorIdForColumn(IDbColumn column);
}
