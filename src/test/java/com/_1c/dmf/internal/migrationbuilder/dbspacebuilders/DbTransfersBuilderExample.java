/*
 * Builds one migration of Child from the Lines row source and hands it to DbTransfersBuilder,
 * along with factories, a table and a column mapping. It then captures what the builder sets on
 * the single transfer. The factories evaluate every model object to its toString text: as constant
 * row functions in one form and as SqlExpression in the other. Their failing and unsupportedInSql
 * sets make a chosen object throw. Mapping sorts columns by name, and Transfer records calls in
 * insertion order, so tests compare results as strings. The sets are read while build runs, so
 * they must be filled beforehand.
 */
package com._1c.dmf.internal.migrationbuilder.dbspacebuilders;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.internal.migrationbuilder.IChangesModelMapping;
import com._1c.dmf.internal.migrationbuilder.datatypemapping.DataTypeColumnKind;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbColumn;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbTable;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbTransfer;
import com._1c.dmf.internal.migrationbuilder.evaluation.IEvaluationContext;
import com._1c.dmf.internal.migrationbuilder.evaluation.IEvaluationContextFactory;
import com._1c.dmf.internal.migrationbuilder.evaluation.IFunctionSourceHolder;
import com._1c.dmf.internal.migrationbuilder.evaluation.ISourceHolderFactory;
import com._1c.dmf.internal.migrationbuilder.evaluation.ISqlSourceHolder;
import com._1c.dmf.model.changes.ChangesModel;
import com._1c.dmf.model.changes.Migration;
import com._1c.dmf.model.entities.Attribute;
import com._1c.dmf.model.entities.Entity;
import com._1c.dmf.model.entities.SeparatorInfo;
import com._1c.dmf.model.expressions.BooleanExpression;
import com._1c.dmf.model.expressions.Expression;
import com._1c.dmf.model.expressions.Expressions;
import com._1c.dmf.model.expressions.ParentRefExpression;
import com._1c.dmf.model.rowsources.RowSource;
import com._1c.dmf.source.IRow;
import com._1c.dmf.source.IRowSet;
import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.operators.ColumnDefinition;
import com._1c.dmf.sql.operators.SelectTableSource;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

// Runs DbTransfersBuilder as its caller does and prints the transfer that it adds.
public class DbTransfersBuilderExample
{
    /**
     * The two separator IDs differ so that the output shows which one a column received.
     */
    static final UUID PARENT_SEPARATOR_ID = new UUID(0, 1);
    static final UUID SOURCE_SEPARATOR_ID = new UUID(0, 2);
    /**
     * AMOUNT is the key of the migration's expression map and is also returned by Mapping for any
     * column. Because Attribute has no equals, the expression is found only through this one
     * instance.
     */
    static final Attribute AMOUNT = new Attribute("amount");
    /**
     * PARENT has one independent separator, stored in attribute "region". The test expects the
     * parentSeparator column to read it through a reference row source, giving
     * "reference(parentRef(owner), Parent).region".
     */
    static final Entity PARENT = new Entity("Parent", null,
        List.of(new SeparatorInfo(PARENT_SEPARATOR_ID, new Attribute("region"))));
    /**
     * CHILD is the migrated entity, and its link to PARENT is what the parent-separator column
     * follows. Its name appears in the table and evaluation error messages the test expects.
     */
    static final Entity CHILD = new Entity("Child", PARENT, List.of());
    /**
     * SOURCE prints as "Lines". Because createSqlSourceHolder checks it, putting it in
     * unsupportedInSql leaves the transfer with no SQL form at all.
     */
    static final RowSource SOURCE = new Source();
    static final BooleanExpression FILTER = new Named("active");
    /**
     * The source attribute "sum" differs from the target column "amount", so the output shows that
     * the expression was used, not the column name.
     */
    static final Expression AMOUNT_EXPRESSION = Expressions.attribute(SOURCE, new Attribute("sum"));
    /**
     * Wrapping "owner" in ParentRefExpression is what yields the key column internalKey(owner).
     * With a plain Named("owner"), the test expects the key column to get no value.
     */
    static final Expression PARENT_REFERENCE = new ParentRefExpression(new Named("owner"));
    /**
     * The first five columns are target-only, not computed, and each matches one role in Mapping.
     * "inSource" also exists outside the target, and "computed" is computed; the test expects
     * neither to get a value, leaving five.
     */
    static final List<IDbColumn> COLUMNS = List.of(new Column("amount", true, false), new Column("key", true, false),
        new Column("parent", true, false), new Column("parentSeparator", true, false),
        new Column("sourceSeparator", true, false), new Column("inSource", false, false),
        new Column("computed", true, true));
    /**
     * columnValues applies each function to this empty row. The factories' functions ignore their
     * row, so any row would give the same value.
     */
    static final IRow ROW = new IRow()
    {
    };

