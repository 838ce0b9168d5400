/*
 * Turns each migration in the changes model into a transfer on its target table and fills that
 * transfer twice: once as row functions, whose failures stop the build, and once as SQL
 * expressions, where a part that raises UnsupportedEvaluableException is dropped. build runs the
 * loop and makes one source holder and one evaluation context per form. traversMigration walks the
 * filter and the target-only, non-computed columns through evaluators and setters passed in by the
 * caller, so one walk serves both forms. getExpressionForColumn picks the model expression for a
 * column from its mapping role, and evaluation errors are wrapped in MigrationBuilderException.
 */
package com._1c.dmf.internal.migrationbuilder.dbspacebuilders;

import com._1c.dmf.common.evaluation.UnsupportedEvaluableException;
import com._1c.dmf.internal.migrationbuilder.Functions;
import com._1c.dmf.internal.migrationbuilder.IChangesModelMapping;
import com._1c.dmf.internal.migrationbuilder.IDbSpaceBuilder;
import com._1c.dmf.internal.migrationbuilder.datatypemapping.DataTypeColumnKind;
import com._1c.dmf.internal.migrationbuilder.dbmsfeature.ISqlConstantGenerator;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbColumn;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbSpace;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbTable;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbTransfer;
import com._1c.dmf.internal.migrationbuilder.evaluation.IEvaluationContext;
import com._1c.dmf.internal.migrationbuilder.evaluation.IEvaluationContextFactory;
import com._1c.dmf.internal.migrationbuilder.evaluation.IFunctionSourceHolder;
import com._1c.dmf.internal.migrationbuilder.evaluation.ISourceHolderFactory;
import com._1c.dmf.internal.migrationbuilder.evaluation.ISqlSourceHolder;
import com._1c.dmf.migrationbuilder.MigrationBuilderException;
import com._1c.dmf.model.changes.ChangesModel;
import com._1c.dmf.model.changes.Migration;
import com._1c.dmf.model.entities.Entity;
import com._1c.dmf.model.entities.SeparatorInfo;
import com._1c.dmf.model.expressions.BooleanExpression;
import com._1c.dmf.model.expressions.Expression;
import com._1c.dmf.model.expressions.Expressions;
import com._1c.dmf.model.expressions.ParentRefExpression;
import com._1c.dmf.model.rowsources.RowSources;
import com._1c.dmf.source.IRow;
import com._1c.dmf.source.IRowSet;
import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.operators.SelectTableSource;
import com.google.common.base.Preconditions;

import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Билдер для трансферов для DbSpace.
 * 
 */
public class DbTransfersBuilder implements IDbSpaceBuilder
{
    private final ChangesModel changesModel;
    /**
     * Supplies a constant creator per column kind; build composes it with the function-form column
     * values so those values pass through it.
     */
    private final ISqlConstantGenerator constantGenerator;
    private final ISourceHolderFactory sourceHolderFactory;
    private final IEvaluationContextFactory contextFactory;

    public DbTransfersBuilder(ChangesModel changesModel, ISqlConstantGenerator constantGenerator,
        ISourceHolderFactory sourceHolderFactory, IEvaluationContextFactory contextFactory)
    {
        Preconditions.checkNotNull(changesModel, "changesModel must not be null");
        Preconditions.checkNotNull(constantGenerator, "constantGenerator must not be null");
        Preconditions.checkNotNull(sourceHolderFactory, "sourceHolderFactory must not be null");
        Preconditions.checkNotNull(contextFactory, "contextFactory must not be null");

        this.changesModel = changesModel;
        this.constantGenerator = constantGenerator;
        this.sourceHolderFactory = sourceHolderFactory;
        this.contextFactory = contextFactory;
    }

