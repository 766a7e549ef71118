/*
 * Resolves a name or transaction remark plus a direction (0 expense, 1 income) to a category of
 * depth 2, creating one under a fallback parent when no suitable row exists. All reads and writes
 * go through the CategoryDao singleton, and the result is reloaded by id before it is returned.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CategoryManager {
    private static CategoryManager instance;
    private CategoryDao categoryDao;
    /**
     * contains is the only use, so the repeated first entry changes nothing.
     */
    private static ArrayList<String> paymentNames = new ArrayList<String>();

    static {
        paymentNames.add("支付宝");
        paymentNames.add("支付宝");
        paymentNames.add("财付通"); // 其他支付
        paymentNames.add("还款");
        paymentNames.add("信贷支出");
        paymentNames.add("退款");
    }

    public synchronized static CategoryManager getInstance() {
        if (instance == null) {
            instance = new CategoryManager();
        }
        return instance;
    }

    private CategoryManager() {
        categoryDao = CategoryDao.getInstance();
    }

    public List<Category> getCategories(int type) {
        return categoryDao.loadLevelTwoCategories(type);
    }

    /**
     * The public wrappers pass isSms 1 for plain names and 0 for remarks, which changes the
     * fallback name chosen in resolveCategory.
     */
    public Category getOrCreateExpenseCategory(String name) {
        return resolveCategory(name, "", 0, 1);
    }

    public Category getOrCreateIncomeCategory(String name) {
        return resolveCategory(name, "", 1, 1);
    }

    public Category getOrCreateExpenseCategoryByRemark(String remark, String productId) {
        return resolveCategory(remark, productId, 0, 0);
    }

    public Category getOrCreateIncomeCategoryByRemark(String remark, String productId) {
        return resolveCategory(remark, productId, 1, 0);
    }

    private boolean isPaymentName(String name) {
        return paymentNames.contains(name);
    }

    /**
     * @param name category name
     * @param type 0 for expense and 1 for income
     */
    private Category resolveCategory(String name, String productId, int type, int isSms) {
        // A name found directly is kept only when it has depth 2 and the requested type; otherwise
        // a category of that name is found or created by type. When nothing matches and the name
        // is not a payment name, it is replaced by a fallback chosen from type and isSms, then
        // looked up or created the same way. Example: an expense remark with no match, isSms 0 and
        // a productId that isAlipayProduct rejects becomes "其他支出" and goes to
        // getOrCreateDefaultCategory(0, 0, "其他支出").
        Category category = categoryDao.findByName(name);
        if (category == null) {
            // 对于支付宝、微信等消费渠道情形特殊处理
            if (isPaymentName(name) == false) {
                // 无匹配到二级分类，二次匹配
                if (type == 0) {
                    // isSms values other than 1, 6 and 8 fall through to the product check.
                    switch (isSms) {
                        case 1:
                            name = "其他支出";
                            break;
                        case 6:
                            name = "网贷支出";
                            break;
                        case 8:
                            name = "信贷支出";
                            break;
                        default:
                            // 如果文案是支付宝，二次匹配为支付宝
                            if (BankCard.isAlipayProduct(productId)) {
                                name = "支付宝";
                            } else {
                                name = "其他支出";
                            }
                            break;
                    }
                } else {
                    // 收入
                    if (isSms == 1) {
                        name = "还款";
                    } else {
                        // 如果文案是支付宝，二次匹配为支付宝
                        if (BankCard.isAlipayProduct(productId)) {
                            name = "支付宝";
                        } else {
                            name = "其他收入";
                        }
                    }
                }
            } else {
                category = categoryDao.findByName(name);
            }
            long categoryId = 0;
            if (category == null) {
                categoryId = getOrCreateDefaultCategory(type, isSms, name);
            } else {
                categoryId = category.getId();
            }
            // Reloading by id returns the row through the shared subquery, whichever branch
            // produced the id.
            category = categoryDao.findById(categoryId);
        } else {
            if (2 == category.getDepth() && type == category.getType()) {
                category = categoryDao.findById(category.getId());
            } else {
                category = categoryDao.findById(getOrCreateDefaultCategory(type, isSms, name));
            }
        }
        return category;
    }

    /**
     * Looks for an existing row by name and type first, so the same fallback is reused rather than
     * inserted twice. Only when none exists is a child added under the parent for the type, and
     * that parent must exist by name or the getId call throws.
     */
    private long getOrCreateDefaultCategory(int type, int isSms, String name) {
        String parentCategoryName = "其他杂项";
        if (type == 0) {
            parentCategoryName = "其他杂项";
        } else {
            parentCategoryName = "其他收入";
        }
        long categoryId = 0;
        Category category = categoryDao.findByNameAndType(name, type);
        if (category == null) {
            Category insertCategory = new Category();
            insertCategory.setName(name);
            // New rows get the icon name "icon_other"; addChildCategory fills in id, parent, path,
            // depth and type.
            insertCategory.setTempIconName("icon_other");
            insertCategory.setParentCategoryId(TimeUtils.nowMillis());
            Category parentCategory = categoryDao.findByName(parentCategoryName);

            // 创建分类
            categoryId = categoryDao.addChildCategory(parentCategory.getId(),
                    insertCategory);
        } else {
            categoryId = category.getId();
        }
        return categoryId;
    }

    public List<CategorySummary> getTransactionSummaries() {
        return categoryDao.loadTransactionSummaries();
    }
}
