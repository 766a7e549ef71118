/*
 * Assembles SQLite SELECT * statements through a chain of calls: from or fromSubQuery picks the
 * source, and where, orderBy, groupBy and limit each render their clause to a string at once
 * through a static helper. build then joins the stored pieces in the fixed order WHERE, GROUP BY,
 * ORDER BY, LIMIT. When no table name is set, build first builds the nested builder and uses its
 * output as the source. Because clauses are rendered when they are set, calling a setter again
 * replaces its earlier clause, and an invalid column throws at that call rather than at build.
 */
package unnamed;

import android.text.TextUtils;

public class SqlQueryBuilder {
    private String mTable;
    private SqlQueryBuilder mSubQuery;
    private String mWhere;
    private String mOrder;
    private String mGroup;
    private String mLimit;

    /**
     * Setting a table clears any subquery, and fromSubQuery clears the table, so whichever of the
     * two is called last decides the source.
     */
    public SqlQueryBuilder from(String table) {
        mTable = table;
        mSubQuery = null;
        return this;
    }

    public SqlQueryBuilder fromSubQuery(SqlQueryBuilder subQuery) {
        mSubQuery = subQuery;
        mTable = null;
        return this;
    }

    public SqlQueryBuilder where(String[] whereParamCols) {
        mWhere = whereSql(whereParamCols);
        return this;
    }

    public SqlQueryBuilder orderBy(ColumnDef[] orderParams) {
        mOrder = orderBySql(orderParams);
        return this;
    }

    public SqlQueryBuilder groupBy(ColumnDef[] groupParams) {
        mGroup = groupBySql(groupParams);
        return this;
    }

    public SqlQueryBuilder limit(int limitCount) {
        mLimit = limitSql(limitCount);
        return this;
    }

    /**
     * An empty table name falls back to the subquery's own build output; with neither set,
     * buildSql returns an empty string, which callers treat as a failed build.
     */
    public String build() {
        String table = mTable;
        if(TextUtils.isEmpty(table) && (mSubQuery != null)) {
            table = mSubQuery.build();
        }

        return buildSql(table, mWhere, mGroup, mOrder, mLimit);
    }

    private static String buildSql(String table, String whereSql, String groupSql, String orderSql, String limitSql) {
        if(TextUtils.isEmpty(table)) {
            return "";
        }

        StringBuilder selectSql = new StringBuilder();
        selectSql.append("SELECT * FROM ");
        // Any source whose upper-cased text contains SELECT is wrapped in parentheses, so a nested
        // builder's output such as SELECT * FROM t LIMIT 5 becomes SELECT * FROM  ( SELECT * FROM
        // t LIMIT 5 ) and its LIMIT stays bound to the inner query.
        boolean isSubQuery = table.toUpperCase().contains("SELECT");//表示子查询语句
        if(isSubQuery) {
            //防止出现嵌套查询语句错乱
            selectSql.append(" ( ");
        }
        selectSql.append(table);
        if(isSubQuery) {
            selectSql.append(" )");
        }

        if(!TextUtils.isEmpty(whereSql)) {
            selectSql.append(" ").append(whereSql);
        }
        if(!TextUtils.isEmpty(groupSql)) {
            selectSql.append(" ").append(groupSql);
        }
        if(!TextUtils.isEmpty(orderSql)) {
            selectSql.append(" ").append(orderSql);
        }
        if(!TextUtils.isEmpty(limitSql)) {
            selectSql.append(" ").append(limitSql);
        }
        return selectSql.toString();
    }

    private static String groupBySql(ColumnDef[] groupParams) {
        if(groupParams == null || groupParams.length == 0) {
            return "";
        }

        StringBuilder groupSql = new StringBuilder();
        groupSql.append("GROUP BY ");

        // Columns are comma-joined with no trailing comma, so {a, b} yields GROUP BY a,b; a null
        // or invalid entry throws IllegalArgumentException instead of being skipped.
        for(int i=0, size = groupParams.length; i<size; i++) {
            ColumnDef columnDef = groupParams[i];
            if(columnDef != null && columnDef.isValid()) {
                groupSql.append(columnDef.columnName);
                if(i < (size - 1)) {
                    groupSql.append(",");
                }
            } else {
                throw new IllegalArgumentException("getSelectSqlForGroup 获取分组参数时发生异常");
            }
        }
        return groupSql.toString();
    }

    private static String orderBySql(ColumnDef[] orderParams) {
        if(orderParams == null || orderParams.length == 0) {
            return "";
        }
        StringBuilder orderSql = new StringBuilder();
        orderSql.append("ORDER BY ");
        // The same joining and throwing rule as GROUP BY applies; no direction is appended, so
        // SQLite sorts in its default ascending order.
        for(int i = 0, size = orderParams.length; i < size; i++) {
            ColumnDef columnDef = orderParams[i];
            if(columnDef == null || !columnDef.isValid()) {
                throw new IllegalArgumentException("getOrderBySql 参数异常");
            }
            orderSql.append(columnDef.columnName);
            if(i < (size - 1)) {
                orderSql.append(",");
            }
        }
        return orderSql.toString();
    }

    private static String limitSql(int limit) {
        // A count of zero or less produces no LIMIT clause at all, so such a value means no cap
        // rather than zero rows.
        return (limit > 0) ? ("LIMIT " + limit) : "";
    }

    private static String whereSql(String[] whereParamCols) {
        if(whereParamCols == null || whereParamCols.length == 0) {
            return "";
        }
        StringBuilder whereSql = new StringBuilder();
        whereSql.append("WHERE ( ");

        // Each column becomes a positional placeholder joined by AND, e.g. {a, b} gives WHERE (
        // a=? AND b=? ), so the caller must bind values in the same order as the columns.
        for(int i = 0; i < whereParamCols.length; i++) {
            String col = whereParamCols[i];
            if(TextUtils.isEmpty(col)) {
                throw new IllegalArgumentException("getWhereSql 参数异常");
            }
            whereSql.append(col).append("=?");
            if(i < whereParamCols.length - 1) {
                whereSql.append(" AND ");
            }
        }
        whereSql.append(" )");

        return whereSql.toString();
    }
}
