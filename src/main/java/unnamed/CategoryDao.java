/*
 * Reads and writes t_category rows as Category objects, treating them as a tree in which each row
 * stores its parent id, a path ending in its own id and a slash, and a depth one greater than its
 * parent's. addChildCategory derives those three values from the parent and hands the row to
 * insertCategory. Single-row lookups append a WHERE clause to a shared subquery, map rows through
 * cursorToCategory and close the cursor in a finally block. One extra query aggregates
 * transactions per first-level category. The instance is a lazily created singleton.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class CategoryDao extends BaseDataDao {
    private static CategoryDao instance;
    public static String daoName = "CategoryDao";

    /**
     * The left self-join pairs each row with any rows naming it as parent, so hasChildren is 1
     * when at least one child exists. Grouping by categoryPOID folds the repeated rows that a
     * parent with several children would produce. The outer select exposes plain column names so
     * callers can append a where clause on name, type or categoryPOID.
     */
    private String categoryWithChildrenQuery = " select categoryPOID,name,parentCategoryPOID,hasChildren,path,depth,lastUpdateTime," +
            "_tempIconName,type,ordered from " +
            "  (select a.categoryPOID as categoryPOID , a.name as name , a.parentCategoryPOID as  parentCategoryPOID," +
            "     a.path as path, a.depth as depth, a.lastUpdateTime as lastUpdateTime," +
            "     a.ordered as ordered," +
            "     (case when b.categoryPOID is null then 0 else 1  end) hasChildren ," +
            "      a._tempIconName as  _tempIconName,a.type as type  " +
            " from t_category a    " +
            " left  join    t_category b on(a.categoryPOID = b.parentCategoryPOID)  " +
            " group by a.categoryPOID )";

    private CategoryDao() {
    }

    public static synchronized CategoryDao getInstance() {
        if (instance == null) {
            instance = new CategoryDao();
        }
        return instance;
    }

    /**
     * The parent must exist: findById returns null for an unknown id and the getDepth call then
     * throws. The passed category is filled in place, and its type is replaced by the parent's.
     * Example: a parent with path P and depth 1, given new id 12, yields path P + "12/" and depth
     * 2.
     */
    public long addChildCategory(long parentCategoryId, Category category) {
        Category parentCategory = findById(parentCategoryId);
        int depth = parentCategory.getDepth();
        String path = parentCategory.getPath();
        // The id is taken before the path is built because the path ends with it.
        long childCategoryId = nextIdSeed("t_category");
        path = path + childCategoryId + "/";
        int type = parentCategory.getType();
        category.setId(childCategoryId);
        category.setParentCategoryId(parentCategoryId);
        category.setPath(path);
        category.setDepth(depth + 1);
        category.setType(type);
        insertCategory("t_category", category);
        return childCategoryId;
    }


    /**
     * userTradingEntityPOID is always written as -3, and a lastUpdateTime of zero or below is
     * replaced by the current time.
     */
    protected void insertCategory(String tableName, Category category) {
        ContentValues values = new ContentValues();
        values.put("categoryPOID", category.getId());
        values.put("name", category.getName());
        values.put("parentCategoryPOID", category.getParentCategoryId());
        values.put("path", category.getPath());
        if (category.getLastUpdateTime() > 0) {
            values.put("lastUpdateTime", category.getLastUpdateTime());
        } else {
            values.put("lastUpdateTime", TimeUtils.currentMillis());
        }

        values.put("depth", category.getDepth());
        values.put("userTradingEntityPOID", -3);
        values.put("_tempIconName", category.getTempIconName());
        values.put("type", category.getType());
        values.put("ordered", category.getOrdered());
        insert(tableName, null, values);
    }

    /**
     * Sums money and counts transactions per parent of each transaction's category, limited to
     * rows with sendToZenlanixSuccess = 1 and sorted by count, highest first. A transaction whose
     * category has no parent row is dropped by the inner join.
     */
    private String transactionSummaryQuery = "select sum(trans.money) as transAmountSum," +
            "count(trans.transactionPOID) as transNum," +
            "firstLevelCategory.name as firstLevelCategoryName" +
            " from " +
            " t_mycard_transaction as trans " +
            " inner join " +
            " t_category as category " +
            " on category.categoryPOID = trans.categoryPOID" +
            " inner join t_category as firstLevelCategory  " +
            "  on(category.parentCategoryPOID = firstLevelCategory.categoryPOID) " +
            "      where trans.sendToZenlanixSuccess = 1 " +
            " group by firstLevelCategory.categoryPOID order by transNum desc";

    /**
     * Each result row becomes a CategorySummary holding the count and parent name; no matching
     * rows gives an empty list.
     */
    public List<CategorySummary> loadTransactionSummaries() {
        Cursor cursor = null;
        List<CategorySummary> categorySummaryList = new ArrayList<CategorySummary>();
        try {
            cursor = query(transactionSummaryQuery, (String[]) null);
            while (cursor.moveToNext()) {
                CategorySummary categorySummary = new CategorySummary();
                categorySummary.setTransNum(cursor.getInt(cursor.getColumnIndex("transNum")));
                categorySummary.setFirstLevelCategoryName(cursor.getString(cursor.getColumnIndex(
                        "firstLevelCategoryName")));
                categorySummaryList.add(categorySummary);
            }
        } finally {
            closeCursor(cursor);
        }
        return categorySummaryList;
    }

    /**
     * When several rows share the name, the loop keeps the last one the cursor returns; no match
     * returns null. findById and findByNameAndType follow the same rule.
     */
    public Category findByName(String name) {
        String sql = categoryWithChildrenQuery + " where name = ?";
        String[] args = new String[]{
                name
        };
        Cursor cursor = null;
        Category category = null;
        try {
            cursor = query(sql, args);
            while (cursor.moveToNext()) {
                category = cursorToCategory(cursor);
            }
        } finally {
            closeCursor(cursor);
        }
        return category;
    }

    public Category findById(long id) {
        String sql = categoryWithChildrenQuery + " where categoryPOID = ?";
        String[] args = new String[]{
                String.valueOf(id)
        };
        Cursor cursor = null;
        Category category = null;
        try {
            cursor = query(sql, args);
            while (cursor.moveToNext()) {
                category = cursorToCategory(cursor);
            }
        } finally {
            closeCursor(cursor);
        }
        return category;
    }

    /**
     * String.valueOf turns a null name into the text "null", so a null argument searches for that
     * literal name.
     */
    public Category findByNameAndType(String name, int type) {
        String sql = categoryWithChildrenQuery + " where name = ? and type = ?";
        String[] args = new String[]{
                String.valueOf(name),
                String.valueOf(type)
        };
        Cursor cursor = null;
        Category category = null;
        try {
            cursor = query(sql, args);
            while (cursor.moveToNext()) {
                category = cursorToCategory(cursor);
            }
        } finally {
            closeCursor(cursor);
        }
        return category;
    }

    /**
     * Depth-2 income rows (type 1); grouping by name keeps one row per distinct name, ordered by
     * the ordered column. The expense query below does the same for type 0.
     */
    private String level2IncomeQuery = "select name,categoryPOID,parentCategoryPOID,path,depth,lastUpdateTime," +
            "_tempIconName,type,ordered from " +
            " t_category where depth = 2 and type = 1 group by name order by ordered asc";

    private String level2ExpenseQuery = "select name,categoryPOID,parentCategoryPOID,path,depth,lastUpdateTime," +
            "_tempIconName,type,ordered from " +
            " t_category where depth = 2 and type = 0 group by name order by ordered asc";

    /**
     * Type 1 reads income and type 0 reads expense; any other type leaves the cursor null and
     * returns an empty list.
     */
    public List<Category> loadLevelTwoCategories(int type) {
        Cursor cursor = null;
        List<Category> categoryList;
        try {
            if (type == 1) {
                cursor = query(level2IncomeQuery, (String[]) null);
            } else if (type == 0) {
                cursor = query(level2ExpenseQuery, (String[]) null);
            }
            categoryList = new ArrayList<Category>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    categoryList.add(cursorToCategory(cursor));
                }
            }
        } finally {
            super.closeCursor(cursor);
        }
        return categoryList;
    }

    /**
     * Columns are read by name, so this mapping works for both the shared subquery and the
     * level-two queries, which select the same names.
     */
    private Category cursorToCategory(Cursor cursor) {
        Category category;
        category = new Category();
        category.setId(cursor.getLong(cursor.getColumnIndex("categoryPOID")));
        category.setName(cursor.getString(cursor.getColumnIndex("name")));
        category.setParentCategoryId(cursor.getLong(cursor.getColumnIndex("parentCategoryPOID")));
        category.setPath(cursor.getString(cursor.getColumnIndex("path")));
        category.setDepth(cursor.getInt(cursor.getColumnIndex("depth")));
        category.setOrdered(cursor.getInt(cursor.getColumnIndex("ordered")));
        category.setLastUpdateTime(cursor.getLong(cursor.getColumnIndex("lastUpdateTime")));
        category.setTempIconName(cursor.getString(cursor.getColumnIndex("_tempIconName")));
        category.setType(cursor.getInt(cursor.getColumnIndex("type")));
        return category;
    }
}