    @Override
    public void build(IDbSpace target, IChangesModelMapping mapping)
    {
        Preconditions.checkNotNull(target, "dbSpace must not be null");
        Preconditions.checkNotNull(mapping, "mapping must not be null");

        for (Migration migration : changesModel.getMigrations())
        {
            IDbTable table = mapping.getTableByEntity(migration.getEntity());
            // A migration whose entity maps to a table absent from the target stops the whole
            // build before any transfer is added for it.
            if (!table.presentInTarget())
            {
                throw new MigrationBuilderException(IMessagesList.Messages.entity_must_be_mapped_to_db_table_in_target_position(migration.getEntity(), table));
            }

            IDbTransfer transfer = target.addTransfer(table);
            IFunctionSourceHolder functionSourceHolder = sourceHolderFactory.createFunctionSourceHolder(migration.getRowSource(), mapping, null);
            IEvaluationContext<Function<IRow, Object>, Predicate<IRow>,
                Function<IRow, IRowSet>> functionEvaluationContext = contextFactory.createFunctionContext(functionSourceHolder);
            // Function form: plain column values and source separator values are each combined
            // through Functions.compose with the constant creator for the column's kind, while the
            // filter goes to setFilter as evaluated.
            traversMigration(mapping, table, migration,
                functionEvaluationContext::evaluate,
                transfer::setFilter,
                transfer::addColumn,
                (st, psi) -> Functions.compose(functionSourceHolder.getSourceSeparator(st, psi), constantGenerator.constantCreator(st)),
                (st, ex) -> Functions.compose(functionEvaluationContext.evaluate(st, ex), constantGenerator.constantCreator(st)));

            // The function row source is set after the walk, from the same holder the evaluators
            // used.
            transfer.setRowSource(functionSourceHolder.createSource());

            // If even creating the SQL holder is unsupported, tryEvaluateSql yields null and the
            // transfer keeps only its function form.
            ISqlSourceHolder sqlSourceHolder = tryEvaluateSql(() -> sourceHolderFactory.createSqlSourceHolder(migration.getRowSource(), mapping, null));
            if (sqlSourceHolder != null)
            {
                IEvaluationContext<SqlExpression, SqlExpression,
                    SelectTableSource> sqlEvaluationContext = contextFactory.createSqlContext(sqlSourceHolder);
                // Every SQL evaluator is wrapped so that an unsupported filter or column gives
                // null, and traversMigration then leaves that filter or column without an SQL
                // expression instead of failing.
                traversMigration(mapping, table, migration,
                    tryEvaluateSqlFunction(sqlEvaluationContext::evaluate),
                    transfer::setFilterExpression,
                    transfer::setColumnExpression,
                    tryEvaluateSqlBiFunction(sqlSourceHolder::getSourceSeparator),
                    tryEvaluateSqlBiFunction(sqlEvaluationContext::evaluate));

                // The SQL table source is set only when an SQL holder exists.
                transfer.setSqlRowSource(sqlSourceHolder.createTableSource());
            }
        }
    }

    /**
     * Defers the guarded call until the returned function is applied, so each column or filter is
     * guarded on its own.
     */
    private static <T, R> Function<T, R> tryEvaluateSqlFunction(Function<T, R> evaluator)
    {
        return t -> tryEvaluateSql(() -> evaluator.apply(t));
    }

    private static <T, U, R> BiFunction<T, U, R> tryEvaluateSqlBiFunction(BiFunction<T, U, R> evaluator)
    {
        return (t, u) -> tryEvaluateSql(() -> evaluator.apply(t, u));
    }

    /**
     * Only UnsupportedEvaluableException is turned into null; any other exception propagates, and
     * traversMigration then wraps it in MigrationBuilderException.
     */
    private static <E> E tryEvaluateSql(Supplier<E> evaluator)
    {
        try
        {
            return evaluator.get();
        }
        catch (UnsupportedEvaluableException e)
        {
            // ignore
            return null;
        }
    }

