/*
 * SQL text, its argument count, and binding those arguments to a statement.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteProgram;

public interface SqlQuery {
    String getSql();

    int getArgCount();

    void bindTo(SupportSQLiteProgram statement);
}