    public static void main(String[] args)
    {
        // The function form prints each column tagged with its storage kind, for example
        // "VALUE:Lines.sum", while the SQL form prints the bare texts.
        Transfer transfer = build(new Table(true, COLUMNS), PARENT_REFERENCE, new Factories());
        System.out.println("function form: filter " + transfer.filter + ", columns " + transfer.columnValues());
        System.out.println("SQL form: filter " + transfer.filterExpression + ", columns " + transfer.columnExpressions);
    }

    /**
     * One Factories object serves as both the source holder factory and the evaluation context
     * factory. createFunctionContext and createSqlContext rely on that when they cast the holder
     * back to their own class.
     */
    static Transfer build(Table table, Expression parentReference, Factories factories)
    {
        // The row source, filter and amount expression are shared constants, so tests can name
        // them in the failing and unsupportedInSql sets.
        Migration migration = new Migration(CHILD, SOURCE, FILTER, Map.of(AMOUNT, AMOUNT_EXPRESSION), parentReference);
        Transfer transfer = new Transfer();
        // The constant generator prefixes each function value with its kind, for example "TYPE:"
        // for the source-separator column. The target space returns the same Transfer for any
        // table, so every transfer the builder adds lands in one object.
        new DbTransfersBuilder(new ChangesModel(List.of(migration)), kind -> value -> kind + ":" + value, factories,
            factories).build(dbTable -> transfer, new Mapping(table));
        return transfer;
    }

    /**
     * A boolean expression known only by its text. Because it is not a ParentRefExpression, it
     * also serves as the parent reference that drops the key column.
     */
    static class Named
        extends BooleanExpression
    {
        private final String name;

        Named(String name)
        {
            this.name = name;
        }

        @Override
        public String toString()
        {
            return name;
        }
    }

    /**
     * A row source with the fixed text "Lines", which both source holders read.
     */
    static class Source
        extends RowSource
    {
        @Override
        public String toString()
        {
            return "Lines";
        }
    }

    // The function form of a row source or filter: the text it was made from; it holds for every row.
    record Text(String text)
        implements IRowSet, Predicate<IRow>
    {
        /**
         * Every row passes, so the filter shows only through its text. Record equality lets the
         * test compare it with new Text("active").
         */
        @Override
        public boolean test(IRow row)
        {
            return true;
        }

        /**
         * Printing the transfer thus shows which model object each part came from.
         */
        @Override
        public String toString()
        {
            return text;
        }
    }

    /**
     * The component presentOnlyInTarget implements the interface method directly. onTarget builds
     * a new ColumnDefinition from the name and the computed flag on each call.
     */
    record Column(String name, boolean presentOnlyInTarget, boolean computed)
        implements IDbColumn
    {
        @Override
        public ColumnDefinition onTarget()
        {
            return new ColumnDefinition(new SqlIdentifier(name), computed);
        }

        @Override
        public String toString()
        {
            // The name is what Mapping matches and what Transfer uses as its key.
            return name;
        }
    }

    /**
     * The component accessor getColumns implements IDbTable.getColumns. With presentInTarget
     * false, the test expects the builder to fail with the "must be mapped to DbTable" message.
     */
    record Table(boolean presentInTarget, List<IDbColumn> getColumns)
        implements IDbTable
    {
        @Override
        public String toString()
        {
            // "Children" is the table name that message quotes.
            return "Children";
        }
    }