    /**
     * E is the per-column value and BE the filter value of the chosen form. A null result from any
     * evaluator means "skip", which is how the SQL wrappers drop unsupported parts.
     */
    private <E, BE> void traversMigration(IChangesModelMapping mapping, IDbTable table, Migration migration,
        Function<BooleanExpression, BE> filterFunction,
        Consumer<BE> filterSetter, BiConsumer<IDbColumn, E> columnSetter,
        BiFunction<DataTypeColumnKind, UUID, E> sourceSeparatorFunction,
        BiFunction<DataTypeColumnKind, Expression, E> columnFunction)
    {
        // With no filter in the migration, the setter is not called at all.
        if (migration.getFilter() != null)
        {
            BE filter;
            try
            {
                filter = filterFunction.apply(migration.getFilter());
            }
            catch (Exception e)
            {
                // Any exception from the evaluator is wrapped together with the filter and the
                // entity, so function-form failures stop the build.
                throw new MigrationBuilderException(IMessagesList
                    .Messages.error_occurred_while_calculating_filter_expression_for_migration(migration.getFilter(), migration.getEntity()), e);
            }

            // skip a filter that could not be evaluated
            if (filter != null)
            {
                filterSetter.accept(filter);
            }
        }

        for (IDbColumn c : table.getColumns())
        {
            // Only columns that exist just in the target and are not computed get a value; columns
            // already in the source and computed columns are left out.
            if (c.presentOnlyInTarget() && !c.onTarget().isComputed())
            {
                DataTypeColumnKind columnKind = mapping.getDataTypeColumnKind(c);

                E e = null;
                // A source separator column is evaluated from the separator id that the mapping
                // gives for it, not from a model expression.
                if (mapping.isSourceSeparator(c))
                {
                    try
                    {
                        e = sourceSeparatorFunction.apply(columnKind, mapping.getSourceSeparatorIdForColumn(c));
                    }
                    catch (Exception ex)
                    {
                        throw new MigrationBuilderException(IMessagesList.Messages
                            .error_occurred_while_evaluating_expression_for_column_stores_of_the_source_separator_in_row_source_for_migration(
                                c.onTarget().getName(), columnKind, migration.getEntity()), ex);
                    }
                }
                else
                {
                    // A null expression, such as an internal key whose parent reference is not a
                    // ParentRefExpression, leaves the column without a value.
                    Expression exp = getExpressionForColumn(c, migration, mapping);
                    if (exp != null)
                    {
                        try
                        {
                            e = columnFunction.apply(columnKind, exp);
                        }
                        catch (Exception ex)
                        {
                            throw new MigrationBuilderException(IMessagesList
                                .Messages.error_occurred_while_calculating_the_expression_of_column_for_migration_for_storage(exp, c.onTarget().getName(),
                                    migration.getEntity(), columnKind), ex);
                        }
                    }
                }

                // skip a column value that could not be evaluated
                if (e != null)
                {
                    columnSetter.accept(c, e);
                }
            }
        }
    }

    /**
     * Roles are checked in a fixed order (attribute, internal key, parent reference, parent
     * separator) and the first match wins; a column with none of these roles makes the build
     * throw.
     */
    private Expression getExpressionForColumn(IDbColumn c, Migration migration, IChangesModelMapping mapping)
    {
        if (mapping.isAttribute(c))
        {
            return migration.getAttributeExpression(mapping.getAttributeForColumn(c));
        }

        if (mapping.isInternalKey(c))
        {
            // The internal key is derived only from a ParentRefExpression, as the internal key of
            // the entity it references.
            if (migration.getParentReferenceExpression() instanceof ParentRefExpression)
            {
                ParentRefExpression parentRef = (ParentRefExpression)migration.getParentReferenceExpression();
                return Expressions.internalKey(parentRef.getEntityReference());
            }
            return null;
        }

        if (mapping.isParentReference(c))
        {
            return migration.getParentReferenceExpression();
        }

        if (mapping.isParentSeparator(c))
        {
            UUID separatorId = mapping.getParentSeparatorIdForColumn(c);
            Entity parent = migration.getEntity().getParent();
            // findFirst().get() needs the parent entity to list an independent separator with the
            // column's separator id; otherwise NoSuchElementException is thrown here and not
            // wrapped.
            SeparatorInfo separatorInfo = parent.getIndependentSeparators().stream().filter(si -> si.getSeparatorId().equals(separatorId)).findFirst().get();
            // The value is the separator attribute read from the parent row reached through the
            // migration's parent reference expression.
            return Expressions.attribute(RowSources.reference(migration.getParentReferenceExpression(), parent), separatorInfo.getAttribute());
        }

        throw new MigrationBuilderException(IMessagesList.Messages.migration_for_column_is_not_supported(c));
    }
}
