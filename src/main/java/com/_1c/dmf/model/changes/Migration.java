package com._1c.dmf.model.changes;

import com._1c.dmf.model.entities.Attribute;
import com._1c.dmf.model.entities.Entity;
import com._1c.dmf.model.expressions.BooleanExpression;
import com._1c.dmf.model.expressions.Expression;
import com._1c.dmf.model.rowsources.RowSource;

import java.util.Map;

/**
 * One entity's migration: where its rows come from, which rows pass, how each attribute is
 * computed and how the parent reference is found. Every field is set once in the constructor, and
 * the map is kept by reference.
 */
public class Migration
{
    private final Entity entity;
    private final RowSource rowSource;
    private final BooleanExpression filter;
    private final Map<Attribute, Expression> attributeExpressions;
    private final Expression parentReferenceExpression;

    public Migration(Entity entity, RowSource rowSource, BooleanExpression filter,
        Map<Attribute, Expression> attributeExpressions, Expression parentReferenceExpression)
    {
        this.entity = entity;
        this.rowSource = rowSource;
        this.filter = filter;
        this.attributeExpressions = attributeExpressions;
        this.parentReferenceExpression = parentReferenceExpression;
    }

    public Entity getEntity()
    {
        return entity;
    }

    public RowSource getRowSource()
    {
        return rowSource;
    }

    public BooleanExpression getFilter()
    {
        return filter;
    }

    /**
     * Attribute does not override equals, so lookup works only with the very instance used as the
     * map key. A different Attribute("amount") finds nothing, and then Map.get returns null.
     */
    public Expression getAttributeExpression(Attribute attribute)
    {
        return attributeExpressions.get(attribute);
    }

    /**
     * The example's builder uses this to fill the parent, key and parent-separator columns.
     */
    public Expression getParentReferenceExpression()
    {
        return parentReferenceExpression;
    }
}