    // Tells a column's kind by its name.
    record Mapping(Table table)
        implements IChangesModelMapping
    {
        @Override
        public IDbTable getTableByEntity(Entity entity)
        {
            // Any entity, PARENT included, maps to this one table.
            return table;
        }

        @Override
        public DataTypeColumnKind getDataTypeColumnKind(IDbColumn column)
        {
            // Only sourceSeparator is TYPE, so its function value reads "TYPE:" followed by the
            // ID. Every other column, including unrecognised ones, is VALUE.
            return isSourceSeparator(column) ? DataTypeColumnKind.TYPE : DataTypeColumnKind.VALUE;
        }

        @Override
        public boolean isAttribute(IDbColumn column)
        {
            // Roles are told by exact name, so "inSource", "computed" and "unknown" match none.
            // For "unknown", the test expects "Migration for column unknown is not supported".
            return column.toString().equals("amount");
        }

        @Override
        public Attribute getAttributeForColumn(IDbColumn column)
        {
            // The same AMOUNT comes back for any column. Its expression is found in the
            // migration's map only because it is that map's key instance.
            return AMOUNT;
        }

        @Override
        public boolean isInternalKey(IDbColumn column)
        {
            return column.toString().equals("key");
        }

        @Override
        public boolean isParentReference(IDbColumn column)
        {
            return column.toString().equals("parent");
        }

        @Override
        public boolean isParentSeparator(IDbColumn column)
        {
            return column.toString().equals("parentSeparator");
        }

        @Override
        public UUID getParentSeparatorIdForColumn(IDbColumn column)
        {
            // The same ID comes back for any column, and it matches PARENT's only separator, whose
            // attribute is "region".
            return PARENT_SEPARATOR_ID;
        }

        @Override
        public boolean isSourceSeparator(IDbColumn column)
        {
            return column.toString().equals("sourceSeparator");
        }

        @Override
        public UUID getSourceSeparatorIdForColumn(IDbColumn column)
        {
            // The same ID comes back for any column, and both forms of the sourceSeparator column
            // carry this ID's text.
            return SOURCE_SEPARATOR_ID;
        }
    }

    /**
     * A field still null after build means the builder never called that setter. Column maps are
     * keyed by name in insertion order, so the test strings follow the order of the builder's
     * calls, and a second call for the same name replaces the first.
     */
    static class Transfer
        implements IDbTransfer
    {
        Function<IRow, IRowSet> rowSource;
        Predicate<IRow> filter;
        final Map<String, Function<IRow, Object>> columns = new LinkedHashMap<>();
        SelectTableSource sqlRowSource;
        SqlExpression filterExpression;
        final Map<String, SqlExpression> columnExpressions = new LinkedHashMap<>();

        @Override
        public void setRowSource(Function<IRow, IRowSet> rowSource)
        {
            this.rowSource = rowSource;
        }

        @Override
        public void setFilter(Predicate<IRow> filter)
        {
            this.filter = filter;
        }

        @Override
        public void addColumn(IDbColumn column, Function<IRow, Object> value)
        {
            columns.put(column.toString(), value);
        }

        @Override
        public void setSqlRowSource(SelectTableSource rowSource)
        {
            sqlRowSource = rowSource;
        }

        @Override
        public void setFilterExpression(SqlExpression filter)
        {
            filterExpression = filter;
        }

        @Override
        public void setColumnExpression(IDbColumn column, SqlExpression value)
        {
            columnExpressions.put(column.toString(), value);
        }

        /**
         * Each stored function is applied to ROW in insertion order; for example, amount's
         * function yields "VALUE:Lines.sum".
         */
        Map<String, Object> columnValues()
        {
            Map<String, Object> values = new LinkedHashMap<>();
            columns.forEach((name, value) -> values.put(name, value.apply(ROW)));
            return values;
        }
    }

