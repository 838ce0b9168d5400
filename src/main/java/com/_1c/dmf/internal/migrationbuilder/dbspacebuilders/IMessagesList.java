/*
 * Declares the message texts used by the builders in this package, each as a method whose
 * DefaultString gives its English pattern. In every pattern, {0}, {1} and so on stand for the
 * method's arguments by position, so changing a parameter order also changes which value appears
 * where. The shared Messages instance is how callers such as DbTransfersBuilder get a message
 * string to put into a MigrationBuilderException.
 */
package com._1c.dmf.internal.migrationbuilder.dbspacebuilders;

import com._1c.dmf.internal.migrationbuilder.datatypemapping.DataTypeColumnKind;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbColumn;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbTable;
import com._1c.dmf.model.entities.Entity;
import com._1c.dmf.model.entities.Index;
import com._1c.dmf.model.expressions.BooleanExpression;
import com._1c.dmf.model.expressions.Expression;
import com._1c.dmf.model.rowsources.RowSource;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.operators.ColumnDefinition;
import com._1c.g5.i18n.DefaultString;
import com._1c.g5.i18n.Localizable;
import com._1c.g5.i18n.LocalizableFactory;

@Localizable
interface IMessagesList
{
    /**
     * The one instance through which every message is read, made by LocalizableFactory from this
     * interface.
     */
    IMessagesList Messages = LocalizableFactory.create(IMessagesList.class);

    @DefaultString(value = "DbSpace does not correct for database: table {0} not found")
    String table_not_found(SqlIdentifier table);

    @DefaultString(value = "DbSpace does not correct for database: table {0} does not have column {1}")
    String table_does_not_have_column(SqlIdentifier table, SqlIdentifier column);

    /**
     * The actual definition comes before the expected one, matching "is {2} but should be {3}".
     */
    @DefaultString(value = "Column \"{0}\" in table \"{1}\" is {2} but should be {3}")
    String column_definitions_not_equals(SqlIdentifier column, SqlIdentifier table, ColumnDefinition actual,
        ColumnDefinition expected);

    @DefaultString(value = "Index {0} in table {1} contains column {2} missing in table")
    String index_contains_column_missing_in_table(SqlIdentifier index, SqlIdentifier table,
        SqlIdentifier missedColumn);

    @DefaultString(value = "Index {0} for entity {1} with parent must not be key")
    String index_for_entity_with_parent_must_not_be_key(Index index, Entity entity);

    /**
     * Used by DbTransfersBuilder.build when a migrated entity's table is not present in the
     * target; the entity is placed before the table.
     */
    @DefaultString(value = "Entity with migration must be mapped to DbTable in target position (Entity: {0}, DbTable: {1})")
    String entity_must_be_mapped_to_db_table_in_target_position(Entity entity, IDbTable table);

    /**
     * The filter expression fills {0} and the migrated entity fills {1}.
     */
    @DefaultString(value = "An error occurred while calculating {0} filter expression for migration {1}.")
    String error_occurred_while_calculating_filter_expression_for_migration(BooleanExpression expression, Entity entity);

    /**
     * Used for source separator columns: {0} is the target column name, {1} the column kind and
     * {2} the entity.
     */
    @DefaultString(value = "Error occurred while evaluating expression for column {0} stores {1} of the source separator in row source for migration {2}.")
    String error_occurred_while_evaluating_expression_for_column_stores_of_the_source_separator_in_row_source_for_migration(
        SqlIdentifier columnName, DataTypeColumnKind columnKind, Entity entity);

    /**
     * Arguments follow the placeholders in order: expression, target column name, entity, then
     * column kind as the storage.
     */
    @DefaultString(value = "An error occurred while calculating the expression {0} of column {1} for migration {2} for storage {3}.")
    String error_occurred_while_calculating_the_expression_of_column_for_migration_for_storage(Expression exp,
        SqlIdentifier column, Entity entity, DataTypeColumnKind kind);
    
    /**
     * Raised by getExpressionForColumn when a column matches none of the roles it checks.
     */
    @DefaultString(value = "Migration for column {0} is not supported")
    String migration_for_column_is_not_supported(IDbColumn column);

    @DefaultString(value = "DbTable {0} must have only one transfer with internal key column")
    String db_table_must_have_only_one_transfer_with_internal_key_column(IDbTable table);

    @DefaultString(value = "Internal key column, parent reference column and independent separator columns must have sql expression transfer for table {0}")
    String columns_must_have_sql_expression_transfer(IDbTable table);

    @DefaultString(value = "Entity with parent must not have independent separators (entity {0})")
    String entity_with_parent_must_not_have_independent_separators(Entity entity);

    /**
     * Takes the row source class rather than an instance, so the message names the kind of row
     * source.
     */
    @DefaultString(value = "RowSource {0} is not supported")
    String row_source_is_not_supported(Class<? extends RowSource> rowSourceClass);

    @DefaultString(value = "Different named row source have same name {0}")
    String different_named_row_source_have_same_name(String name);
}
