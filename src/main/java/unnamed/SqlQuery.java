package unnamed;

/**
 * A SQL string together with the arguments it binds to a statement.
 */
public interface SqlQuery {
    String getSql();

    int getArgCount();

    void bindTo(SqlBinder statement);
}
