/*
 * Runs DbTransfersBuilderExample.build with different tables, parent references and factory sets,
 * and checks the transfer's contents as strings. The first test expects all five mapped columns in
 * both forms, with function values prefixed by kind. The second removes one form at a time: a
 * non-ParentRef parent reference drops only the key column, SQL-unsupported items lose only their
 * SQL parts, and an unsupported row source loses the whole SQL form. The third expects each
 * failure to raise MigrationBuilderException with its exact message, plus the evaluation error as
 * cause when one occurred.
 */
package com._1c.dmf.internal.migrationbuilder.dbspacebuilders;

import static com._1c.dmf.internal.migrationbuilder.dbspacebuilders.DbTransfersBuilderExample.*;
import static org.junit.jupiter.api.Assertions.*;

import com._1c.dmf.migrationbuilder.MigrationBuilderException;
import org.junit.jupiter.api.Test;

import java.util.List;

class DbTransfersBuilderTest
{
    @Test
    void addsEveryKindOfColumnInBothForms()
    {
        Transfer transfer = build(new Table(true, COLUMNS), PARENT_REFERENCE, new Factories());

        assertEquals(new Text("active"), transfer.filter);
        // ROW only serves to apply the row-source function, which returns Text("Lines") for any
        // row.
        assertEquals(new Text("Lines"), transfer.rowSource.apply(ROW));
        assertEquals("{amount=VALUE:Lines.sum, key=VALUE:internalKey(owner), parent=VALUE:parentRef(owner), "
            + "parentSeparator=VALUE:reference(parentRef(owner), Parent).region, "
            + "sourceSeparator=TYPE:00000000-0000-0000-0000-000000000002}", transfer.columnValues().toString());
        assertEquals("active", transfer.filterExpression.toString());
        assertEquals("{amount=Lines.sum, key=internalKey(owner), parent=parentRef(owner), "
            + "parentSeparator=reference(parentRef(owner), Parent).region, "
            + "sourceSeparator=00000000-0000-0000-0000-000000000002}", transfer.columnExpressions.toString());
        assertNotNull(transfer.sqlRowSource);
    }

    @Test
    void leavesUnsetWhatHasNoForm()
    {
        Transfer withoutParentRef = build(new Table(true, COLUMNS), new Named("owner"), new Factories());
        // Only the key column disappears; parent and parentSeparator still use the plain
        // Named("owner") reference.
        assertEquals("[amount, parent, parentSeparator, sourceSeparator]", withoutParentRef.columns.keySet().toString());
        assertEquals(withoutParentRef.columns.keySet(), withoutParentRef.columnExpressions.keySet());

        Factories factories = new Factories();
        // Both objects still have function forms, so only the SQL filter and the SQL amount
        // expression are expected to be missing.
        factories.unsupportedInSql.addAll(List.of(FILTER, AMOUNT_EXPRESSION));
        Transfer partlySql = build(new Table(true, COLUMNS), PARENT_REFERENCE, factories);
        assertEquals(new Text("active"), partlySql.filter);
        assertNull(partlySql.filterExpression);
        assertEquals("VALUE:Lines.sum", partlySql.columnValues().get("amount"));
        assertEquals("[key, parent, parentSeparator, sourceSeparator]", partlySql.columnExpressions.keySet().toString());

        // The same Factories object is reused, so FILTER and AMOUNT_EXPRESSION stay unsupported as
        // well.
        factories.unsupportedInSql.add(SOURCE);
        Transfer noSql = build(new Table(true, COLUMNS), PARENT_REFERENCE, factories);
        // All five function-form columns remain even with no SQL form at all.
        assertEquals(5, noSql.columns.size());
        assertNotNull(noSql.rowSource);
        assertNull(noSql.sqlRowSource);
        assertNull(noSql.filterExpression);
        assertTrue(noSql.columnExpressions.isEmpty());
    }

    @Test
    void reportsFailuresWithTheirTexts()
    {
        // This failure is raised before any evaluation, so it carries no cause.
        assertFailure(new Table(false, COLUMNS), null,
            "Entity with migration must be mapped to DbTable in target position (Entity: Child, DbTable: Children)");
        assertFailure(new Table(true, COLUMNS), FILTER,
            "An error occurred while calculating active filter expression for migration Child.");
        // The message names the column and its TYPE kind, in the builder's own wording.
        assertFailure(new Table(true, COLUMNS), SOURCE_SEPARATOR_ID, "Error occurred while evaluating expression for "
            + "column sourceSeparator stores TYPE of the source separator in row source for migration Child.");
        assertFailure(new Table(true, COLUMNS), AMOUNT_EXPRESSION, "An error occurred while calculating the expression "
            + "Lines.sum of column amount for migration Child for storage VALUE.");
        assertFailure(new Table(true, List.of(new Column("unknown", true, false))), null,
            "Migration for column unknown is not supported");
    }

    /**
     * The given object is added to failing before build runs. A null argument means no cause is
     * expected; otherwise the cause must read "cannot evaluate " followed by the object's text,
     * for example "cannot evaluate active".
     */
    private static void assertFailure(Table table, Object failing, String message)
    {
        Factories factories = new Factories();
        factories.failing.add(failing);
        MigrationBuilderException e = assertThrows(MigrationBuilderException.class,
            () -> build(table, PARENT_REFERENCE, factories));
        assertEquals(message, e.getMessage());
        assertEquals(failing == null ? null : "cannot evaluate " + failing,
            e.getCause() == null ? null : e.getCause().getMessage());
    }
}
