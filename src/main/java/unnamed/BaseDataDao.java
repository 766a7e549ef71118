/*
 * Base class for SQLite data access objects, built on the query, update and closeCursor methods of
 * BaseDao2. It keeps SQL fragments that subclasses splice into their queries: static bank-card
 * joins, and per-instance exchange-rate joins, account joins and FSourceKey prefix conditions. It
 * also builds the source tags for insert, update and delete once, from the partner code and app
 * version. Helpers allocate negative ids from t_id_seed, build IN-list text, and format
 * millisecond timestamp columns. The single-value queries close their cursor in a finally block
 * and fall back to a fixed default when no row is returned.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenritra.base.application.BaseApplication;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 所有数据层的基类，它提供了各种sql 操作最底层的封装
 */
public abstract class BaseDataDao extends BaseDao2 {
	/**保存与银行卡相关的inner join 语句*/
	protected static String bankCardTables;
	/**与银行卡相关的连接语句*/
	protected static final String bankCardFullJoin;
	
	private static String sourceTag = "";	// 所有导入操作的来源标记
	public static String insertSourceTag = "";	// 新增操作的来源标记
	public static String updateSourceTag = "";	// 修改操作的来源标记
	public static String deleteSourceTag = "";	// 删除操作的来源标记
	
	
	/**id自增长种子*/
	protected long lastId = -1;
	
	/** 公用换汇表达式 */
	protected final String rateExpression;
	protected final String exchangeJoin;
	protected final String accountJoin;
	protected final String smsSourceCondition;
	protected final String mailSourceCondition;
	protected final String manualSourceCondition;
	@Deprecated
	protected final int errorCode = -3;
	static{
		// Defines the bankCard and account aliases. bankCardFullJoin extends this text, so both
		// depend on these alias names.
		bankCardTables = "\tt_bank_card as bankCard    inner join " +
				" t_account as account on (bankCard.accountId = account.accountPOID)";
		// Adds inner joins to the import history and mailbox tables, so a card is kept only when
		// both its import history row and its mailbox row exist.
		bankCardFullJoin = bankCardTables +" inner join t_import_source_import_history as importHistory " +
                " on(bankCard.importHistorySourceKey = importHistory.sourceKey) " +
                " inner join t_import_source_mailbox as mailBox " +
                " on(importHistory.importEndpointAccount = mailBox.email) ";
		//初始化sourceTag
        sourceTag = "Android-fenritra-" + AppPreferences.getPartnerCode() + "-version-" + AppVersion.getVersionName2();
        // Each tag is sourceTag plus an operation suffix: partner P and version V give
        // "Android-fenritra-P-version-V-Insert". Reading the partner code here also stores the
        // channel the first time, as getPartnerCode does.
        insertSourceTag = sourceTag + "-Insert";
        updateSourceTag = sourceTag + "-Update";
        deleteSourceTag = sourceTag + "-Delete";
	}
	
	/**
	 * 构造默认对象
	 */
	public BaseDataDao(){
		super(BaseApplication.getSQLiteParams());
		// With no matching exchange row, the left join leaves e.rate null and the factor is 1, so
		// the amount passes through unscaled.
		this.rateExpression = " (case when e.rate is null then 1 else e.rate end)";
		// Compares against account.currencyType, so it has to follow a join that defines the
		// account alias, such as accountJoin.
		this.exchangeJoin = " left join t_exchange as e on e.buy = 'CNY' and e.sell = account.currencyType ";
		// Expects the transaction table to be aliased trans. cardAccount is the parent row of each
		// transaction's account.
		this.accountJoin = "\tinner join  t_account as account \ton account.accountPOID = trans.accountPOID \tinner join  t_account as cardAccount " +
										 " \ton account.parent = cardAccount.accountPOID ";
		// Builds " (trans.FSourceKey like 'sms%' )", matching any source key that starts with sms.
		this.smsSourceCondition = " (trans.FSourceKey like "	+ likePrefix("sms")	+ " )";
		
		// A mail record is one whose source key starts with any of three prefixes, joined with OR
		// inside one parenthesis so it can be ANDed with other conditions.
		this.mailSourceCondition = " (trans.FSourceKey like "	+ likePrefix("TMDB01")	+ "    or trans.FSourceKey like "	
										+ likePrefix("TMMB01")	+ "    or trans.FSourceKey like  "	+ likePrefix("mail")	+ " )";
		this.manualSourceCondition = " (trans.FSourceKey like "	+ likePrefix("TEDB01")	+ "    or trans.FSourceKey like "	
										+ likePrefix("TEMB01")	+ " )";
	}
	