    // Evaluates each part of the model to its text; one in failing throws, one in unsupportedInSql has no SQL form.
    static class Factories
        implements ISourceHolderFactory, IEvaluationContextFactory
    {
        /**
         * An object in this set makes text throw IllegalStateException in both forms. The test
         * expects the builder to keep that error as the cause of its MigrationBuilderException.
         */
        final Set<Object> failing = new HashSet<>();
        /**
         * An object in this set throws UnsupportedEvaluableException only when its SQL form is
         * asked for. The test then expects just that SQL part to stay unset, while its function
         * form is still set.
         */
        final Set<Object> unsupportedInSql = new HashSet<>();

        /**
         * The failing set is checked first, so an object in both sets throws in both forms instead
         * of merely losing its SQL form. Otherwise the result is the object's toString.
         */
        String text(Object madeFrom, boolean sql)
        {
            if (failing.contains(madeFrom))
            {
                throw new IllegalStateException("cannot evaluate " + madeFrom);
            }
            if (sql && unsupportedInSql.contains(madeFrom))
            {
                throw new UnsupportedEvaluableException("no SQL form for " + madeFrom);
            }
            return madeFrom.toString();
        }

        @Override
        public IFunctionSourceHolder createFunctionSourceHolder(RowSource rowSource, IChangesModelMapping mapping,
            IFunctionSourceHolder parent)
        {
            // The mapping and parent are ignored, and each call returns a new holder over the
            // given row source.
            return new FunctionForms(rowSource);
        }

        @Override
        public ISqlSourceHolder createSqlSourceHolder(RowSource rowSource, IChangesModelMapping mapping,
            ISqlSourceHolder parent)
        {
            // This call exists only for its exceptions. A failing or SQL-unsupported row source
            // aborts the SQL holder, which the test expects to leave every SQL part unset.
            text(rowSource, true);
            return new SqlForms();
        }

        @Override
        public IEvaluationContext<Function<IRow, Object>, Predicate<IRow>, Function<IRow, IRowSet>> createFunctionContext(
            IFunctionSourceHolder sourceHolder)
        {
            // The cast holds only for holders made by createFunctionSourceHolder; any other holder
            // throws ClassCastException.
            return (FunctionForms)sourceHolder;
        }

        @Override
        public IEvaluationContext<SqlExpression, SqlExpression, SelectTableSource> createSqlContext(
            ISqlSourceHolder sourceHolder)
        {
            // The cast holds only for holders made by createSqlSourceHolder; any other holder
            // throws ClassCastException.
            return (SqlForms)sourceHolder;
        }

        class FunctionForms
            implements IFunctionSourceHolder,
            IEvaluationContext<Function<IRow, Object>, Predicate<IRow>, Function<IRow, IRowSet>>
        {
            private final RowSource rowSource;

            FunctionForms(RowSource rowSource)
            {
                this.rowSource = rowSource;
            }

            @Override
            public Function<IRow, Object> getSourceSeparator(DataTypeColumnKind kind, UUID separatorId)
            {
                // The text is computed here, outside the lambda, so a failing separator ID throws
                // while the builder evaluates rather than when a row is read. The kind is ignored.
                String value = text(separatorId, false);
                return row -> value;
            }

            @Override
            public Function<IRow, IRowSet> createSource()
            {
                // The row set is built once, and the returned function gives that same Text for
                // any row; the test checks it yields Text("Lines").
                Text rows = new Text(text(rowSource, false));
                return row -> rows;
            }

            @Override
            public Function<IRow, Object> evaluate(DataTypeColumnKind kind, Expression expression)
            {
                // The text is evaluated eagerly for the same reason. The kind is ignored here, and
                // the generator's prefix is added outside this method.
                String value = text(expression, false);
                return row -> value;
            }

            @Override
            public Predicate<IRow> evaluate(BooleanExpression expression)
            {
                // The Text is returned as the predicate itself, so it accepts every row.
                return new Text(text(expression, false));
            }
        }

        class SqlForms
            implements ISqlSourceHolder, IEvaluationContext<SqlExpression, SqlExpression, SelectTableSource>
        {
            @Override
            public SqlExpression getSourceSeparator(DataTypeColumnKind kind, UUID separatorId)
            {
                // The SQL separator is the ID's text and is checked against both sets.
                return new SqlExpression(text(separatorId, true));
            }

            @Override
            public SelectTableSource createTableSource()
            {
                // The table source is always an empty object; the test only checks that one was
                // set.
                return new SelectTableSource();
            }

            @Override
            public SqlExpression evaluate(DataTypeColumnKind kind, Expression expression)
            {
                // The kind is ignored, so SQL texts carry no storage-kind prefix.
                return new SqlExpression(text(expression, true));
            }

            @Override
            public SqlExpression evaluate(BooleanExpression expression)
            {
                return new SqlExpression(text(expression, true));
            }
        }
    }
}