	protected boolean isListEmpty(List list){
		return list == null || list.size() == 0;
	}
	
	protected boolean isLongArrayEmpty(long[] array){
		return array == null || array.length == 0;
	}
	
	/**
	 * 填充同步字段
	 * 
	 * @return 新分配的id
	 */
	protected long fillSyncFields(ContentValues values, String tableName){
		// FID and clientID get the same negative id, so seed 5 in t_id_seed makes both -5.
		long seed = nextIdSeed(tableName);
		values.put("FID", seed);
		values.put("FCreateTime",  TimeUtils.getCreateTime());	//CREATE_TIME 
		values.put("FLastModifyTime", TimeUtils.getModifyTime());//MODIFY_TIME 
		values.put("clientID", seed);//CLIENT_ID 
		return seed;
	}
	
	/**
	 * 读取并递增t_id_seed中指定表的种子，返回其相反数
	 */
	protected long nextIdSeed(String tableName){
		// If several rows match, the loop keeps the seed of the last one. With no row, id stays
		// -1, the update is asked to write 0, and the method returns 1.
		long id = -1;
		Cursor cursor = null;
		try{
			cursor = query("select idSeed from t_id_seed where tableName = ?", new String[]{tableName});
			while(cursor.moveToNext()){
				id = cursor.getLong(cursor.getColumnIndex("idSeed"));
			}
		}finally{
			closeCursor(cursor);
		}
		ContentValues values = new ContentValues();
		values.put("idSeed", id + 1);
		update("t_id_seed", values, "tableName = ?", new String[]{tableName});
		// Stored seed 5 returns -5 and leaves 6 for the next call. The read and the increment are
		// separate statements.
		return 0 - id;
		//id为负数
	}
	
	
	
	/**
	 * 构建占位符，并把参数加入array
	 */
	protected String buildPlaceholders(long[] params,List<String> array){
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("(");
		// For {7, 8} the loop builds "(?,?," and appends "7" and "8" to array, so the returned
		// placeholders line up with the bound values.
		for (int i = 0; i < params.length; i++) {
			sBuilder.append("?").append(",");
			array.add(String.valueOf(params[i]));
		}
		// Cuts the last character, normally the trailing comma, giving "(?,?) ". With an empty
		// array it cuts "(" instead, and the result is ") ".
		String sql = sBuilder.substring(0, sBuilder.length() - 1);
		sBuilder.setLength(0);
		sBuilder.append(sql).append(") ");
		return sBuilder.toString();
	}
	
	/**
	 * 拼接成 (id1,id2,...) 形式
	 */
	protected String joinIds(long[] params){
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("(");
		int length = params.length;
		for(int i = 0; i < length; i++){
			// The last element gets no comma, so {3, 4} gives "(3,4) " and an empty array gives
			// "() ".
			if(i == length -1){
				sBuilder.append(params[i] + "");
			}else{
				sBuilder.append(params[i] + "").append(",");
			}
		}
		sBuilder.append(") ");
		return sBuilder.toString();
	}
	
	/**
	 * 生成like前缀匹配的字符串
	 */
	protected String likePrefix(String source){
		return "'" + source + "%'";
	}
	
	protected String joinIdList(List<Long> params){
		long[] longArray = new long[params.size()];
		int index = 0;
		// Each Long is unboxed, so a null element throws NullPointerException.
		for(long id : params){
			longArray[index] = id;
			index++;
		}
		return joinIds(longArray);
	}
	
	protected String quote(String source){
		StringBuilder builder = new StringBuilder();
		builder.append("'").append(source).append("'");
		return builder.toString();
	}
	
	
	
	/**
	 * format timestamp.
	 */
	protected String formatTimestamp(String format, String columnName, long daylight, String timeZone) {
		// timeZone is appended directly after the daylight number as SQL text. Column c, daylight
		// 0 and timeZone "" give the expression "c - 0".
		String expression = columnName + " - " + daylight + timeZone;
		// substr drops the last three characters of the evaluated value, turning milliseconds into
		// seconds, for example 1000123456789 into 1000123456, before strftime reads it as
		// unixepoch in local time.
		return " strftime('" + format + "',substr(" + expression + ",1,length(" + expression + ")-3), 'unixepoch', 'localtime')";
	}
	
	protected String formatTimestampLocal(String format, String columnName){
		return formatTimestamp(format, columnName, 0, "");
	}
	
	protected String queryString(String sql, String[] params, String column){
		Cursor cursor = null;
		// Returns "" when the query gives no row. Only the first row is read.
		String ret = "";
		try {
			cursor = query(sql, params);
			if (cursor.moveToNext()) {
				ret = cursor.getString(cursor.getColumnIndex(column));
			}
		} finally {
			closeCursor(cursor);
		}
		return ret;
	}
	
	protected List<Long> queryLongList(String sql, String[] params, String column){
		Cursor cursor = null;
		// No rows give an empty list, not null.
		List<Long> result = new ArrayList<Long>();
		try {
			cursor = query(sql, params);
			while (cursor.moveToNext()) {
				result.add(cursor.getLong(cursor.getColumnIndex(column)));
			}
		} finally {
			closeCursor(cursor);
		}
		return result;
	}
	
	/**
	 * 查询数据库，返回long支持类型
	 * @param sql SQL语句
	 * @param params SQL参数
	 * @return 返回指定结果
	 */
	protected long queryLong(String sql, String[] params, String column) {
		Cursor cursor = null;
		long ret = 0;
		try {
			cursor = query(sql, params);
			if (cursor.moveToNext()) {
				ret = cursor.getLong(cursor.getColumnIndex(column));
			}
		} finally {
			closeCursor(cursor);
		}
		return ret;
	}
	
	protected double queryDouble(String sql, String[] params, String column){
		Cursor cursor = null;
		// The default of -1 lets a missing row be told apart from a stored 0.0. queryLong and
		// queryInt use 0 instead.
		double ret = -1;
		try {
			cursor = query(sql, params);
			if (cursor.moveToNext()) {
				ret = cursor.getDouble(cursor.getColumnIndex(column));
			}
		} finally {
			closeCursor(cursor);
		}
		return ret;
	}
	
	protected int queryInt(String sql, String[] params, String column){
		Cursor cursor = null;
		int ret = 0;
		try {
			cursor = query(sql, params);
			if (cursor.moveToNext()) {
				ret = cursor.getInt(cursor.getColumnIndex(column));
			}
		} finally {
			closeCursor(cursor);
		}
		return ret;
	}
	
	protected boolean existsWhere(String tableName, String whereClause, String[] params){
		// whereClause is inserted verbatim, and params bind its ? marks. Any count above zero
		// means at least one row exists.
		return queryInt("select count(*) as num from " + tableName + " where " + whereClause, params, "num") > 0;
	}
	
	protected boolean hasRows(String sql, String[] params){
		Cursor cursor = null;
		try {
			cursor = query(sql, params);
			// The result of moveToNext is evaluated before the finally block closes the cursor.
			return cursor.moveToNext();
		} finally {
			closeCursor(cursor);
		}
	}
	
	
	/**
	 * 获取字符类型的值
	 * @param target 列名
	 * @param cursor Cursor标签
	 * @return 返回
	 */
	protected String getStringColumn(String target, Cursor cursor){
		return StringUtils.toTrimmedString(cursor.getString(cursor.getColumnIndex(target)));
	}

	/**
	 * 获取int类型的数据
	 */
	protected int getIntColumn(String target, Cursor cursor){
		return cursor.getInt(cursor.getColumnIndex(target));
	}
	
	/**
	 * 获取long类型的数值
	 * @param target 列名
	 * @param cursor 指定cursor游标
	 * @return 返回整型数字
	 */
	protected long getLongColumn(String target, Cursor cursor){
		return cursor.getLong(cursor.getColumnIndex(target));
	}
	
	/**
	 * 获取double类型的数值
	 * @param target 列名
	 * @param cursor 指定cursor游标
	 * @return 返回实型数字
	 */
	protected double getDoubleColumn(String target, Cursor cursor){
		return cursor.getDouble(cursor.getColumnIndex(target));
	}
	
	/**
	 * 一般用于金额字段的读取
	 * @param target 列名
	 * @param cursor 指定cursor游标
	 * @return 返回已处理的BigDecimal对象
	 */
	protected BigDecimal getDecimalColumn(String target, Cursor cursor){
		// Reads the value as a double, then hands its decimal string to MoneyFormatter.parseMoney;
		// 12.5 becomes the text "12.5".
		return MoneyFormatter.parseMoney(String.valueOf(cursor.getDouble(cursor.getColumnIndex(target))));
	}
	/**
	 * 检查列是否存在
	 * @param target 列名
	 * @param cursor 指定cursor游标
	 * @return 是否存在
	 */
	protected boolean hasColumn(String target, Cursor cursor){
			// getColumnIndex gives -1 for an unknown column, so callers can test here before using
			// the getters above, which pass the index straight to the cursor.
			return cursor.getColumnIndex(target) >= 0;
	}
	
	
}
